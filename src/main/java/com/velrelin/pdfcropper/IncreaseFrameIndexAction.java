package com.velrelin.pdfcropper;

import org.eclipse.jface.action.Action;

/**
 * Menu action that increases the selected frame's index.
 */
final class IncreaseFrameIndexAction extends Action {
    
    private MainFrm frame;
    
    IncreaseFrameIndexAction(MainFrm frame, String label) {
        super(label);
        this.frame = frame;
    }
    
    public final void run() {
        // true picks the increasing direction; DecreaseFrameIndexAction calls the same method with
        // false.
        frame.changeFrameIndex(true);
    }
    
}
