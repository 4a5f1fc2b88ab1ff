/*
 * Handles the add button of the page groups dialog. It builds a default group, lets the user edit
 * it in the group dialog, and on a non-null result stores it in the project model, refreshes the
 * table and selects the new row.
 */
package com.velrelin.pdfcropper;

import java.text.MessageFormat;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

final class AddPageGroupListener extends SelectionAdapter {
    private PageGroupsDlg dialog;

    /**
     * @param newDialog
     *            dialog
     */
    AddPageGroupListener(final PageGroupsDlg newDialog) {
        this.dialog = newDialog;
    }

    /**
     * {@inheritDoc}
     */
    public final void widgetSelected(final SelectionEvent event) {
        PageGroup group = ObjectFactory.create(PageGroup.class);
        int count = this.dialog.table.getItemCount();
        // The default name is numbered from the row count, so with 3 rows the group is named Group
        // 4.
        group.setName(MessageFormat.format("Group {0}", Integer.valueOf(count + 1)));
        group.setPagesSRange("");
        group = PageGroupDlg.open(this.dialog.getShell(), group);
        // A null result from the dialog leaves the model and the table untouched.
        if (group != null) {
            try {
                this.dialog.projectModel.addPageGroup(group);
                this.dialog.refreshGroups(true);
                this.dialog.table.select(count);
                this.dialog.updateButtons();
            } catch (Exception ex) {
                this.dialog.showError(ex);
            }
        }
    }
}
