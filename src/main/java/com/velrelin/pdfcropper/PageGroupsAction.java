/*
 * Opens the page groups dialog on the project inside an edit. A true result fires a pages-list
 * change and refreshes menus; otherwise the edit is cancelled, and endEdit always runs.
 */
package com.velrelin.pdfcropper;

import org.eclipse.jface.action.Action;

final class PageGroupsAction extends Action {
		
		private MainFrm frame;
		
		PageGroupsAction(MainFrm frm, String text) {
			super(text);
			this.frame = frm;
		}

		@Override
		public final void run() {
			frame.beginEdit();
			try {
				if (PageGroupsDlg.open(frame.getShell(), frame.projectData)) {
					frame.pagesModel.fireListChange();
					frame.refreshMenus();
				} else {
					frame.cancelEdit();
				}
			} finally {
				frame.endEdit();
			}
		}
	
	}
