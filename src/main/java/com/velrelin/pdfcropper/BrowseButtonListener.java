package com.velrelin.pdfcropper;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Lets the user pick the PDF file that the crop writes to.
 */
final class BrowseButtonListener extends SelectionAdapter {

  private CropDlg dialog;

  /**
   * The dialog's fileDialog and dialogModel are read at click time, so both must exist before the
   * first click.
   */
  BrowseButtonListener(CropDlg dialog) {
    super();
    this.dialog = dialog;
  }

  public final void widgetSelected(SelectionEvent e) {
    // Prefills the dialog with the current path; a cancelled dialog leaves the model unchanged.
    dialog.fileDialog.setFileName(dialog.dialogModel.getCropToPdfFilePath());
    String fileName = dialog.fileDialog.open();
    if (fileName != null) {
      dialog.dialogModel.setCropToPdfFilePath(fileName);
    }
  }

}
