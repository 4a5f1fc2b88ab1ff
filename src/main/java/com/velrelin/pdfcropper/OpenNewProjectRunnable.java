/*
 * Wraps opening the new project dialog in a Runnable for code that takes one.
 */
package com.velrelin.pdfcropper;

final class OpenNewProjectRunnable implements Runnable {
  
  private NewProjectDlg dialog;

  OpenNewProjectRunnable(NewProjectDlg dialog) {
    super();
    this.dialog = dialog;
  }

  public final void run() {
    dialog.open();
  }

}
