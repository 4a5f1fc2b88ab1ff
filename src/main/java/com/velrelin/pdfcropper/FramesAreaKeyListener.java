/*
 * Key listener on the frames area text field. A plain Esc makes MainFrm rebuild the field from its
 * current frames, which throws away the typed edits.
 */
package com.velrelin.pdfcropper;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;

/**
 * Restores the frames area text when Esc is pressed.
 */
final class FramesAreaKeyListener extends KeyAdapter {
    
    private MainFrm frame;
    
    FramesAreaKeyListener(MainFrm frame) {
        this.frame = frame;
    }
    
    public final void keyPressed(KeyEvent ke) {
        // A stateMask of zero means no modifier is held, so Shift+Esc or Ctrl+Esc are ignored.
        if ((ke.keyCode == SWT.ESC) && (ke.stateMask == 0)) {
            frame.refreshFramesAreaText();
        }
    }
    
}
