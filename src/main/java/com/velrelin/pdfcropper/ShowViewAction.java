package com.velrelin.pdfcropper;

import org.eclipse.jface.action.Action;

/**
 * Menu action that shows the view through MainFrm.
 */
final class ShowViewAction extends Action {
    
    private MainFrm frame;
    
    ShowViewAction(MainFrm frame, String label) {
        super(label);
        this.frame = frame;
    }
    
    public final void run() {
        MainFrm.showView(frame, true);
    }
    
}
