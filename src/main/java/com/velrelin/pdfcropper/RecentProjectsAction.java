package com.velrelin.pdfcropper;

import org.eclipse.jface.action.Action;

/**
 * Menu action that increases the selected frame's index.
 */
final class RecentProjectsAction extends Action {
    
    private MainFrm frame;
    
    RecentProjectsAction(MainFrm frame, String label) {
        super(label);
        this.frame = frame;
    }
    
    public final void run() {
        frame.changeFrameIndex(true);
    }
    
}
