/*
 * Turns the pages list off in settings, unchecks the matching menu action so both stay in step,
 * and rebuilds the contents table.
 */
package com.velrelin.pdfcropper;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

final class HidePagesListListener extends SelectionAdapter {
  
  private MainFrm frame;

  HidePagesListListener(MainFrm frame) {
    super();
    this.frame = frame;
  }

  public final void widgetSelected(SelectionEvent e) {
    frame.settings.setDisplayPagesList(false);
    frame.displayPagesListAction.setChecked(false);
    frame.refreshContentsTable();
  }

}
