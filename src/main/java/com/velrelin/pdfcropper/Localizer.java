/*
 * Applies localized titles, tooltips and combo items from a StringResources lookup to an SWT/JFace
 * widget tree. A public localize entry builds a form key "form.<decapitalized simple class name>"
 * from a Window or Shell. It then walks that shell's controls, menus, tool bars and context menus,
 * and finally each child shell under that child's own key. Widgets opt in through a "name" data
 * string, an action or contribution id, or a standard dialog button id. Each text comes from
 * findString's fallback chain, and a missing string leaves the widget's current value as it is. A
 * per-shell set of action ids keeps an action that is shared by a menu and a tool bar from being
 * looked up twice.
 */
package com.velrelin.pdfcropper;

import java.beans.Introspector;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.jface.action.ControlContribution;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Decorations;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Spinner;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;
import org.eclipse.swt.widgets.Widget;

public class Localizer
{
    /**
     * Widgets opt in by storing their resource name under this key with setData(String, Object);
     * the control walk ignores non-String values here.
     */
    private static final String NAME_DATA_PROPERTY_NAME = "name";

    /**
     * Introspector.decapitalize turns "MainFrm" into "mainFrm", so resKey becomes "form.mainFrm".
     * A name that starts with two capitals, such as "URLDialog", is left unchanged.
     */
    private static final String FORM_RES_BASE_NAME_PATTERN = "form.{0}";

    /**
     * Form-level keys such as "form.mainFrm.title" are read directly by the Decorations overload,
     * without findString's fallbacks.
     */
    private static final String FORM_TITLE_RES_NAME_PATTERN = "{0}.title";
    private static final String FORM_TOOLTIP_RES_NAME_PATTERN = "{0}.tooltip";
    /**
     * {0} is the form key and {1} the element name, so a button named "okB" first tries
     * "form.mainFrm.title.okB". Many patterns share the same text, so labels, buttons and menu
     * items with the same name resolve to the same key.
     */
    private static final String MENUITEM_TITLE_RES_NAME_PATTERN = "{0}.title.{1}";
    private static final String ACTION_TITLE_RES_NAME_PATTERN = "{0}.title.{1}";
    private static final String ACTION_TOOLTIP_RES_NAME_PATTERN = "{0}.tooltip.{1}";
    private static final String TOOLITEM_TITLE_RES_NAME_PATTERN = "{0}.title.{1}";
    private static final String TOOLITEM_TOOLTIP_RES_NAME_PATTERN = "{0}.tooltip.{1}";
    private static final String GROUP_TITLE_RES_NAME_PATTERN = "{0}.title.{1}";
    private static final String GROUP_TOOLTIP_RES_NAME_PATTERN = "{0}.tooltip.{1}";
    private static final String COMBO_TITLE_RES_NAME_PATTERN = "{0}.title.{1}";
    private static final String COMBO_TOOLTIP_RES_NAME_PATTERN = "{0}.tooltip.{1}";
    /**
     * {2} is the item index with no grouping separators and at least one digit. Index 3 of a combo
     * named "zoomC" gives "form.mainFrm.item3.zoomC".
     */
    private static final String COMBO_ITEM_RES_NAME_PATTERN = "{0}.item{2,number,######0}.{1}";
    /**
     * {1} is the table's name and {2} the column's name, e.g.
     * "form.mainFrm.table.pagesT.title.numberC".
     */
    private static final String TABLE_COLUMN_TITLE_RES_NAME_PATTERN = "{0}.table.{1}.title.{2}";
    private static final String TABLE_COLUMN_TOOLTIP_RES_NAME_PATTERN = "{0}.table.{1}.tooltip.{2}";
    private static final String LABEL_TITLE_RES_NAME_PATTERN = "{0}.title.{1}";
    private static final String LABEL_TOOLTIP_RES_NAME_PATTERN = "{0}.tooltip.{1}";
    /**
     * Text and Spinner have only tooltip patterns, because their content is never replaced.
     */
    private static final String TEXT_TOOLTIP_RES_NAME_PATTERN = "{0}.tooltip.{1}";
    private static final String SPINNER_TOOLTIP_RES_NAME_PATTERN = "{0}.tooltip.{1}";
    private static final String BUTTON_TITLE_RES_NAME_PATTERN = "{0}.title.{1}";
    private static final String BUTTON_TOOLTIP_RES_NAME_PATTERN = "{0}.tooltip.{1}";
    private static final String LINK_TITLE_RES_NAME_PATTERN = "{0}.title.{1}";
    private static final String LINK_TOOLTIP_RES_NAME_PATTERN = "{0}.tooltip.{1}";

