/*
 * Handles the edit button of the page groups dialog by opening the selected group in the group
 * dialog. If the result is non-null and not equal to the original, it replaces the group in the
 * project model, keyed by the old name, then refreshes the table and reselects the row.
 */
package com.velrelin.pdfcropper;

import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

final class PageGroupEditListener extends SelectionAdapter {
    private PageGroupsDlg dialog;

    /**
     * @param newDialog
     *            dialog
     */
    PageGroupEditListener(final PageGroupsDlg newDialog) {
        this.dialog = newDialog;
    }

    /**
     * {@inheritDoc}
     */
    public final void widgetSelected(final SelectionEvent event) {
        // The row index is saved before the refresh so that the same position can be selected
        // afterwards.
        int index = this.dialog.table.getSelectionIndex();
        PageGroup group = (PageGroup) ((IStructuredSelection) this.dialog.tableViewer
                .getSelection()).getFirstElement();
        PageGroup result = PageGroupDlg.open(this.dialog
                .getShell(), group);
        if (result != null && !result.equals(group)) {
            try {
                this.dialog.projectModel.updatePageGroup(
                        group.getName(), result);
                this.dialog.refreshGroups(true);
                this.dialog.table.select(index);
                this.dialog.updateButtons();
            } catch (Exception ex) {
                this.dialog.showError(ex);
            }
        }
    }
}
