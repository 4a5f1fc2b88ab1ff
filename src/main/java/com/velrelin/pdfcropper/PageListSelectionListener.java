/*
 * Moves the main frame to the page chosen in its pages table, refreshing the view only when the
 * choice names a page other than the current one.
 */
package com.velrelin.pdfcropper;

import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.SelectionChangedEvent;

final class PageListSelectionListener implements ISelectionChangedListener {
	private MainFrm mainFrame;

	PageListSelectionListener(MainFrm frm) {
		mainFrame = frm;
	}

	@Override
	public final void selectionChanged(SelectionChangedEvent e) {
		int selectedIndex = mainFrame.pagesTable.getSelectionIndex();
		// the list index is zero-based, the page number one-based
		if ((selectedIndex != -1) && (selectedIndex != mainFrame.currentPage - 1)) {
			mainFrame.currentPage = selectedIndex + 1;
			mainFrame.refreshPage();
			mainFrame.pagesTable.forceFocus();
		}
	}
}
