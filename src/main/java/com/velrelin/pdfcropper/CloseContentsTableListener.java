package com.velrelin.pdfcropper;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Hides the table of contents and keeps the menu check mark in step.
 */
final class CloseContentsTableListener extends SelectionAdapter {

  private MainFrm frame;

  CloseContentsTableListener(MainFrm frame) {
    super();
    this.frame = frame;
  }

  public final void widgetSelected(SelectionEvent e) {
    // Setting, menu check mark and view change together; skipping the check mark would leave the
    // menu showing the table as visible.
    frame.settings.setDisplayContentsTable(false);
    frame.displayContentsTableAction.setChecked(false);
    frame.refreshContentsTable();
  }

}
