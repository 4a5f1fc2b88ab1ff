/*
 * Shows the about dialog: a product link, a read-only list of bundled libraries, and the
 * registration code and licensee read from a LicensedClassLoader. The constructor is private, so
 * showDialog is the way in; it stores the license before open. Open builds the widgets through
 * createDialogArea and the button bar during super.create(), and create then fills them from the
 * license. The link text is set with numbered placeholders in createDialogArea and filled in
 * localizeAndPack.
 */
package com.velrelin.pdfcropper;

import java.text.MessageFormat;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.dnd.Clipboard;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

import com.symerex.ResourceCache;

public class AboutDlg extends BaseDialog {
    private AboutDlg(Shell shell){
        super(shell);
    }
    @Override
    public void create() {
        // super.create() must come first, because it builds the widgets that the lines below fill.
        super.create();
        try{
            Display display = getShell().getDisplay();
            clipboard = new Clipboard(display);
            String registrationCode =  license.getRegistrationCode();
            // Without a registration code the text field stays empty and the copy button is
            // disabled.
            if(registrationCode != null){
                registrationCodeText.setText(registrationCode);
            }else{
                copyButton.setEnabled(false);
            }
            String licensedTo = license.getLicensedTo();
            // A null licensee shows the localized unlicensed text in red; a named licensee shows
            // in dark green.
            boolean enabled = licensedTo != null;
            licenseeText.setText(enabled ? licensedTo : Globals.getStringResources().getString(".text.unlicensed"));
            licenseeText.setForeground(display.getSystemColor(enabled ? SWT.COLOR_DARK_GREEN : SWT.COLOR_RED));
            closeButton.forceFocus();
        }catch (Exception e){
            showError(e);
            close();
        }
    }

    @Override
    protected final void localizeAndPack(){
        super.localizeAndPack();

        link.setText(MessageFormat.format(link.getText(), "PDFCropper", "© 2007-2008, Example Software", "www.product-site.example", "j.smith@mail.example", "1.63"));
    }

