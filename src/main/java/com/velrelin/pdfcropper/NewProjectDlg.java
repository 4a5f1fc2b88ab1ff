/*
 * Collects the settings for a new project: a PDF file path, typed or picked through a file dialog,
 * plus two check boxes. The static open method wraps the caller's NewProjectData in a
 * PdfProjectSettings proxy and stores it in model. It then passes an OpenNewProjectRunnable to
 * Realm.runWithDefault with the display's realm. During the build, createDialogArea makes the
 * widgets, and createButtonsForButtonBar adds OK and Cancel and binds the three widgets to the
 * proxy's properties. validate decides whether OK is enabled; on OK the proxy's properties are
 * copied into a new NewProjectData, otherwise null is returned.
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
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class NewProjectDlg extends BaseDialog {
    private NewProjectDlg(Shell parentShell) {
        super(parentShell);
    }

    private Button oddEvenPagesButton;

    Label pdfFileLabel;

    Text pdfFilePathText;

    private Button titleOnFirstPageButton;

    private Button browseButton;

    Button okButton;

    /**
     * Proxy built in open from the caller's settings; it must be set before the button bar is
     * created, because the bindings observe it there.
     */
    PdfProjectSettings model;

    /**
     * Created in create() once the shell exists, since the dialog needs a parent shell.
     */
    FileDialog fileDialog;

    @Override
    protected Control createDialogArea(Composite parent) {
        var container = (Composite) super.createDialogArea(parent);
        var gridLayout = new GridLayout();
        gridLayout.marginWidth = 8;
        gridLayout.marginHeight = 8;
        gridLayout.verticalSpacing = 4;
        gridLayout.horizontalSpacing = 4;
        // Three columns: the first row is label, path field and browse button; the empty labels
        // below fill the first and third cells, so both check boxes sit in the middle column under
        // the path field.
        gridLayout.numColumns = 3;
        container.setLayout(gridLayout);

        pdfFileLabel = new Label(container, SWT.NONE);
        pdfFileLabel.setText("Pdf file");
        pdfFileLabel.setData("name", "pdfFilePathL");

        pdfFilePathText = new Text(container, SWT.BORDER);
        // The listener is attached before any binding exists, so it also receives the Modify event
        // when the binding first pushes the model's path into the field.
        pdfFilePathText.addModifyListener(new NewProjectPathListener(this));
        var gridData = new GridData(SWT.FILL, SWT.CENTER, true, false);
        // Requests a 256-pixel-wide path field; it still widens with the dialog because it fills
        // and grabs horizontal space.
        gridData.widthHint = 256;
        pdfFilePathText.setLayoutData(gridData);

        browseButton = new Button(container, SWT.NONE);
        browseButton.addSelectionListener(new SelectPdfListener(this));
        browseButton.setText("...");

        new Label(container, SWT.NONE);

        titleOnFirstPageButton = new Button(container, SWT.CHECK);
        var gridData2 = new GridData();
        titleOnFirstPageButton.setLayoutData(gridData2);
        titleOnFirstPageButton.setText("Title on the first page");
        titleOnFirstPageButton.setData("name", "titleOnTheFirstPageB");

        new Label(container, SWT.NONE);
        new Label(container, SWT.NONE);

        oddEvenPagesButton = new Button(container, SWT.CHECK);
        oddEvenPagesButton.setText("Odd/Even pages");
        oddEvenPagesButton.setData("name", "oddEvenPagesB");
        return container;
    }

    @Override
    protected void createButtonsForButtonBar(Composite parent) {
        // okButton is kept so validate can enable or disable it; createDialogArea has already run
        // at this point, so every widget the bindings use exists.
        okButton = createButton(parent, IDialogConstants.OK_ID, IDialogConstants.OK_LABEL, true);

        createButton(parent, IDialogConstants.CANCEL_ID, IDialogConstants.CANCEL_LABEL, false);

        {
            // Bind the widgets to the model
            final NewProjectDlg dlg = this;

            var oddEvenPagesBUiObservable = SWTObservables.observeSelection(oddEvenPagesButton);
            var titleOnTheFirstPageBUiObservable = SWTObservables.observeSelection(titleOnFirstPageButton);
            var pdfFilePathUiObservable = SWTObservables.observeText(pdfFilePathText, SWT.Modify);

            // observable values
            var pdfFilePathObservableValue = BeansObservables.observeValue(dlg.model, "pdfFilePath");
            var titleOnTheFirstPageObservableValue = BeansObservables.observeValue(dlg.model, "titleOnTheFirstPage");
            var oddEvenPagesObservableValue = BeansObservables.observeValue(dlg.model, "oddEvenPages");

            // Each bindValue uses the default strategies: the widget first takes the model's
            // current value, and later edits flow back to the proxy. The observables and the
            // context need a default realm, which open supplies through Realm.runWithDefault.
            var dataBindingContext = new DataBindingContext();
            dataBindingContext.bindValue(pdfFilePathUiObservable, pdfFilePathObservableValue, null, null);
            dataBindingContext.bindValue(titleOnTheFirstPageBUiObservable, titleOnTheFirstPageObservableValue, null, null);
            dataBindingContext.bindValue(oddEvenPagesBUiObservable, oddEvenPagesObservableValue, null, null);
        }

    }

    /**
     * Return the initial size of the dialog.
     */
    @Override
    protected Point getInitialSize() {
        return new Point(327, 148);
    }

    @Override
    public void create() {
        super.create();
        // getShell() only returns the shell after super.create() has built it, hence the file
        // dialog is created here rather than in the constructor.
        fileDialog = new FileDialog(getShell(), SWT.OPEN);
        fileDialog.setFilterExtensions(new String[] {"*.pdf"});
        fileDialog.setText(Globals.getStringResources().getString(".title.openPdf"));
    }

    @Override
    protected void configureShell(Shell shell) {
        super.configureShell(shell);
        shell.setImage(ResourceCache.getImage(NewProjectDlg.class, "img/PDFCropper.ico"));

        shell.setText("New Project");
    }

    public static SettingsData.NewProjectData open(Shell parent, SettingsData.NewProjectData settings) {
        // Both arguments are required; a null fails before any widget is made.
        if (parent == null || settings == null) {
            throw new IllegalArgumentException();
        }

        final NewProjectDlg dlg = new NewProjectDlg(parent);
        final PdfProjectSettings proxy = (PdfProjectSettings) BeanSupport.createProxy(settings, PdfProjectSettings.class);

        dlg.model = proxy;

        var realm = SWTObservables.getRealm(parent.getDisplay());
        Realm.runWithDefault(realm, new OpenNewProjectRunnable(dlg));

        // Only an OK return code yields data; Cancel, or closing the window, which JFace reports
        // as Cancel, gives null.
        if (dlg.getReturnCode() == OK) {
            SettingsData.NewProjectData data = new SettingsData.NewProjectData();
            // The result is a fresh NewProjectData filled from the proxy, not the settings object
            // that was passed in.
            BeanSupport.copyProperties(proxy, data);
            return data;
        }
        return null;
    }

    // Enables OK only for a path that names a .pdf file
    static void validate(NewProjectDlg dlg) {
        String path = dlg.pdfFilePathText.getText().trim();
        // The trimmed path must be longer than ".pdf" and end with it in any case: "  a.pdf "
        // trims to "a.pdf" (length 5 > 4) and passes, "Doc.PDF" passes after lowercasing, and
        // ".pdf" alone (length 4) fails.
        boolean valid = path.length() > ".pdf".length() && path.toLowerCase().endsWith(".pdf");
        markInvalid(dlg.pdfFileLabel, valid);
        dlg.okButton.setEnabled(valid);
    }
}
