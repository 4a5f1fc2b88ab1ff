package com.velrelin.pdfcropper;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * Updates the auto frames dialog's control states when a settings property changes.
 */
final class AutoFramesPropertyListener implements PropertyChangeListener {

    private AutoFramesDlg dialog;

    AutoFramesPropertyListener(AutoFramesDlg dialog) {
        this.dialog = dialog;
    }

    /**
     * Every change, whatever the property name or values, rechecks all of the dialog's control
     * states.
     */
    public final void propertyChange(PropertyChangeEvent event) {
        dialog.updateControlStates();
    }

}
