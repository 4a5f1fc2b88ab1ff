package com.velrelin.pdfcropper;

import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;

/**
 * Clicking the page number field focuses it and selects all its text, so typing replaces the
 * number.
 */
final class SelectAllOnMouseDown extends MouseAdapter {
    
    private MainFrm frame;
    
    SelectAllOnMouseDown(MainFrm frame) {
        this.frame = frame;
    }
    
    public final void mouseDown(MouseEvent event) {
        frame.pageNumberText.forceFocus();
        frame.pageNumberText.selectAll();
    }
    
}
