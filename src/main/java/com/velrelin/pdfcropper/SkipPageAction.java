package com.velrelin.pdfcropper;

import org.eclipse.jface.action.Action;

/**
 * Check-box action that marks the current page as skipped.
 */
final class SkipPageAction extends Action {
    private MainFrm frame;

    /**
     * @param text
     *            text
     * @param image
     *            not used
     */
    SkipPageAction(final MainFrm newFrame, final String text,
            final int image) {
        super(text, Action.AS_CHECK_BOX);
        this.frame = newFrame;
    }

    /**
     * {@inheritDoc}
     */
    public final void run() {
        frame.beginUpdate();
        try {
            // The action's own checked state is the new value; it is already toggled by the time
            // run is called.
            frame.project.setSkipPage(frame.pageNumber, frame.skipPageAction
                    .isChecked());
            frame.observable.firePageChange(frame.pageNumber);
            frame.refresh();
        } finally {
            frame.endUpdate();
        }
    }
}
