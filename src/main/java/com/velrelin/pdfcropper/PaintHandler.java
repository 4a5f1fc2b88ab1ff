/*
 * Paint listener that passes the SWT graphics context to the main window's paintPage and draws
 * nothing while no project is open.
 */
package com.velrelin.pdfcropper;

import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;

final class PaintHandler implements PaintListener {
    private MainFrm frame;

    /**
     * @param newFrame frame
     */
    PaintHandler(final MainFrm newFrame) {
        this.frame = newFrame;
    }

    /**
     * {@inheritDoc}
     */
    public final void paintControl(final PaintEvent event) {
        if (frame.isProjectOpen()) {
            frame.paintPage(event.gc);
        }
    }

}
