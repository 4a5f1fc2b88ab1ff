/*
 * Runnable that opens the crop dialog it was given, once run is called.
 */
package com.velrelin.pdfcropper;

final class CropDlgOpener implements Runnable {
    
    private CropDlg dialog;
    
    CropDlgOpener(CropDlg dialog) {
        this.dialog = dialog;
    }
    
    public final void run() {
        dialog.open();
    }
    
}
