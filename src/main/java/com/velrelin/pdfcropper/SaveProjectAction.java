/*
 * Calls MainFrm.saveProject with no arguments; the target file and all saving steps are decided
 * there.
 */
package com.velrelin.pdfcropper;

import org.eclipse.jface.action.Action;

/**
 * Menu action that saves the project.
 */
final class SaveProjectAction extends Action {
    
    private MainFrm frame;
    
    SaveProjectAction(MainFrm frame, String label) {
        super(label);
        this.frame = frame;
    }
    
    public final void run() {
        frame.saveProject();
    }
    
}
