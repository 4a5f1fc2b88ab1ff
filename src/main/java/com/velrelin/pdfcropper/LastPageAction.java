package com.velrelin.pdfcropper;

import org.eclipse.jface.action.Action;

/**
 * Menu action that shows the last page through MainFrm.
 */
final class LastPageAction extends Action {
    
    private MainFrm frame;
    
    LastPageAction(MainFrm frame, String label) {
        super(label);
        this.frame = frame;
    }
    
    public final void run() {
        // The action keeps no state; MainFrm decides which page is last.
        frame.showLastPage();
    }
    
}
