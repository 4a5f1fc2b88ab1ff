/*
 * On Enter in the custom pages field, stores the typed range in the project and refreshes the page
 * list and view; a rejected range is reported and the field reset.
 */
package com.velrelin.pdfcropper;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

final class CustomPagesRangeListener extends SelectionAdapter {
  
  private MainFrm frame;

  CustomPagesRangeListener(MainFrm frame) {
    super();
    this.frame = frame;
  }

  public final void widgetDefaultSelected(SelectionEvent e) {
    String customPagesRange = frame.customPagesText.getText();
    // Skips the edit when the text matches the stored range.
    if (!frame.projectData.getCustomPagesSRange().equals(
        customPagesRange)) {
      frame.beginEdit();
      try {
        frame.projectData.setCustomPagesSRange(customPagesRange);
        frame.pagesModel.fireListChange();
        frame.refreshPage();
      } catch (Exception ex) {
        frame.showError(ex);
        frame.refreshCustomText();
      } finally {
        frame.endEdit();
      }
    }
  }

}
