/*
 * Reruns the page group dialog's static validate each time text is modified in a widget this
 * listener is attached to.
 */
package com.velrelin.pdfcropper;

import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;

final class PageGroupTextListener implements ModifyListener {
	private PageGroupDlg dialog;

	PageGroupTextListener(PageGroupDlg dlg) {
		dialog = dlg;
	}

	@Override
	public final void modifyText(ModifyEvent e) {
		PageGroupDlg.validate(dialog);
	}
}
