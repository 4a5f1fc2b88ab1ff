package com.velrelin.pdfcropper;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.program.Program;

/**
 * Opens the clicked link of the about dialog (the product site or a mail address).
 */
final class LinkSelectionListener extends SelectionAdapter {

  /**
   * The dialog argument is not kept.
   */
  LinkSelectionListener(AboutDlg dialog) {
    super();
  }

  /**
   * Program.launch hands the href to the system's default handler for its kind, such as the
   * browser or the mail client.
   */
  public final void widgetSelected(SelectionEvent e) {
    // The event text is the href of the clicked link.
    Program.launch(e.text);
  }

}
