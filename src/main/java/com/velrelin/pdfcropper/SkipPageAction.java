/*
 * Check-box action that writes its checked state as the current page's skip flag, notifies the
 * pages list about that one page and repaints. The work runs between beginEdit and endEdit, with
 * endEdit in finally.
 */
package com.velrelin.pdfcropper;

import org.eclipse.jface.action.Action;

final class SkipPageAction extends Action {
    private MainFrm frame;

    /**
     * @param text
     *            text
     * @param style
     *            not used
     */
    SkipPageAction(final MainFrm newFrame, final String text,
            final int style) {
        super(text, Action.AS_CHECK_BOX);
        this.frame = newFrame;
    }

    /**
     * {@inheritDoc}
     */
    public final void run() {
        frame.beginEdit();
        try {
            frame.projectData.setSkipPage(frame.currentPage, frame.skipPageAction
                    .isChecked());
            frame.pagesModel.firePageChange(frame.currentPage);
            frame.refreshPage();
        } finally {
            frame.endEdit();
        }
    }
}
