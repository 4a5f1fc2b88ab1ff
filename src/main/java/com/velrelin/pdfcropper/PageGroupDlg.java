/*
 * Edits one page group's name, page-range text and parity choice. open wraps the given PageGroup
 * in a proxy, stores it in group, and passes a PageGroupOpener to Realm.runWithDefault with the
 * display's realm. createDialogArea lays out three label-and-field rows, and
 * createButtonsForButtonBar adds OK and Cancel and binds the fields to the proxy's name,
 * pagesSRange and parityIndex properties. validate keeps OK disabled while the name is blank. On
 * OK the proxy is returned, otherwise null.
 */
package com.velrelin.pdfcropper;

import com.symerex.ResourceCache;
import org.eclipse.core.databinding.DataBindingContext;
import org.eclipse.core.databinding.beans.BeansObservables;
import org.eclipse.core.databinding.observable.Realm;
import org.eclipse.jface.databinding.swt.SWTObservables;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class PageGroupDlg extends BaseDialog {
    private PageGroupDlg(Shell parentShell) {
        super(parentShell);
    }

    Text nameText;

    Button okButton;

    private Label parityLabel;

    private Text pagesText;

    private Combo parityCombo;

    Label nameLabel;

    /**
     * Proxy set in open; it must be non-null before the button bar is built, since the bindings
     * observe it there.
     */
    private PageGroup group;

    /**
     * Create contents of the dialog.
     * @param parent
     */
    @Override
    protected Control createDialogArea(Composite parent) {
        var container = (Composite) super.createDialogArea(parent);
        container.setData("name", "nameL");
        var gridLayout = new GridLayout();
        gridLayout.marginHeight = 8;
        gridLayout.marginWidth = 8;
        gridLayout.verticalSpacing = 4;
        gridLayout.horizontalSpacing = 4;
        // Two columns, so each label is followed by its field on the same row.
        gridLayout.numColumns = 2;
        container.setLayout(gridLayout);

        nameLabel = new Label(container, SWT.NONE);
        nameLabel.setData("name", "nameL");
        nameLabel.setText("Name");

        nameText = new Text(container, SWT.BORDER);
        nameText.addModifyListener(new PageGroupTextListener(this));
        var gridData2 = new GridData(SWT.FILL, SWT.CENTER, true, false);
        // The name field never shrinks below 192 pixels, and the other fields fill the same column
        // width.
        gridData2.minimumWidth = 192;
        nameText.setLayoutData(gridData2);

        var pagesLabel = new Label(container, SWT.NONE);
        pagesLabel.setData("name", "pagesL");
        pagesLabel.setText("Pages");

        pagesText = new Text(container, SWT.BORDER);
        var gridData = new GridData(SWT.FILL, SWT.CENTER, true, false);
        pagesText.setLayoutData(gridData);

        parityLabel = new Label(container, SWT.NONE);
        parityLabel.setData("name", "pageParityL");
        parityLabel.setText("Parity");

        parityCombo = new Combo(container, SWT.READ_ONLY);
        parityCombo.select(0);
        // The item order defines the stored value: the combo's selection index is bound straight
        // to parityIndex, so 0 means all specified pages, 1 odd and 2 even. Reordering these items
        // changes the meaning of saved indexes.
        parityCombo.setItems(new String[] {"All specified pages", "Odd specified pages", "Even specified pages"});
        parityCombo.setData("name", "pagesParityC");
        var gridData3 = new GridData(SWT.FILL, SWT.CENTER, true, false);
        parityCombo.setLayoutData(gridData3);
        return container;
    }

    /**
     * Create contents of the button bar.
     * @param parent
     */
    @Override
    protected void createButtonsForButtonBar(Composite parent) {
        // okButton is kept so validate can enable or disable it.
        okButton = createButton(parent, IDialogConstants.OK_ID, "OK", true);

        createButton(parent, IDialogConstants.CANCEL_ID, "Cancel", false);

        {
            // Bind the widgets to the model
            final PageGroupDlg dlg = this;

            var pagesSObservableValue = BeansObservables.observeValue(group, "pagesSRange");
            var nameUiObservable = SWTObservables.observeText(nameText, SWT.Modify);
            var parityIndexObservableValue = BeansObservables.observeValue(group, "parityIndex");
            var parityIndexUiObservable = SWTObservables.observeSingleSelectionIndex(parityCombo);
            var pagesSUiObservable = SWTObservables.observeText(pagesText, SWT.Modify);
            var nameObservableValue = BeansObservables.observeValue(group, "name");

            // Default strategies: each field first shows the proxy's current value, and later
            // edits are written back to the proxy.
            var dataBindingContext = new DataBindingContext();
            dataBindingContext.bindValue(nameUiObservable, nameObservableValue, null, null);
            dataBindingContext.bindValue(pagesSUiObservable, pagesSObservableValue, null, null);
            dataBindingContext.bindValue(parityIndexUiObservable, parityIndexObservableValue, null, null);
        }

    }

    /**
     * Return the initial size of the dialog.
     */
    @Override
    protected Point getInitialSize() {
        return new Point(248, 150);
    }

    @Override
    protected void configureShell(Shell shell) {
        super.configureShell(shell);
        shell.setImage(ResourceCache.getImage(PageGroupDlg.class, "img/PDFCropper.ico"));
        shell.setText("Page Group");
    }

    /**
     * Opens the dialog and returns the modified PageGroup instance.
     * If Cancel was clicked, the method returns null.
     * @param parent
     * @param pageGroup
     * @return PageGroup instance
     */
    public static PageGroup open(Shell parent, PageGroup pageGroup) {
        // Both arguments are required; a null fails before the dialog is built.
        if (parent == null || pageGroup == null) {
            throw new IllegalArgumentException();
        }

        final var dlg = new PageGroupDlg(parent);
        dlg.group = (PageGroup) BeanSupport.createProxy(pageGroup, PageGroup.class);

        var realm = SWTObservables.getRealm(parent.getDisplay());
        Realm.runWithDefault(realm, new PageGroupOpener(dlg));

        if (dlg.getReturnCode() == OK) {
            // The caller receives the object made by createProxy, not the instance it passed in.
            return dlg.group;
        }

        return null;
    }

    // Enables OK only when a name is given
    static void validate(PageGroupDlg dlg) {
        // The name counts only after trimming: "   " becomes empty and disables OK, while " A " is
        // accepted.
        boolean valid = dlg.nameText.getText().trim().length() != 0;
        markInvalid(dlg.nameLabel, valid);
        dlg.okButton.setEnabled(valid);
    }
}
