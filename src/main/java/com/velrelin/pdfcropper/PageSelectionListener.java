package com.velrelin.pdfcropper;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Maps the page list selection to a group name for the host.
 */
final class PageSelectionListener extends SelectionAdapter {

  private PagePanel owner;
  
  PageSelectionListener(PagePanel owner) {
    super();
    this.owner = owner;
  }
  
  public final void widgetSelected(SelectionEvent e) {
    String pageGroup = null;
    int i = owner.host.pageList.getSelectionIndex();
    // Index 0 stands for no group, so it is passed on as null.
    if (i != 0) {
      pageGroup = owner.host.pageList.getItem(i);
    }
    owner.host.selectPage(pageGroup);
  }

}
