/*
 * Menu counterpart of the skip-page action. A click copies the skip menu item's check state into
 * the current page's skip flag and sets the same state on skipPageAction so the two agree. It then
 * notifies the pages list and repaints, all between beginEdit and endEdit.
 */
package com.velrelin.pdfcropper;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

final class SkipPageCheckListener extends SelectionAdapter{
    private MainFrm frame;

    /**
     * @param newFrame
     *            frame
     */
    SkipPageCheckListener(final MainFrm newFrame) {
        this.frame = newFrame;
    }

    /**
     * {@inheritDoc}
     */
    public final void widgetSelected(final SelectionEvent event) {
        frame.beginEdit();
        try {
            boolean checked = frame.skipMenuItem.getSelection();
            frame.projectData.setSkipPage(frame.currentPage, checked);
            frame.skipPageAction.setChecked(checked);
            frame.pagesModel.firePageChange(frame.currentPage);
            frame.refreshPage();
        } finally {
            frame.endEdit();
        }
    }
}
