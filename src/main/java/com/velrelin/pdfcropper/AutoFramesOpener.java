/*
 * Runnable that opens the automatic frames dialog it was given, once run is called.
 */
package com.velrelin.pdfcropper;

final class AutoFramesOpener implements Runnable {
    
    private AutoFramesDlg dialog;
    
    AutoFramesOpener(AutoFramesDlg dialog) {
        this.dialog = dialog;
    }
    
    public final void run() {
        dialog.open();
    }
    
}
