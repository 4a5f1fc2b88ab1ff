package com.velrelin.pdfcropper;

import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;

/**
 * Hides the window on focus loss, but only when there are pending changes.
 */
final class FocusLostHideListener extends FocusAdapter {

    private ToolbarTextContribution host;
    
    FocusLostHideListener(ToolbarTextContribution host) {
        this.host = host;
    }
    
    public final void focusLost(FocusEvent fe) {
        if (host.frame.hasPendingChanges()) {
            host.frame.hideWindow();
        }
    }

}