    // Resource names for standard dialog buttons, keyed by their button id
    private static final Map DIALOG_BUTTON_NAMES;

    static {
        // Keys are autoboxed Integer button ids, matched against the Integer a push button holds
        // as its plain data.
        DIALOG_BUTTON_NAMES = new HashMap();
        Localizer.DIALOG_BUTTON_NAMES.put(IDialogConstants.OK_ID, "okB");
        Localizer.DIALOG_BUTTON_NAMES.put(IDialogConstants.CANCEL_ID, "cancelB");
        Localizer.DIALOG_BUTTON_NAMES.put(IDialogConstants.YES_ID, "yesB");
        Localizer.DIALOG_BUTTON_NAMES.put(IDialogConstants.NO_ID, "noB");
        Localizer.DIALOG_BUTTON_NAMES.put(IDialogConstants.YES_TO_ALL_ID, "yesToAllB");
        Localizer.DIALOG_BUTTON_NAMES.put(IDialogConstants.SKIP_ID, "skipB");
        Localizer.DIALOG_BUTTON_NAMES.put(IDialogConstants.STOP_ID, "stopB");
        Localizer.DIALOG_BUTTON_NAMES.put(IDialogConstants.ABORT_ID, "abortB");
        Localizer.DIALOG_BUTTON_NAMES.put(IDialogConstants.RETRY_ID, "retryB");
        Localizer.DIALOG_BUTTON_NAMES.put(IDialogConstants.IGNORE_ID, "ignoreB");
        Localizer.DIALOG_BUTTON_NAMES.put(IDialogConstants.PROCEED_ID, "proceedB");
        Localizer.DIALOG_BUTTON_NAMES.put(IDialogConstants.OPEN_ID, "openB");
        Localizer.DIALOG_BUTTON_NAMES.put(IDialogConstants.CLOSE_ID, "closeB");
        Localizer.DIALOG_BUTTON_NAMES.put(IDialogConstants.DETAILS_ID, "detailsB");
        Localizer.DIALOG_BUTTON_NAMES.put(IDialogConstants.BACK_ID, "backB");
        Localizer.DIALOG_BUTTON_NAMES.put(IDialogConstants.NEXT_ID, "nextB");
        Localizer.DIALOG_BUTTON_NAMES.put(IDialogConstants.FINISH_ID, "finishB");
        Localizer.DIALOG_BUTTON_NAMES.put(IDialogConstants.HELP_ID, "helpB");
        Localizer.DIALOG_BUTTON_NAMES.put(IDialogConstants.SELECT_ALL_ID, "selectAllB");
        Localizer.DIALOG_BUTTON_NAMES.put(IDialogConstants.DESELECT_ALL_ID, "deselectAllB");
        Localizer.DIALOG_BUTTON_NAMES.put(IDialogConstants.SELECT_TYPES_ID, "selectTypesB");
        Localizer.DIALOG_BUTTON_NAMES.put(IDialogConstants.NO_TO_ALL_ID, "noToAllB");
    }

    /**
     * Every lookup result is checked for null, and a null leaves the target widget unchanged.
     */
    private StringResources m_stringResources;

    /**
     * A null lookup source is rejected here, so no later method needs to check it.
     */
    public Localizer(final StringResources stringResources) {
        if (stringResources == null) {
            throw new IllegalArgumentException();
        }
        this.m_stringResources = stringResources;
    }

    public StringResources getStringResources() {
        return this.m_stringResources;
    }

    /**
     * Uses the runtime class, so a subclass window is looked up under its own name.
     */
    public void localize(final Window window) {
        if (window == null) {
            throw new IllegalArgumentException();
        }
        this.localize(window, window.getClass());
    }

