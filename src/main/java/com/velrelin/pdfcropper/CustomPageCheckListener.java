/*
 * Keeps the custom-page menu item and customPageAction in step. A click writes the menu item's
 * check state to the current page in the project data and sets the same state on the action. It
 * then notifies the pages list and repaints, all between beginEdit and endEdit.
 */
package com.velrelin.pdfcropper;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

final class CustomPageCheckListener extends SelectionAdapter {
    private MainFrm frame;

    /**
     * @param newFrame
     *            frame
     */
    CustomPageCheckListener(final MainFrm newFrame) {
        this.frame = newFrame;
    }

    /**
     * {@inheritDoc}
     */
    public final void widgetSelected(final SelectionEvent event) {
        frame.beginEdit();
        try {
            boolean checked = frame.customMenuItem.getSelection();
            frame.projectData.setCustomPage(frame.currentPage, checked);
            frame.customPageAction.setChecked(checked);
            frame.pagesModel.firePageChange(frame.currentPage);
            frame.refreshPage();
        } finally {
            frame.endEdit();
        }
    }
}
