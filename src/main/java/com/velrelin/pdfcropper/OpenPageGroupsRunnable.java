/*
 * Wraps opening the page groups dialog in a Runnable for code that takes one.
 */
package com.velrelin.pdfcropper;

final class OpenPageGroupsRunnable implements Runnable {
  
  private PageGroupsDlg dialog;

  OpenPageGroupsRunnable(PageGroupsDlg dialog) {
    super();
    this.dialog = dialog;
  }

  public final void run() {
    dialog.open();
  }

}