    /**
     * clazz may be any supertype of the window's class, which lets a subclass reuse its parent's
     * resources. The window must already be created: JFace returns a null shell before that, and
     * the Shell overload rejects a null shell.
     */
    public void localize(final Window window, final Class clazz) {
        if (window == null || clazz == null || !clazz.isAssignableFrom(window.getClass())) {
            throw new IllegalArgumentException();
        }
        // For clazz MainFrm this gives "form.mainFrm".
        final String resKey = MessageFormat.format(FORM_RES_BASE_NAME_PATTERN, Introspector.decapitalize(clazz.getSimpleName()));
        this.localize(window.getShell(), resKey);
    }

    /**
     * As with windows, the runtime class of the shell picks the key.
     */
    public void localize(final Shell shell) {
        if (shell == null) {
            throw new IllegalArgumentException();
        }
        this.localize(shell, shell.getClass());
    }

    /**
     * The same supertype rule as the Window overload applies.
     */
    public void localize(final Shell shell, final Class clazz) {
        if (shell == null || clazz == null || !clazz.isAssignableFrom(shell.getClass())) {
            throw new IllegalArgumentException();
        }
        final String resKey = MessageFormat.format(FORM_RES_BASE_NAME_PATTERN, Introspector.decapitalize(clazz.getSimpleName()));
        this.localize(shell, resKey);
    }

    public void localize(final Shell shell, final String resKey) {
        if (shell == null || resKey == null) {
            throw new IllegalArgumentException();
        }
        // Each shell gets a fresh set, so an action id is localized once per shell tree, but again
        // in each child shell. The cast takes the control walk, which covers the shell's own texts
        // and menus and then its children.
        this.localize((Control) shell, resKey, new HashSet());
        // Child shells go through localize(Shell), so each uses a key built from its own class
        // rather than resKey, and the same call reaches grandchildren.
        final Shell[] shells = shell.getShells();
        if (shells.length != 0) {
            for (final Shell childShell : shells) {
                this.localize(childShell);
            }
        }
    }

    /**
     * Control walk. A composite's own texts come before its children, and every control's context
     * menu comes last. Decorations and ToolBar are handled whether or not they carry a name.
     */
    private void localize(final Control control, final String resKey, final Set localizedIds) {
        if (control == null || resKey == null || localizedIds == null) {
            throw new IllegalArgumentException();
        }
        String name = null;
        // A missing or non-String value leaves name null; push buttons can still get a name below.
        final Object data = control.getData(NAME_DATA_PROPERTY_NAME);
        if (data instanceof String) {
            name = (String)data;
        }
        if (control instanceof Composite) {
            final Composite composite = (Composite)control;
            // A Shell is a Decorations, so the root shell's title, tooltip, menu bar and pop-up
            // menu are handled here before its children.
            if (composite instanceof Decorations) {
                this.localize((Decorations)composite, resKey, localizedIds);
            }
            else if (composite instanceof ToolBar) {
                this.localize((ToolBar)composite, resKey, localizedIds);
            }
            else if (name != null) {
                // Groups, combos, tables and spinners need a "name" data string; other named
                // composites only pass the walk on to their children.
                if (composite instanceof Group) {
                    this.localize((Group)composite, resKey, name);
                }
                else if (composite instanceof Combo) {
                    this.localize((Combo)composite, resKey, name);
                }
                else if (composite instanceof Table) {
                    this.localize((Table)composite, resKey, name);
                }
                else if (composite instanceof Spinner) {
                    this.localize((Spinner)composite, resKey, name);
                }
            }
            // Children are walked for every composite, including tool bars and decorations, so
            // controls nested at any depth are reached.
            for (final Control child : composite.getChildren()) {
                this.localize(child, resKey, localizedIds);
            }
        }
        else {
            // Unnamed push buttons carrying a dialog button id get the standard name for that id
            if (name == null && control instanceof Button) {
                final Button button = (Button)control;
                // Only push buttons are named; other button kinds keep a null name and are
                // skipped.
                if ((button.getStyle() & SWT.PUSH) == SWT.PUSH) {
                    // A push button's plain data is expected to hold an IDialogConstants id.
                    final Object buttonId = button.getData();
                    if (buttonId instanceof Integer) {
                        // An id missing from the map yields null, and the button is skipped. For
                        // OK_ID the name is "okB", looked up as "form.mainFrm.title.okB" and then
                        // as the shared ".title.okB".
                        name = (String)Localizer.DIALOG_BUTTON_NAMES.get(buttonId);
                    }
                }
            }
            if (name != null) {
                this.localize(control, resKey, name, localizedIds);
            }
        }
        // This covers composites too, since it sits outside the type branches.
        final Menu menu = control.getMenu();
        if (menu != null) {
            this.localize(menu, resKey, localizedIds);
        }
    }

