/*
 * Reads the selected row, asks the project model to move that group down by its name, rebuilds the
 * table, then selects the row below and updates the buttons.
 */
package com.velrelin.pdfcropper;

import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Moves the selected page group down one place and keeps the same group selected.
 */
final class DownGroupListener extends SelectionAdapter {

    private PageGroupsDlg dialog;

    DownGroupListener(PageGroupsDlg dialog) {
        this.dialog = dialog;
    }

    public final void widgetSelected(SelectionEvent se) {
        int ind = dialog.table.getSelectionIndex();
        dialog.projectModel.movePageGroup(((PageGroup)((IStructuredSelection)dialog.tableViewer.getSelection()).getFirstElement()).getName(), false);
        dialog.refreshGroups(true);
        // After the move the same group sits one row lower, so ind + 1 keeps it selected; row 1
        // becomes row 2.
        dialog.table.select(ind + 1);
        dialog.updateButtons();
    }

}
