/*
 * Radio-style menu action that switches the page view to actual size. It sets a zoom ratio of 1.0
 * and redraws the page.
 */
package com.velrelin.pdfcropper;

import org.eclipse.jface.action.Action;

final class ActualSizeAction extends Action {
    
    private MainFrm frame;
    
    /**
     * The style argument is not used.
     */
    ActualSizeAction(MainFrm frame, String label, int style) {
        super(label, Action.AS_RADIO_BUTTON);
        this.frame = frame;
    }
    
    public final void run() {
        // Choosing the action while the view is already actual size does nothing, so there is no
        // extra redraw.
        if (frame.settings.getPageView() != SettingsData.PageViewEnum.ACTUAL_SIZE) {
            // The zoom ratio and the view mode are both stored before refreshPage, so the redraw
            // uses the two together.
            frame.settings.setZoomRatio(1.0);
            frame.settings.setPageView(SettingsData.PageViewEnum.ACTUAL_SIZE);
            frame.refreshPage();
        }
    }
    
}
