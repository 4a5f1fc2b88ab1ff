/*
 * Builds the read-only selected-frame combo for a toolbar, publishes it as frame.frameNumberCombo,
 * and passes selection changes to a listener that reaches the frame through this contribution.
 */
package com.velrelin.pdfcropper;

import org.eclipse.jface.action.ControlContribution;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import com.symerex.ResourceCache;

final class SelectedFrameContribution extends ControlContribution {
  
  final MainFrm frame;

  SelectedFrameContribution(MainFrm frame, String id) {
    super(id);
    this.frame = frame;
  }

  protected final Control createControl(Composite parent) {
    frame.frameNumberCombo = new Combo(parent, SWT.READ_ONLY);
    frame.frameNumberCombo.setFont(ResourceCache
        .getFont("Courier", 10, SWT.NORMAL));
    frame.frameNumberCombo.setToolTipText("Selected Frame");
    // Starts with one entry, frame 1, space-padded to five characters for the Courier font.
    frame.frameNumberCombo
    .setItems(new String[] { "    1" });
    frame.frameNumberCombo
    .addSelectionListener(new SelectionIndexListener(this));
    return frame.frameNumberCombo;
  }

}
