/*
 * Passes the combo's chosen group to the frame, with entry 0 standing for no group.
 */
package com.velrelin.pdfcropper;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Maps the group combo selection to a group name for the frame.
 */
final class GroupComboSelectionListener extends SelectionAdapter {

  private PageGroupContribution owner;
  
  GroupComboSelectionListener(PageGroupContribution owner) {
    super();
    this.owner = owner;
  }
  
  public final void widgetSelected(SelectionEvent e) {
    String pageGroup = null;
    int i = owner.frame.groupCombo.getSelectionIndex();
    // Index 0 leaves null; index 2 passes the third item's text as the name.
    if (i != 0) {
      pageGroup = owner.frame.groupCombo.getItem(i);
    }
    owner.frame.setPageGroup(pageGroup);
  }

}
