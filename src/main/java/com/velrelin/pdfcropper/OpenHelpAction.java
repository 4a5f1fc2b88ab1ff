/*
 * Opens the help document PDFCropper.pdf with the program the system associates with that file.
 */
package com.velrelin.pdfcropper;

import org.eclipse.jface.action.Action;
import org.eclipse.swt.program.Program;

final class OpenHelpAction extends Action {

  OpenHelpAction(MainFrm frame, String text) {
    super(text);
  }

  public final void run() {
    Program.launch("PDFCropper.pdf");
  }

}
