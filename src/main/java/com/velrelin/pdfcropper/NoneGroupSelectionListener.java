/*
 * Handles selection of the no-group entry by passing null as the page group to the frame.
 */
package com.velrelin.pdfcropper;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

final class NoneGroupSelectionListener extends SelectionAdapter {
  
  private MainFrm frame;

  NoneGroupSelectionListener(MainFrm frame) {
    super();
    this.frame = frame;
  }

  public final void widgetSelected(SelectionEvent e) {
    frame.setPageGroup(null);
  }

}
