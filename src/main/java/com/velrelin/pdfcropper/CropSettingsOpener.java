/*
 * Runnable that opens the crop settings dialog it was given, once run is called.
 */
package com.velrelin.pdfcropper;

final class CropSettingsOpener implements Runnable {
    
    private CropSettingsDlg dialog;
    
    CropSettingsOpener(CropSettingsDlg dialog) {
        this.dialog = dialog;
    }
    
    public final void run() {
        dialog.open();
    }
    
}
