package com.velrelin.pdfcropper;

import org.eclipse.jface.action.Action;

/**
 * Menu action that rotates the current page clockwise through MainFrm.
 */
final class RotateClockwiseAction extends Action {
    
    private MainFrm frame;
    
    RotateClockwiseAction(MainFrm frame, String label) {
        super(label);
        this.frame = frame;
    }
    
    public final void run() {
        // true selects clockwise; RotateCounterClockwiseAction passes false.
        frame.rotatePageBy(true);
    }
    
}
