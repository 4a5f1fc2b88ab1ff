/*
 * Builds the read-only rotation combo for a toolbar, publishes it as frame.rotationCombo, and
 * hands its selection to a listener that reaches the frame through this contribution.
 */
package com.velrelin.pdfcropper;

import org.eclipse.jface.action.ControlContribution;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import com.symerex.ResourceCache;

final class RotationComboContribution extends ControlContribution {
  
  final MainFrm frame;

  RotationComboContribution(MainFrm frame, String id) {
    super(id);
    this.frame = frame;
  }

  protected final Control createControl(Composite parent) {
    frame.rotationCombo = new Combo(parent, SWT.READ_ONLY);
    frame.rotationCombo.setFont(ResourceCache.getFont("Courier", 10, SWT.NORMAL));
    frame.rotationCombo.setToolTipText("Page Rotation");
    // Item index times 90 gives the angle, so index 3 is 270 degrees; each label is padded to four
    // characters for the Courier font.
    frame.rotationCombo.setItems(new String[] {
      "  0\u00B0",
      " 90\u00B0",
      "180\u00B0",
      "270\u00B0"
    });
    frame.rotationCombo.addSelectionListener(
        new RotationSelectionListener(this));
    return frame.rotationCombo;
  }

}
