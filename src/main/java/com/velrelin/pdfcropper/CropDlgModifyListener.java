/*
 * Text modify listener that makes the crop dialog recompute the state of its controls after every
 * edit in a field it watches.
 */
package com.velrelin.pdfcropper;

import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;

final class CropDlgModifyListener implements ModifyListener {
    
    private CropDlg dialog;
    
    CropDlgModifyListener(CropDlg dialog) {
        this.dialog = dialog;
    }
    
    public final void modifyText(ModifyEvent me) {
        dialog.updateControlStates();
    }
    
}
