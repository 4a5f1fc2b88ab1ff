/*
 * Key listener on the skip pages field. A plain Esc makes the main frame rewrite the field from
 * the project's skipped pages, which discards the typed text.
 */
package com.velrelin.pdfcropper;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;

/**
 * Restores the skip pages text when Esc is pressed.
 */
final class SkipPagesKeyListener extends KeyAdapter {
    
    private MainFrm frame;
    
    SkipPagesKeyListener(MainFrm frame) {
        this.frame = frame;
    }
    
    public final void keyPressed(KeyEvent ke) {
        // A stateMask of zero means Esc pressed together with a modifier key is ignored.
        if ((ke.keyCode == SWT.ESC) && (ke.stateMask == 0)) {
            frame.refreshSkipText();
        }
    }
    
}
