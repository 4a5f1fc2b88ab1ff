/*
 * Asks the frame to refresh the custom pages text when Esc is pressed alone.
 */
package com.velrelin.pdfcropper;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;

/**
 * Restores the custom pages text when Esc is pressed.
 */
final class CustomPagesKeyListener extends KeyAdapter {

    private MainFrm frame;

    CustomPagesKeyListener(MainFrm frame) {
        this.frame = frame;
    }

    public final void keyPressed(KeyEvent ke) {
        // A stateMask of zero excludes Esc pressed together with Shift, Ctrl, Alt or other
        // modifiers.
        if ((ke.keyCode == SWT.ESC) && (ke.stateMask == 0)) {
            frame.refreshCustomText();
        }
    }

}
