/*
 * Radio-style menu action that sets the current page's rotation to 270 degrees through
 * MainFrm.rotatePage.
 */
package com.velrelin.pdfcropper;

import org.eclipse.jface.action.Action;

final class Rotate270Action extends Action {
    
    private MainFrm frame;
    
    /**
     * The style argument is not used.
     */
    Rotate270Action(MainFrm frame, String label, int style) {
        super(label, Action.AS_RADIO_BUTTON);
        this.frame = frame;
    }
    
    public final void run() {
        // When the stored rotation is already 270, the action does nothing.
        if (frame.projectData.getPagePageData(frame.currentPage).getPageRotation() != 270) {
            frame.rotatePage(270);
        }
    }
    
}
