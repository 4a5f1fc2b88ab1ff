/*
 * Copies the text of the dialog's registration code field to the dialog's clipboard as plain text
 * when a selection event fires.
 */
package com.velrelin.pdfcropper;

import org.eclipse.swt.dnd.TextTransfer;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

final class CopyTextAdapter extends SelectionAdapter {
	private AboutDlg dialog;

	CopyTextAdapter(AboutDlg dlg) {
		super();
		dialog = dlg;
	}

	@Override
	public final void widgetSelected(SelectionEvent e) {
		// The data and transfer arrays pair by index, so the single text entry is offered as
		// TextTransfer.
		dialog.clipboard.setContents(new Object[] { dialog.registrationCodeText.getText() },
				new Transfer[] { TextTransfer.getInstance() });
	}
}
