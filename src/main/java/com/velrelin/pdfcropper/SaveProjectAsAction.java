package com.velrelin.pdfcropper;

import org.eclipse.jface.action.Action;

/**
 * Menu action that saves the project under a new name.
 */
final class SaveProjectAsAction extends Action {
    
    private MainFrm frame;
    
    SaveProjectAsAction(MainFrm frame, String label) {
        super(label);
        this.frame = frame;
    }
    
    public final void run() {
        // true requests saving under a new name; SaveProjectAction calls saveProject instead.
        frame.writeProject(true);
    }
    
}
