package com.velrelin.pdfcropper;

import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;

/**
 * Restores the skip pages text on focus loss, but only while a project is open.
 */
final class SkipPagesFocusListener extends FocusAdapter {
    
    private MainFrm frame;
    
    SkipPagesFocusListener(MainFrm frame) {
        this.frame = frame;
    }
    
    public final void focusLost(FocusEvent fe) {
        // Leaving the field drops unconfirmed text; Enter applies it through
        // SkipPagesRangeListener.
        if (frame.isProjectOpen()) {
            frame.refreshSkipText();
        }
    }

}
