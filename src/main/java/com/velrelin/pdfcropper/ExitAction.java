/*
 * Menu action that closes the main frame's shell through the normal SWT shell close.
 */
package com.velrelin.pdfcropper;

import org.eclipse.jface.action.Action;

final class ExitAction extends Action {
    
    private MainFrm frame;
    
    ExitAction(MainFrm frame, String label) {
        super(label);
        this.frame = frame;
    }
    
    public final void run() {
        frame.getShell().close();
    }
    
}
