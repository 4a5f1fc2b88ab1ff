package com.velrelin.pdfcropper;

import org.eclipse.jface.action.Action;

/**
 * Menu action that shows the options.
 */
final class ShowOptionsAction extends Action {
    
    private MainFrm frame;
    
    ShowOptionsAction(MainFrm frame, String label) {
        super(label);
        this.frame = frame;
    }
    
    public final void run() {
        MainFrm.showOptions(frame, true);
    }
    
}
