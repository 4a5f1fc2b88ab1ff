/*
 * Opens the given main window when a caller runs this Runnable.
 */
package com.velrelin.pdfcropper;

final class OpenMainFrmRunnable implements Runnable {
    private MainFrm frame;

    /**
     * @param newFrame
     *            frame
     */
    OpenMainFrmRunnable(final MainFrm newFrame) {
        this.frame = newFrame;
    }

    /**
     * {@inheritDoc}
     */
    public final void run() {
        frame.open();
    }
}