    /**
     * Dispatches leaf controls by type, and unlisted types are ignored. The tool bar path also
     * calls this with a ControlContribution's id as the name.
     */
    private void localize(final Control control, final String resKey, final String name, final Set localizedIds) {
        if (control == null || resKey == null || name == null || localizedIds == null) {
            throw new IllegalArgumentException();
        }
        // Order matters only when a control matches more than one branch; the first match wins.
        if (control instanceof Button) {
            this.localize((Button)control, resKey, name);
        }
        else if (control instanceof Label) {
            this.localize((Label)control, resKey, name);
        }
        else if (control instanceof Text) {
            this.localize((Text)control, resKey, name);
        }
        else if (control instanceof Spinner) {
            this.localize((Spinner)control, resKey, name);
        }
        else if (control instanceof Link) {
            this.localize((Link)control, resKey, name);
        }
    }

    /**
     * Overloads are chosen by static type: ToolItem is not a Control, so tool items land here,
     * while a Control argument goes to the control walk.
     */
    private void localize(final Widget widget, final String resKey, final Set localizedIds) {
        if (widget == null || resKey == null || localizedIds == null) {
            throw new IllegalArgumentException();
        }
        final Object data = widget.getData();
        // Items backed by an action are localized through the action, so their keys use the action
        // id.
        if (data instanceof ActionContributionItem) {
            this.localize(((ActionContributionItem)data).getAction(), resKey, localizedIds);
        }
        else if (widget instanceof ToolItem) {
            final ToolItem toolItem = (ToolItem)widget;
            // A control embedded in the tool bar is named either by its contribution id or, when
            // that id is null, by its own name data through the full control walk.
            if (data instanceof ControlContribution) {
                final Control control = toolItem.getControl();
                final String id = ((ControlContribution)data).getId();
                if (id == null) {
                    this.localize(control, resKey, localizedIds);
                }
                else {
                    this.localize(control, resKey, id, localizedIds);
                }
            }
            else {
                // Plain tool items fall back to their own name data.
                final String name = (String)toolItem.getData(NAME_DATA_PROPERTY_NAME);
                if (name != null) {
                    this.localize(toolItem, resKey, name);
                }
            }
        }
    }

    /**
     * Action keys use the action id as the name. An action with no id is never localized.
     */
    private void localize(final IAction action, final String resKey, final Set localizedIds) {
        if (action == null || resKey == null || localizedIds == null) {
            throw new IllegalArgumentException();
        }
        final String id = action.getId();
        // Each action is localized only once
        if (id == null || localizedIds.contains(id)) {
            return;
        }
        // The title and tooltip are independent, so either may be present alone.
        final String title = this.findString(ACTION_TITLE_RES_NAME_PATTERN, resKey, id);
        if (title != null) {
            action.setText(title);
        }
        final String tooltip = this.findString(ACTION_TOOLTIP_RES_NAME_PATTERN, resKey, id);
        if (tooltip != null) {
            action.setToolTipText(tooltip);
        }
        // The id is recorded even when neither string was found, so later menus or tool bars in
        // the same shell skip it.
        localizedIds.add(id);
    }

    /**
     * Only the form key is used here, so each form has its own title and tooltip, with no shared
     * fallback.
     */
    private void localize(final Decorations decorations, final String resKey, final Set localizedIds) {
        if (decorations == null || resKey == null || localizedIds == null) {
            throw new IllegalArgumentException();
        }
        String title = this.m_stringResources.getString(MessageFormat.format(FORM_TITLE_RES_NAME_PATTERN, resKey));
        if (title != null) {
            decorations.setText(title);
        }
        final String tooltip = this.m_stringResources.getString(MessageFormat.format(FORM_TOOLTIP_RES_NAME_PATTERN, resKey));
        if (tooltip != null) {
            decorations.setToolTipText(tooltip);
        }
        // The menu bar is walked before the pop-up menu.
        final Menu menuBar = decorations.getMenuBar();
        if (menuBar != null) {
            this.localize(menuBar, resKey, localizedIds);
        }
        final Menu menu = decorations.getMenu();
        if (menu != null) {
            this.localize(menu, resKey, localizedIds);
        }
    }

