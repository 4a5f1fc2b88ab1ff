/*
 * Supplies the page-number text box for a JFace contribution manager. createControl builds a
 * centered, bordered, single-line Text and stores it in the frame's pageNumberText field, so the
 * frame can read and set it. It then attaches key, focus and selection listeners, each of which
 * receives this contribution.
 */
package com.velrelin.pdfcropper;

import org.eclipse.jface.action.ControlContribution;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Text;

final class PageNumberContribution extends ControlContribution {
    final MainFrm frame;

    PageNumberContribution(MainFrm frame, String id) {
        super(id);
        this.frame = frame;
    }

    @Override
    protected final Control createControl(Composite parent) {
        frame.pageNumberText = new Text(parent, SWT.CENTER | SWT.BORDER | SWT.SINGLE);
        frame.pageNumberText.setToolTipText("Page Number");
        frame.pageNumberText.addKeyListener(new PageNumberKeyListener(this));
        frame.pageNumberText.addFocusListener(new PageNumberFocusListener(this));
        frame.pageNumberText.addSelectionListener(new PageNumberSelectionListener(this));
        return frame.pageNumberText;
    }
}
