package com.velrelin.pdfcropper;

import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;

/**
 * Applies pending changes when focus leaves. Nothing is done when there are none.
 */
final class FocusLostApplyListener extends FocusAdapter {
    
    private MainFrm frame;
    
    FocusLostApplyListener(MainFrm frame) {
        this.frame = frame;
    }
    
    public final void focusLost(FocusEvent event) {
        if (frame.hasPendingChanges()) {
            frame.applyChanges();
        }
    }
    
}