    /**
     * Each menu item may be handled three ways in turn: through its MenuManager's actions, through
     * its own name data, and through its submenu.
     */
    private void localize(final Menu menu, final String resKey, final Set localizedIds) {
        if (menu == null || resKey == null || localizedIds == null) {
            throw new IllegalArgumentException();
        }
        final MenuItem[] items = menu.getItems();
        if (items.length != 0) {
            for (final MenuItem menuItem : items) {
                final Object data = menuItem.getData();
                // Items whose submenu is built by a MenuManager carry that manager as their data.
                if (data instanceof MenuManager) {
                    this.localize((MenuManager)data, resKey, localizedIds);
                }
                // The name data is read even when a manager is present, so both can apply.
                final String name = (String)menuItem.getData(NAME_DATA_PROPERTY_NAME);
                if (name != null) {
                    this.localize(menuItem, resKey, name);
                }
                // Submenus are walked recursively with the same form key and id set.
                final Menu subMenu = menuItem.getMenu();
                if (subMenu != null) {
                    this.localize(subMenu, resKey, localizedIds);
                }
            }
        }
    }

    /**
     * Localizes a JFace menu tree. The manager's id names the cascade item that opens its menu,
     * and each contributed action is handled under its own id.
     */
    private void localize(final MenuManager menuManager, final String resKey, final Set localizedIds) {
        if (menuManager == null || resKey == null || localizedIds == null) {
            throw new IllegalArgumentException();
        }
        // Forces the manager to refresh its SWT menu before the menu and items are read.
        menuManager.update(true);
        final String id = menuManager.getId();
        // The manager id is looked up with the menu-item title pattern, e.g.
        // "form.mainFrm.title.fileM", and the result is put on the menu's parent item.
        if (id != null) {
            final Menu menu = menuManager.getMenu();
            if (menu != null && !menu.isDisposed()) {
                this.localize(menu.getParentItem(), resKey, id);
            }
        }
        // Nested managers recurse; contribution kinds other than managers and action items are
        // skipped.
        final IContributionItem[] items = menuManager.getItems();
        if (items != null) {
            for (final IContributionItem contributionItem : items) {
                if (contributionItem instanceof MenuManager) {
                    this.localize((MenuManager)contributionItem, resKey, localizedIds);
                }
                else {
                    // Separators and other non-action contributions have nothing to localize.
                    if (!(contributionItem instanceof ActionContributionItem)) {
                        continue;
                    }
                    this.localize(((ActionContributionItem)contributionItem).getAction(), resKey, localizedIds);
                }
            }
        }
    }

    /**
     * Menu items get only a title, since no tooltip key is read.
     */
    private void localize(final MenuItem menuItem, final String resKey, final String name) {
        if (menuItem == null || resKey == null || name == null) {
            throw new IllegalArgumentException();
        }
        final String title = this.findString(MENUITEM_TITLE_RES_NAME_PATTERN, resKey, name);
        if (title != null) {
            menuItem.setText(title);
        }
    }

    /**
     * Each tool item goes to the Widget overload, which picks action, control or name handling.
     */
    private void localize(final ToolBar toolBar, final String resKey, final Set localizedIds) {
        if (toolBar == null || resKey == null || localizedIds == null) {
            throw new IllegalArgumentException();
        }
        final ToolItem[] items = toolBar.getItems();
        if (items.length != 0) {
            for (final ToolItem toolItem : items) {
                this.localize(toolItem, resKey, localizedIds);
            }
        }
    }

