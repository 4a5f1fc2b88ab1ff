/*
 * On default selection of the selected-frame bounds field, parses the text, applies the bounds to
 * the selected frame and moves focus to the page canvas. If any step throws, it shows a localized
 * error and calls refreshSelectedFrameText, and endEdit always runs.
 */
package com.velrelin.pdfcropper;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

final class SelectedFrameBoundListener extends SelectionAdapter {
    private MainFrm frame;

    /**
     * @param newFrame
     *            frame
     */
    SelectedFrameBoundListener(final MainFrm newFrame) {
        this.frame = newFrame;
    }

    /**
     * {@inheritDoc}
     */
    public final void widgetDefaultSelected(final SelectionEvent event) {
        frame.beginEdit();
        try {
            frame.applyFrameRect(frame.selectedFrame, frame.parseBounds(frame.selectedFrameBoundText
                    .getText()));
            frame.pageCanvas.forceFocus();
        } catch (Exception ex) {
            frame.showMessage(Globals
                    .getStringResources().getString(
                            ".error.incorrectSelectedFrameBound"));
            frame.refreshSelectedFrameText();
        } finally {
            frame.endEdit();
        }
    }

}
