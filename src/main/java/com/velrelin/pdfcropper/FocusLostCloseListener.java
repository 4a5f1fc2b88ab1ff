package com.velrelin.pdfcropper;

import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;

/**
 * Closes the window on focus loss, but only when there are pending changes.
 */
final class FocusLostCloseListener extends FocusAdapter {
    
    private MainFrm frame;
    
    FocusLostCloseListener(MainFrm frame) {
        this.frame = frame;
    }
    
    public final void focusLost(FocusEvent fe) {
        if (frame.hasPendingChanges()) {
            frame.closeWindow();
        }
    }

}
