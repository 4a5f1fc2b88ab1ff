/*
 * Selection listener for the rotation combo box. It turns the chosen entry into degrees and
 * rotates the current page through the main frame.
 */
package com.velrelin.pdfcropper;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

final class RotationSelectionListener extends SelectionAdapter {

    private RotationComboContribution outer;
    
    RotationSelectionListener(RotationComboContribution outer) {
        this.outer = outer;
    }
    
    public final void widgetSelected(SelectionEvent event) {
        // The entry index times 90 gives the angle: index 0 is 0, 1 is 90, 2 is 180 and 3 is 270
        // degrees.
        int rotation = outer.frame.rotationCombo.getSelectionIndex() * 90;
        ProjectData.PageData pd = outer.frame.projectData.getPagePageData(outer.frame.currentPage);
        // Rotates, which redraws the page, only when the rotation actually differs.
        if (pd.getPageRotation() != rotation) {
            outer.frame.rotatePage(rotation);
        }
    }
    
}
