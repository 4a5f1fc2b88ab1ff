package com.velrelin.pdfcropper;

import org.eclipse.jface.action.Action;

/**
 * Menu action that decreases the selected frame's index.
 */
final class DecreaseFrameIndexAction extends Action {

    private MainFrm frame;

    DecreaseFrameIndexAction(MainFrm frame, String label) {
        super(label);
        this.frame = frame;
    }

    public final void run() {
        // false picks the decreasing direction; IncreaseFrameIndexAction calls the same method
        // with true.
        frame.changeFrameIndex(false);
    }

}
