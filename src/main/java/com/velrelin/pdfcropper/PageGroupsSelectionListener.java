/*
 * Asks the page groups dialog to re-evaluate its buttons whenever the viewer's selection changes,
 * so enabled states follow the selected group.
 */
package com.velrelin.pdfcropper;

import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.SelectionChangedEvent;

final class PageGroupsSelectionListener implements ISelectionChangedListener {
  
  private PageGroupsDlg dialog;

  PageGroupsSelectionListener(PageGroupsDlg dialog) {
    super();
    this.dialog = dialog;
  }

  public final void selectionChanged(
      SelectionChangedEvent event) {
    dialog.updateButtons();
  }

}
