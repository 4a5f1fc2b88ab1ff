/*
 * JFace calls createControl when it fills the toolbar. The combo built there is returned to the
 * toolbar and also kept in frame.groupCombo, and its selections go to a
 * GroupComboSelectionListener made with this contribution.
 */
package com.velrelin.pdfcropper;

import org.eclipse.jface.action.ControlContribution;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

/**
 * Toolbar combo for the current page's group, stored on the frame for later access.
 */
final class PageGroupContribution extends ControlContribution {

  final MainFrm frame;

  PageGroupContribution(MainFrm frame, String id) {
    super(id);
    this.frame = frame;
  }

  protected final Control createControl(Composite parent) {
    // READ_ONLY lets the user pick only a listed group, not type a name.
    frame.groupCombo = new Combo(parent, SWT.READ_ONLY);
    frame.groupCombo.setToolTipText("Page Group");
    frame.groupCombo.addSelectionListener(new GroupComboSelectionListener(this));
    return frame.groupCombo;
  }

}
