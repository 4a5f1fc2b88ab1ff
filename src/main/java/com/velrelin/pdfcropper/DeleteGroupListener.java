package com.velrelin.pdfcropper;

import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Deletes the selected page group; like the other edits of the dialog, it is one undo step of
 * the main window.
 */
final class DeleteGroupListener extends SelectionAdapter {

    private PageGroupsDlg dialog;

    DeleteGroupListener(PageGroupsDlg dialog) {
        this.dialog = dialog;
    }

    public final void widgetSelected(SelectionEvent se) {
        // Read before the removal, since the refresh rebuilds the rows. Example: deleting row 2 of
        // three leaves two rows, so row 1 is selected.
        int ind = dialog.table.getSelectionIndex();
        // The first selected element must be a PageGroup; the group is removed by its name.
        dialog.projectModel.removePageGroup(((PageGroup)((IStructuredSelection)dialog.tableViewer.getSelection()).getFirstElement()).getName());
        dialog.refreshGroups(true);
        // The row below moves up into the freed place; after the last row the one above is
        // selected.
        dialog.table.select(Math.min(ind, dialog.table.getItemCount() - 1));
        dialog.updateButtons();
    }

}
