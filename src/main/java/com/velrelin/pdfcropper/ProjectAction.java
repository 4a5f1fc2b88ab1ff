package com.velrelin.pdfcropper;

import org.eclipse.jface.action.Action;

/**
 * Menu action that saves the project.
 */
final class ProjectAction extends Action {
    
    private MainFrm frame;
    
    ProjectAction(MainFrm frame, String label) {
        super(label);
        this.frame = frame;
    }
    
    public final void run() {
        frame.saveProject();
    }
    
}
