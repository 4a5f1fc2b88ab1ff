/*
 * Listener on the frame number combo box. It copies the combo's selection into
 * MainFrm.selectedFrame and redraws only when the two differ.
 */
package com.velrelin.pdfcropper;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Keeps frame.selectedFrame in step with the frames list, where null means nothing is
 * selected.
 */
final class SelectionIndexListener extends SelectionAdapter {
    
    private SelectedFrameContribution outer;
    
    SelectionIndexListener(SelectedFrameContribution outer) {
        this.outer = outer;
    }
    
    public final void widgetSelected(SelectionEvent event) {
        // An index of -1 means the combo has no selection.
        int i = outer.frame.frameNumberCombo.getSelectionIndex();
        boolean ok;
        if (outer.frame.selectedFrame == null) {
            ok = (i == -1);
        } else {
            ok = (outer.frame.selectedFrame.intValue() == i);
        }
        // For example, a stored frame 2 with index 2 leaves everything unchanged. Index -1 clears
        // the stored frame to null and redraws the page.
        if (!ok) {
            outer.frame.selectedFrame = (i != -1) ? Integer.valueOf(i) : null;
            outer.frame.refreshPage();
        }
    }
    
}
