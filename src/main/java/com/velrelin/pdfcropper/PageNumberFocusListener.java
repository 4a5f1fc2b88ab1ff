package com.velrelin.pdfcropper;

import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;

/**
 * Restores the page number text on focus loss, but only while a project is open.
 */
final class PageNumberFocusListener extends FocusAdapter {

    /**
     * The frame is reached through the contribution's frame field when the event arrives, not kept
     * here.
     */
    private PageNumberContribution host;
    
    PageNumberFocusListener(PageNumberContribution host) {
        this.host = host;
    }
    
    public final void focusLost(FocusEvent fe) {
        // With no project open, leaving the field keeps whatever was typed in it.
        if (host.frame.isProjectOpen()) {
            host.frame.refreshPageText();
        }
    }

}
