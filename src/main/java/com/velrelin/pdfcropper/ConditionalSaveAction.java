package com.velrelin.pdfcropper;

import org.eclipse.jface.action.Action;

/**
 * Saves only when a project is open, then updates the recent projects menu.
 */
final class ConditionalSaveAction extends Action {
    
    private MainFrm frame;
    
    ConditionalSaveAction(MainFrm frame, String label) {
        super(label);
        this.frame = frame;
    }
    
    public final void run() {
        if (frame.isProjectOpen()) {
            frame.saveProject();
            frame.refreshRecentMenu();
        }
    }

}
