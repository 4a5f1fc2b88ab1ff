package com.velrelin.pdfcropper;

import org.eclipse.jface.action.Action;

/**
 * Closes the project once its unsaved changes are settled, then updates the menus.
 */
final class CloseProjectAction extends Action {
    
    private MainFrm frame;
    
    CloseProjectAction(MainFrm frame, String label) {
        super(label);
        this.frame = frame;
    }
    
    public final void run() {
        // If the user keeps the unsaved changes, nothing is closed and the menus stay as they are.
        if (frame.canDiscardChanges()) {
            frame.closeProject();
            frame.refreshMenus();
        }
    }

}
