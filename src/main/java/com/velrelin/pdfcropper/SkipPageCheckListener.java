package com.velrelin.pdfcropper;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Keeps the skip-page button, the skip-page action check state and the project in sync for the
 * current page.
 */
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
        frame.beginUpdate();
        try {
            // The button state is read first and then copied to the action, so both controls show
            // the same value.
            boolean checked = frame.skipPageButton.getSelection();
            frame.project.setSkipPage(frame.pageNumber, checked);
            frame.skipPageAction.setChecked(checked);
            // Only the current page is reported as changed, not the whole list.
            frame.observable.firePageChange(frame.pageNumber);
            frame.refresh();
        } finally {
            frame.endUpdate();
        }
    }
}
