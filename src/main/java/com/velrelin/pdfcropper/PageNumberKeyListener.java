/*
 * Key listener on the page number field. A plain Esc makes the main frame rewrite the field from
 * its current page, which discards the typed text.
 */
package com.velrelin.pdfcropper;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;

/**
 * Restores the page number text when Esc is pressed.
 */
final class PageNumberKeyListener extends KeyAdapter {
    
    private PageNumberContribution host;
    
    PageNumberKeyListener(PageNumberContribution host) {
        this.host = host;
    }
    
    public final void keyPressed(KeyEvent ke) {
        // A stateMask of zero means Esc pressed together with a modifier key is ignored.
        if ((ke.keyCode == SWT.ESC) && (ke.stateMask == 0)) {
            host.frame.refreshPageText();
        }
    }
    
}
