package com.velrelin.pdfcropper;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.RGB;

/**
 * Lets the user pick the font color of the contents table pages.
 */
final class FontColorButtonListener extends SelectionAdapter {

  private CropDlg dialog;

  FontColorButtonListener(CropDlg dialog) {
    super();
    this.dialog = dialog;
  }

  public final void widgetSelected(SelectionEvent e) {
    // Prefills the dialog with the current color; a cancelled dialog leaves the model unchanged.
    dialog.colorDialog.setRGB(dialog.dialogModel.getContentsTablePagesFontColor_().getRGB());
    RGB rgb = dialog.colorDialog.open();
    if (rgb != null) {
      // A new Color is allocated on the event's display for each accepted pick.
      dialog.dialogModel.setContentsTablePagesFontColor_(new Color(e.display, rgb));
    }
  }

}
