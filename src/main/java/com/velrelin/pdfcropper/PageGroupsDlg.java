/*
 * Lists a project's page groups in a two-column table and offers buttons to add, edit, delete and
 * reorder them. open wraps the ProjectData in a PageGroupsModel, then passes an
 * OpenPageGroupsRunnable to Realm.runWithDefault with the display's realm. createDialogArea builds
 * the table and buttons, createButtonsForButtonBar adds Close and binds the table to the model's
 * pageGroups list, and create selects the first row. The listeners share table, tableViewer,
 * projectModel and changed with updateButtons and refreshGroups; open returns changed.
 */
package com.velrelin.pdfcropper;

import com.symerex.ResourceCache;
import org.eclipse.core.databinding.DataBindingContext;
import org.eclipse.core.databinding.beans.BeansObservables;
import org.eclipse.core.databinding.observable.Realm;
import org.eclipse.jface.databinding.swt.SWTObservables;
import org.eclipse.jface.databinding.viewers.ObservableListContentProvider;
import org.eclipse.jface.databinding.viewers.ObservableMapLabelProvider;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;

public class PageGroupsDlg extends BaseDialog {

    private PageGroupsDlg(Shell parentShell) {
        super(parentShell);
    }

    Table table;

    TableViewer tableViewer;

    private Button editButton;

    private Button addButton;

    Button deleteButton;

    private Button upButton;

    private Button downButton;

    /**
     * Set in open before the dialog is built; the table binding reads its pageGroups property.
     */
    PageGroupsModel projectModel;

    /**
     * Starts false; refreshGroups sets it when told the groups changed and never clears it, so one
     * change keeps it true until open returns it.
     */
    boolean changed;

    @Override
    public void create() {
        // super.create() builds the contents and sets the table input, so rows exist only after
        // it; the selection and button state must follow it.
        super.create();
        // Selecting row 0 with setSelection does not fire the viewer's selection listener, so
        // updateButtons() follows it. In the empty case it disables edit, delete, up and down.
        if (table.getItemCount() != 0) {
            table.setSelection(0);
        }
        updateButtons();
    }

