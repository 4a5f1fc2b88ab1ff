package com.velrelin.pdfcropper;

import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;

/**
 * Restores the selected frame text when focus leaves, while a project is open.
 */
final class SelectedFrameFocusListener extends FocusAdapter {
    
    private MainFrm frame;
    
    SelectedFrameFocusListener(MainFrm frame) {
        this.frame = frame;
    }
    
    public final void focusLost(FocusEvent event) {
        // With no project open the refresh is skipped, and the field keeps its text.
        if (frame.isProjectOpen()) {
            frame.refreshSelectedFrameText();
        }
    }
    
}
