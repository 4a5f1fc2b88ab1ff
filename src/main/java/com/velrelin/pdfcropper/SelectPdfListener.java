/*
 * Opens the file dialog preset to the model's current PDF path and stores the chosen file back in
 * the model.
 */
package com.velrelin.pdfcropper;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

final class SelectPdfListener extends SelectionAdapter {
  
  private NewProjectDlg dialog;

  SelectPdfListener(NewProjectDlg dialog) {
    super();
    this.dialog = dialog;
  }

  public final void widgetSelected(SelectionEvent e) {
    dialog.fileDialog.setFileName(dialog.model.getPdfFilePath());
    String fileName = dialog.fileDialog.open();
    // Null means the dialog was cancelled, so the old path stays.
    if (fileName != null) {
      dialog.model.setPdfFilePath(fileName);
    }
  }

}
