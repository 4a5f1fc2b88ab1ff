package com.velrelin.pdfcropper;

import org.eclipse.jface.action.Action;

/**
 * Menu action that zooms the page in through MainFrm.
 */
final class ZoomInAction extends Action {
    
    private MainFrm frame;
    
    ZoomInAction(MainFrm frame, String label) {
        super(label);
        this.frame = frame;
    }
    
    public final void run() {
        // One step from 50% gives 0.5 * 4 / 3, about 66.7%.
        frame.zoom(true);
    }
    
}