    /**
     * The title and tooltip are looked up separately, so either may be missing.
     */
    private void localize(final ToolItem toolItem, final String resKey, final String name) {
        if (toolItem == null || resKey == null || name == null) {
            throw new IllegalArgumentException();
        }
        final String title = this.findString(TOOLITEM_TITLE_RES_NAME_PATTERN, resKey, name);
        if (title != null) {
            toolItem.setText(title);
        }
        final String tooltip = this.findString(TOOLITEM_TOOLTIP_RES_NAME_PATTERN, resKey, name);
        if (tooltip != null) {
            toolItem.setToolTipText(tooltip);
        }
    }

    /**
     * Groups are reached only when they carry a name.
     */
    private void localize(final Group group, final String resKey, final String name) {
        if (group == null || resKey == null || name == null) {
            throw new IllegalArgumentException();
        }
        final String title = this.findString(GROUP_TITLE_RES_NAME_PATTERN, resKey, name);
        if (title != null) {
            group.setText(title);
        }
        final String tooltip = this.findString(GROUP_TOOLTIP_RES_NAME_PATTERN, resKey, name);
        if (tooltip != null) {
            group.setToolTipText(tooltip);
        }
    }

    /**
     * Combos get an optional title and tooltip, then a list of items numbered from 0.
     */
    private void localize(final Combo combo, final String resKey, final String name) {
        if (combo == null || resKey == null || name == null) {
            throw new IllegalArgumentException();
        }
        // For an editable combo the title fills the text field.
        final String title = this.findString(COMBO_TITLE_RES_NAME_PATTERN, resKey, name);
        if (title != null) {
            combo.setText(title);
        }
        final String tooltip = this.findString(COMBO_TOOLTIP_RES_NAME_PATTERN, resKey, name);
        if (tooltip != null) {
            combo.setToolTipText(tooltip);
        }
        // Collect consecutively numbered item resources until one is missing
        List<String> list = null;
        String item;
        // The next index is the current list size, so lookup reads item0, item1 and so on. If
        // item0 and item1 exist and item2 is missing, the loop stops with two items. Because an
        // index is passed, findString also tries the key without the combo name, e.g.
        // "form.mainFrm.item0.".
        while ((item = this.findString(COMBO_ITEM_RES_NAME_PATTERN, resKey, name, (list != null) ? Integer.valueOf(list.size()) : Integer.valueOf(0))) != null) {
            if (list == null) {
                list = new ArrayList<String>();
            }
            list.add(item);
        }
        // With no item0 resource, the combo's items stay as they are.
        if (list != null) {
            // Existing items are replaced in place by index, and extra resources are appended. If
            // the combo already had more items than there are resources, the extra items remain.
            final int itemCount = combo.getItemCount();
            if (itemCount != 0) {
                // GTK drops the selection of a replaced item, so it is selected again.
                final int selection = combo.getSelectionIndex();
                // Replacing in place keeps the item count and order.
                int n = 0;
                while (n < itemCount && n < list.size()) {
                    item = list.get(n);
                    combo.setItem(n++, item);
                }
                while (n < list.size()) {
                    combo.add(list.get(n++));
                }
                // With no selection the index is -1, which select ignores as out of range.
                combo.select(selection);
            }
            else {
                // An empty combo takes the whole list at once, converted to a String array.
                combo.setItems((String[])Utils.toArray(list, String.class));
            }
        }
    }

    /**
     * Only columns with a String name are localized. The table's name is the element name, and the
     * column's name is the extra argument.
     */
    private void localize(final Table table, final String resKey, final String name) {
        if (table == null || resKey == null || name == null) {
            throw new IllegalArgumentException();
        }
        final TableColumn[] columns = table.getColumns();
        if (columns.length != 0) {
            for (final TableColumn tableColumn : columns) {
                final Object data = tableColumn.getData(NAME_DATA_PROPERTY_NAME);
                // Non-String data counts as no name.
                final String columnName = (data instanceof String) ? ((String)data) : null;
                if (columnName != null) {
                    // Keys are tried in order: "form.mainFrm.table.pagesT.title.numberC", then
                    // ".table.pagesT.title.numberC", then "form.mainFrm.table..title.numberC",
                    // which is shared by every table on the form.
                    final String title = this.findString(TABLE_COLUMN_TITLE_RES_NAME_PATTERN, resKey, name, columnName);
                    if (title != null) {
                        tableColumn.setText(title);
                    }
                    final String tooltip = this.findString(TABLE_COLUMN_TOOLTIP_RES_NAME_PATTERN, resKey, name, columnName);
                    if (tooltip != null) {
                        tableColumn.setToolTipText(tooltip);
                    }
                }
            }
        }
    }

