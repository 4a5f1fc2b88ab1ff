package com.velrelin.pdfcropper;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * Updates the crop dialog's control states when a model property changes.
 */
final class ModelChangeListener implements PropertyChangeListener {

    private CropDlg dialog;

    ModelChangeListener(CropDlg dialog) {
        this.dialog = dialog;
    }

    /**
     * Every property change, of any name, rechecks all of the crop dialog's control states.
     */
    public final void propertyChange(PropertyChangeEvent event) {
        dialog.updateControlStates();
    }

}
