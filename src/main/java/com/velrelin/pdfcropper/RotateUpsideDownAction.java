/*
 * Radio action that calls rotatePage(180) for the current page unless its stored rotation is
 * already 180. The style argument is ignored.
 */
package com.velrelin.pdfcropper;

import org.eclipse.jface.action.Action;

final class RotateUpsideDownAction extends Action {
    private MainFrm frame;

    /**
     * @param text
     *            text
     * @param style
     *            not used
     */
    RotateUpsideDownAction(final MainFrm newFrame, final String text,
            final int style) {
        super(text, Action.AS_RADIO_BUTTON);
        this.frame = newFrame;
    }

    /**
     * {@inheritDoc}
     */
    public final void run() {
        // The check keeps a repeated click from calling rotatePage again once the page is at 180.
        if (frame.projectData.getPagePageData(
                frame.currentPage).getPageRotation() != 180) {
            frame.rotatePage(180);
        }
    }
}
