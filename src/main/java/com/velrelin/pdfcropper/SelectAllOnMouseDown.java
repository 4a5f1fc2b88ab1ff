package com.velrelin.pdfcropper;

import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;

/**
 * Clicking the skip pages label focuses the skip pages field and selects all its text, so typing
 * replaces the range.
 */
final class SelectAllOnMouseDown extends MouseAdapter {
    
    private MainFrm frame;
    
    SelectAllOnMouseDown(MainFrm frame) {
        this.frame = frame;
    }
    
    public final void mouseDown(MouseEvent event) {
        frame.skipPagesText.forceFocus();
        frame.skipPagesText.selectAll();
    }
    
}