    @Override
    protected Control createDialogArea(Composite parent) {
        Composite composite = (Composite)super.createDialogArea(parent);

        GridData gridData = new GridData(SWT.RIGHT, SWT.TOP, false, false);
        gridData.horizontalIndent = 4;
        composite.setLayoutData(gridData);
        GridLayout gridLayout = new GridLayout();
        gridLayout.verticalSpacing = 4;
        gridLayout.marginWidth = 4;
        gridLayout.marginHeight = 4;
        gridLayout.horizontalSpacing = 4;
        // Three columns: the company image spans two rows on the left, and the application logo
        // and the link share the first row. The library list spans the other two columns of the
        // second row, and each label below takes one column beside a two-column field.
        gridLayout.numColumns = 3;
        composite.setLayout(gridLayout);

        Label velrelinCompanyLabel = new Label(composite, SWT.NONE);
        velrelinCompanyLabel.setLayoutData(new GridData(SWT.LEFT, SWT.TOP, false, false, 1, 2));
        velrelinCompanyLabel.setToolTipText("Example Software");
        velrelinCompanyLabel.setImage(ResourceCache.getImage(AboutDlg.class, "img/Velrelin.jpg"));

        Label applicationLogoL = new Label(composite, SWT.NONE);
        applicationLogoL.setLayoutData(new GridData(SWT.CENTER, SWT.CENTER, false, false));
        applicationLogoL.setImage(ResourceCache.getImage(AboutDlg.class, "img/PDFCropper.png"));

        link = new Link(composite, SWT.NULL);
        link.addSelectionListener(new LinkSelectionListener(this));
        link.setText("<a href=\"{2}\">{0}</a>, Version {4}\n{1}\n" +
        "Developed by <a href=\"mailto:{3}\">J.Smith</a>");
        link.setData("name", "aboutL");

        libraryText = new Text(composite, SWT.MULTI | SWT.READ_ONLY | SWT.BORDER | SWT.V_SCROLL);
        GridData libraryGridData = new GridData(SWT.FILL, SWT.FILL, true, true, 2, 1);
        libraryText.setLayoutData(libraryGridData);
        libraryText.setText("iText Library\n" +
                "Copyright (c) 1999-2008\n" +
                "Bruno Lowagie and Paulo Soares\n" +
                "http://www.lowagie.com/iText\n" +
                "\n" +
                "PDFBox - Java PDF Library\n" +
                "Copyright (c) 2002-2007\n" +
                "PDFBox.org\n" +
                "http://www.pdfbox.org\n" +
                "\n" +
                "Bouncy Castle Crypto\n" +
                "Copyright (c) 2000-2008\n" +
                "The Legion Of The Bouncy Castle\n" +
                "http://www.bouncycastle.org\n" +
                "\n" +
                "XStream\n" +
                "Copyright (c) 2003-2006\n" +
                "Joe Walnes\n" +
                "Copyright (c) 2006-2007\n" +
                "XStream Committers\n" +
                "http://xstream.codehaus.org\n" +
                "\n" +
                "One-JART\n" +
                "Copyright (c) 2004-2007\n" +
                "P. Simon Tuffs\n" +
                "http://www.simontuffs.com/one-jar\n" +
                "\n" +
                "Launch4J\n" +
                "Copyright (c) 2004-2008\n" +
                "Grzegorz Kowal\n" +
                "http://launch4j.sourceforge.net\n" +
                "\n" +
                "NSIS\n" +
                "Copyright (c) 1995-2008\n" +
                "Contributors\n" +
                "http://nsis.sourceforge.net");
        // Sizes the library list so that the link row plus this row match the company image
        // height, less 10 pixels; for example, an image 200 pixels tall and a link 50 pixels tall
        // give a hint of 140.
        libraryGridData.heightHint = velrelinCompanyLabel.computeSize(-1, -1).y - link.computeSize(-1, -1).y - 10;

        registrationCodeLabel = new Label(composite, SWT.RIGHT);
        GridData registrationCodeLabelGridData = new GridData(SWT.FILL, SWT.CENTER, true, false);
        registrationCodeLabel.setLayoutData(registrationCodeLabelGridData);
        registrationCodeLabel.setText("Registration code");
        registrationCodeLabel.setData("name", "registrationCodeL");

        registrationComposite = new Composite(composite, SWT.NONE);
        // Spans the two columns right of the label and uses its own two-column grid with no
        // margins, so the code field and copy button line up with the other fields.
        GridData registrationCompositeGridData = new GridData(SWT.FILL, SWT.CENTER, false, false, 2, 1);
        registrationComposite.setLayoutData(registrationCompositeGridData);
        GridLayout registrationGridLayout = new GridLayout();
        registrationGridLayout.verticalSpacing = 4;
        registrationGridLayout.horizontalSpacing = 4;
        registrationGridLayout.marginWidth = 0;
        registrationGridLayout.marginHeight = 0;
        registrationGridLayout.numColumns = 2;
        registrationComposite.setLayout(registrationGridLayout);

        registrationCodeText = new Text(registrationComposite, SWT.CENTER | SWT.BORDER | SWT.READ_ONLY);
        registrationCodeText.setForeground(Display.getCurrent().getSystemColor(SWT.COLOR_BLUE));
        registrationCodeText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));

        copyButton = new Button(registrationComposite, SWT.NONE);
        copyButton.addSelectionListener(new CopyTextAdapter(this));
        copyButton.setImage(ResourceCache.getImage(AboutDlg.class, "img/Copy.png"));
        GridData gridData_2 = new GridData(SWT.CENTER, SWT.CENTER, false, false);
        copyButton.setLayoutData(gridData_2);

        licensedToLabel = new Label(composite, SWT.RIGHT);
        GridData licensedToLabelGridData = new GridData(SWT.FILL, SWT.CENTER, true, false);
        licensedToLabel.setLayoutData(licensedToLabelGridData);
        licensedToLabel.setText("Licensed to");
        licensedToLabel.setData("name", "licensedToL");

        licenseeText = new Text(composite, SWT.CENTER | SWT.BORDER | SWT.READ_ONLY);
        GridData registeredToTextGridData = new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1);
        licenseeText.setLayoutData(registeredToTextGridData);

        return composite;
    }

    protected void createButtonsForButtonBar(Composite parent) {
        // Close is the only button and the default one; create gives it focus.
        closeButton = createButton(parent, IDialogConstants.CLOSE_ID, "Close", true);
    }

    protected Point getInitialSize() {
        // A fixed opening size in pixels, used instead of a size computed from the contents.
        return new Point(406, 320);
    }

    @Override
    protected void configureShell(Shell newShell) {
        super.configureShell(newShell);
        newShell.setText("About PDFCropper");
        newShell.setImage(ResourceCache.getImage(AboutDlg.class, "img/PDFCropper.ico"));
    }

    /**
     * The only way to open the dialog; a null license is rejected up front because create reads it
     * once the dialog opens.
     */
    public static void showDialog(Shell shell, LicensedClassLoader license){
        if(license == null){
            throw new IllegalArgumentException();
        }

        AboutDlg aboutDlg = new AboutDlg(shell);
        // Must be set before open, which runs create.
        aboutDlg.license = license;
        aboutDlg.open();
    }

    private LicensedClassLoader license;
    private Link link;
    Text registrationCodeText;
    private Button copyButton;
    private Composite registrationComposite;
    private Label registrationCodeLabel;
    private Label licensedToLabel;
    private Text licenseeText;
    private Text libraryText;
    private Button closeButton;
    /**
     * Created in create on the dialog's display; it is null until the dialog has opened.
     */
    Clipboard clipboard;
}
