/*
 * Revalidates the new project dialog after every change to the watched text, so its state follows
 * each keystroke.
 */
package com.velrelin.pdfcropper;

import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;

final class NewProjectPathListener implements ModifyListener {
  
  private NewProjectDlg dialog;

  NewProjectPathListener(NewProjectDlg dialog) {
    super();
    this.dialog = dialog;
  }

  public final void modifyText(ModifyEvent e) {
    NewProjectDlg.validate(dialog);
  }

}
