package com.velrelin.pdfcropper;

import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.SelectionChangedEvent;

/**
 * Keeps the main frame's current page in step with the selection in the pages list.
 */
final class PageListSelectionListener implements ISelectionChangedListener {
	private MainFrm mainFrame;

	PageListSelectionListener(MainFrm frm) {
		mainFrame = frm;
	}

	@Override
	public final void selectionChanged(SelectionChangedEvent e) {
		int selectedIndex = mainFrame.pagesList.getSelectionIndex();
		// the list index is zero-based, the page number one-based
		if ((selectedIndex != -1) && (selectedIndex != mainFrame.currentPageNumber - 1)) {
			mainFrame.currentPageNumber = selectedIndex + 1;
			mainFrame.showCurrentPage();
			mainFrame.pagesList.forceFocus();
		}
	}
}
