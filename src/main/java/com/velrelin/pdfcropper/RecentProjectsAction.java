package com.velrelin.pdfcropper;

import org.eclipse.jface.action.Action;

/**
 * Menu action that shows the recent projects.
 */
final class RecentProjectsAction extends Action {
    
    private MainFrm frame;
    
    RecentProjectsAction(MainFrm frame, String label) {
        super(label);
        this.frame = frame;
    }
    
    public final void run() {
        MainFrm.showRecentProjects(frame, true);
    }
    
}
