/*
 * Radio action that switches the interface language to Russian through the main window's
 * setLanguage. The third constructor argument is ignored, and the style is always a radio button.
 */
package com.velrelin.pdfcropper;

import org.eclipse.jface.action.Action;

final class SetRussianLanguageAction extends Action {
    private MainFrm frame;

    /**
     * @param text
     *            text
     * @param image
     *            not used
     */
    SetRussianLanguageAction(final MainFrm newFrame, final String text,
            final int image) {
        super(text, Action.AS_RADIO_BUTTON);
        this.frame = newFrame;
    }

    /**
     * {@inheritDoc}
     */
    public final void run() {
        frame.setLanguage(SettingsData.LanguageEnum.ru);
    }
}
