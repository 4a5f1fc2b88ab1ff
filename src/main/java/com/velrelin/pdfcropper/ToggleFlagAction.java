package com.velrelin.pdfcropper;

import org.eclipse.jface.action.Action;

/**
 * Menu action that toggles the option through MainFrm.
 */
final class ToggleFlagAction extends Action {
    
    private MainFrm frame;
    
    ToggleFlagAction(MainFrm frame, String label) {
        super(label);
        this.frame = frame;
    }
    
    public final void run() {
        MainFrm.toggleOption(frame, true);
    }
    
}
