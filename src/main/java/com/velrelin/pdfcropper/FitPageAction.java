/*
 * Radio action that switches the page view setting to fit page and repaints. The style argument is
 * ignored, so the action is always a radio button.
 */
package com.velrelin.pdfcropper;

import org.eclipse.jface.action.Action;

final class FitPageAction extends Action {
    private MainFrm frame;

    /**
     * @param text
     *            text
     * @param style
     *            not used
     */
    FitPageAction(final MainFrm newFrame, final String text,
            final int style) {
        super(text, Action.AS_RADIO_BUTTON);
        this.frame = newFrame;
    }

    /**
     * {@inheritDoc}
     */
    public final void run() {
        // Repainting happens only on an actual change, so picking the mode that is already active
        // does nothing.
        if (frame.settings.getPageView() != SettingsData.PageViewEnum.FIT_PAGE) {
            frame.settings.setPageView(SettingsData.PageViewEnum.FIT_PAGE);
            frame.refreshPage();
        }
    }
}
