/*
 * Before the page context menu opens, syncs its check marks with the current page's skip, custom
 * and group state, then shows it.
 */
package com.velrelin.pdfcropper;

import org.eclipse.swt.events.MenuDetectEvent;
import org.eclipse.swt.events.MenuDetectListener;
import org.eclipse.swt.widgets.MenuItem;

final class PageMenuDetectListener implements MenuDetectListener {
  
  private MainFrm frame;

  PageMenuDetectListener(MainFrm frame) {
    super();
    this.frame = frame;
  }

  public final void menuDetected(MenuDetectEvent e) {
    frame.skipMenuItem.setSelection(
        frame.projectData.isSkipPage(frame.currentPage));
    boolean customPage =
      frame.projectData.isCustomPage(frame.currentPage);
    frame.customMenuItem.setSelection(customPage);
    String pageGroup = null;
    // Custom pages skip the group lookup and leave every group item unchecked.
    if (!customPage) {
      pageGroup =
        frame.projectData.getPageGroup(frame.currentPage);
    }
    MenuItem[] items = frame.groupSubMenu.getItems();
    for (int i = 0; i != items.length; i++) {
      MenuItem item = items[i];
      item.setSelection(
          !customPage && (pageGroup == null ? i == 0
              : pageGroup.equals(item.getText())));
    }
    frame.pagesContextMenu.setVisible(true);
  }

}
