/*
 * Main window of a PDF cropping editor. It holds one open project, which is a PDF plus per-page
 * rectangles called frames and a frames area. It renders the current page to a cached PNG through
 * the ghostscript loader, and lets the user select, drag, resize and nudge those rectangles with
 * the mouse and keyboard. The constructor builds the actions that the menu and toolbar managers
 * pick up. create() restores the saved layout, builds colours and dialogs, and loads native
 * support. openProject and closeProject replace or reset the shared project fields, refreshMenus
 * enables controls for that state, and refreshPage recomputes zoom, renders and repaints. Every
 * change is bracketed by beginEdit and endEdit, which compare a snapshot with projectData and push
 * changed snapshots onto a bounded undo list.
 */
package com.velrelin.pdfcropper;

import com.lowagie.text.pdf.BadPasswordException;
import com.lowagie.text.pdf.PdfReader;
import com.symerex.DescriptorImageCache;
import com.symerex.ResourceCache;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.StringTokenizer;

import javax.media.jai.RenderedOp;
import javax.media.jai.operator.FileLoadDescriptor;
import javax.media.jai.operator.FileStoreDescriptor;
import javax.media.jai.operator.RotateDescriptor;

import org.eclipse.core.databinding.DataBindingContext;
import org.eclipse.core.databinding.beans.BeansObservables;
import org.eclipse.core.databinding.observable.Realm;
import org.eclipse.core.databinding.observable.list.IObservableList;
import org.eclipse.core.databinding.observable.map.IObservableMap;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.action.StatusLineManager;
import org.eclipse.jface.action.ToolBarManager;
import org.eclipse.jface.databinding.viewers.ObservableListContentProvider;
import org.eclipse.jface.databinding.viewers.ObservableMapLabelProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TableViewerColumn;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.events.MouseMoveListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.program.Program;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.ScrollBar;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;
import org.eclipse.swt.widgets.Tree;
import org.pdfbox.pdmodel.PDDocument;

/**
 * The window registers itself as the key, mouse and mouse-move listener of pageCanvas in
 * createContents, so keyPressed, mouseDown, mouseUp and mouseMove all receive canvas-relative
 * pixel coordinates that include the canvasBorderSize margin.
 */
