/*
 * Radio-button action that sets the current page's rotation back to 0 through the frame's
 * rotatePage. It calls rotatePage only when that page's stored rotation is nonzero.
 */
package com.velrelin.pdfcropper;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;

final class ResetRotationAction extends Action {
    private MainFrm frame;
    ResetRotationAction(MainFrm frame, String text, int style) {
        super(text, IAction.AS_RADIO_BUTTON);
        this.frame = frame;
    }

    @Override
    public final void run() {
        if (frame.projectData.getPagePageData(frame.currentPage).getPageRotation() != 0) {
            frame.rotatePage(0);
        }
    }
}
