/*
 * Menu action that opens the About dialog over the main frame's shell and passes the frame's
 * ghostscript field to it.
 */
package com.velrelin.pdfcropper;

import org.eclipse.jface.action.Action;

final class AboutAction extends Action {
    
    private MainFrm frame;
    
    AboutAction(MainFrm frame, String label) {
        super(label);
        this.frame = frame;
    }
    
    public final void run() {
        AboutDlg.showDialog(frame.getShell(), frame.ghostscript);
    }

}