    /**
     * Create contents of the dialog.
     * @param parent
     */
    @Override
    protected Control createDialogArea(Composite parent) {
        var container = (Composite) super.createDialogArea(parent);
        container.setLayoutData(new GridData());
        var gridLayout = new GridLayout();
        gridLayout.marginHeight = 8;
        gridLayout.marginWidth = 8;
        gridLayout.verticalSpacing = 4;
        gridLayout.horizontalSpacing = 4;
        gridLayout.numColumns = 2;
        container.setLayout(gridLayout);

        tableViewer = new TableViewer(container, SWT.BORDER | SWT.FULL_SELECTION);
        tableViewer.addSelectionChangedListener(new PageGroupsSelectionListener(this));
        table = tableViewer.getTable();
        table.setData("name", "pageGroupsT");
        table.setLinesVisible(true);
        table.setHeaderVisible(true);
        // The table spans both columns; below it, the add, edit and delete buttons sit on the left
        // and the up and down buttons on the right.
        var tableGridData = new GridData(SWT.FILL, SWT.FILL, true, true, 2, 1);
        // Keeps the table at least 280 by 160 pixels; it grabs the remaining space in both
        // directions.
        tableGridData.minimumWidth = 280;
        tableGridData.minimumHeight = 160;
        table.setLayoutData(tableGridData);

        var nameColumn = new TableColumn(table, SWT.NONE);
        nameColumn.setData("name", "nameC");
        nameColumn.setResizable(false);
        nameColumn.setWidth(96);
        nameColumn.setText("Name");

        var pagesColumn = new TableColumn(table, SWT.NONE);
        pagesColumn.setData("name", "pagesC");
        pagesColumn.setWidth(320);
        pagesColumn.setText("Pages");

        var composite = new Composite(container, SWT.NONE);
        composite.setLayoutData(new GridData());
        var editButtonsLayout = new GridLayout();
        editButtonsLayout.horizontalSpacing = 4;
        editButtonsLayout.verticalSpacing = 4;
        editButtonsLayout.marginWidth = 0;
        editButtonsLayout.marginHeight = 0;
        editButtonsLayout.numColumns = 3;
        composite.setLayout(editButtonsLayout);

        addButton = new Button(composite, SWT.NONE);
        addButton.setData("name", "addB");
        addButton.addSelectionListener(new AddPageGroupListener(this));
        addButton.setImage(ResourceCache.getImage(PageGroupsDlg.class, "img/Add.png"));
        addButton.setToolTipText("Add Group");

        editButton = new Button(composite, SWT.NONE);
        editButton.setData("name", "editB");
        editButton.addSelectionListener(new PageGroupEditListener(this));
        editButton.setImage(ResourceCache.getImage(PageGroupsDlg.class, "img/Edit.png"));
        editButton.setToolTipText("Edit Group");
        var gridData = new GridData();
        editButton.setLayoutData(gridData);

        deleteButton = new Button(composite, SWT.NONE);
        deleteButton.setData("name", "deleteB");
        deleteButton.addSelectionListener(new DeleteGroupListener(this));
        deleteButton.setImage(ResourceCache.getImage(PageGroupsDlg.class, "img/Delete.png"));
        deleteButton.setToolTipText("Delete Group");
        var deleteGridData = new GridData();
        deleteButton.setLayoutData(deleteGridData);

        var moveComposite = new Composite(container, SWT.NONE);
        // Right alignment pushes the up and down pair to the far edge, opposite the edit buttons.
        moveComposite.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false));
        var moveButtonsLayout = new GridLayout();
        moveButtonsLayout.marginWidth = 0;
        moveButtonsLayout.verticalSpacing = 4;
        moveButtonsLayout.horizontalSpacing = 4;
        moveButtonsLayout.marginHeight = 0;
        moveButtonsLayout.numColumns = 2;
        moveComposite.setLayout(moveButtonsLayout);

        upButton = new Button(moveComposite, SWT.NONE);
        upButton.setData("name", "upB");
        upButton.addSelectionListener(new PageGroupMoveUpListener(this));
        upButton.setImage(ResourceCache.getImage(PageGroupsDlg.class, "img/Up.png"));
        upButton.setToolTipText("Move Group Up");

        downButton = new Button(moveComposite, SWT.NONE);
        downButton.setData("name", "downB");
        downButton.addSelectionListener(new DownGroupListener(this));
        downButton.setImage(ResourceCache.getImage(PageGroupsDlg.class, "img/Down.png"));
        downButton.setToolTipText("Move Group Down");
        var downGridData = new GridData();
        downButton.setLayoutData(downGridData);
        return container;
    }

    /**
     * Create contents of the button bar.
     * @param parent
     */
    @Override
    protected void createButtonsForButtonBar(Composite parent) {
        // Close is the only button, so there is no OK or Cancel result to interpret.
        createButton(parent, IDialogConstants.CLOSE_ID, "Close", true);

        {
            // Bind the table to the page groups of the model
            final PageGroupsDlg dlg = this;
            var dataBindingContext = new DataBindingContext();

            // Table
            var contentProvider = new ObservableListContentProvider();
            dlg.tableViewer.setContentProvider(contentProvider);

            // The maps watch name and pagesSRange on every element the content provider knows, and
            // ObservableMapLabelProvider uses the map at each column index. So name feeds the Name
            // column and pagesSRange the Pages column; the array and the column order must change
            // together.
            var observableMaps =
                    BeansObservables.observeMaps(contentProvider.getKnownElements(), PageGroup.class, new String[] {"name", "pagesSRange"});
            dlg.tableViewer.setLabelProvider(new ObservableMapLabelProvider(observableMaps));

            // Relies on the default realm that open installs through Realm.runWithDefault.
            var pageGroupsObservableList = BeansObservables.observeList(Realm.getDefault(), dlg.projectModel, "pageGroups");
            dlg.tableViewer.setInput(pageGroupsObservableList);
        }

    }

    /**
     * Return the initial size of the dialog.
     */
    @Override
    protected Point getInitialSize() {
        return new Point(469, 280);
    }

    @Override
    protected void configureShell(Shell shell) {
        super.configureShell(shell);
        shell.setImage(ResourceCache.getImage(PageGroupsDlg.class, "img/PDFCropper.ico"));
        shell.setText("Page Groups");
    }

    final void updateButtons() {
        // Example with 3 rows: row 0 enables edit, delete and down but not up; row 2 disables
        // down; no selection (-1) disables all four, since -1 is not greater than 0.
        int current = table.getSelectionIndex();
        int count = table.getItemCount();
        editButton.setEnabled(current != -1);
        deleteButton.setEnabled(current != -1);
        upButton.setEnabled(current > 0);
        downButton.setEnabled(current != -1 && current < count - 1);
    }

    /**
     * Refreshes the table from the model; true records that the groups changed.
     */
    final void refreshGroups(boolean groupsChanged) {
        // Passing false only refreshes and leaves an earlier true untouched.
        if (groupsChanged) {
            changed = true;
        }
        // Re-reads the labels and rows from the model so edits made elsewhere show in the table.
        tableViewer.refresh();
    }

    /**
     * @param parent
     * @param projectData
     * @return true if changed, false if no changes were made
     */
    public static boolean open(Shell parent, ProjectData projectData) {
        // Both arguments are required; a null fails before any widget is made.
        if (parent == null || projectData == null) {
            throw new IllegalArgumentException();
        }
        final PageGroupsDlg dlg = new PageGroupsDlg(parent);
        dlg.projectModel = new PageGroupsModel(projectData);

        var realm = SWTObservables.getRealm(parent.getDisplay());
        Realm.runWithDefault(realm, new OpenPageGroupsRunnable(dlg));

        // The return code is not consulted, so changes count however the dialog was closed.
        return dlg.changed;

    }
}