    /**
     * Labels get their text and tooltip from the same name.
     */
    private void localize(final Label label, final String resKey, final String name) {
        if (label == null || resKey == null || name == null) {
            throw new IllegalArgumentException();
        }
        final String title = this.findString(LABEL_TITLE_RES_NAME_PATTERN, resKey, name);
        if (title != null) {
            label.setText(title);
        }
        final String tooltip = this.findString(LABEL_TOOLTIP_RES_NAME_PATTERN, resKey, name);
        if (tooltip != null) {
            label.setToolTipText(tooltip);
        }
    }

    /**
     * Only the tooltip is set, so user-entered text is never overwritten.
     */
    private void localize(final Text text, final String resKey, final String name) {
        if (text == null || resKey == null || name == null) {
            throw new IllegalArgumentException();
        }
        final String tooltip = this.findString(TEXT_TOOLTIP_RES_NAME_PATTERN, resKey, name);
        if (tooltip != null) {
            text.setToolTipText(tooltip);
        }
    }

    /**
     * Only the tooltip is set, since a spinner shows a number.
     */
    private void localize(final Spinner spinner, final String resKey, final String name) {
        if (spinner == null || resKey == null || name == null) {
            throw new IllegalArgumentException();
        }
        final String tooltip = this.findString(SPINNER_TOOLTIP_RES_NAME_PATTERN, resKey, name);
        if (tooltip != null) {
            spinner.setToolTipText(tooltip);
        }
    }

    /**
     * Dialog buttons reach here with their standard name from DIALOG_BUTTON_NAMES.
     */
    private void localize(final Button button, final String resKey, final String name) {
        if (button == null || resKey == null || name == null) {
            throw new IllegalArgumentException();
        }
        final String title = this.findString(BUTTON_TITLE_RES_NAME_PATTERN, resKey, name);
        if (title != null) {
            button.setText(title);
        }
        final String tooltip = this.findString(BUTTON_TOOLTIP_RES_NAME_PATTERN, resKey, name);
        if (tooltip != null) {
            button.setToolTipText(tooltip);
        }
    }

    /**
     * The title is passed to setText as is, so any link markup comes from the resource.
     */
    private void localize(final Link link, final String resKey, final String name) {
        if (link == null || resKey == null || name == null) {
            throw new IllegalArgumentException();
        }
        final String title = this.findString(LINK_TITLE_RES_NAME_PATTERN, resKey, name);
        if (title != null) {
            link.setText(title);
        }
        final String tooltip = this.findString(LINK_TOOLTIP_RES_NAME_PATTERN, resKey, name);
        if (tooltip != null) {
            link.setToolTipText(tooltip);
        }
    }

    /**
     * A null extra argument means the third fallback in the four-argument form is never tried.
     */
    private String findString(final String pattern, final String resKey, final String name) {
        if (pattern == null || resKey == null || name == null) {
            throw new IllegalArgumentException();
        }
        // Patterns without {2} ignore the extra argument anyway.
        return this.findString(pattern, resKey, name, null);
    }

    // Tries the form-specific key first, then the key without form prefix,
    // and, when an extra argument is given, the key without the element name
    private String findString(final String pattern, final String resKey, final String name, final Object arg) {
        if (pattern == null || resKey == null || name == null) {
            throw new IllegalArgumentException();
        }
        // With resKey "form.mainFrm" and name "okB", the first key is "form.mainFrm.title.okB".
        String result = this.m_stringResources.getString(MessageFormat.format(pattern, resKey, name, arg));
        if (result == null) {
            // The empty form part gives the shared key ".title.okB", used by the same name on any
            // form.
            result = this.m_stringResources.getString(MessageFormat.format(pattern, "", name, arg));
            if (result == null && arg != null) {
                // Only indexed combo items and table columns reach this step. Dropping the element
                // name gives keys such as "form.mainFrm.item0." or
                // "form.mainFrm.table..title.numberC".
                result = this.m_stringResources.getString(MessageFormat.format(pattern, resKey, "", arg));
            }
        }
        return result;
    }
}
