package com.velrelin.pdfcropper;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Keeps frame.selectedFrameIndex in step with the frames list, where null means nothing is
 * selected.
 */
final class SelectionIndexListener extends SelectionAdapter {
    
    private SelectedFrameContribution outer;
    
    SelectionIndexListener(SelectedFrameContribution outer) {
        this.outer = outer;
    }
    
    public final void widgetSelected(SelectionEvent event) {
        int i = outer.frame.framesList.getSelectionIndex();
        boolean ok;
        // The list reports -1 for no selection, which matches a null index.
        if (outer.frame.selectedFrameIndex == null) {
            ok = (i == -1);
        } else {
            ok = (outer.frame.selectedFrameIndex.intValue() == i);
        }
        // Refreshes the page only when the selection really changed, which avoids redundant
        // redraws.
        if (!ok) {
            outer.frame.selectedFrameIndex = (i != -1) ? Integer.valueOf(i) : null;
            outer.frame.refreshPage();
        }
    }
    
}
