/*
 * Check-box action that stores its checked state as the display-pages-list setting and rebuilds
 * the contents table to match.
 */
package com.velrelin.pdfcropper;

import org.eclipse.jface.action.Action;

final class ShowPagesListAction extends Action {
    private MainFrm frame;

    /**
     * @param text
     *            text
     * @param style
     *            not used
     */
    ShowPagesListAction(final MainFrm newFrame, final String text,
            final int style) {
        super(text, Action.AS_CHECK_BOX);
        this.frame = newFrame;
    }

    /**
     * {@inheritDoc}
     */
    public final void run() {
        // The state is read from frame.displayPagesListAction, so that field must hold this action
        // for the click to take effect.
        frame.settings.setDisplayPagesList(frame.displayPagesListAction.isChecked());
        frame.refreshContentsTable();
    }
}