public class MainFrm extends BaseWindow implements KeyListener, MouseListener,
		MouseMoveListener {

	/**
	 * System colour ids for frames; frame i is drawn with the inverted form of entry i modulo
	 * four, built once in create(), so a fifth frame reuses the first colour.
	 */
	private static final int[] frameColorIndexes = { SWT.COLOR_BLUE,
		SWT.COLOR_GREEN,
		SWT.COLOR_RED,
		SWT.COLOR_CYAN };
	/**
	 * Side in pixels of each square handle drawn in drawOverlay and of the hit box centred on the
	 * pointer in mouseMove; both subtract handleSize / 2 (4) to centre the square on a point.
	 */
	private static final int handleSize = 4 * 2;
	/**
	 * Smallest width or height, in page units of 72 per inch, that clampFrame and the keyboard
	 * resize allow; 3.6 equals five 0.72 steps, so a frame can shrink to 0.05 inch.
	 */
	private static final double minFrameSize = 3.6;
	/**
	 * Pixel margin around the page image on the canvas: toScreenRect adds it, toPageCoordinates
	 * subtracts it, paintPage draws the image at this offset and refreshPage adds it twice to each
	 * canvas dimension.
	 */
	private static final int canvasBorderSize = 20;
	/**
	 * Settings are read from this file in the constructor and written in handleShellCloseEvent,
	 * which creates the missing parent folders under the user's home folder first.
	 */
	private static final File settingsFile = new File(new File(System.getProperty("user.home"), "Application Data" + File.separator + "Velrelin" + File.separator + "PDFCropper"), "PDFCropper.cfg");
	private Action cropSettingsAction, newProjectAction,
			pageGroupsAction, zoomOutAction, zoomInAction,
			lastPageAction, nextPageAction, previousPageAction,
			firstPageAction, cropAction, exitAction, saveProjectAsAction, saveProjectAction,
			closeProjectAction, openProjectAction;
	/**
	 * These actions are package-private, unlike the private ones, so other classes in the same
	 * package can reach them through the window reference they are given.
	 */
	Action fitWidthAction, fitPageAction, showFramesInfoAction,
			sameFramesAction, skipNonePagesAction,
			skipAllPagesAction, skipPageAction, customNonePagesAction,
			customAllPagesAction, customPageAction, oddEvenPagesAction;
	Action keepRatioAction, fitHeightAction, actualSizeAction;
	private Action autoFramesAction, increaseFrameIndexAction, decreaseFrameIndexAction, addFrameAction;
	Action reflowFrameAction, deleteFrameAction,
			reflowAllFramesAction, reflowNoneFramesAction;
	private Action
			undoAction, redoAction, rotateClockwiseAction, rotate0Action,
			rotate90Action, rotate180Action, rotate270Action, rotateCounterClockwiseAction,
			copyPageSettingsAction,
			importTemplateAction, aboutAction, userManualAction,
			pageGroupNoneAction,
			englishAction, russianAction;
	Action replacePageSettingsAction;
	/**
	 * This class reads these widgets but does not assign them. They must be non-null before
	 * create() calls refreshMenus, which enables them and fills groupCombo.
	 */
	Combo frameNumberCombo, groupCombo, rotationCombo;
	Text pageNumberText, zoomText;
	private ScrolledComposite pageScrolledComposite;
	Canvas pageCanvas;
	private MenuManager openRecentMenu, editMenu, viewMenu, languageMenu;
        private Label pathLabel;
        Text framesAreaBoundText,
                selectedFrameBoundText, customPagesText, skipPagesText;
	private Label selectedFrameLabel, ghostscriptLabel, javaLabel;
	private SashForm mainSash, contentsSash;
	private TreeViewer contentsTreeViewer;
	private Composite  bottomBar, contentsTableComposite,
			contentsTitleComposite, pagesListComposite;
        private Label skipPagesLabel, customPagesLabel, framesAreaLabel,
                contentsTitleLabel, pagesListTitleLabel;
        private Button contentsCloseButton, pagesListCloseButton;
        private Composite pagesTitleComposite;
	Action displayContentsTableAction, displayPagesListAction;
	private TableViewer pagesTableViewer;
	private TableViewerColumn skippedColumn, customColumn;
	Table pagesTable;
	Menu pagesContextMenu, groupSubMenu;
	MenuItem skipMenuItem, customMenuItem;
	private MenuItem noneGroupMenuItem;
	private Font courierFont;
	/**
	 * One inverted colour per entry of frameColorIndexes, filled in create(); drawOverlay indexes
	 * it modulo its length.
	 */
	private Color[] frameColors = new Color[frameColorIndexes.length];
	private Color areaColor;
	private FileDialog openPdfDialog, saveProjectAsDialog;
	FileDialog openProjectDialog, importTemplateDialog;
	/**
	 * Stays false until create() has built the file dialogs; localizeWindow does nothing before
	 * then because it sets texts on those dialogs.
	 */
	private boolean initialized;
	LicensedClassLoader ghostscript;
	private String ghostscriptVersion;
	/**
	 * PageState entries, oldest first. undoIndex counts the entries before the redo point, so
	 * entries at undoIndex and above are redo steps; endEdit keeps at most 100 entries.
	 */
	List undoHistory = new ArrayList();
	int undoIndex;
	/**
	 * Cleared whenever a new undo entry is recorded and when the project closes.
	 */
	PageState pendingHistoryEntry;
	/**
	 * Three states: null means no project is open, TRUE means a new project that has no file yet,
	 * so saveProject goes through Save As, and FALSE means a project backed by projectFile.
	 */
	private Boolean projectOpen;
	private File projectFile;
	ProjectData projectData;
	/**
	 * Project state as last loaded or saved; canDiscardChanges compares projectData with it
	 * through equals to decide whether to prompt.
	 */
	private ProjectData savedProjectData;
	/**
	 * Non-null only between beginEdit and endEdit or cancelEdit; endEdit compares it with
	 * projectData to decide whether an undo entry is needed.
	 */
	ProjectData editSnapshot;
	PdfReader pdfReader;
	String pdfPassword;
	PDDocument pdDocument;
	/**
	 * Outline items of the PDF; openProject stores null instead of an empty array, and
	 * refreshMenus and refreshContentsTable test for null to hide the contents table.
	 */
	ContentsTableItem[] contentsItems;
	PageListModel pagesModel = new PageListModel();
	File tempPdfFile;
	/**
	 * Page shown by the last refreshPage; when currentPage differs, refreshPage clears
	 * selectedFrame so a frame index from another page is not reused.
	 */
	private Integer lastPage;
	int currentPage;
	/**
	 * Maps a render key of the form page_dpi_rotation to a temporary PNG file; closeProject
	 * deletes every file before clearing the map.
	 */
	private Map renderCache = new HashMap();
	/**
	 * Key of the image currently held in pageImage; refreshPage reloads the image only when the
	 * computed key differs.
	 */
	private String lastRenderKey;
	Image pageImage;
	/**
	 * null means nothing is selected, -1 means the frames area and 0 or more is an index into the
	 * page's frames list.
	 */
	Integer selectedFrame;
	/**
	 * SWT cursor constant of the handle under the pointer, which doubles as the handle's identity;
	 * null when the pointer is over no handle.
	 */
	private Integer dragHandle;
	private Cursor savedCursor;
	/**
	 * Canvas position of the previous drag event; mouseMove takes the delta from it, and endDrag
	 * resets it to null so the next drag starts without a jump.
	 */
	private Point lastMousePoint;
	/**
	 * True from beginDrag to endDrag, while the canvas holds mouse capture and the shell shows the
	 * handle cursor.
	 */
	private boolean dragging;
	/**
	 * When true, drawOverlay switches the GC to XOR mode and restores it but draws neither frames
	 * nor the frames area.
	 */
	boolean hideOverlays;
	/**
	 * Page settings copied for pasting; refreshPage enables replacePageSettingsAction only while
	 * this is non-null.
	 */
	ProjectData.PageData clipboardPageData;
	SettingsData settings;
	ToolItem hideFramesToolItem;
	private MenuManager rotationMenuManager;
	private MenuManager pageGroupMenuManager;

	/**
	 * Loads settings first, because create() and the action setup read them, then builds every
	 * action with its label, icon, accelerator and id. The actions must exist before the menu,
	 * toolbar and status line are requested, since createMenuManager and createToolBarManager add
	 * these fields to their managers.
	 */
	public MainFrm() {
		super(null);
		settings = new SettingsData();
		// A missing or unreadable settings file leaves the defaults from new SettingsData(); any
		// deserialisation error is swallowed so startup continues.
		if (settingsFile.exists()) {
			try {
				settings = SettingsData.deserialize(settingsFile);
			}
			catch (Exception ignored) {
			}
		}
		// Each action is constructed with this window and an English label, then given an optional
		// icon, an optional accelerator and an id.
		this.newProjectAction = new NewProjectAction(this, "New Project...");  //$NON-NLS-1$
		newProjectAction.setImageDescriptor(DescriptorImageCache.createImageDescriptor(MainFrm.class, "/com/velrelin/pdfcropper/img/New.png")); //$NON-NLS-1$
		newProjectAction.setAccelerator(SWT.CTRL | 'N');
		newProjectAction.setId("newProjectA"); //$NON-NLS-1$
		this.openProjectAction = new OpenProjectAction(this, "Open Project...");  //$NON-NLS-1$
		openProjectAction.setImageDescriptor(DescriptorImageCache.createImageDescriptor(MainFrm.class, "/com/velrelin/pdfcropper/img/Open.png")); //$NON-NLS-1$
		openProjectAction.setAccelerator(SWT.CTRL | 'O');
		openProjectAction.setId("openProjectA"); //$NON-NLS-1$
		this.closeProjectAction = new CloseProjectAction(this, "Close Project"); //$NON-NLS-1$
		closeProjectAction.setId("closeProjectA"); //$NON-NLS-1$
		this.saveProjectAction = new SaveProjectAction(this, "Save Project"); //$NON-NLS-1$
		saveProjectAction.setImageDescriptor(DescriptorImageCache.createImageDescriptor(MainFrm.class, "/com/velrelin/pdfcropper/img/Save.png")); //$NON-NLS-1$
		saveProjectAction.setAccelerator(SWT.CTRL | 'S');
		saveProjectAction.setId("saveProjectA"); //$NON-NLS-1$
		this.saveProjectAsAction = new SaveProjectAsAction(this, "Save Project As...");  //$NON-NLS-1$
		saveProjectAsAction.setImageDescriptor(DescriptorImageCache.createImageDescriptor(MainFrm.class, "/com/velrelin/pdfcropper/img/SaveAs.png")); //$NON-NLS-1$
		saveProjectAsAction.setId("saveProjectAsA"); //$NON-NLS-1$
		this.importTemplateAction = new ImportTemplateAction(this, "Import Template...");  //$NON-NLS-1$
		importTemplateAction.setImageDescriptor(DescriptorImageCache.createImageDescriptor(MainFrm.class, "/com/velrelin/pdfcropper/img/Import.png")); //$NON-NLS-1$
		importTemplateAction.setId("importTemplateA"); //$NON-NLS-1$
		this.cropSettingsAction = new CropSettingsAction(this, "Crop Settings...");  //$NON-NLS-1$
		cropSettingsAction.setId("cropSettingsA"); //$NON-NLS-1$
		this.cropAction = new CropAction(this, "Crop...");  //$NON-NLS-1$
		cropAction.setAccelerator(SWT.CTRL | 'P');
		cropAction.setImageDescriptor(DescriptorImageCache.createImageDescriptor(MainFrm.class, "/com/velrelin/pdfcropper/img/Crop.png")); //$NON-NLS-1$
		cropAction.setId("cropA"); //$NON-NLS-1$
		this.englishAction = new EnglishLanguageAction(this, "English", IAction.AS_RADIO_BUTTON);  //$NON-NLS-1$
		englishAction.setImageDescriptor(DescriptorImageCache.createImageDescriptor(MainFrm.class, "/com/velrelin/pdfcropper/img/lang/en.png")); //$NON-NLS-1$
		englishAction.setId("enLanguageA"); //$NON-NLS-1$
		this.russianAction = new SetRussianLanguageAction(this, "\u0420\u0443\u0441\u0441\u043a\u0438\u0439", IAction.AS_RADIO_BUTTON);  //$NON-NLS-1$
		russianAction.setImageDescriptor(DescriptorImageCache.createImageDescriptor(MainFrm.class, "/com/velrelin/pdfcropper/img/lang/ru.png")); //$NON-NLS-1$
		russianAction.setId("ruLanguageA"); //$NON-NLS-1$
		this.exitAction = new ExitAction(this, "Exit");  //$NON-NLS-1$
		exitAction.setAccelerator(SWT.ALT | 'X');
		exitAction.setId("exitA"); //$NON-NLS-1$
		this.undoAction = new UndoAction(this, "Undo");  //$NON-NLS-1$
		undoAction.setAccelerator(SWT.CTRL | 'Z');
		undoAction.setImageDescriptor(DescriptorImageCache.createImageDescriptor(MainFrm.class, "img/Undo.png")); //$NON-NLS-1$
		undoAction.setId("undoA"); //$NON-NLS-1$
		this.redoAction = new RedoAction(this, "Redo");  //$NON-NLS-1$
		redoAction.setAccelerator(SWT.CTRL | 'Y');
		redoAction.setImageDescriptor(DescriptorImageCache.createImageDescriptor(MainFrm.class, "img/Redo.png")); //$NON-NLS-1$
		redoAction.setId("redoA"); //$NON-NLS-1$
		this.skipPageAction = new SkipPageAction(this, "Skip Page", IAction.AS_CHECK_BOX);  //$NON-NLS-1$
		// Skip Page is bound to Delete and Custom Page to Insert, which lets the user toggle both
		// states while stepping with Page Up and Page Down.
		skipPageAction.setAccelerator(SWT.DEL);
		skipPageAction.setImageDescriptor(DescriptorImageCache.createImageDescriptor(MainFrm.class, "/com/velrelin/pdfcropper/img/Skip.png"));
		skipPageAction.setId("skipPageA"); //$NON-NLS-1$
		this.skipAllPagesAction = new SkipAllPagesAction(this, "Skip All Pages");  //$NON-NLS-1$
		skipAllPagesAction.setId("skipAllPagesA"); //$NON-NLS-1$
		this.skipNonePagesAction = new SkipNonePagesAction(this, "Skip None Pages");  //$NON-NLS-1$
		skipNonePagesAction.setId("skipNonePagesA"); //$NON-NLS-1$
		this.oddEvenPagesAction = new OddEvenPagesAction(this, "Odd/Even Pages", IAction.AS_CHECK_BOX);  //$NON-NLS-1$
		oddEvenPagesAction.setId("evenOddPagesA"); //$NON-NLS-1$
		this.customPageAction = new CustomPageAction(this, "Custom Page", IAction.AS_CHECK_BOX);  //$NON-NLS-1$
		customPageAction.setAccelerator(SWT.INSERT);
		customPageAction.setImageDescriptor(DescriptorImageCache.createImageDescriptor(MainFrm.class, "/com/velrelin/pdfcropper/img/Custom.png")); //$NON-NLS-1$
		// Starts checked, but refreshPage sets it from projectData.isCustomPage for the current
		// page once a project is open.
		customPageAction.setChecked(true);
		customPageAction.setId("customPageA"); //$NON-NLS-1$
		this.customAllPagesAction = new CustomAllPagesAction(this, "Custom All Pages");  //$NON-NLS-1$
		customAllPagesAction.setId("customAllPagesA"); //$NON-NLS-1$
		this.customNonePagesAction = new CustomNonePagesAction(this, "Custom None Pages");  //$NON-NLS-1$
		customNonePagesAction.setId("customNonePagesA"); //$NON-NLS-1$
		this.pageGroupsAction = new PageGroupsAction(this, "Page Groups...");  //$NON-NLS-1$
		pageGroupsAction.setId("pageGroupsA"); //$NON-NLS-1$
		// This radio must stay the first entry of pageGroupMenuManager, because refreshPage treats
		// index 0 as the no-group choice and refreshMenus keeps only that entry when it rebuilds
		// the group list.
		this.pageGroupNoneAction = new PageGroupNoneAction(this, "<NONE>", Action.AS_RADIO_BUTTON ); //$NON-NLS-1$
		pageGroupNoneAction.setId("pageGroupNoneA"); //$NON-NLS-1$
		this.rotateCounterClockwiseAction = new RotateCounterClockwiseAction(this, "Rotate Page Counter Clockwise");  //$NON-NLS-1$
		rotateCounterClockwiseAction.setAccelerator(SWT.CTRL | SWT.PAGE_UP);
		rotateCounterClockwiseAction.setImageDescriptor(DescriptorImageCache.createImageDescriptor(MainFrm.class, "/com/velrelin/pdfcropper/img/CounterClockwise.png")); //$NON-NLS-1$
		rotateCounterClockwiseAction.setId("rotatePageCounterClockwiseA"); //$NON-NLS-1$
		// Four radios for the absolute rotations 0, 90, 180 and 270; refreshPage checks the one
		// equal to the page rotation, while the two rotate actions step by 90 degrees through
		// rotatePageBy.
		this.rotate0Action = new ResetRotationAction(this, "0\u00b0", IAction.AS_RADIO_BUTTON);  //$NON-NLS-1$
		this.rotate90Action = new Rotate90Action(this, "90\u00b0", IAction.AS_RADIO_BUTTON);  //$NON-NLS-1$
		this.rotate180Action = new RotateUpsideDownAction(this, "180\u00b0", IAction.AS_RADIO_BUTTON);  //$NON-NLS-1$
		this.rotate270Action = new Rotate270Action(this, "270\u00b0", IAction.AS_RADIO_BUTTON);  //$NON-NLS-1$
		this.rotateClockwiseAction = new RotateClockwiseAction(this, "Rotate Page Clockwise");  //$NON-NLS-1$
		rotateClockwiseAction.setAccelerator(SWT.CTRL | SWT.PAGE_DOWN);
		rotateClockwiseAction.setImageDescriptor(DescriptorImageCache.createImageDescriptor(MainFrm.class, "/com/velrelin/pdfcropper/img/Clockwise.png")); //$NON-NLS-1$
		rotateClockwiseAction.setId("rotatePageClockwiseA"); //$NON-NLS-1$
		this.keepRatioAction = new KeepRatioAction(this, "Keep Ratio", IAction.AS_CHECK_BOX);  //$NON-NLS-1$
		keepRatioAction.setImageDescriptor(DescriptorImageCache.createImageDescriptor(MainFrm.class, "/com/velrelin/pdfcropper/img/KeepRatio.png")); //$NON-NLS-1$
		keepRatioAction.setId("keepRatioA"); //$NON-NLS-1$
		this.sameFramesAction = new SameFramesAction(this, "Same Frames", IAction.AS_CHECK_BOX);  //$NON-NLS-1$
		sameFramesAction.setImageDescriptor(DescriptorImageCache.createImageDescriptor(MainFrm.class, "/com/velrelin/pdfcropper/img/SameFrames.png")); //$NON-NLS-1$
		sameFramesAction.setId("sameFramesA"); //$NON-NLS-1$
		this.autoFramesAction = new AutoFramesAction(this, "Auto Frames...");  //$NON-NLS-1$
		autoFramesAction.setImageDescriptor(DescriptorImageCache.createImageDescriptor(MainFrm.class, "/com/velrelin/pdfcropper/img/AutoFrames.png")); //$NON-NLS-1$
		autoFramesAction.setAccelerator(SWT.CTRL | 'F');
		autoFramesAction.setId("autoFramesA"); //$NON-NLS-1$
		this.addFrameAction = new AddFrameAction(this, "Add Frame");  //$NON-NLS-1$
		addFrameAction.setImageDescriptor(DescriptorImageCache.createImageDescriptor(MainFrm.class, "/com/velrelin/pdfcropper/img/Add.png")); //$NON-NLS-1$
		addFrameAction.setAccelerator(SWT.CTRL | 'I');
		addFrameAction.setId("addFrameA"); //$NON-NLS-1$
		this.deleteFrameAction = new RemoveFrameAction(this, "Delete Frame");  //$NON-NLS-1$
		deleteFrameAction.setImageDescriptor(DescriptorImageCache.createImageDescriptor(MainFrm.class, "/com/velrelin/pdfcropper/img/Delete.png")); //$NON-NLS-1$
		deleteFrameAction.setAccelerator(SWT.CTRL | 'D');
		deleteFrameAction.setId("deleteFrameA"); //$NON-NLS-1$
		this.increaseFrameIndexAction = new IncreaseFrameIndexAction(this, "Increase Frame Index");  //$NON-NLS-1$
		increaseFrameIndexAction.setAccelerator(SWT.ALT | '+');
		increaseFrameIndexAction.setImageDescriptor(DescriptorImageCache.createImageDescriptor(MainFrm.class, "/com/velrelin/pdfcropper/img/IncreaseIndex.png")); //$NON-NLS-1$
		increaseFrameIndexAction.setId("increaseFrameIndexA"); //$NON-NLS-1$
		this.decreaseFrameIndexAction = new DecreaseFrameIndexAction(this, "Decrease Frame Index");  //$NON-NLS-1$
		decreaseFrameIndexAction.setAccelerator(SWT.ALT | '-');
		decreaseFrameIndexAction.setImageDescriptor(DescriptorImageCache.createImageDescriptor(MainFrm.class, "/com/velrelin/pdfcropper/img/DecreaseIndex.png")); //$NON-NLS-1$
		decreaseFrameIndexAction.setId("decreaseFrameIndexA"); //$NON-NLS-1$
		this.reflowFrameAction = new ReflowFrameAction(this, "Reflow Frame", IAction.AS_CHECK_BOX);  //$NON-NLS-1$
		reflowFrameAction.setAccelerator(SWT.CTRL | 'R');
		reflowFrameAction.setImageDescriptor(DescriptorImageCache.createImageDescriptor(MainFrm.class, "/com/velrelin/pdfcropper/img/Reflow.png")); //$NON-NLS-1$
		reflowFrameAction.setId("reflowFrameA"); //$NON-NLS-1$
		this.reflowAllFramesAction = new ReflowAllFramesAction(this, "Reflow All Frames");  //$NON-NLS-1$
		reflowAllFramesAction.setId("reflowAllFramesA"); //$NON-NLS-1$
		this.reflowNoneFramesAction = new ReflowNoneFramesAction(this, "Reflow None Frames");  //$NON-NLS-1$
		reflowNoneFramesAction.setId("reflowNoneFramesA"); //$NON-NLS-1$
		this.copyPageSettingsAction = new ClonePageDataAction(this, "Copy Page Settings");  //$NON-NLS-1$
		copyPageSettingsAction.setAccelerator(SWT.CTRL | SWT.SHIFT | 'C');
		copyPageSettingsAction.setImageDescriptor(DescriptorImageCache.createImageDescriptor(MainFrm.class, "img/Copy.png")); //$NON-NLS-1$
		copyPageSettingsAction.setId("copyPageSettingsA"); //$NON-NLS-1$
		this.replacePageSettingsAction = new ReplacePageDataAction(this, "Replace Page Settings");  //$NON-NLS-1$
		replacePageSettingsAction.setAccelerator(SWT.CTRL | SWT.SHIFT | 'V');
		replacePageSettingsAction.setImageDescriptor(DescriptorImageCache.createImageDescriptor(MainFrm.class, "img/Paste.png")); //$NON-NLS-1$
		replacePageSettingsAction.setId("replacePageSettingsA"); //$NON-NLS-1$
		this.zoomOutAction = new ZoomOutAction(this, "Zoom Out");  //$NON-NLS-1$
		zoomOutAction.setAccelerator(SWT.CTRL | '-');
		zoomOutAction.setImageDescriptor(DescriptorImageCache.createImageDescriptor(MainFrm.class, "/com/velrelin/pdfcropper/img/ZoomOut.png")); //$NON-NLS-1$
		zoomOutAction.setId("zoomOutA"); //$NON-NLS-1$
		this.zoomInAction = new ZoomInAction(this, "Zoom In");  //$NON-NLS-1$
		zoomInAction.setAccelerator(SWT.CTRL | '+');
		zoomInAction.setImageDescriptor(DescriptorImageCache.createImageDescriptor(MainFrm.class, "/com/velrelin/pdfcropper/img/ZoomIn.png")); //$NON-NLS-1$
		zoomInAction.setId("zoomInA"); //$NON-NLS-1$
		// The four view-mode radios; refreshMenus checks the one matching settings.getPageView,
		// and zoom() unchecks them all when it switches to a custom scale.
		this.actualSizeAction = new ActualSizeAction( this, "Actual Size", IAction.AS_RADIO_BUTTON );  //$NON-NLS-1$
		actualSizeAction.setImageDescriptor(DescriptorImageCache.createImageDescriptor(MainFrm.class, "/com/velrelin/pdfcropper/img/ActualSize.png")); //$NON-NLS-1$
		actualSizeAction.setId("actualSizeA"); //$NON-NLS-1$
		this.fitPageAction = new FitPageAction(this, "Fit Page", IAction.AS_RADIO_BUTTON);  //$NON-NLS-1$
		fitPageAction.setImageDescriptor(DescriptorImageCache.createImageDescriptor(MainFrm.class, "/com/velrelin/pdfcropper/img/FitPage.png")); //$NON-NLS-1$
		fitPageAction.setId("fitPageA"); //$NON-NLS-1$
		this.fitWidthAction = new FitWidthAction(this, "Fit Width", IAction.AS_RADIO_BUTTON);  //$NON-NLS-1$
		fitWidthAction.setImageDescriptor(DescriptorImageCache.createImageDescriptor(MainFrm.class, "/com/velrelin/pdfcropper/img/FitWidth.png")); //$NON-NLS-1$
		fitWidthAction.setId("fitWidthA"); //$NON-NLS-1$
		this.fitHeightAction = new FitHeightAction(this, "Fit Height", IAction.AS_RADIO_BUTTON);  //$NON-NLS-1$
		fitHeightAction.setImageDescriptor(DescriptorImageCache.createImageDescriptor(MainFrm.class, "/com/velrelin/pdfcropper/img/FitHeight.png")); //$NON-NLS-1$
		fitHeightAction.setId("fitHeightA"); //$NON-NLS-1$
		this.firstPageAction = new FirstPageAction(this, "First Page");  //$NON-NLS-1$
		firstPageAction.setAccelerator(SWT.CTRL | SWT.HOME);
		firstPageAction.setImageDescriptor(DescriptorImageCache.createImageDescriptor(MainFrm.class, "/com/velrelin/pdfcropper/img/First.png")); //$NON-NLS-1$
		firstPageAction.setId("firstPageA"); //$NON-NLS-1$
		this.previousPageAction = new PreviousPageAction(this, "Previous Page");  //$NON-NLS-1$
		previousPageAction.setAccelerator(SWT.PAGE_UP);
		previousPageAction.setImageDescriptor(DescriptorImageCache.createImageDescriptor(MainFrm.class, "/com/velrelin/pdfcropper/img/Prev.png")); //$NON-NLS-1$
		previousPageAction.setId("prevPageA"); //$NON-NLS-1$
		this.nextPageAction = new NextPageAction(this, "Next Page");  //$NON-NLS-1$
		nextPageAction.setAccelerator(SWT.PAGE_DOWN);
		nextPageAction.setImageDescriptor(DescriptorImageCache.createImageDescriptor(MainFrm.class, "/com/velrelin/pdfcropper/img/Next.png")); //$NON-NLS-1$
		nextPageAction.setId("nextPageA"); //$NON-NLS-1$
		this.lastPageAction = new LastPageAction(this, "Last Page");  //$NON-NLS-1$
		lastPageAction.setAccelerator(SWT.CTRL | SWT.END);
		lastPageAction.setImageDescriptor(DescriptorImageCache.createImageDescriptor(MainFrm.class, "/com/velrelin/pdfcropper/img/Last.png")); //$NON-NLS-1$
		lastPageAction.setId("lastPageA"); //$NON-NLS-1$
		// Toggles for the two side panels; refreshContentsTable reads the matching settings flags
		// to show or hide each panel and the sash holding them.
		this.displayContentsTableAction = new ContentsTableToggleAction(this, "Display Table of Contents", IAction.AS_CHECK_BOX ); //$NON-NLS-1$
		displayContentsTableAction.setAccelerator(SWT.CTRL | 'T');
		displayContentsTableAction.setImageDescriptor(DescriptorImageCache.createImageDescriptor(MainFrm.class, "img/ContentsTable.png") );
		displayContentsTableAction.setId("displayContentsTableA"); //$NON-NLS-1$
		this.displayPagesListAction = new ShowPagesListAction(this, "Display Pages List", IAction.AS_CHECK_BOX ); //$NON-NLS-1$
		displayPagesListAction.setImageDescriptor(DescriptorImageCache.createImageDescriptor(MainFrm.class, "img/PagesList.png") );
		displayPagesListAction.setAccelerator(SWT.CTRL | 'L');
		displayPagesListAction.setId("displayPagesListA"); //$NON-NLS-1$
		this.showFramesInfoAction = new ShowFramesInfoAction(this, "Show Frame's Info", IAction.AS_CHECK_BOX);  //$NON-NLS-1$
		showFramesInfoAction.setImageDescriptor(DescriptorImageCache.createImageDescriptor(MainFrm.class, "/com/velrelin/pdfcropper/img/ShowFramesInfo.png")); //$NON-NLS-1$
		showFramesInfoAction.setId("showFramesInfoA"); //$NON-NLS-1$
		this.userManualAction = new OpenHelpAction( this, "User Manual" ); //$NON-NLS-1$
		userManualAction.setImageDescriptor(DescriptorImageCache.createImageDescriptor(MainFrm.class, "img/UserManual.png"));
		userManualAction.setId("userManualA"); //$NON-NLS-1$
		this.aboutAction = new AboutAction(this, "About..."); //$NON-NLS-1$
		aboutAction.setId("aboutA"); //$NON-NLS-1$
		// The toolbar wraps onto extra rows when the window is too narrow for all its items.
		addToolBar( SWT.WRAP | SWT.FLAT );
		addMenuBar();
		addStatusLine();
	}

	/**
	 * Runs after the base window has built its widgets. It restores the shell bounds and sash
	 * weights, creates the font, colours and file dialogs, adds menu icons and the hide-frames
	 * tool item, then sets initialized and calls refreshMenus. Finally it sets up native support
	 * and the log and property files; any failure there is shown and rethrown, which aborts window
	 * creation.
	 */
	@Override
	public void create() {
		super.create();
		final Shell shell = getShell();
		shell.setMaximized(settings.isMaximizedWindow());
		shell.setLocation(settings.getWindowLocation());
		shell.setSize(settings.getWindowSize());
		// Weights are stored as percentages: the page view weight is the right pane's share and
		// the contents weight is the top pane's share. A stored 70 restores as {30, 70}, the
		// inverse of the calculation in handleShellCloseEvent.
		mainSash.setWeights(new int[] { 100 - settings.getPageViewWeight(),
			settings.getPageViewWeight() });
		contentsSash.setWeights(new int[] { settings.getContentsTableWeight(),
			100 - settings.getContentsTableWeight() });
		// Monospaced font used only for the frame info boxes in drawOverlay, so the padded columns
		// line up.
		courierFont = new Font(shell.getDisplay(), "Courier New", 8, SWT.NONE);
		// Colours are inverted because overlays are drawn in XOR mode. Inverted blue (255,255,0)
		// XORed with a white page pixel (255,255,255) gives (0,0,255), so frames appear in their
		// system colour over white paper.
		for (int i = 0; i != frameColorIndexes.length; i++) {
			frameColors[i] = invertedSystemColor(frameColorIndexes[i]);
		}
		areaColor = invertedSystemColor(SWT.COLOR_GRAY);
		openPdfDialog = new FileDialog(shell, SWT.OPEN);
		openPdfDialog.setFilterExtensions(new String [] { "*.pdf" });
		openProjectDialog = new FileDialog(shell, SWT.OPEN);
		openProjectDialog.setFilterExtensions(new String [] { "*.pdc" });
		importTemplateDialog = new FileDialog(shell, SWT.OPEN);
		importTemplateDialog.setFilterExtensions(new String [] { "*.pdc" });
		saveProjectAsDialog = new FileDialog(shell, SWT.SAVE);
		saveProjectAsDialog.setFilterExtensions(new String [] { "*.pdc" });
		// getMenu() returns the menus built by super.create(), so these submenu icons can only be
		// set after it.
		languageMenu.getMenu().getParentItem()
			.setImage(DescriptorImageCache.getDescriptorImage(DescriptorImageCache.createImageDescriptor(MainFrm.class,
				"/com/velrelin/pdfcropper/img/Language.png")));
		rotationMenuManager.getMenu().getParentItem()
			.setImage(DescriptorImageCache.getDescriptorImage(DescriptorImageCache.createImageDescriptor(MainFrm.class,
				"/com/velrelin/pdfcropper/img/PageRotation.png")));
		ToolBarManager toolBarManager = getToolBarManager();
		ToolBar toolbar = toolBarManager.getControl();
		// Added straight to the toolbar control after the managed items, so the manager does not
		// own it; its clicks are handled by a mouse listener on the whole toolbar rather than a
		// selection listener on the item.
		hideFramesToolItem = new ToolItem(toolbar, SWT.NONE );
		hideFramesToolItem.setToolTipText("Hide frames");
		hideFramesToolItem.setImage( ResourceCache.getImage( MainFrm.class, "/com/velrelin/pdfcropper/img/HideFrames.png" ) );
		hideFramesToolItem.setData("name", "hideFramesB");
		toolbar.addMouseListener( new HideFramesMouseListener( this ) );
		// The label providers are set here rather than in createContents, just before refreshMenus
		// first shows the table.
		skippedColumn.setLabelProvider(new SkippedColumnLabelProvider( this ));
		customColumn.setLabelProvider(new CustomColumnLabelProvider( this));
		// Must be set before refreshMenus, which ends with localizeWindow; otherwise the first
		// localisation pass would be skipped.
		initialized = true;
		refreshMenus();
		try {
			ghostscript = new LicensedClassLoader();
			// The JAI system property is set from the MediaLib check before any JAI operator runs,
			// and refreshPage uses JAI to rotate rendered pages.
			boolean mediaLibDisabled = !com.sun.medialib.mlib.Image.isAvailable();
			System.getProperties().put("com.sun.media.jai.disableMediaLib", Boolean.valueOf(mediaLibDisabled).toString());
			javaLabel.setToolTipText(MessageFormat.format("Using JRE v{0}\nNative JAI is {1}", new Object[] { System.getProperty("java.version"), mediaLibDisabled ? "disabled" : "enabled" }));
			File programFolder = ghostscript.getProgramFolder();
			// Standard error is appended to a log in the program folder with auto-flush, so the
			// System.err.println calls in refreshPage and paintPage end up there.
			System.setErr(new PrintStream(new FileOutputStream(new File(programFolder, "PDFCropper.log"), true), true));
			File propertiesFile = new File(programFolder, "PDFCropper.ini");
			// The properties file is optional; without it the method returns with default
			// application properties.
			if (!propertiesFile.exists()) {
				return;
			}
			InputStream propertiesInput = new FileInputStream(propertiesFile);
			try {
				// Loaded into the shared application properties, where openProject reads
				// preferredGSVersion.
				Globals.getAppProperties().load(propertiesInput);
			}
			finally {
				propertiesInput.close();
			}
		}
		catch (Exception exception) {
			showError(exception);
			throw new RuntimeException(exception);
		}
	}

	/**
	 * Returns a new Color whose channels are each XORed with 0xFF; system gray (128,128,128), for
	 * example, becomes (127,127,127). The system colour itself is only read.
	 */
	private Color invertedSystemColor(int i) {
		Display display = getShell().getDisplay();
		RGB rgb = display.getSystemColor(i).getRGB();
		return new Color(display, 0xFF ^ rgb.red, 0xFF ^ rgb.green,
				0xFF ^ rgb.blue);
	}

        /**
         * Does nothing until create() sets initialized, because the dialogs it titles do not exist
         * before then. It switches the string resources to a Locale built from the language enum's
         * name, runs the base localisation and then titles the four file dialogs from the resource
         * keys.
         */
        @Override
        protected final void localizeWindow() {
                if (initialized) {
                        StringResources stringResources = Globals.getStringResources();
                        stringResources.setLocale(new Locale(settings.getLanguage().name()));
                        super.localizeWindow();
                        openPdfDialog.setText(stringResources.getString(".title.openPdf"));
                        openProjectDialog.setText(stringResources.getString(".title.openProject"));
                        importTemplateDialog.setText(stringResources.getString(".title.importTemplate"));
                        saveProjectAsDialog.setText(stringResources.getString(".title.saveProjectAs"));
                }
	}

	/**
	 * Builds one grid column holding mainSash and a bottom bar. The sash's left side is
	 * contentsSash, with the outline tree above the pages table, and its right side is the
	 * scrolled page canvas. The bottom bar shows the project path, four bound fields and two
	 * status icons, and the pages table is bound to pagesModel at the end.
	 */
	protected Control createContents(Composite parent) {
		Composite composite = new Composite(parent, SWT.BORDER);
		composite.setBackground(Display.getCurrent().getSystemColor(
				SWT.COLOR_DARK_GRAY));
		GridLayout gridLayout = new GridLayout();
		gridLayout.verticalSpacing = 0;
		gridLayout.horizontalSpacing = 0;
		gridLayout.marginWidth = 0;
		gridLayout.marginHeight = 0;
		composite.setLayout(gridLayout);
		mainSash = new SashForm(composite, SWT.NONE);
		mainSash.setMaximizedControl(pageScrolledComposite);
		contentsSash = new SashForm(mainSash, SWT.VERTICAL);
		// Each side panel has a title strip with a close button above its viewer, using
		// zero-margin grid layouts so the strip sits flush with the viewer.
		contentsTableComposite = new Composite(contentsSash, SWT.NONE);
		GridLayout contentsTableGridLayout = new GridLayout();
		contentsTableGridLayout.verticalSpacing = 0;
		contentsTableGridLayout.marginWidth = 0;
		contentsTableGridLayout.marginHeight = 0;
		contentsTableGridLayout.horizontalSpacing = 0;
		contentsTableComposite.setLayout(contentsTableGridLayout);
                contentsTitleComposite = new Composite(contentsTableComposite, SWT.NONE);
                contentsTitleComposite.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_TITLE_BACKGROUND));
		GridData contentsTitleCompositeGridData = new GridData(SWT.FILL, SWT.CENTER, true, false);
		contentsTitleComposite.setLayoutData(contentsTitleCompositeGridData);
		GridLayout contentsTitleGridLayout = new GridLayout();
                contentsTitleGridLayout.verticalSpacing = 0;
                contentsTitleGridLayout.marginWidth = 0;
                contentsTitleGridLayout.marginHeight = 0;
                contentsTitleGridLayout.horizontalSpacing = 0;
		contentsTitleGridLayout.numColumns = 2;
		contentsTitleComposite.setLayout(contentsTitleGridLayout);
		contentsTitleLabel = new Label(contentsTitleComposite, SWT.NONE);
		contentsTitleLabel.setForeground(Display.getCurrent().getSystemColor(
				SWT.COLOR_TITLE_FOREGROUND));
                contentsTitleLabel.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_TITLE_BACKGROUND));
		contentsTitleLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, true));
		contentsTitleLabel.setText("Contents table");
		contentsTitleLabel.setData("name", "contentsTableTitleL");
		contentsCloseButton = new Button(contentsTitleComposite, SWT.NONE);
		contentsCloseButton.addSelectionListener( new CloseContentsTableListener( this ) );
		contentsCloseButton.setImage(ResourceCache.getImage(MainFrm.class, "/com/velrelin/pdfcropper/img/Close.png"));
		contentsCloseButton.setLayoutData(new GridData(14, 14));
		// Outline tree; refreshMenus sets its input to -1 when the PDF has outline items and to
		// null otherwise.
		contentsTreeViewer = new TreeViewer(contentsTableComposite, SWT.BORDER);
		Tree tree = contentsTreeViewer.getTree();
		tree.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		contentsTreeViewer.setContentProvider(new ContentsTableContentProvider( this ));
		contentsTreeViewer.setLabelProvider(new PageTitleLabelProvider( this ));
		contentsTreeViewer.addSelectionChangedListener( new ContentsTableSelectionListener( this,  tree ) );
		pagesListComposite = new Composite(contentsSash, SWT.NONE);
		GridLayout pagesListGridLayout = new GridLayout();
		pagesListGridLayout.verticalSpacing = 0;
		pagesListGridLayout.marginWidth = 0;
		pagesListGridLayout.marginHeight = 0;
		pagesListGridLayout.horizontalSpacing = 0;
		pagesListComposite.setLayout(pagesListGridLayout);
                pagesTitleComposite = new Composite(pagesListComposite, SWT.NONE);
		GridData pagesTitleCompositeGridData = new GridData(SWT.FILL, SWT.CENTER, true, false);
                pagesTitleComposite.setLayoutData(pagesTitleCompositeGridData);
		GridLayout pagesTitleGridLayout = new GridLayout();
                pagesTitleGridLayout.verticalSpacing = 0;
                pagesTitleGridLayout.numColumns = 2;
                pagesTitleGridLayout.marginWidth = 0;
                pagesTitleGridLayout.marginHeight = 0;
                pagesTitleGridLayout.horizontalSpacing = 0;
                pagesTitleComposite.setLayout(pagesTitleGridLayout);
		pagesTitleComposite.setBackground(ResourceCache.getColor(10, 36, 106)); //$NON-NLS-1$
		pagesListTitleLabel = new Label(pagesTitleComposite, SWT.NONE);
                GridData pagesTitleLabelGridData = new GridData(SWT.FILL, SWT.CENTER, true, true);
                pagesListTitleLabel.setLayoutData(pagesTitleLabelGridData);
		pagesListTitleLabel.setForeground(ResourceCache.getColor(255, 255, 255)); //$NON-NLS-1$
                pagesListTitleLabel.setData("name", "pagesListTitleL");
		pagesListTitleLabel.setBackground(ResourceCache.getColor(10, 36, 106)); //$NON-NLS-1$
		pagesListTitleLabel.setText("Pages list");
                pagesListCloseButton = new Button(pagesTitleComposite, SWT.NONE);
                pagesListCloseButton.addSelectionListener( new HidePagesListListener( this ) );
                pagesListCloseButton.setImage(ResourceCache.getImage(MainFrm.class, "img/Close.png"));
                GridData pagesListCloseButtonGridData = new GridData(14, 14);
                pagesListCloseButton.setLayoutData(pagesListCloseButtonGridData);
		// Full-row selection lets a click anywhere in a row select that page; the selection
		// listener and menu-detect listener receive this window.
		pagesTableViewer = new TableViewer(pagesListComposite, SWT.BORDER | SWT.FULL_SELECTION);
		pagesTableViewer.addSelectionChangedListener( new PageListSelectionListener( this ) );
		pagesTable = pagesTableViewer.getTable();
		pagesTable.addMenuDetectListener( new PageMenuDetectListener( this ) );
		pagesTable.setLinesVisible(true);
		pagesTable.setHeaderVisible(true);
		GridData pagesListGridData=new GridData(SWT.FILL, SWT.FILL, true, true);
		pagesTable.setLayoutData(pagesListGridData);
		pagesTable.setData("name", "pagesListT");
		// The Page and Group columns are plain TableColumns. Skipped and Custom are viewer columns
		// whose own label providers are set later in create(), and the viewer-wide label provider
		// at the end of this method covers the rest.
		TableColumn pageTableColumn = new TableColumn(pagesTable, SWT.NONE);
		pageTableColumn.setToolTipText("Page number");
		pageTableColumn.setWidth(64);
		pageTableColumn.setText("Page");
                pageTableColumn.setData("name", "pageC");
		skippedColumn = new TableViewerColumn(pagesTableViewer, SWT.NONE);
		TableColumn skippedTableColumn=skippedColumn.getColumn();
		skippedTableColumn.setImage(ResourceCache.getImage(MainFrm.class, "img/SkipCH.png"));
		skippedTableColumn.setResizable(false);
		skippedTableColumn.setToolTipText("Skipped");
		skippedTableColumn.setAlignment(SWT.CENTER);
		skippedTableColumn.setWidth(20);
                skippedTableColumn.setData("name", "skippedC");
		customColumn = new TableViewerColumn(pagesTableViewer, SWT.NONE);
		TableColumn customTableColumn = customColumn.getColumn();
		customTableColumn.setImage(ResourceCache.getImage(MainFrm.class,
				"img/CustomCH.png"));
		customTableColumn.setResizable(false);
		customTableColumn.setToolTipText("Custom");
		customTableColumn.setAlignment(SWT.CENTER);
		customTableColumn.setWidth(20);
                customTableColumn.setData("name", "customC");
		TableColumn groupTableColumn = new TableColumn(pagesTable, SWT.NONE);
		groupTableColumn.setToolTipText("Page group");
		groupTableColumn.setWidth(100);
		groupTableColumn.setText("Group");
                groupTableColumn.setData("name", "groupC");
		// Context menu: Skip and Custom check items, a separator, then a Group cascade whose first
		// radio is <NONE>; refreshMenus keeps that first radio and rebuilds the group radios after
		// it.
		pagesContextMenu = new Menu(pagesListComposite);
		pagesTable.setMenu(pagesContextMenu);
		skipMenuItem = new MenuItem(pagesContextMenu, SWT.CHECK);
		skipMenuItem.addSelectionListener( new SkipPageCheckListener( this ) );
		skipMenuItem.setText("Skip");
		skipMenuItem.setData("name", "pagesListSkipMI");
		customMenuItem = new MenuItem(pagesContextMenu, SWT.CHECK);
		customMenuItem.addSelectionListener( new CustomPageCheckListener( this ) );
		customMenuItem.setText("Custom");
		customMenuItem.setData("name", "pagesListCustomMI");
		new MenuItem(pagesContextMenu, SWT.SEPARATOR);
		MenuItem groupMenuItem = new MenuItem(pagesContextMenu, SWT.CASCADE);
		groupMenuItem.setText("Group");
                groupMenuItem.setData("name", "pagesListGroupMI");
		groupSubMenu = new Menu(groupMenuItem);
		groupMenuItem.setMenu(groupSubMenu);
		noneGroupMenuItem = new MenuItem(groupSubMenu, SWT.RADIO);
		noneGroupMenuItem.addSelectionListener(new NoneGroupSelectionListener(this));
		noneGroupMenuItem.setText("<NONE>");
                noneGroupMenuItem.setData("name", "pagesListGroupNoneMI");
		// Equal starting weights; create() replaces them with the percentages saved in settings.
		contentsSash.setWeights(new int[] { 1, 1 });
		// Clicks on the grey area around the canvas go to a deselect listener, and resizes go to a
		// listener that receives this window, since fit modes depend on the view size.
		pageScrolledComposite = new ScrolledComposite(mainSash, SWT.H_SCROLL | SWT.V_SCROLL);
		pageScrolledComposite.addMouseListener(new DeselectMouseListener( this ));
		pageScrolledComposite.addControlListener(new ResizeListener( this ));
		pageScrolledComposite.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_DARK_GRAY));
		// Double buffering reduces flicker on full repaints. This window handles the canvas input
		// events and PaintHandler draws the canvas.
		pageCanvas = new Canvas(pageScrolledComposite, SWT.DOUBLE_BUFFERED);
		pageCanvas.addMouseListener(this);
		pageCanvas.addMouseMoveListener(this);
		pageCanvas.addKeyListener(this);
		pageCanvas.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_DARK_GRAY));
		pageCanvas.addPaintListener(new PaintHandler( this ));
		// Placeholder size; refreshPage resizes the canvas to the zoomed page plus the border on
		// each side.
		pageCanvas.setSize(1024, 1024);
		pageScrolledComposite.setContent(pageCanvas);
		GridData gridData = new GridData(SWT.FILL, SWT.FILL, true, true);
		mainSash.setLayoutData(gridData);
		mainSash.setWeights(new int[] { 1, 1 });
		bottomBar = new Composite(composite, SWT.NONE);
		bottomBar.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		GridLayout bottomBarLayout = new GridLayout();
		// Four columns: the project path label, which takes the spare width, the group of bound
		// fields, the Java label and the Ghostscript label.
		bottomBarLayout.numColumns = 4;
		bottomBar.setLayout(bottomBarLayout);
                { // Project file path
                    pathLabel = new Label(bottomBar, SWT.NONE);
                    GridData pathLabelGridData = new GridData(SWT.FILL, SWT.CENTER, true, false);
                    pathLabel.setLayoutData(pathLabelGridData);
                }
		{
			Composite group = new Composite(bottomBar, SWT.NONE);
			group.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false));
			GridLayout groupLayout = new GridLayout();
			groupLayout.marginHeight = 0;
			groupLayout.marginWidth = 0;
			// Eight columns hold four label and text pairs: skipped pages, custom pages, frames
			// area bound and selected frame bound.
			groupLayout.numColumns = 8;
			group.setLayout(groupLayout);
                        skipPagesLabel = new Label(group, SWT.NONE);
                        skipPagesLabel.addMouseListener(new SelectAllOnMouseDown(this));
                        GridData skipPagesLabelGridData = new GridData();
                        skipPagesLabelGridData.horizontalIndent = 8;
                        skipPagesLabel.setLayoutData(skipPagesLabelGridData);
                        skipPagesLabel.setImage(ResourceCache.getImage(MainFrm.class, "img/Skip.png"));
                        skipPagesLabel.setToolTipText("Skip Pages");
                        skipPagesLabel.setData("name", "skipPagesL");
			skipPagesText = new Text(group, SWT.BORDER);
			skipPagesText.addKeyListener(new SkipPagesKeyListener(this));
			skipPagesText.addFocusListener(new SkipPagesFocusListener(this));
			skipPagesText.addSelectionListener(new SkipPagesRangeListener(this));
			GridData skipPagesTextGridData = new GridData(SWT.FILL, SWT.CENTER, true, false);
			skipPagesTextGridData.widthHint = 128;
			skipPagesText.setLayoutData(skipPagesTextGridData);
			customPagesLabel = new Label(group, SWT.NONE);
                        customPagesLabel.addMouseListener(new CustomPagesLabelListener(this));
                        customPagesLabel.setImage(ResourceCache.getImage(MainFrm.class, "img/Custom.png"));
			GridData customPagesLabelGridData = new GridData();
			customPagesLabelGridData.horizontalIndent = 8;
                        customPagesLabel.setLayoutData(customPagesLabelGridData);
                        customPagesLabel.setToolTipText("Custom Pages");
                        customPagesLabel.setData("name", "customPagesL");
			customPagesText = new Text(group, SWT.BORDER);
			customPagesText.addKeyListener(new CustomPagesKeyListener(this));
			customPagesText.addFocusListener(new CustomPagesFocusListener(this));
			customPagesText.addSelectionListener(new CustomPagesRangeListener(this));
			GridData customPagesTextGridData = new GridData(SWT.FILL, SWT.CENTER, true, false);
			customPagesTextGridData.widthHint = 128;
			customPagesText.setLayoutData(customPagesTextGridData);
			framesAreaLabel = new Label(group, SWT.NONE);
			framesAreaLabel.addMouseListener(new FramesAreaLabelListener(this));
			GridData framesAreaLabelGridData = new GridData();
			framesAreaLabelGridData.horizontalIndent = 8;
			framesAreaLabel.setLayoutData(framesAreaLabelGridData);
                        framesAreaLabel.setImage(ResourceCache.getImage(MainFrm.class, "img/FramesArea.png"));
                        framesAreaLabel.setToolTipText("Frames Area Bound");
                        framesAreaLabel.setData("name", "framesAreaBoundL");
			framesAreaBoundText = new Text(group, SWT.CENTER | SWT.BORDER);
			framesAreaBoundText.addKeyListener(new FramesAreaKeyListener(this));
			framesAreaBoundText.addFocusListener(new FramesAreaFocusListener(this));
			framesAreaBoundText.addSelectionListener(new FramesAreaBoundListener(this));
			GridData framesAreaBoundTextGridData = new GridData(SWT.FILL, SWT.CENTER, true, false);
			framesAreaBoundTextGridData.widthHint = 128;
			framesAreaBoundText.setLayoutData(framesAreaBoundTextGridData);
			selectedFrameLabel = new Label(group, SWT.NONE);
			selectedFrameLabel.addMouseListener(new FocusOnClickListener(this));
			selectedFrameLabel.setImage(ResourceCache.getImage(MainFrm.class, "img/Frame.png"));
			GridData selectedFrameLabelGridData = new GridData();
			selectedFrameLabelGridData.horizontalIndent = 8;
			selectedFrameLabel.setLayoutData(selectedFrameLabelGridData);
                        selectedFrameLabel.setToolTipText("Selected Frame Bound");
                        selectedFrameLabel.setData("name", "selectedFrameBoundL");
			selectedFrameBoundText = new Text(group, SWT.CENTER | SWT.BORDER);
			selectedFrameBoundText.addKeyListener(new SelectedFrameKeyListener(this));
			selectedFrameBoundText.addFocusListener(new SelectedFrameFocusListener(this));
			selectedFrameBoundText.addSelectionListener(new SelectedFrameBoundListener(this));
			GridData selectedFrameBoundTextGridData = new GridData(SWT.FILL, SWT.CENTER, true, false);
			selectedFrameBoundTextGridData.widthHint = 128;
			selectedFrameBoundText.setLayoutData(selectedFrameBoundTextGridData);
		}
		javaLabel = new Label(bottomBar, SWT.NONE);
		GridData javaLabelGridData = new GridData();
		javaLabelGridData.horizontalIndent = 8;
		javaLabel.setLayoutData(javaLabelGridData);
                javaLabel.setImage(ResourceCache.getImage(MainFrm.class, "img/Java.png"));
		ghostscriptLabel = new Label(bottomBar, SWT.NONE);
		// Disabled until openProject loads the Ghostscript library and writes its version into the
		// tooltip.
		ghostscriptLabel.setEnabled(false);
		GridData ghostscriptLabelGridData = new GridData();
		ghostscriptLabelGridData.horizontalIndent = 8;
		ghostscriptLabel.setLayoutData(ghostscriptLabelGridData);
                ghostscriptLabel.setImage(ResourceCache.getImage(MainFrm.class, "img/Ghostscript.png"));
		new DataBindingContext();
		// The pages table is bound through JFace data binding. The content provider tracks the
		// observed pagesList property of pagesModel, and the label provider watches the
		// pageNumber, skipped, custom and group properties of each PageItem, one map per column in
		// column order, so bean changes update the cells.
		ObservableListContentProvider listContentProvider = new ObservableListContentProvider();
		pagesTableViewer.setContentProvider(listContentProvider);
		IObservableMap[] observeMaps = BeansObservables.observeMaps(listContentProvider.getKnownElements(), PageItem.class, new String[] { "pageNumber", "skipped", "custom", "group" });
		pagesTableViewer.setLabelProvider(new ObservableMapLabelProvider(observeMaps));
		IObservableList pagesList = BeansObservables.observeList(Realm .getDefault(), pagesModel, "pagesList");
		pagesTableViewer.setInput(pagesList);
		return composite;
	}

	/**
	 * Builds the File, Edit, View and Help menus from the constructor's actions and keeps the
	 * submenus that refreshMenus and create() later change in fields. The language entries are
	 * added in the order English then Russian, and refreshMenus picks the checked one by
	 * settings.getLanguage().ordinal(), so this order must match the enum's constant order.
	 */
	protected MenuManager createMenuManager() {
		MenuManager menuManager = new MenuManager("menu");
		MenuManager fileMenu = new MenuManager("File", "fileM");
		menuManager.add(fileMenu);
		fileMenu.add(newProjectAction);
		fileMenu.add(openProjectAction);
		this.openRecentMenu = new MenuManager("Open Recent Project", "openRecentProjectM");
		fileMenu.add(openRecentMenu);
		fileMenu.add(closeProjectAction);
		fileMenu.add(new Separator());
		fileMenu.add(saveProjectAction);
		fileMenu.add(saveProjectAsAction);
		fileMenu.add(importTemplateAction);
		fileMenu.add(new Separator());
		fileMenu.add(cropSettingsAction);
		fileMenu.add(cropAction);
		fileMenu.add(new Separator());
		this.languageMenu = new MenuManager("Language", "languageM");
		fileMenu.add(languageMenu);
		languageMenu.add(englishAction);
		languageMenu.add(russianAction);
		fileMenu.add(new Separator());
		fileMenu.add(exitAction);
		this.editMenu = new MenuManager("Edit", "editM");
		menuManager.add(editMenu);
		editMenu.add(undoAction);
		editMenu.add(redoAction);
		editMenu.add(new Separator());
		editMenu.add(skipPageAction);
		editMenu.add(skipAllPagesAction);
		editMenu.add(skipNonePagesAction);
		editMenu.add(new Separator());
		editMenu.add(oddEvenPagesAction);
		editMenu.add(new Separator());
		editMenu.add(customPageAction);
		editMenu.add(customAllPagesAction);
		editMenu.add(customNonePagesAction);
		editMenu.add(new Separator());
		editMenu.add(pageGroupsAction);
                pageGroupMenuManager = new MenuManager("Page Group", "pageGroupM");
                editMenu.add(pageGroupMenuManager);
                // The no-group radio is the only fixed entry; refreshMenus appends one
                // PageGroupItemAction per project group after it.
                pageGroupMenuManager.add(pageGroupNoneAction);
		editMenu.add(new Separator());
		editMenu.add(rotateCounterClockwiseAction);
		this.rotationMenuManager = new MenuManager("Page Rotation", "pageRotationM");
		editMenu.add(rotationMenuManager);
		rotationMenuManager.add(rotate0Action);
		rotationMenuManager.add(rotate90Action);
		rotationMenuManager.add(rotate180Action);
		rotationMenuManager.add(rotate270Action);
		editMenu.add(rotateClockwiseAction);
		editMenu.add(new Separator());
		editMenu.add(keepRatioAction);
		editMenu.add(sameFramesAction);
		editMenu.add(new Separator());
		editMenu.add(autoFramesAction);
		editMenu.add(addFrameAction);
		editMenu.add(deleteFrameAction);
		editMenu.add(increaseFrameIndexAction);
		editMenu.add(decreaseFrameIndexAction);
		editMenu.add(new Separator());
		editMenu.add(reflowFrameAction);
		editMenu.add(reflowAllFramesAction);
		editMenu.add(reflowNoneFramesAction);
		editMenu.add(new Separator());
		editMenu.add(copyPageSettingsAction);
		editMenu.add(replacePageSettingsAction);
		this.viewMenu = new MenuManager("View", "viewM");
		menuManager.add(viewMenu);
		viewMenu.add(zoomOutAction);
                viewMenu.add(zoomInAction);
                viewMenu.add(actualSizeAction);
		viewMenu.add(fitPageAction);
		viewMenu.add(fitWidthAction);
                viewMenu.add(fitHeightAction);
		viewMenu.add(new Separator());
		viewMenu.add(firstPageAction);
		viewMenu.add(previousPageAction);
		viewMenu.add(nextPageAction);
		viewMenu.add(lastPageAction);
		viewMenu.add(new Separator());
		viewMenu.add(displayContentsTableAction);
		viewMenu.add(displayPagesListAction);
		viewMenu.add(showFramesInfoAction);
		MenuManager helpMenu = new MenuManager("Help", "helpM" );
		menuManager.add( helpMenu );
		helpMenu.add( userManualAction );
		helpMenu.add(aboutAction);
		return menuManager;
	}

	/**
	 * Toolbar order mirrors the menus. The custom contributions receive this window and an id and
	 * supply the group, rotation, frame-number, zoom and page-number controls between the related
	 * buttons.
	 */
	protected ToolBarManager createToolBarManager(int style) {
		ToolBarManager toolBarManager = new ToolBarManager(style);
		toolBarManager.add(newProjectAction);
		toolBarManager.add(openProjectAction);
		toolBarManager.add(saveProjectAction);
		toolBarManager.add(new Separator());
		toolBarManager.add(cropAction);
		toolBarManager.add( new Separator() );
        	toolBarManager.add( skipPageAction );
        	toolBarManager.add( new Separator() );
        	toolBarManager.add( customPageAction );
        	toolBarManager.add( new PageGroupContribution( this, "pageGroupC"));
        	toolBarManager.add( new Separator() );
        	toolBarManager.add( rotateCounterClockwiseAction );
        	toolBarManager.add( new RotationComboContribution( this, "pageRotationC" ));
        	toolBarManager.add( rotateClockwiseAction );
        	toolBarManager.add( new Separator() );
        	toolBarManager.add( autoFramesAction );
        	toolBarManager.add( addFrameAction );
        	toolBarManager.add( new SelectedFrameContribution( this, "selectedFrameC" ));
        	toolBarManager.add( deleteFrameAction );
        	toolBarManager.add( increaseFrameIndexAction );
        	toolBarManager.add( decreaseFrameIndexAction );
        	toolBarManager.add( reflowFrameAction );
        	toolBarManager.add( new Separator() );
        	toolBarManager.add( zoomOutAction );
        	toolBarManager.add( new ZoomRatioContribution( this, "zoomRatioE" ));
        	toolBarManager.add( zoomInAction );
        	toolBarManager.add( fitPageAction );
        	toolBarManager.add( fitWidthAction );
        	toolBarManager.add( new Separator() );
        	toolBarManager.add( firstPageAction );
        	toolBarManager.add( previousPageAction );
        	toolBarManager.add( new PageNumberContribution( this, "pageNumberE" ));
        	toolBarManager.add( nextPageAction );
        	toolBarManager.add( lastPageAction );
        	toolBarManager.add( new Separator() );
		toolBarManager.add(showFramesInfoAction);
		return toolBarManager;
	}

	/**
	 * Returns null, so no status line manager is supplied.
	 */
	protected StatusLineManager createStatusLineManager() {
		return null;
	}

	/**
	 * Sets the window icon and the base title; refreshMenus later appends the PDF path while a
	 * project is open.
	 */
	@Override
	protected void configureShell( Shell shell ) {
		super.configureShell(shell);
		shell.setImage( ResourceCache.getImage( MainFrm.class, "/com/velrelin/pdfcropper/img/PDFCropper.ico" ) );
		shell.setText( "PDFCropper" ); //$NON-NLS-1$
	}

	/**
	 * Closing is cancelled when the user cancels the save prompt. Otherwise the project is closed
	 * and the window state is written to settings; a failure there is shown but does not stop the
	 * window from closing.
	 */
	@Override
	protected void handleShellCloseEvent() {
		if (!canDiscardChanges()) {
			return;
		}
		closeProject();
		try {
			Shell shell = getShell();
			boolean maximizedWindow = shell.getMaximized();
			settings.setMaximizedWindow(maximizedWindow);
			// Location and size are stored only for a normal window, so a maximised or minimised
			// shell keeps the last normal bounds for the next start.
			if (!maximizedWindow && !shell.getMinimized()) {
				settings.setWindowLocation(shell.getLocation());
				settings.setWindowSize(shell.getSize());
			}
			int[] weights = mainSash.getWeights();
			// Percent share of the right pane: weights {300, 700} store 100 * 700 / 1000 = 70,
			// which create() restores.
			settings.setPageViewWeight(100 * weights[1]/(weights[0] + weights[1]));
			weights = contentsSash.getWeights();
			settings.setContentsTableWeight( 100 * weights[0]/(weights[0] + weights[1]));
			settingsFile.getParentFile().mkdirs();
			settings.serialize(settingsFile);
		}
		catch (Exception exception) {
			showError(exception);
		}
		super.handleShellCloseEvent();
	}

	public void mouseDoubleClick(MouseEvent event) {
	}

	/**
	 * Left button only. Unless the pointer is already on a handle, the click point is hit-tested
	 * against the page's frames; a miss inside the page selects the frames area as -1, and a click
	 * outside the page clears the selection. Any selection then opens an edit snapshot, which
	 * mouseUp closes after a drag and keyReleased closes otherwise.
	 */
	public void mouseDown(MouseEvent event) {
		if (!isProjectOpen() || event.button != 1) {
			return;
		}
		ProjectData.PageData pageData = projectData.getPagePageData( currentPage );
                if (dragHandle == null) {
			Integer selectedFrame = pageData.findFrameIndex( toPageCoordinates( event.x, event.y ) );
			if (selectedFrame == null)
				if (getPageBounds().contains( event.x, event.y ))
					selectedFrame = -1;
			// Repaints only when the selection changes: one side null and the other not (the XOR),
			// or both set to different values.
			if ((selectedFrame == null) ^ (this.selectedFrame == null) || (this.selectedFrame != null && this.selectedFrame != selectedFrame)) {
				this.selectedFrame = selectedFrame;
				refreshPage();
			}
                }
		if (this.selectedFrame != null ) {
                	if (editSnapshot == null) {
                		beginEdit();
                	}
                }
	}

	/**
	 * After a drag the rectangle is normalised and clamped to the page, written back, then the
	 * drag is ended and the undo entry recorded. A click that never hit a handle leaves the edit
	 * snapshot open.
	 */
	public void mouseUp(MouseEvent event) {
		if( !isProjectOpen() || ( event.button != 1 )) return;
		if( dragHandle != null ) {
			ProjectData.PageData pageData = projectData.getPagePageData( currentPage ); Rectangle2D.Double frame = ( selectedFrame != -1 ) ?
					pageData.getFrameClone( selectedFrame ) : pageData.getFramesArea();
			frame = clampFrame( frame, pageData.isKeepRatio() );
			setSelectedRect( frame );
			endDrag();
                        if (editSnapshot != null)
                                endEdit();
		}
	}

	/**
	 * Does two jobs. While a handle is held with only button 1 down, it moves or resizes the
	 * selected rectangle by the pointer delta. Otherwise it hit-tests the pointer against the
	 * selected rectangle's handles to choose dragHandle and the cursor.
	 */
	public void mouseMove(MouseEvent event) {
		if (!isProjectOpen() || (selectedFrame == null)) {
			return;
		}
		ProjectData.PageData pageData = projectData.getPagePageData(currentPage);
		boolean keepRatio = pageData.isKeepRatio();
		Rectangle2D.Double frameRect = (selectedFrame != -1) ? pageData.getFrameClone(selectedFrame.intValue()) : pageData.getFramesArea();
		if (dragHandle != null && event.stateMask == SWT.BUTTON1) {
			// The move handle does not capture the mouse on hover; capture starts only once the
			// button is held and the pointer moves, so hovering over a frame body leaves the
			// cursor alone.
			if (!dragging && dragHandle == SWT.CURSOR_SIZEALL) {
				beginDrag();
			}
			if (lastMousePoint != null) {
				// toPageCoordinates subtracts the border, so adding it back turns the pixel delta
				// into a pure page-unit delta. At 96 DPI and zoom 1, a 4-pixel move gives 4 * 72 /
				// 96 = 3 units.
				Point2D.Double delta = toPageCoordinates( event.x - lastMousePoint.x + canvasBorderSize, event.y - lastMousePoint.y + canvasBorderSize);
				double x = frameRect.x;
				double y = frameRect.y;
				double width = frameRect.width;
				double height = frameRect.height;
				// Handles are named by their cursor constant. From the hover test below, SIZESE,
				// SIZEE and SIZENE sit on the left edge, SIZEW, SIZESW and SIZENW on the right,
				// SIZESE, SIZEN and SIZESW on the top, and SIZENE, SIZES and SIZENW on the bottom.
				// Each branch moves only the edge its handle sits on.
				if (dragHandle == SWT.CURSOR_SIZEALL) {
					x += delta.x;
					y += delta.y;
				}
				if ((dragHandle == SWT.CURSOR_SIZESE)
						|| (dragHandle == SWT.CURSOR_SIZEE)
						|| (dragHandle == SWT.CURSOR_SIZENE)) {
					x += delta.x;
					width -= delta.x;
				}
				if ((dragHandle == SWT.CURSOR_SIZEW)
						|| (dragHandle == SWT.CURSOR_SIZESW)
						|| (dragHandle == SWT.CURSOR_SIZENW)) {
					width += delta.x;
				}
				if ((dragHandle == SWT.CURSOR_SIZESE)
						|| (dragHandle == SWT.CURSOR_SIZEN)
						|| (dragHandle == SWT.CURSOR_SIZESW)) {
					y += delta.y;
					height -= delta.y;
				}
				if ((dragHandle == SWT.CURSOR_SIZENE)
						|| (dragHandle == SWT.CURSOR_SIZES)
						|| (dragHandle == SWT.CURSOR_SIZENW)) {
					height += delta.y;
				}
				// The side that changed drives the other at the starting ratio: a 100 by 50 frame
				// dragged to width 120 becomes 120 by 60.
				if (keepRatio) {
					if (width != frameRect.width) {
						height = width * frameRect.height / frameRect.width;
					}
					else if (height != frameRect.height) {
						width = height * frameRect.width / frameRect.height;
					}
				}
				// Not clamped while dragging, so width and height may go negative or past the
				// page; mouseUp passes the result through clampFrame.
				setSelectedRect(new Rectangle2D.Double(x, y, width, height));
			}
			// Updated on every drag event; the first event after beginDrag only records the point
			// because there is no earlier one to diff against.
			lastMousePoint = new Point(event.x, event.y);
			return;
		}
		// The pointer's 8 by 8 hit box is tested against eight handle points, and the first match
		// wins. Corner handles count only when the page does not keep ratio, matching the handles
		// drawOverlay draws.
		Rectangle screenRect = toScreenRect(frameRect);
		Rectangle mouseRect = new Rectangle( event.x - handleSize / 2, event.y - handleSize / 2, handleSize, handleSize);
		// each handle is identified by the system cursor shown while it is dragged
		Integer cursorIndex = null;
		if (!keepRatio && mouseRect.contains( new Point(screenRect.x, screenRect.y))) {
			cursorIndex = SWT.CURSOR_SIZESE;
		}
		else if (mouseRect.contains( new Point(screenRect.x + screenRect.width / 2, screenRect.y))) {
			cursorIndex = SWT.CURSOR_SIZEN;
		}
		else if (!keepRatio && mouseRect.contains( new Point(screenRect.x + screenRect.width, screenRect.y))) {
			cursorIndex = SWT.CURSOR_SIZESW;
		}
		else if (mouseRect.contains( new Point(screenRect.x, screenRect.y + screenRect.height / 2))) {
			cursorIndex = SWT.CURSOR_SIZEE;
		}
		else if (mouseRect.contains( new Point(screenRect.x + screenRect.width, screenRect.y + screenRect.height / 2))) {
			cursorIndex = SWT.CURSOR_SIZEW;
		}
		else if (!keepRatio && mouseRect.contains( new Point(screenRect.x, screenRect.y + screenRect.height))) {
			cursorIndex = SWT.CURSOR_SIZENE;
		}
		else if (mouseRect.contains( new Point(screenRect.x + screenRect.width / 2, screenRect.y + screenRect.height))) {
			cursorIndex = SWT.CURSOR_SIZES;
		}
		else if (!keepRatio && mouseRect.contains( new Point(screenRect.x + screenRect.width, screenRect.y + screenRect.height))) {
			cursorIndex = SWT.CURSOR_SIZENW;
		}
		else {
			// Inside the body of a real frame the handle is the move cursor; the frames area (-1)
			// cannot be moved this way, only resized.
			if ((selectedFrame != -1) && new Rectangle(screenRect.x, screenRect.y, screenRect.width, screenRect.height)
					.contains( new Point(event.x, event.y))) {
				cursorIndex = SWT.CURSOR_SIZEALL;
			}
		}
                // Moving onto a different handle ends any current drag and adopts the new one.
                // Resize handles call beginDrag at once so the cursor changes on hover, and
                // leaving every handle ends the drag.
                if (cursorIndex != null) {
			if ((dragHandle == null) || (dragHandle != cursorIndex)) {
				if (dragging) {
					endDrag();
				}
				dragHandle = cursorIndex;
				if (dragHandle != SWT.CURSOR_SIZEALL )
					beginDrag();
			}
		}
		else if (dragHandle != null) {
			endDrag();
		}
	}

	/**
	 * Normalises and fits a rectangle to the page. Negative sizes are flipped, the origin is kept
	 * at 0 or more, width and height are raised to minFrameSize and trimmed to the page edge, and
	 * a rectangle pushed past the edge is moved back so the minimum fits. With keepRatio the other
	 * side is rederived from the normalised ratio. On a 612 wide page, x 610 with width 20 is
	 * trimmed to 2, then becomes width 3.6 at x 608.4.
	 */
	private Rectangle2D.Double clampFrame(Rectangle2D.Double frame,
			boolean keepRatio) {
		Point2D.Double pageSize = getPageSize();
		double pageWidth = pageSize.x;
		double pageHeight = pageSize.y;
		double x = frame.x;
		double y = frame.y;
		double width = frame.width;
		double height = frame.height;
		// A negative size means the drag crossed the opposite edge. x 100 with width -30 becomes x
		// 70 with width 30, and frame is replaced so the ratio below uses positive sizes.
		if ((width < 0) || (height < 0)) {
			if (width < 0) {
				width = -width;
				x -= width;
			}
			if (height < 0) {
				height = -height;
				y -= height;
			}
			frame = new Rectangle2D.Double(x, y, width, height);
		}
		if (x < 0) {
			x = 0;
		}
		if (y < 0) {
			y = 0;
		}
		if (width < minFrameSize) {
			width = minFrameSize;
		}
		if (height < minFrameSize) {
			height = minFrameSize;
		}
		if (x + width > pageWidth) {
			width = pageWidth - x;
		}
		if (y + height > pageHeight) {
			height = pageHeight - y;
		}
		if (width < minFrameSize) {
			width = minFrameSize;
			x = pageWidth - width;
		}
		if (height < minFrameSize) {
			height = minFrameSize;
			y = pageHeight - height;
		}
		// Compares against the normalised input; if clamping changed the width, the height follows
		// the input ratio, otherwise a changed height drives the width.
		if (keepRatio) {
			if (width != frame.width) {
				height = width * frame.height / frame.width;
			}
			else if (height != frame.height) {
				width = height * frame.width / frame.height;
			}
			// When the ratio step goes below minFrameSize, the rectangle is rebuilt from
			// minFrameSize on the width for wider-than-tall input and on the height otherwise,
			// with the other side taken from the input ratio.
			if ((width < minFrameSize) || (height < minFrameSize)) {
				if (1.0 < frame.width / frame.height) {
					width = minFrameSize;
					height = minFrameSize * frame.height / frame.width;
				}
				else {
					height = minFrameSize;
					width = minFrameSize * frame.width / frame.height;
				}
			}
		}
		return new Rectangle2D.Double(x, y, width, height);
	}

	/**
	 * The cursor is saved and the canvas captured only on the first call, so switching handles
	 * mid-drag keeps the cursor from before the drag; the shell cursor is updated to the current
	 * handle every time.
	 */
	private void beginDrag() {
		Shell shell = getShell();
		if (!dragging) {
			savedCursor = shell.getCursor();
			pageCanvas.setCapture(true);
		}
		shell.setCursor(shell.getDisplay().getSystemCursor(dragHandle.intValue()));
		dragging = true;
	}

	/**
	 * Restores the cursor and releases capture only when a drag was active, but always forgets the
	 * handle, so the next mouseMove hit-tests from scratch.
	 */
	private void endDrag() {
		if (dragging) {
			getShell().setCursor(savedCursor);
			pageCanvas.setCapture(false);
			lastMousePoint = null;
		}
		dragHandle = null;
		dragging = false;
	}

	/**
	 * Only the four arrow keys are handled. With no modifier they scroll the view. With exactly one of
	 * Alt, Shift or Ctrl they change the selected rectangle in steps of 0.72 units, one hundredth
	 * of an inch. Any other modifier mix is ignored.
	 */
	public void keyPressed(KeyEvent event) {
		if (isProjectOpen()) {
			int keyCode = event.keyCode;
			int stateMask = event.stateMask;
			if ((keyCode == SWT.ARROW_LEFT) || (keyCode == SWT.ARROW_UP) || (keyCode == SWT.ARROW_RIGHT) || (keyCode == SWT.ARROW_DOWN) ) {
				if ((stateMask != SWT.ALT) && (stateMask != SWT.SHIFT) && (stateMask != SWT.CONTROL)) {
					// plain arrow keys scroll the page view
					if (stateMask == 0) {
						// Left and Right use the horizontal bar, the other two the vertical
						// bar. Left and Up step back and the others step forward, within
						// 0 to the bar maximum.
						ScrollBar scrollBar = ((keyCode != SWT.ARROW_LEFT) && (keyCode != SWT.ARROW_RIGHT)) ?
								pageScrolledComposite.getVerticalBar() : pageScrolledComposite.getHorizontalBar();
						// Each press moves the bar by one: selection 10 with Down becomes 11, kept
						// only while below the bar maximum.
						int selection = scrollBar.getSelection() + (((keyCode != SWT.ARROW_LEFT) && (keyCode != SWT.ARROW_UP)) ? 1 : -1);
						if ((selection >= 0) && (selection < scrollBar.getMaximum())) {
							scrollBar.setSelection(selection);
						}
					}
				}
				else if (selectedFrame != null) {
					// The snapshot opens on the first press and keyReleased closes it, so all
					// auto-repeated steps while a key is held become one undo entry.
					if (editSnapshot == null) {
						beginEdit();
					}
					Point2D.Double pageSize = getPageSize();
					double pageWidth = pageSize.x;
					double pageHeight = pageSize.y;
					ProjectData.PageData pageData = projectData.getPagePageData(currentPage);
					boolean keepRatio = pageData.isKeepRatio();
                                        Rectangle2D.Double frame = (this.selectedFrame != -1 ) ? pageData.getFrameClone( this.selectedFrame ) : pageData.getFramesArea();
					double x = frame.x;
					double y = frame.y;
					double width = frame.width;
					double height = frame.height;
					// Alt moves the rectangle without resizing. Left and Right change x,
					// Up and Down change y, and the rectangle is stopped at the page
					// edges.
					if (stateMask == SWT.ALT) {
						if (keyCode == SWT.ARROW_LEFT) {
							x -= 0.72D;
							if (x < 0.0D) {
								x = 0.0D;
							}
						}
						else
							if (keyCode == SWT.ARROW_RIGHT) {
								x += 0.72D;
								// Stops at the right edge: on a 612 wide page with width 100, x
								// 511.5 steps to 512.22, whose right edge 612.22 is over, so x is
								// set to 512.
								if (x + width > pageWidth) {
									x = pageWidth - width;
								}
							}
							else
								if (keyCode == SWT.ARROW_UP) {
									y -= 0.72D;
									if (y < 0.0D) {
										y = 0.0D;
									}
								}
								else
									if (keyCode == SWT.ARROW_DOWN) {
										y += 0.72D;
										if (y + height > pageHeight) {
											y = pageHeight - height;
										}
									}
					}
					else
						if (stateMask == SWT.SHIFT) {
							// Shift moves the right or bottom edge. Left and Up shrink,
							// Right and Down grow. A step that would break the minimum size
							// or leave the page is dropped whole, including the ratio-driven side.
							if (keyCode == SWT.ARROW_LEFT) {
								// Shrink example: width 4.0 minus 0.72 is 3.28, below 3.6, so the
								// old width is kept and nothing changes.
								width -= 0.72D;
								if (width < minFrameSize) {
									width = frame.width;
								}
								else {
									if (keepRatio) {
										// The ratio follows the new width: 100 by 50 shrinks to
										// 99.28 by 49.64, or the whole step is undone if that
										// height falls below the minimum.
										height = width * frame.height / frame.width;
										if (height < minFrameSize) {
											width = frame.width;
											height = frame.height;
										}
									}
								}
							}
							else
								if (keyCode == SWT.ARROW_RIGHT) {
									width += 0.72D;
									if (x + width > pageWidth) {
										width = frame.width;
									}
									else {
										if (keepRatio) {
											height = width * frame.height / frame.width;
											if (y + height > pageHeight) {
												width = frame.width;
												height = frame.height;
											}
										}
									}
								}
								else
									if (keyCode == SWT.ARROW_UP) {
										height -= 0.72D;
										if (height < minFrameSize) {
											height = frame.height;
										}
										else {
											if (keepRatio) {
												width = height * frame.width / frame.height;
												if (width < minFrameSize) {
													width = frame.width;
													height = frame.height;
												}
											}
										}
									}
									else
										if (keyCode == SWT.ARROW_DOWN) {
											height += 0.72D;
											if (y + height > pageHeight) {
												height = frame.height;
											}
											else {
												if (keepRatio) {
													width = height * frame.width / frame.height;
													if (x + width > pageWidth) {
														width = frame.width;
														height = frame.height;
													}
												}
											}
										}
						}
						else {
							// Ctrl moves the left or top edge, keeping the opposite edge in place.
							// Left and Up extend outward, Right and Down pull
							// inward, with the same whole-step rejection as Shift.
							if (keyCode == SWT.ARROW_LEFT) {
								// At the left page edge x is pinned to 0 and the width is left
								// unchanged; otherwise the width grows by the same 0.72, so the
								// right edge stays where it was.
								x -= 0.72D;
								if (x < 0.0D) {
									x = 0.0D;
								}
								else {
									width += 0.72D;
									if (keepRatio) {
										height = width * frame.height / frame.width;
										if (y + height > pageHeight) {
											x = frame.x;
											width = frame.width;
											height = frame.height;
										}
									}
								}
							}
							else
								if (keyCode == SWT.ARROW_RIGHT) {
									width -= 0.72D;
									if (width < minFrameSize) {
										width = frame.width;
									}
									else {
										// Shrinking from the left moves x right by the step the
										// width lost, keeping the right edge fixed; the step is
										// undone if it would cross the page edge or break the
										// minimum with keepRatio.
										x += 0.72D;
										if (x + width > pageWidth) {
											x = frame.x;
											width = frame.width;
										}
										else
											if (keepRatio) {
												height = width * frame.height / frame.width;
												if (height < minFrameSize) {
													x = frame.x;
													width = frame.width;
													height = frame.height;
												}
											}
									}
								}
								else
									if (keyCode == SWT.ARROW_UP) {
										y -= 0.72D;
										if (y < 0.0D) {
											y = 0.0D;
										}
										else {
											height += 0.72D;
											if (keepRatio) {
												width = height * frame.width / frame.height;
												if (x + width > pageWidth) {
													y = frame.y;
													width = frame.width;
													height = frame.height;
												}
											}
										}
									}
									else
										if (keyCode == SWT.ARROW_DOWN) {
											height -= 0.72D;
											if (height < minFrameSize) {
												height = frame.height;
											}
											else {
												y += 0.72D;
												if (y + height > pageHeight) {
													y = frame.y;
													height = frame.height;
												}
												else
													if (keepRatio) {
														width = height * frame.width / frame.height;
														if (width < minFrameSize) {
															y = frame.y;
															width = frame.width;
															height = frame.height;
														}
													}
											}
										}
						}
					// Written through selectedFrame, so the frames area and list frames share this
					// path; the result is not clamped again here.
					setSelectedRect( new Rectangle2D.Double(x, y, width, height));
				}
			}
		}
	}

	/**
	 * Any key release closes an open edit, including one opened by mouseDown that mouseUp left
	 * open because no handle was active.
	 */
	public void keyReleased(KeyEvent event) {
		if (editSnapshot != null)
			endEdit();
	}

	/**
	 * True for both TRUE and FALSE; only null means that no project is open.
	 */
	final boolean isProjectOpen() {
		if (projectOpen != null)
			return true;
		else
			return false;
	}

	/**
	 * Opens a project. A null or .pdf path goes through the new-project dialog first, and a .pdc
	 * path opens a saved project. Returns TRUE on success, null when the user gives up at a
	 * Ghostscript, missing-file or password prompt, and FALSE for a cancelled dialog, an
	 * unsupported extension or a shown error. Everything is loaded into locals and the old project
	 * is closed only at the end, so a failure leaves the open project untouched.
	 */
	final Boolean openProject( String newPdfPath ) {
		SettingsData.NewProjectData newProjectData = null;
		// Cancelling the dialog or the save prompt nulls the path, which skips the loading block
		// and returns FALSE.
		if( ( newPdfPath == null ) || ( newPdfPath.toLowerCase().endsWith( ".pdf" ))) {
			SettingsData.NewProjectData newProjectDataSource = settings.getNewProjectData();
			if( newPdfPath != null ) newProjectDataSource.setPdfFilePath( newPdfPath );
			newProjectData = NewProjectDlg.open( getShell(), newProjectDataSource );
			if( ( newProjectData == null ) || !canDiscardChanges() ) {
				newPdfPath = null;
			}
			else {
				settings.setNewProjectData( newProjectData );
				newPdfPath = newProjectData.getPdfFilePath();
			}
		}
		if( ( newPdfPath != null ) && ( newPdfPath.toLowerCase().endsWith( ".pdf" ) || newPdfPath.toLowerCase().endsWith( ".pdc" ))) {
			try {
				StringResources stringResources = Globals.getStringResources();
				// Ghostscript is loaded once per window. The preferred version from the ini file
				// is raised to at least 8.60 by plain string comparison, so "8.54" becomes "8.60",
				// and an empty property lets the loader choose.
				if( ghostscriptVersion == null ) {
					String preferredGhostscriptVersion = Globals.getAppProperties().getProperty( "preferredGSVersion" );
					if( Utils.isEmpty( preferredGhostscriptVersion )) {
						preferredGhostscriptVersion = null;
					}
					else {
						if( preferredGhostscriptVersion.compareTo( "8.60" ) < 0 )
							preferredGhostscriptVersion = "8.60";
					}
					String gsVersion = ghostscript.loadGSDll( preferredGhostscriptVersion );
					// A missing or older library shows a message, offers the download page and
					// returns null without opening anything.
					if(( gsVersion == null ) || ( gsVersion.compareTo( "8.60" ) < 0 )) {
						showMessage( gsVersion == null ? stringResources.getString( ".error.cantLoadGhostscript" ) :
							MessageFormat.format( stringResources.getString( ".error.unsupportedGhostscriptVersion" ), gsVersion, "8.60" ));
						if( askConfirmation( MessageFormat.format( stringResources.getString( ".confirmation.downloadGhostscript" ), "8.63" ))) {
							Program.launch( "http://downloads.sourceforge.net/ghostscript/gs863w32.exe" );
						}
						return null;
					}
					else {
						ghostscriptVersion = gsVersion;
						ghostscriptLabel.setToolTipText( MessageFormat.format( "Loaded Ghostscript v{0}", ghostscriptVersion ));
						ghostscriptLabel.setEnabled( true );
					}
				}
				// The wait cursor is restored in the finally block on every exit, including the
				// early returns inside.
				Shell shell = getShell();
				Cursor oldCursor = shell.getCursor();
				try {
					shell.setCursor( shell.getDisplay().getSystemCursor( SWT.CURSOR_WAIT ));
					final File projectFile;
					ProjectData projectData = null;
                                        final boolean newProject = newProjectData != null;
					ProjectData savedProjectData = null;
					String pdfPath;
					// A new project gets an unsaved relative file name built from the localised
					// default name plus .pdc. An existing one is deserialised, and the result of
					// cloneProjectData becomes its saved state.
					if( newProject ) {
						projectFile = new File( stringResources.getString( ".text.newProjectName" ) + ".pdc" );
						pdfPath = newPdfPath;
					}
					else {
						projectFile = new File( newPdfPath );
						projectData = ProjectData.deserialize( projectFile );
						savedProjectData = projectData.cloneProjectData();
						pdfPath = projectData.getPdfFilePath();
						// When the PDF has moved, the user may pick it again; the new path is
						// written into projectData only, after savedProjectData was taken.
						if( !new File( pdfPath ).exists() ) {
							if( !askConfirmation( MessageFormat.format( stringResources.getString( ".confirmation.findPdfFile" ), pdfPath ))) return null;
							if(( pdfPath = openPdfDialog.open()) == null ) return null;
							projectData.setPdfFilePath( pdfPath );
						}
					}
					PdfReader pdfReader;
					{
						String pdfPassword = null;
						// Password loop: the first attempt has no password. A bad-password failure
						// moves to the empty password, then to a dialog, and the loop repeats
						// until it succeeds, the user cancels (null return) or another error is
						// thrown.
						while( true ) {
							try {
								pdfReader = new PdfReader( pdfPath, ( pdfPassword == null ) ? null : pdfPassword.getBytes( "UTF-8" ));
								try {
									// A reader without full permissions is retried with the empty
									// password and replaced if that grants them. Otherwise the
									// user is asked: Yes raises BadPasswordException to reach the
									// password dialog, No continues with the restricted reader,
									// and Cancel closes it and returns null.
									if( !pdfReader.isOpenedWithFullPermissions() ) {
                                            					try {
											pdfPassword = "";
											PdfReader tmpPdfReader = new PdfReader( pdfPath, pdfPassword.getBytes( "UTF-8" ));
											if( !tmpPdfReader.isOpenedWithFullPermissions() ) {
												tmpPdfReader.close();
												throw new BadPasswordException();
											}
											pdfReader.close();
											pdfReader = tmpPdfReader;
										}
										catch( IOException _iiException ) {
											if(( _iiException instanceof BadPasswordException ) || "Bad user Password".equals( _iiException.getMessage() ))  {
	                                            						Boolean tryAgain = askConfirmationWithDefault( stringResources.getString( ".confirmation.protectedPdfFile" ), true );
												if( Boolean.TRUE.equals( tryAgain )) throw new BadPasswordException();
												if( tryAgain == null ) {
													pdfReader.close();
													return null;
												}
											}
											else
												throw _iiException;
										}
									}
									ContentsTableItem[] contentsItems = Utils.getContentsTableItems( pdfReader );
									int pagesCount = pdfReader.getNumberOfPages();
                                    					if( newProject ) {
                                        					boolean titleOnFirstPage = newProjectData.isTitleOnTheFirstPage();
										// Default frames are sized from page 2 when the first page
										// is a title page and there are at least two pages,
										// otherwise from page 1, always taken unrotated.
										Point2D.Double firstContentsPage = Utils.getCropPageSize( pdfReader, !titleOnFirstPage || ( pagesCount <= 1 ) ? 1 : 2, 0 );
										double x = firstContentsPage.getX();
										double y = firstContentsPage.getY();
										// The crop rectangle starts 1% in and spans 97% of each
										// side; a 612 by 792 page gives (6.12, 7.92, 593.64,
										// 768.24).
										Rectangle2D.Double cropRect = new Rectangle2D.Double( x/100D, y/100D, x*97D/100D, y*97D/100D );
										try {
                                        					Map info = pdfReader.getInfo();
                                        					// Two stacked default frames, each 70% wide and 30%
                                        					// high at 10% from the left, with tops at 10% and
                                        					// 50%; on 612 by 792 they are (61.2, 79.2, 428.4,
                                        					// 237.6) and (61.2, 396, 428.4, 237.6).
                                        					projectData = new ProjectData(
                                        							newPdfPath,
                                        							pagesCount,
                                        							cropRect,
                                        							new Rectangle2D.Double[] { new Rectangle2D.Double( x/10D, y/10D, x*7D/10D, y*3D/10D ),
                                        									new Rectangle2D.Double( x/10D, y*5D/10D, x*7D/10D, y*3D/10D )},
                                        							(String) info.get( "Title" ),
                                        							(String) info.get( "Author" ));
                                        					// With odd/even pages on and enough pages, the page
                                        					// data for page 1 with a title page or page 2
                                        					// without one gets its frames replaced by the same
                                        					// pair shifted right to start at 20% of the width.
                                        					if( newProjectData.isOddEvenPages() ) {
                                        						projectData.onOddEvenPages();
                                        						if( pagesCount > ( titleOnFirstPage ? 2 : 1 )) {
                                        							ProjectData.PageData pageData = projectData.getPagePageData( titleOnFirstPage ? 1 : 2 );
		                                        				pageData.removeAllFrames();
		                                        				pageData.addFrame( new Rectangle2D.Double( 2D*x/10D, y/10D, x*7D/10D, y*3D/10D ), false );
		                                        				pageData.addFrame( new Rectangle2D.Double( 2D*x/10D, y*5D/10D, x*7D/10D, y*3D/10D ), false );
                                        						}
                                        					}
                                        					// The title page becomes custom with one frame: the
                                        					// crop rectangle, recomputed from page 1 when there
                                        					// are several pages, inset by 1% and scaled to 97%.
                                        					// With the crop above that gives (12.0564, 15.6024,
                                        					// 575.8308, 745.1928).
                                        					if( titleOnFirstPage ) {
                                        						projectData.setCustomPage( 1, true );
                                        						ProjectData.PageData pageData = projectData.getPagePageData( 1 );
                                        						pageData.removeAllFrames();
                                        						if( pagesCount > 1 ) {
                                        							Point2D.Double firstPage = Utils.getCropPageSize( pdfReader, 1, 0 );
                                        							x = firstPage.getX();
											    y = firstPage.getY();
                                        							cropRect = new Rectangle2D.Double( x/100D, y/100D, x*97D/100D, y*97D/100D );
                                        						}
                                        						x = cropRect.getWidth();
										    y = cropRect.getHeight();
                                        						pageData.addFrame( new Rectangle2D.Double( cropRect.getX() + x/100D, cropRect.getY() + y/100D, x*97D/100D, y*97D/100D ), false );
                                        					}
                                        				}
									finally {
                                        					pdfReader.close();
                                        				}
									// A fresh new project starts equal to its saved state, so
									// closing it unchanged does not prompt, while projectOpen TRUE
									// still routes the first save through Save As.
									savedProjectData = projectData.cloneProjectData();
                                    					} // New Project
                                    					else if( projectData.getPagesCount() != pagesCount )
                                    						throw new Exception( stringResources.getString( ".error.wrongPdfFile" ));

									// The PDF is copied to a temporary file deleted at JVM exit;
									// page rendering and auto frames read this copy through
									// tempPdfFile.
									File pdfFile = File.createTempFile( "pdc", null );
									pdfFile.deleteOnExit();
									{
										InputStream in = new FileInputStream( pdfPath );
										try {
											OutputStream out = new FileOutputStream( pdfFile );
											try {
												Utils.copyStream( in, out );
                                        					}
                                        					finally {
                                        						out.close();
                                        					}
                                        				}
                                        				finally {
                                        					in.close();
                                        				}
                                    					}
									// The previous project is closed only here, once everything
									// has loaded, and the new state is then published field by
									// field.
									closeProject();
									this.projectOpen = newProject;
									this.projectFile = projectFile;
									this.projectData = projectData;
									this.savedProjectData = savedProjectData;
									this.pdfReader = pdfReader;
									this.pdfPassword = pdfPassword;
									this.contentsItems = ( contentsItems.length == 0 ) ? null : contentsItems;
									pagesModel.setProjectData( projectData );
									tempPdfFile = pdfFile;
									// Only saved projects join the recent list here; new ones are
									// added when writeProject first saves them.
									if( !newProject ) settings.addRecentProject( newPdfPath );
									break;
								}
								catch( Exception _x ) {
									pdfReader.close();
									throw _x;
								}
							}
							catch( IOException _x ) {
								// The first bad-password failure only switches to the empty
								// password. Later ones show the incorrect-password message when a
								// non-empty password was tried, then ask for a password, and a
								// cancelled dialog returns null.
								if(( _x instanceof BadPasswordException ) || "Bad user Password".equals( _x.getMessage() )) {
									if( pdfPassword == null ) 
										pdfPassword = "";
									else {
										if( pdfPassword.length() != 0 ) showMessage( stringResources.getString( ".error.incorrectPdfUserPassword" ));
										String passwordTitle = stringResources.getString( ".title.password" );
										if( passwordTitle == null ) throw new IllegalArgumentException();
										Shell dialogShell = getShell();
										PasswordDialog passwordDialog = new PasswordDialog(
											this, dialogShell, passwordTitle, null, "", null, dialogShell, true );
										pdfPassword = ( passwordDialog.open() == Window.OK ) ?
												passwordDialog.getValue() : null;
										if( pdfPassword == null ) return null;
									}
								}
								else
									throw _x;
							}
						}
					}
				}
				finally {
					shell.setCursor( oldCursor );
				}
	        		refreshMenus();
	        		return Boolean.TRUE;
			}
			catch( Exception _x ) {
                                // Any other failure is shown and the method returns FALSE; the old
                                // project stays open because it has not been closed yet.
                                showError( _x );
			}
		}
		return Boolean.FALSE;
	}

	/**
	 * True when no project is open or it equals its saved state. Otherwise Yes returns the save
	 * result, No discards and returns true, and Cancel (null) returns false so the caller stops.
	 */
	final boolean canDiscardChanges() {
		if( isProjectOpen() && !projectData.equals( savedProjectData )) {
			Boolean result = askConfirmationWithDefault( Globals.getStringResources().getString( ".confirmation.saveChanges" ), true );
			if( result == null ) return false;
			if( Boolean.TRUE.equals( result )) return saveProject();
		}
		return true;
	}

	/**
	 * A new project (TRUE) is saved through the Save As dialog; after a successful save it becomes
	 * FALSE so later saves write in place.
	 */
	final boolean saveProject() {
                boolean result = writeProject( projectOpen.booleanValue() );
		if( result ) projectOpen = false;
		return result;
	}

	/**
	 * Save As pre-fills the dialog with the current path and asks before overwriting an existing
	 * file; a plain save writes to projectFile with no prompt. Returns false on cancel or error.
	 * On success it replaces the saved state, adds the path to the recent list and refreshes the
	 * title and path label.
	 */
	boolean writeProject( boolean saveAs ) {
		if( saveAs ) saveProjectAsDialog.setFileName( projectFile.getPath() );
		String newProjectPath = saveAs ? saveProjectAsDialog.open() : projectFile.getPath();
		File newProjectFile;
		if(( newProjectPath == null ) || ((( newProjectFile = new File( newProjectPath )).exists() && saveAs )
			&& !askConfirmation( MessageFormat.format( Globals.getStringResources().getString( ".confirmation.overwriteFile" ), newProjectPath )))) {
			return false;
		}
		try {
                        Shell shell = getShell();
			Cursor oldCursor = shell.getCursor();
			try {
				shell.setCursor( shell.getDisplay().getSystemCursor( SWT.CURSOR_WAIT ));
				// projectFile changes only after serialize returns, so a failed write keeps the
				// old path.
				projectData.serialize( newProjectFile );
				projectFile = newProjectFile;
			}
			finally {
				shell.setCursor( oldCursor );
			}
                        savedProjectData = projectData.cloneProjectData();
                        settings.addRecentProject( newProjectPath );
                        refreshMenus();
			return true;
		}
		catch( Exception _x ) {
			showError( _x );
		}
		return false;
	}

	/**
	 * Opens the PDFBox document from the original PDF path, decrypting with the password that
	 * opened the reader. Callers must check that pdDocument is null first, as crop and autoFrames
	 * do, because a loaded document or a closed project throws IllegalStateException.
	 */
	final void openPdfDocument() throws Exception {
		if( isProjectOpen() && ( pdDocument == null )) {
			PDDocument pdDocument = PDDocument.load( projectData.getPdfFilePath() );
    			if( pdfPassword != null ) {
				try {
					pdDocument.decrypt( pdfPassword );
				}
				catch( Exception _x ) {
					// A failed decrypt closes the document before rethrowing, so pdDocument stays
					// null and a later call can try again.
					pdDocument.close();
					throw _x;
				}
			}
			this.pdDocument = pdDocument;
		}
		else throw new IllegalStateException();
	}

	/**
	 * Resets every project field whether or not a project is open: each resource is null-checked,
	 * close errors are swallowed, and the temporary PDF and every cached render are deleted. The
	 * page returns to 1 and undo history is cleared.
	 */
	final void closeProject() {
		undoHistory.clear();
		undoIndex = 0;
		pendingHistoryEntry = null;
		projectOpen = null;
		projectFile = null;
		savedProjectData = null;
		projectData = null;
		if( pdfReader != null ) {
			try {
				pdfReader.close();
			}
			catch( Exception _x ) {
			}
			pdfReader = null;
		}
		pdfPassword = null;
		if( pdDocument != null ) {
			try {
				pdDocument.close();
			}
			catch( Exception _x ) {
			}
			pdDocument = null;
		}
		contentsItems = null;
		pagesModel.setProjectData( null );
		if( tempPdfFile != null ) {
			tempPdfFile.delete();
			tempPdfFile = null;
		}
		lastPage = null;
		currentPage = 1;
		if( !renderCache.isEmpty() ) {
			// Each cached PNG file is deleted before the map is cleared.
			for( Iterator pagesCacheIterator = renderCache.values().iterator(); pagesCacheIterator.hasNext(); ((File)pagesCacheIterator.next() ).delete());
			renderCache.clear();
		}
		lastRenderKey = null;
		if( pageImage != null ) {
			pageImage.dispose();
			pageImage = null;
		}
		selectedFrame = null;
		System.gc();
	}

	/**
	 * Writes the rectangle to whatever selectedFrame points at; applyFrameRect rejects a null
	 * selection.
	 */
	private void setSelectedRect(
			Rectangle2D.Double selectedRect ) {
		if (selectedRect == null)
			throw new IllegalArgumentException();
		applyFrameRect(selectedFrame, selectedRect);
	}

	/**
	 * Index -1 writes the frames area, any other index writes that frame. Without frame info, the
	 * overlay is drawn once in XOR to erase the old outline, the data is changed, and it is drawn
	 * again; two XOR draws cancel out, so only the rectangles repaint. With info shown the whole
	 * page is repainted instead. The matching bound text is refreshed in both cases.
	 */
	void applyFrameRect(Integer frameIndex, Rectangle2D.Double frameRect ) {
		if( ( frameIndex == null ) || ( frameRect == null ))
			throw new IllegalArgumentException();
		ProjectData.PageData pageData = projectData.getPagePageData( currentPage );
		boolean useFramesList = frameIndex.intValue() != -1;
		if( !settings.isShowFramesInfo() ) {
			GC gc = new GC( pageCanvas );
			try {
				drawOverlay( gc );
				if( useFramesList )
					pageData.setFrame( frameIndex, frameRect );
				else
					pageData.setFramesArea( frameRect );
				drawOverlay( gc );
			}
			finally {
				gc.dispose();
			}
		}
		else {
			if( useFramesList )
				pageData.setFrame( frameIndex, frameRect );
			else
				pageData.setFramesArea( frameRect );
			repaintPage();
		}
		if( useFramesList )
			refreshSelectedFrameText();
		else
			refreshFramesAreaText();
	}

	/**
	 * Replaces any earlier snapshot, so callers check editSnapshot first when an edit may already
	 * be open.
	 */
	final void beginEdit() {
		editSnapshot = projectData.cloneProjectData();
	}

	/**
	 * Records an undo entry only when the data changed. Redo entries after undoIndex are dropped,
	 * the snapshot taken before the edit is appended with the page and selection, and the oldest
	 * entries are trimmed to 100. With 5 entries and undoIndex 3, entries 3 and 4 go, the new one
	 * is added, and size and index both become 4.
	 */
	final void endEdit() {
		if( editSnapshot == null)
			return;
		try {
			if( !editSnapshot.equals( projectData )) {
				while( undoHistory.size() > undoIndex )
					undoHistory.remove( undoIndex );
				undoHistory.add( new PageState( editSnapshot, currentPage, selectedFrame ));
				for( ; undoHistory.size() > 100; undoHistory.remove( 0 ));
				undoIndex = undoHistory.size();
				pendingHistoryEntry = null;
				refreshUndoState();
			}
		}
		finally {
			editSnapshot = null;
		}
	}

	/**
	 * Rotates the frames area and every frame by the difference between the new and stored
	 * rotation, using the page size from before the new rotation is stored, then stores it. Going
	 * from 90 to 270 gives a delta of 180. The change is one undo entry.
	 */
	void rotatePage(int newPageRotation) {
		beginEdit();
		try {
			Point2D.Double pageSize = getPageSize();
			ProjectData.PageData pageData = projectData.getPagePageData(currentPage);
			int rotationDelta = newPageRotation - pageData.getPageRotation();
			pageData.setFramesArea( Utils.getRotatedRectangle( pageData.getFramesArea(), pageSize, rotationDelta));
			// Counts down from framesCount - 1 to 0.
			for (int index = pageData.getFramesCount(); index-- != 0;) {
				pageData.setFrame(index, Utils.getRotatedRectangle(pageData.getFrameClone(index), pageSize, rotationDelta));
			}
			pageData.setPageRotation(newPageRotation);
			refreshPage();
		}
		finally {
			endEdit();
		}
	}

	/**
	 * Brings the title, recent list and every control in line with whether a project is open.
	 * Actions that depend on the page or selection (crop, undo, redo, frame editing, paste,
	 * navigation) are disabled here, and refreshPage, called below when a project is open, enables
	 * them for the current page. Ends with localizeWindow.
	 */
	final void refreshMenus() {
            boolean projectOpen = isProjectOpen();
	    getShell().setText(projectOpen ? MessageFormat.format("{0} - \"{1}\"", new Object[] { "PDFCropper", projectData.getPdfFilePath()}) : "PDFCropper");
	    openRecentMenu.removeAll();
            String[] recentOpenedProjects;
            if( ( recentOpenedProjects = settings.getRecentProjects()).length != 0 ) 
	    	for( String projectPath : recentOpenedProjects )
	    		openRecentMenu.add( new OpenRecentProjectAction( this, projectPath, projectPath ) );
	    openRecentMenu.update( true );
	    closeProjectAction.setEnabled( projectOpen );
            saveProjectAction.setEnabled( projectOpen );
            saveProjectAsAction.setEnabled( projectOpen );
            importTemplateAction.setEnabled( projectOpen );
	    cropAction.setEnabled( false );
	    undoAction.setEnabled( false );
	    redoAction.setEnabled( false );
	    skipPageAction.setEnabled( projectOpen );
	    skipAllPagesAction.setEnabled( projectOpen );
        skipNonePagesAction.setEnabled( projectOpen );
        oddEvenPagesAction.setEnabled( projectOpen );
        if( projectOpen ) oddEvenPagesAction.setChecked( projectData.isOddEvenPages() );
	    customPageAction.setEnabled( projectOpen );
        customAllPagesAction.setEnabled( projectOpen );
        customNonePagesAction.setEnabled( projectOpen );
        pageGroupsAction.setEnabled( projectOpen );
        pageGroupMenuManager.getMenu().getParentItem().setEnabled( projectOpen );
        groupCombo.setEnabled( projectOpen );
        if( projectOpen ) {
        	String[] groups = projectData.getGroups();
       		// Groups are sorted and put after an empty item 0, which refreshPage selects for pages
       		// with no group.
       		Arrays.sort( groups );
        	String[] combo = new String[ groups.length + 1 ];
        	combo[ 0 ] = "";
        	System.arraycopy( groups, 0, combo, 1, groups.length );
        	groupCombo.setItems( combo );
                // Both group lists keep their first entry, the <NONE> item, and remove the rest
                // from the end; with 4 items, indices 3, 2 and 1 are removed before new entries
                // are added for each group.
                int count = groupSubMenu.getItemCount();
                if( count > 1 ) {
                    MenuItem[] groupMenu = groupSubMenu.getItems();
                    for( ; --count != 0; groupMenu[ count ].dispose() );
                }
        	count = pageGroupMenuManager.getSize();
        	if( count > 1 ) {
        		IContributionItem[] pageGroups = pageGroupMenuManager.getItems();
        		for( ; --count != 0; pageGroupMenuManager.remove( pageGroups[ count ] ));
        	}
        	for( String pageGroup : groups ) {
                    MenuItem menuItem = new MenuItem( groupSubMenu, SWT.RADIO);
                    menuItem.setText( pageGroup );
                    menuItem.addSelectionListener( new PageGroupSelectionListener( this, pageGroup ));
                    pageGroupMenuManager.add( new PageGroupItemAction( this, pageGroup, pageGroup ));
        	}
        }
	    rotateCounterClockwiseAction.setEnabled( projectOpen );
	    rotationMenuManager.getMenu().getParentItem().setEnabled( projectOpen );
	    rotationCombo.setEnabled( projectOpen );
	    rotateClockwiseAction.setEnabled( projectOpen );
	    keepRatioAction.setEnabled( projectOpen );
	    sameFramesAction.setEnabled( projectOpen );
	    autoFramesAction.setEnabled( projectOpen );
	    addFrameAction.setEnabled( false );
	    frameNumberCombo.setEnabled( projectOpen );
	    deleteFrameAction.setEnabled( false );
	    increaseFrameIndexAction.setEnabled( false );
	    decreaseFrameIndexAction.setEnabled( false );
	    reflowFrameAction.setEnabled( false );
	    reflowAllFramesAction.setEnabled( projectOpen );
	    reflowNoneFramesAction.setEnabled( projectOpen );
	    copyPageSettingsAction.setEnabled( projectOpen );
	    replacePageSettingsAction.setEnabled( false );
	    zoomInAction.setEnabled( projectOpen );
	    zoomText.setEnabled( projectOpen );
	    zoomOutAction.setEnabled( projectOpen );
	    SettingsData.PageViewEnum pageView = settings.getPageView();
	    actualSizeAction.setEnabled( projectOpen );
	    actualSizeAction.setChecked( pageView == SettingsData.PageViewEnum.ACTUAL_SIZE );
	    fitPageAction.setEnabled( projectOpen );
	    fitPageAction.setChecked( pageView == SettingsData.PageViewEnum.FIT_PAGE );
	    fitWidthAction.setEnabled( projectOpen );
	    fitWidthAction.setChecked( pageView == SettingsData.PageViewEnum.FIT_WIDTH );
	    fitHeightAction.setEnabled( projectOpen );
	    fitHeightAction.setChecked( pageView == SettingsData.PageViewEnum.FIT_HEIGHT );
            firstPageAction.setEnabled( false );
	    previousPageAction.setEnabled( false );
	    pageNumberText.setEnabled( projectOpen );
	    nextPageAction.setEnabled( false );
	    lastPageAction.setEnabled( false );
	    displayContentsTableAction.setEnabled( projectOpen && ( contentsItems != null ));
	    displayContentsTableAction.setChecked( settings.isDisplayContentsTable() );
	    displayPagesListAction.setEnabled( projectOpen );
	    displayPagesListAction.setChecked( settings.isDisplayPagesList() );
	    showFramesInfoAction.setEnabled( projectOpen );
	    showFramesInfoAction.setChecked( settings.isShowFramesInfo() );
            hideFramesToolItem.setEnabled( projectOpen );
	    ((ActionContributionItem)( languageMenu.getItems()[settings.getLanguage().ordinal()])).getAction().setChecked( true );
	    // The whole page area is hidden while no project is open.
	    mainSash.setVisible( projectOpen );
	    if( projectOpen ) {
	    	// The tree receives -1 as its root input when an outline exists, and null clears it.
	    	contentsTreeViewer.setInput( ( contentsItems != null ) ? Integer.valueOf( -1 ) : null );
	    	refreshContentsTable();
	    	refreshPage();
	    }
	    if( projectOpen ) pathLabel.setText( projectFile.getPath() );
	    pathLabel.setVisible( projectOpen );
	    skipPagesLabel.setVisible( projectOpen );
	    skipPagesText.setVisible( projectOpen );
	    customPagesLabel.setVisible( projectOpen );
	    customPagesText.setVisible( projectOpen );
	    framesAreaLabel.setVisible( projectOpen );
	    framesAreaBoundText.setVisible( projectOpen );
	    selectedFrameLabel.setVisible( projectOpen );
	    selectedFrameBoundText.setVisible( projectOpen );
            localizeWindow();
	}

	/**
	 * Shows each side panel according to its setting and whether an outline exists, and hides the
	 * sash when both are off. Re-applying the current weights makes each SashForm lay out again
	 * after its children's visibility changed.
	 */
	final void refreshContentsTable() {
		boolean displayContentsTable = settings.isDisplayContentsTable() && ( contentsItems != null );
		contentsTableComposite.setVisible( displayContentsTable );
                boolean displayPagesList = settings.isDisplayPagesList();
		pagesListComposite.setVisible( displayPagesList );
                contentsSash.setVisible( displayContentsTable || displayPagesList );
		contentsSash.setWeights( contentsSash.getWeights() );
		mainSash.setWeights( mainSash.getWeights() );
	}

	/**
	 * Central refresh for the current page. It clears the selection when the page changed, syncs
	 * every page-level check and combo, computes the zoom for fit modes, renders or reuses the
	 * page image, then repaints and refreshes the bottom bar. Focus is forced to the canvas at the
	 * end so arrow keys reach keyPressed.
	 */
	final void refreshPage() {
		if( !isProjectOpen() ) return;
		if(( lastPage == null ) || ( lastPage != currentPage )) {
			selectedFrame = null;
			lastPage = currentPage;
		}
		dragHandle = null;
		Shell shell = getShell();
                Display display = shell.getDisplay();
                cropAction.setEnabled( !projectData.isSkipAllPages() );
                refreshUndoState();
                skipPageAction.setChecked( projectData.isSkipPage( currentPage ));
		boolean custom = projectData.isCustomPage( currentPage );
                customPageAction.setChecked( custom );
		String group = projectData.getPageGroup( currentPage );
                IContributionItem[] groupItems = pageGroupMenuManager.getItems();
		for( int i = 0; i != groupItems.length; i++ ) {
			IAction action = ((ActionContributionItem)groupItems[ i ]).getAction();
			// Custom pages show no group checked; otherwise the entry matching the page group is
			// checked, or entry 0 when the group is null.
			action.setChecked( !custom && (( group == null ) ? ( i == 0 ) : group.equals( action.getText())));
		}
		groupCombo.select( ( group != null ) ? groupCombo.indexOf( group ) : 0 );
		ProjectData.PageData pageData = projectData.getPagePageData( currentPage );
		int pageRotation = pageData.getPageRotation();
		rotate0Action.setChecked( pageRotation == 0 );
		rotate90Action.setChecked( pageRotation == 90 );
		rotate180Action.setChecked( pageRotation == 180 );
		rotate270Action.setChecked( pageRotation == 270 );
		rotationCombo.select( pageRotation / 90 );
		keepRatioAction.setChecked( pageData.isKeepRatio() );
		sameFramesAction.setChecked( pageData.isSameFrames() );
		int framesCount = pageData.getFramesCount();
		// At most MAX_FRAMES_COUNT frames per page can be added through this action.
		addFrameAction.setEnabled( framesCount < ProjectData.PageData.MAX_FRAMES_COUNT );
		// Grows or shrinks the frame-number combo to framesCount items. Labels are numbers padded
		// with four spaces and cut to their last five characters, so 3 reads "    3" and 12 reads
		// "   12", right-aligned to width five.
		for( ; framesCount != frameNumberCombo.getItemCount(); ) {
			if( framesCount > frameNumberCombo.getItemCount() ) {
				String value = MessageFormat.format( "    {0,number,0}", new Object[] { new Integer( frameNumberCombo.getItemCount() + 1 ),});
				final int minSize = 5;
				int length = value.length();
				frameNumberCombo.add( length > minSize ? value.substring( length - minSize ) : value );
			}
			else {
		    	frameNumberCombo.remove( framesCount );
			}
		}
		boolean frameSelected;
		if( frameSelected = ( selectedFrame != null ) && ( selectedFrame.intValue() != -1 ))
			frameNumberCombo.select( selectedFrame.intValue() );
		else
			frameNumberCombo.deselectAll();
		// A frame can be deleted only while more than one remains, and moved only toward an index
		// that exists.
		deleteFrameAction.setEnabled( frameSelected && ( framesCount > 1 ));
		increaseFrameIndexAction.setEnabled( frameSelected && ( selectedFrame.intValue() < ( framesCount - 1 )) );
		decreaseFrameIndexAction.setEnabled( frameSelected && ( selectedFrame.intValue() > 0) );
		reflowFrameAction.setEnabled( frameSelected );
		if( frameSelected ) reflowFrameAction.setChecked( pageData.isFrameReflow( selectedFrame ));
		replacePageSettingsAction.setEnabled( clipboardPageData != null );
		Point pageViewSize = pageScrolledComposite.getSize();
		Point dpi = display.getDPI();
		Point2D.Double pageSize = getPageSize();
		double pageWidth = pageSize.x;
		double pageHeight = pageSize.y;
		double zoomRatio;
		SettingsData.PageViewEnum pageView = settings.getPageView();
		if(( pageView == SettingsData.PageViewEnum.CUSTOM_SCALE ) || ( pageView == SettingsData.PageViewEnum.ACTUAL_SIZE )) {
			zoomRatio = settings.getZoomRatio();
		}
		else {
			if( pageView == SettingsData.PageViewEnum.FIT_PAGE ) {
				// Fit modes divide the space left after both borders by the page size in pixels at
				// 100%, which is points * DPI / 72. A view of 800 by 600 at 96 DPI with a 612 by
				// 792 page gives 760 / 816 = 0.931 and 560 / 1056 = 0.530, and fit page takes the
				// smaller.
				zoomRatio = Math.min(( double )( pageViewSize.x - canvasBorderSize - canvasBorderSize ) / ( pageWidth * dpi.x / 72D ),
						( double )( pageViewSize.y - canvasBorderSize - canvasBorderSize ) / ( pageHeight * dpi.y / 72D ));
			}
			else if( pageView == SettingsData.PageViewEnum.FIT_WIDTH ) {
				// Fit width also subtracts the horizontal bar's height and fit height the vertical
				// bar's width, so the page still fits once a scroll bar appears.
				zoomRatio = ( double )( pageViewSize.x - pageScrolledComposite.getHorizontalBar().getSize().y - canvasBorderSize - canvasBorderSize ) / ( pageWidth * dpi.x / 72D );
			}
			else {
				zoomRatio = ( double )( pageViewSize.y - pageScrolledComposite.getVerticalBar().getSize().x - canvasBorderSize - canvasBorderSize ) / ( pageHeight * dpi.y / 72D );
			}
			if( zoomRatio < SettingsData.MIN_ZOOM_RATIO )
				zoomRatio = SettingsData.MIN_ZOOM_RATIO;
			else if( zoomRatio > SettingsData.MAX_ZOOM_RATIO )
				zoomRatio = SettingsData.MAX_ZOOM_RATIO;
			// The computed fit zoom is clamped to the allowed range and stored, so toScreenRect
			// and toPageCoordinates use the same ratio the canvas was sized with.
			settings.setZoomRatio( zoomRatio );
		}
		refreshZoomText();
		final int pagesCount = projectData.getPagesCount();
		firstPageAction.setEnabled( currentPage > 1 );
		previousPageAction.setEnabled( currentPage > 1 );
		nextPageAction.setEnabled( currentPage < pagesCount );
		lastPageAction.setEnabled( currentPage < pagesCount );
		refreshPageText();
		// The pages table row follows the current page and is scrolled into view when it differs.
		if( pagesTable.getSelectionIndex() != currentPage - 1 ) {
			pagesTable.select( currentPage - 1 );
			pagesTable.showSelection();
		}
		// The canvas is the zoomed page in pixels plus the border on each side; fractional pixels
		// are truncated.
		Point pageBoundsSize = new Point(( int )( pageWidth * dpi.x * zoomRatio / 72D ), ( int )( pageHeight * dpi.y * zoomRatio / 72D ));
		pageCanvas.setSize( canvasBorderSize + pageBoundsSize.x + canvasBorderSize, canvasBorderSize + pageBoundsSize.y + canvasBorderSize );
		// The render resolution is taken from the truncated pixel height so the PNG matches the
		// canvas: 792 points at 96 DPI and zoom 0.53 gives 559 pixels, and 559 * 72 / 792 is about
		// 50.82 DPI.
		double pageDPI = pageBoundsSize.y * 72.0 / pageSize.getY();
		// The cache key joins page, render DPI to eight decimals and rotation, so each zoom level
		// and rotation is cached separately.
		String pageKey = MessageFormat.format( "{0,number,0}_{1,number,0.00000000}_{2,number,0}", new Object[] { new Integer( currentPage ), new Double( pageDPI ), new Integer( pageRotation )});
		if( !pageKey.equals( lastRenderKey )) {
                	Cursor oldCursor = shell.getCursor();
                	try {
                		shell.setCursor( display.getSystemCursor( SWT.CURSOR_WAIT ));
				File pageFile = null;
				// The unrotated page is rendered once per page and DPI. A rotated view is derived
				// by loading that PNG, rotating it with JAI and storing the result under its own
				// key, so changing rotation does not render the page again.
				if( !renderCache.containsKey( pageKey )) {
					String unrotatedKey = MessageFormat.format( "{0,number,0}_{1,number,0.00000000}_{2,number,0}", new Object[] { new Integer( currentPage ), new Double( pageDPI ), new Integer( 0 )});
					if( !renderCache.containsKey( unrotatedKey )) {
                                            	File file = File.createTempFile( "pdc", ".png" );
                                            	if( ghostscript.renderToPngFile( tempPdfFile.getPath(), file.getPath(), pdfPassword, currentPage, pageDPI, ColorSchemeEnum.COLOUR, false )) {
                                            		renderCache.put( unrotatedKey, file );
                                            		pageFile = file;
                                            	}
						else
                                            		file.delete();
                                        }
                                        else {
                                        	pageFile = (File) renderCache.get( unrotatedKey );
                                        }
                                        if( !pageKey.equals( unrotatedKey )) {
						// The angle is converted to radians, so 90 becomes pi / 2.
						RenderedOp unrotatedImage = FileLoadDescriptor.create( pageFile.getPath(), null, Boolean.TRUE, null );
						try {
							RenderedOp resultImage = RotateDescriptor.create( unrotatedImage, null, null, ( float )(( pageRotation * Math.PI ) / 180D ), null, null, null );
							try {
								pageFile = File.createTempFile( "pdc", ".png" );
								FileStoreDescriptor.create( resultImage, pageFile.getPath(), null, null, null, null ).dispose();
								renderCache.put( pageKey, pageFile );
							}
							finally {
								resultImage.dispose();
							}
						}
						finally {
							unrotatedImage.dispose();
						}
                                        }
				} // Page Image not cached
				else {
					pageFile = (File)renderCache.get( pageKey );
				}
				// The old image is disposed before loading the new one; when rendering failed,
				// pageFile is null and pageImage stays null, so paintPage draws nothing.
				lastRenderKey = pageKey;
				if( pageImage != null ) {
				    pageImage.dispose();
				    pageImage = null;
				}
				if( pageFile != null ) pageImage = new Image( display, pageFile.getPath() );
			}
                catch( Exception _x ) {
                    System.err.println( _x );
                }
			finally {
				shell.setCursor( oldCursor );
			}
		}
		repaintPage();
		refreshSkipText();
		refreshCustomText();
		refreshFramesAreaText();
		refreshSelectedFrameText();
		pageCanvas.forceFocus();
	}

	/**
	 * Undo is enabled when entries precede undoIndex and redo when entries follow it.
	 */
	private void refreshUndoState() {
            undoAction.setEnabled( undoIndex > 0 );
            redoAction.setEnabled( undoIndex < undoHistory.size() );
	}

	/**
	 * Shows the zoom as a percentage with up to two decimals: 0.5304 reads "53.04%".
	 */
	final void refreshZoomText() {
		zoomText.setText( MessageFormat.format( "{0,number,0.##}%", new Object[] { Double.valueOf( settings.getZoomRatio() * 100D ) } ));
	}

	/**
	 * Shows the page as "3 of 10", with the word "of" taken from the string resources.
	 */
	final void refreshPageText() {
		pageNumberText.setText( MessageFormat.format( "{0,number,###0} {1} {2,number,###0}", new Object[] { Integer.valueOf( currentPage ), Globals.getStringResources().getString( ".text.of" ), Integer.valueOf( projectData.getPagesCount() ) } ));
	}

	final void refreshSkipText() {
		skipPagesText.setText( projectData.getSkipPagesSRange().toString() );
	}

	final void refreshCustomText() {
		customPagesText.setText( projectData.getCustomPagesSRange().toString() );
	}

	/**
	 * Shows the frames area in inches as "x ; y ; w ; h", dividing points by 72, so 61.2 reads
	 * 0.85; parseBounds reads this same format back.
	 */
	final void refreshFramesAreaText() {
		Rectangle2D.Double frameRect = projectData.getPagePageData( currentPage ).getFramesArea();
		framesAreaBoundText.setText( MessageFormat.format( "{0,number,###0.##} ; {1,number,###0.##} ; {2,number,###0.##} ; {3,number,###0.##}", new Object[] { Double.valueOf( frameRect.x / 72D ), Double.valueOf( frameRect.y / 72D ), Double.valueOf( frameRect.width / 72D ), Double.valueOf( frameRect.height / 72D )}));
	}

	/**
	 * With no frame or only the frames area selected, the field is emptied and disabled together
	 * with its label.
	 */
	final void refreshSelectedFrameText() {
		boolean frameSelected;
		if( frameSelected = ( selectedFrame != null && ( selectedFrame != -1 ))) {
			Rectangle2D.Double frameRect = projectData.getPagePageData( currentPage ).getFrameClone( selectedFrame );
			selectedFrameBoundText.setText( MessageFormat.format( "{0,number,###0.##} ; {1,number,###0.##} ; {2,number,###0.##} ; {3,number,###0.##}", new Object[] { Double.valueOf( frameRect.x / 72D ), Double.valueOf( frameRect.y / 72D ), Double.valueOf( frameRect.width / 72D ), Double.valueOf( frameRect.height / 72D )}));
		}
		else {
			selectedFrameBoundText.setText( "" );
		}
		selectedFrameLabel.setEnabled( frameSelected );
		selectedFrameBoundText.setEnabled( frameSelected );
	}

	/**
	 * Redraws both controls and calls update so the pending paint runs before this method returns.
	 */
	final void repaintPage() {
		pageScrolledComposite.redraw();
		pageCanvas.redraw();
		pageScrolledComposite.update();
	}

	/**
	 * Draws every frame and the frames area in XOR mode, so drawing twice restores the pixels,
	 * which applyFrameRect relies on. The GC's XOR flag, line style, colours and font are saved
	 * and restored in finally blocks, and nothing is drawn while hideOverlays is set.
	 */
	private void drawOverlay(GC gc) {
		ProjectData.PageData pageData = projectData.getPagePageData( currentPage );
		Display display = getShell().getDisplay();
		boolean xorMode = gc.getXORMode();
		int lineStyle = gc.getLineStyle();
		Color foreground = gc.getForeground();
		Color background = gc.getBackground();
		try {
			gc.setXORMode( true );
			if( !hideOverlays ) {
				Font font = gc.getFont();
				try {
					gc.setFont( courierFont );
					Color infoForeground = display.getSystemColor( SWT.COLOR_WHITE );
					Color infoBackground = display.getSystemColor( SWT.COLOR_YELLOW );
					int count = pageData.getFramesCount();
					for( int i = 0; i != count; i++ ) {
						Rectangle2D.Double pdfRect = pageData.getFrameClone( i );
						Rectangle screenRect = toScreenRect( pdfRect );
						// Colours cycle every four frames: frame 5 (index 4) reuses colour 0.
						Color color = frameColors[ i % frameColors.length ];
						gc.setForeground( color );
						// Reflow frames are dash-dot and the others dotted, so reflow state is
						// visible without the info box.
						gc.setLineStyle( pageData.isFrameReflow( i ) ? SWT.LINE_DASHDOT : SWT.LINE_DOT );
						gc.drawRectangle( screenRect );
						gc.setBackground( color );
						if(( selectedFrame != null ) && ( selectedFrame.intValue() == i )) {
							boolean keepRatio = pageData.isKeepRatio();
							// Corner handles are drawn only without keepRatio, matching the
							// handles mouseMove accepts; the four edge-midpoint handles are always
							// drawn.
							if( !keepRatio ) gc.fillRectangle( screenRect.x - handleSize / 2, screenRect.y - handleSize / 2, handleSize, handleSize );
							gc.fillRectangle( screenRect.x + screenRect.width / 2 - handleSize / 2, screenRect.y - handleSize / 2, handleSize, handleSize );
							if( !keepRatio ) gc.fillRectangle( screenRect.x + screenRect.width - handleSize / 2, screenRect.y - handleSize / 2, handleSize, handleSize );
							gc.fillRectangle( screenRect.x - handleSize / 2, screenRect.y + screenRect.height / 2 - handleSize / 2, handleSize, handleSize );
							gc.fillRectangle( screenRect.x + screenRect.width - handleSize / 2, screenRect.y + screenRect.height / 2 - handleSize / 2, handleSize, handleSize );
							if( !keepRatio ) gc.fillRectangle( screenRect.x - handleSize / 2, screenRect.y + screenRect.height - handleSize / 2, handleSize, handleSize );
							gc.fillRectangle( screenRect.x + screenRect.width / 2 - handleSize / 2, screenRect.y + screenRect.height - handleSize / 2, handleSize, handleSize );
							if( !keepRatio ) gc.fillRectangle( screenRect.x + screenRect.width - handleSize / 2, screenRect.y + screenRect.height - handleSize / 2, handleSize, handleSize );
						}
						if( settings.isShowFramesInfo() ) {
							gc.setForeground( infoForeground );
							gc.setBackground( infoBackground );
							// the title is padded and cut to 16 characters so the info box keeps its width
							String frameTitle = MessageFormat.format( "#{0,number,0}              ", new Object[] { new Integer( i + 1 ) } );
							// The info box shows position and size in inches with two decimals,
							// and width over height with four decimals.
							String frameInfo = MessageFormat.format( "{0}\n x={1,number,00.00} y={2,number,00.00}\n w={3,number,00.00} h={4,number,00.00}\n  w/h={5,number,0000.0000} ", new Object[] { frameTitle.length() > 16 ? frameTitle.substring( 0, 16 ) : frameTitle, new Double( pdfRect.x / 72D ), new Double( pdfRect.y / 72D ), new Double( pdfRect.width / 72D ), new Double( pdfRect.height / 72D ), new Double( pdfRect.width / pdfRect.height ) } );
							int x = screenRect.x + 4;
							int y = screenRect.y + 4;
							int frameInfoPad = 1;
							gc.drawText( frameInfo, x + 1, y + frameInfoPad );
							Point frameInfoSize = gc.textExtent( frameInfo );
							gc.setLineStyle( SWT.LINE_SOLID );
							gc.drawRectangle( x, y, frameInfoSize.x + 2, frameInfoSize.y + 2 );
						}
	        		}
				}
				finally {
					gc.setFont( font );
				}
			}
			if( !hideOverlays ) {
				Rectangle screenRect = toScreenRect( pageData.getFramesArea());
				gc.setForeground( areaColor );
				gc.setLineStyle( SWT.LINE_DASH );
				Rectangle pdfRect = getPageBounds();
				// The frames area is drawn as four dashed lines running the full page width or
				// height at its edges, inset by 1 pixel on the right and bottom so they fall
				// inside the rectangle.
				gc.drawLine( pdfRect.x, screenRect.y, pdfRect.x + pdfRect.width - 1, screenRect.y );
				gc.drawLine( screenRect.x, pdfRect.y, screenRect.x, pdfRect.y + pdfRect.height - 1 );
				gc.drawLine( pdfRect.x, screenRect.y + screenRect.height - 1, pdfRect.x + pdfRect.width - 1, screenRect.y + screenRect.height - 1 );
				gc.drawLine( screenRect.x + screenRect.width - 1, pdfRect.y, screenRect.x + screenRect.width - 1, pdfRect.y + pdfRect.height - 1 );
				gc.setBackground( areaColor );
				// The frames area shows all eight handles when selected, regardless of keepRatio,
				// since the hover test for -1 follows the same keepRatio rule as frames.
				if(( selectedFrame != null ) && ( selectedFrame.intValue() == -1 )) {
					gc.fillRectangle( screenRect.x - handleSize / 2, screenRect.y - handleSize / 2, handleSize, handleSize );
					gc.fillRectangle( screenRect.x + screenRect.width / 2 - handleSize / 2, screenRect.y - handleSize / 2, handleSize, handleSize );
					gc.fillRectangle( screenRect.x + screenRect.width - handleSize / 2, screenRect.y - handleSize / 2, handleSize, handleSize );
					gc.fillRectangle( screenRect.x - handleSize / 2, screenRect.y + screenRect.height / 2 - handleSize / 2, handleSize, handleSize );
					gc.fillRectangle( screenRect.x + screenRect.width - handleSize / 2, screenRect.y + screenRect.height / 2 - handleSize / 2, handleSize, handleSize );
					gc.fillRectangle( screenRect.x - handleSize / 2, screenRect.y + screenRect.height - handleSize / 2, handleSize, handleSize );
					gc.fillRectangle( screenRect.x + screenRect.width / 2 - handleSize / 2, screenRect.y + screenRect.height - handleSize / 2, handleSize, handleSize );
					gc.fillRectangle( screenRect.x + screenRect.width - handleSize / 2, screenRect.y + screenRect.height - handleSize / 2, handleSize, handleSize );
				}
			}
		}
		finally {
                    gc.setXORMode( xorMode );
                    gc.setLineStyle( lineStyle );
                    gc.setForeground( foreground );
                    gc.setBackground( background );
		}
	}

	/**
	 * Crop page size of the current page in points with that page's stored rotation; requires an
	 * open project and pdfReader.
	 */
	final Point2D.Double getPageSize() {
		return Utils.getCropPageSize(pdfReader, currentPage, projectData.getPagePageData(currentPage).getPageRotation());
	}

	/**
	 * Inverse of toScreenRect: pixel 116 at 96 DPI and zoom 1 is (116 - 20) * 72 / 96 = 72 points,
	 * one inch.
	 */
	private Point2D.Double toPageCoordinates( int x, int y ) {
		Point dpi = getShell().getDisplay().getDPI();
		double zoomRatio = settings.getZoomRatio();
		return new Point2D.Double((x - canvasBorderSize) * 72D / dpi.x / zoomRatio,
				(y - canvasBorderSize) * 72D / dpi.y / zoomRatio);
	}

	/**
	 * Screen rectangle of the whole page, used to tell a frames-area click from a click outside
	 * the page and to span the area lines.
	 */
	private Rectangle getPageBounds() {
		Point2D.Double pageSize = getPageSize();
		return toScreenRect( new Rectangle2D.Double(0, 0, pageSize.x, pageSize.y ));
	}

	/**
	 * Points to canvas pixels with the border offset, truncated by the int cast: x 72 at 96 DPI
	 * and zoom 1 maps to 20 + 96 = 116.
	 */
	private Rectangle toScreenRect( Rectangle2D.Double pdfRect ) {
		Point dpi = getShell().getDisplay().getDPI();
		double zoomRatio = settings.getZoomRatio();
		return new Rectangle((int)(canvasBorderSize + (pdfRect.x * dpi.x * zoomRatio / 72D )),
				(int)(canvasBorderSize + ( pdfRect.y * dpi.y * zoomRatio / 72D )),
				(int)(pdfRect.width * dpi.x * zoomRatio / 72D ),
				(int)(pdfRect.height * dpi.y * zoomRatio / 72D ));
	}

	/**
	 * Skips the edit when the group is unchanged and the page is not custom; custom pages always
	 * go through. It notifies the pages table, refreshes the page and records one undo entry.
	 */
	void setPageGroup( String group ) {
		if( Utils.areEquals( group, projectData.getPageGroup( currentPage )) && !projectData.isCustomPage( currentPage ))
			return;
		beginEdit();
		try {
			projectData.setPageGroup( currentPage, group );
			pagesModel.firePageChange( currentPage );
			refreshPage();
		}
		finally {
			endEdit();
		}
	}

	/**
	 * Draws the page image at the border offset, then the overlay; nothing is drawn until an image
	 * exists. Exceptions are printed instead of being thrown out of the paint.
	 */
	void paintPage( GC gc ) {
		if( pageImage != null ) {
			try {
				gc.drawImage( pageImage, canvasBorderSize, canvasBorderSize );
				drawOverlay( gc );
			}
			catch( Exception _x ) {
				System.err.println( _x );
			}
		}
	}

	/**
	 * Drops the open snapshot without recording an undo entry.
	 */
	void cancelEdit() {
		editSnapshot = null;
	}

	/**
	 * Parses four ';'-separated values in inches, converts them to points and truncates each to a
	 * multiple of 0.72, one hundredth of an inch: 1.237 gives 123.7 steps, cut to 123, so 88.56
	 * points. Fewer than four values throw NoSuchElementException and non-numbers
	 * NumberFormatException. The result is clamped to the page without keeping ratio.
	 */
	Rectangle2D.Double parseBounds( String boundsText ) {
		if( boundsText == null )
			throw new IllegalArgumentException();
		StringTokenizer tokenizer = new StringTokenizer( boundsText, ";" );
		double[] values = new double[ 4 ];
		// values are given in inches and truncated to hundredths of an inch
		for( int i = 0; i != 4; i++ ) {
			values[ i ] = (int)( Double.parseDouble( tokenizer.nextToken().trim() ) * 72D / 0.72D ) * 0.72D;
		}
		return clampFrame( new Rectangle2D.Double( values[ 0 ], values[ 1 ], values[ 2 ], values[ 3 ] ), false );
	}

	/**
	 * Imports a saved project as a template after a confirmation. A failed import is shown, and
	 * endEdit still records whatever changed before the failure.
	 */
	void importTemplate() {
		String templatePath = importTemplateDialog.open();
		if(( templatePath != null ) && askConfirmation( MessageFormat.format( Globals.getStringResources().getString( ".confirmation.importTemplate" ), templatePath ))) {
			beginEdit();
			try {
				ProjectData templateData = ProjectData.deserialize( new File( templatePath ));
				projectData.importProjectData( templateData );
				refreshPage();
			}
			catch( Exception _x ) {
				showError( _x );
			}
			finally {
				endEdit();
			}
		}
	}

	/**
	 * Lets the user edit the crop options, stores them in the project as an undoable change, and
	 * runs the crop job. The PDFBox document is opened first only when some frame uses reflow.
	 * When requested, each output file is opened with its associated program.
	 */
	void crop() {
		ProjectData.CropData cropData = CropDlg.editCropData( getShell(), projectData.getCropData() );
		if( cropData != null ) {
			beginEdit();
			try {
				projectData.setCropData( cropData );
				Shell shell = getShell();
				Cursor oldCursor = shell.getCursor();
				File[] croppedFiles;
				try {
					shell.setCursor( shell.getDisplay().getSystemCursor( SWT.CURSOR_WAIT ));
					if(( pdDocument == null ) && projectData.containsFrameReflows() ) {
						openPdfDocument();
					}
					croppedFiles = ghostscript.runCropJob( shell, projectData, pdfReader, pdDocument, settings.getCropSettingsData() );
				}
				finally {
					shell.setCursor( oldCursor );
				}
				if( cropData.isOpenCroppedPdf() && ( croppedFiles != null ) && ( croppedFiles.length != 0 )) {
					for( File croppedFile : croppedFiles ) {
						Program.launch( croppedFile.getPath() );
					}
				}
			}
			catch( Exception _x ) {
				showError( _x );
			}
			finally {
				endEdit();
			}
		}
	}

	/**
	 * Stores the language and re-applies texts; the radio state is set separately by refreshMenus.
	 */
	void setLanguage( SettingsData.LanguageEnum language ) {
		settings.setLanguage( language );
		localizeWindow();
	}

	/**
	 * Steps the rotation by 90 degrees and wraps into 0 to 270: 0 counter-clockwise gives -90 %
	 * 360 = -90, plus 360 is 270; 270 clockwise gives 360 % 360 = 0.
	 */
	void rotatePageBy( boolean clockwise ) {
		rotatePage(( 360 + ( projectData.getPagePageData( currentPage ).getPageRotation() + ( clockwise ? 90 : -90 )) % 360 ) % 360 );
	}

	/**
	 * Runs automatic frame detection with the options chosen in the dialog. The PDFBox document is
	 * opened only when page frames, reflow and custom-page reflow detection are all enabled. A job
	 * failure is shown, but the page is still refreshed and any change recorded as one undo entry.
	 */
	void autoFrames() {
		Shell shell = getShell();
		ProjectData.AutoFramesData autoFramesData = AutoFramesDlg.edit( shell, projectData, currentPage );
		if( autoFramesData != null ) {
			beginEdit();
			try {
				projectData.setAutoFramesData( autoFramesData );
				try {
					if(( pdDocument == null ) && autoFramesData.isDefinePageFrames() && autoFramesData.isReflowFrames()
							&& autoFramesData.isDetectCustomPagesFramesReflowness() ) {
						openPdfDocument();
					}
					new AutoFramesJob( ghostscript, projectData, pdfReader, pdDocument, tempPdfFile, pdfPassword, currentPage ).execute( shell );
				}
				catch( Exception _x ) {
					showError( _x );
				}
				refreshPage();
			}
			finally {
				endEdit();
			}
		}
	}

	/**
	 * Moves the selected frame one place up or down in the page's list and keeps it selected at
	 * its new index. refreshPage enables the two actions only when a frame is selected and the
	 * target index exists.
	 */
	void changeFrameIndex( boolean increase ) {
		beginEdit();
		try {
			int newIndex = selectedFrame.intValue() + ( increase ? 1 : -1 );
			projectData.getPagePageData( currentPage ).changeFrameIndex( selectedFrame, newIndex );
			selectedFrame = newIndex;
			refreshPage();
		}
		finally {
			endEdit();
		}
	}

	/**
	 * Multiplies the zoom by 4/3 or 3/4, so one step in and one out returns to the start (1.0 to
	 * 1.333 and back). The result is clamped, the view switches to custom scale and the four fit
	 * radios are unchecked.
	 */
	void zoom( boolean zoomIn ) {
		double zoomRatio = settings.getZoomRatio() * ( zoomIn ? 1.3333333333333333D : 0.75D );
		if( zoomRatio < SettingsData.MIN_ZOOM_RATIO )
			zoomRatio = SettingsData.MIN_ZOOM_RATIO;
		else if( zoomRatio > SettingsData.MAX_ZOOM_RATIO )
			zoomRatio = SettingsData.MAX_ZOOM_RATIO;
		settings.setZoomRatio( zoomRatio );
		settings.setPageView( SettingsData.PageViewEnum.CUSTOM_SCALE );
		actualSizeAction.setChecked( false );
		fitPageAction.setChecked( false );
		fitWidthAction.setChecked( false );
		fitHeightAction.setChecked( false );
		refreshPage();
	}

	/**
	 * Navigation changes currentPage without a range check; refreshPage disables the previous and
	 * next actions at the first and last page.
	 */
	void showFirstPage() {
		currentPage = 1;
		refreshPage();
	}

	void showPreviousPage() {
		currentPage--;
		refreshPage();
	}

	void showNextPage() {
		currentPage++;
		refreshPage();
	}

	void showLastPage() {
		currentPage = projectData.getPagesCount();
		refreshPage();
	}

}
