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

/**
 * Walks an SWT widget tree and sets texts and tooltips from string resources, keyed by each
 * widget's "name" data and by the form key.
 */
public class Localizer
{
    private static final String NAME_DATA_PROPERTY_NAME = "name";

    private static final String FORM_RES_BASE_NAME_PATTERN = "form.{0}";

    private static final String FORM_TITLE_RES_NAME_PATTERN = "{0}.title";
    private static final String FORM_TOOLTIP_RES_NAME_PATTERN = "{0}.tooltip";
    private static final String MENUITEM_TITLE_RES_NAME_PATTERN = "{0}.title.{1}";
    private static final String ACTION_TITLE_RES_NAME_PATTERN = "{0}.title.{1}";
    private static final String ACTION_TOOLTIP_RES_NAME_PATTERN = "{0}.tooltip.{1}";
    private static final String TOOLITEM_TITLE_RES_NAME_PATTERN = "{0}.title.{1}";
    private static final String TOOLITEM_TOOLTIP_RES_NAME_PATTERN = "{0}.tooltip.{1}";
    private static final String GROUP_TITLE_RES_NAME_PATTERN = "{0}.title.{1}";
    private static final String GROUP_TOOLTIP_RES_NAME_PATTERN = "{0}.tooltip.{1}";
    private static final String COMBO_TITLE_RES_NAME_PATTERN = "{0}.title.{1}";
    private static final String COMBO_TOOLTIP_RES_NAME_PATTERN = "{0}.tooltip.{1}";
    private static final String COMBO_ITEM_RES_NAME_PATTERN = "{0}.item{2,number,######0}.{1}";
    private static final String TABLE_COLUMN_TITLE_RES_NAME_PATTERN = "{0}.table.{1}.title.{2}";
    private static final String TABLE_COLUMN_TOOLTIP_RES_NAME_PATTERN = "{0}.table.{1}.tooltip.{2}";
    private static final String LABEL_TITLE_RES_NAME_PATTERN = "{0}.title.{1}";
    private static final String LABEL_TOOLTIP_RES_NAME_PATTERN = "{0}.tooltip.{1}";
    private static final String TEXT_TOOLTIP_RES_NAME_PATTERN = "{0}.tooltip.{1}";
    private static final String SPINNER_TOOLTIP_RES_NAME_PATTERN = "{0}.tooltip.{1}";
    private static final String BUTTON_TITLE_RES_NAME_PATTERN = "{0}.title.{1}";
    private static final String BUTTON_TOOLTIP_RES_NAME_PATTERN = "{0}.tooltip.{1}";
    private static final String LINK_TITLE_RES_NAME_PATTERN = "{0}.title.{1}";
    private static final String LINK_TOOLTIP_RES_NAME_PATTERN = "{0}.tooltip.{1}";

    // Resource names for standard dialog buttons, keyed by their button id
    private static final Map DIALOG_BUTTON_NAMES;

    static {
        (DIALOG_BUTTON_NAMES = new HashMap()).put(IDialogConstants.OK_ID, "okB");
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

    private StringResources m_stringResources;

    public Localizer(final StringResources stringResources) {
        if (stringResources == null) {
            throw new IllegalArgumentException();
        }
        this.m_stringResources = stringResources;
    }

    public StringResources getStringResources() {
        return this.m_stringResources;
    }

    public void localize(final Window window) {
        if (window == null) {
            throw new IllegalArgumentException();
        }
        this.localize(window, window.getClass());
    }

    public void localize(final Window window, final Class clazz) {
        if (window == null || clazz == null || !clazz.isAssignableFrom(window.getClass())) {
            throw new IllegalArgumentException();
        }
        // The form key comes from the given class, not the runtime class, so a subclass can share
        // its parent's resources; MainFrm gives "form.mainFrm".
        final String resKey = MessageFormat.format("form.{0}", Introspector.decapitalize(clazz.getSimpleName()));
        this.localize(window.getShell(), resKey);
    }

    public void localize(final Shell shell) {
        if (shell == null) {
            throw new IllegalArgumentException();
        }
        this.localize(shell, shell.getClass());
    }

    public void localize(final Shell shell, final Class clazz) {
        if (shell == null || clazz == null || !clazz.isAssignableFrom(shell.getClass())) {
            throw new IllegalArgumentException();
        }
        final String resKey = MessageFormat.format("form.{0}", Introspector.decapitalize(clazz.getSimpleName()));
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
        final Shell[] shells = shell.getShells();
        if (shells.length != 0) {
            // Child shells are localized under the key of their own class, not under the parent's
            // form key.
            for (final Shell shell2 : shells) {
                this.localize(shell2);
            }
        }
    }

    /**
     * Recursive walk over a control: composites dispatch by type and then descend into children;
     * leaf controls need a name, or a dialog button id, to be localized.
     */
    private void localize(final Control control, final String s, final Set set) {
        if (control == null || s == null || set == null) {
            throw new IllegalArgumentException();
        }
        String s2 = null;
        final Object data = control.getData("name");
        if (data instanceof String) {
            s2 = (String)data;
        }
        if (control instanceof Composite) {
            final Composite composite = (Composite)control;
            // Decorations and tool bars are handled whether or not they carry a name, since their
            // keys come from the form key or from their items.
            if (composite instanceof Decorations) {
                this.localize((Decorations)composite, s, set);
            }
            else if (composite instanceof ToolBar) {
                this.localize((ToolBar)composite, s, set);
            }
            else if (s2 != null) {
                // Groups, combos, tables and spinners need a "name" data string; other named
                // composites only pass the walk on to their children.
                if (composite instanceof Group) {
                    this.localize((Group)composite, s, s2);
                }
                else if (composite instanceof Combo) {
                    this.localize((Combo)composite, s, s2);
                }
                else if (composite instanceof Table) {
                    this.localize((Table)composite, s, s2);
                }
                else if (composite instanceof Spinner) {
                    this.localize((Spinner)composite, s, s2);
                }
            }
            for (final Control control2 : composite.getChildren()) {
                this.localize(control2, s, set);
            }
        }
        else {
            // Unnamed push buttons carrying a dialog button id get the standard name for that id
            if (s2 == null && control instanceof Button) {
                final Button button = (Button)control;
                // Bit 0x8 is tested as the push style; other button kinds keep a null name and are
                // skipped.
                if ((button.getStyle() & 0x8) == 0x8) {
                    final Object data2 = button.getData();
                    if (data2 instanceof Integer) {
                        s2 = (String)Localizer.DIALOG_BUTTON_NAMES.get(data2);
                    }
                }
            }
            if (s2 != null) {
                this.localize(control, s, s2, set);
            }
        }
        // Every control's context menu is visited, named or not.
        final Menu menu = control.getMenu();
        if (menu != null) {
            this.localize(menu, s, set);
        }
    }

    /**
     * Dispatches a named leaf control; types not listed here are ignored.
     */
    private void localize(final Control control, final String s, final String s2, final Set set) {
        if (control == null || s == null || s2 == null || set == null) {
            throw new IllegalArgumentException();
        }
        if (control instanceof Button) {
            this.localize((Button)control, s, s2);
        }
        else if (control instanceof Label) {
            this.localize((Label)control, s, s2);
        }
        else if (control instanceof Text) {
            this.localize((Text)control, s, s2);
        }
        else if (control instanceof Spinner) {
            this.localize((Spinner)control, s, s2);
        }
        else if (control instanceof Link) {
            this.localize((Link)control, s, s2);
        }
    }

    /**
     * Handles a menu or tool bar entry: entries backed by an action are localized through the
     * action, and the widget itself is left untouched.
     */
    private void localize(final Widget widget, final String s, final Set set) {
        if (widget == null || s == null || set == null) {
            throw new IllegalArgumentException();
        }
        final Object data = widget.getData();
        if (data instanceof ActionContributionItem) {
            this.localize(((ActionContributionItem)data).getAction(), s, set);
        }
        else if (widget instanceof ToolItem) {
            final ToolItem toolItem = (ToolItem)widget;
            // A contributed control with no id is walked like any other control; with an id, that
            // id stands in for its name.
            if (data instanceof ControlContribution) {
                final Control control = toolItem.getControl();
                final String id = ((ControlContribution)data).getId();
                if (id == null) {
                    this.localize(control, s, set);
                }
                else {
                    this.localize(control, s, id, set);
                }
            }
            else {
                final String s2 = (String)toolItem.getData("name");
                if (s2 != null) {
                    this.localize(toolItem, s, s2);
                }
            }
        }
    }

    private void localize(final IAction action, final String s, final Set set) {
        if (action == null || s == null || set == null) {
            throw new IllegalArgumentException();
        }
        final String id = action.getId();
        // Each action is localized only once
        if (id == null || set.contains(id)) {
            return;
        }
        final String s2 = this.findString("{0}.title.{1}", s, id);
        if (s2 != null) {
            action.setText(s2);
        }
        final String s3 = this.findString("{0}.tooltip.{1}", s, id);
        if (s3 != null) {
            action.setToolTipText(s3);
        }
        // The id is marked even when no resource was found, so later lookups are not repeated.
        set.add(id);
    }

    private void localize(final Decorations decorations, final String s, final Set set) {
        if (decorations == null || s == null || set == null) {
            throw new IllegalArgumentException();
        }
        // Form-level keys use only the form key, like "form.mainFrm.title", and skip the fallback
        // in findString.
        String s2 = this.m_stringResources.getString(MessageFormat.format("{0}.title", s));
        if (s2 != null) {
            decorations.setText(s2);
        }
        final String string = this.m_stringResources.getString(MessageFormat.format("{0}.tooltip", s));
        if (string != null) {
            decorations.setToolTipText(string);
        }
        final Menu menuBar = decorations.getMenuBar();
        if (menuBar != null) {
            this.localize(menuBar, s, set);
        }
        final Menu menu = decorations.getMenu();
        if (menu != null) {
            this.localize(menu, s, set);
        }
    }

    /**
     * Walks a menu recursively; an item can be localized both through its manager and through its
     * own "name" data.
     */
    private void localize(final Menu menu, final String s, final Set set) {
        if (menu == null || s == null || set == null) {
            throw new IllegalArgumentException();
        }
        final MenuItem[] items = menu.getItems();
        if (items.length != 0) {
            for (final MenuItem menuItem : items) {
                final Object data = menuItem.getData();
                if (data instanceof MenuManager) {
                    this.localize((MenuManager)data, s, set);
                }
                final String s3 = (String)menuItem.getData("name");
                if (s3 != null) {
                    this.localize(menuItem, s, s3);
                }
                final Menu menu2 = menuItem.getMenu();
                if (menu2 != null) {
                    this.localize(menu2, s, set);
                }
            }
        }
    }

    private void localize(final MenuManager menuManager, final String s, final Set set) {
        if (menuManager == null || s == null || set == null) {
            throw new IllegalArgumentException();
        }
        // The update builds the menu items first, so the SWT menu looked up below exists to
        // receive the title.
        menuManager.update(true);
        final String id = menuManager.getId();
        if (id != null) {
            final Menu menu = menuManager.getMenu();
            if (menu != null && !menu.isDisposed()) {
                // A manager's id names its parent menu item, the cascade entry that opens this
                // menu.
                this.localize(menu.getParentItem(), s, id);
            }
        }
        final IContributionItem[] items = menuManager.getItems();
        if (items != null) {
            for (final IContributionItem contributionItem : items) {
                if (contributionItem instanceof MenuManager) {
                    this.localize((MenuManager)contributionItem, s, set);
                }
                else {
                    // Only nested managers and action items are localized; separators and other
                    // contributions are skipped.
                    if (!(contributionItem instanceof ActionContributionItem)) {
                        continue;
                    }
                    this.localize(((ActionContributionItem)contributionItem).getAction(), s, set);
                }
            }
        }
    }

    private void localize(final MenuItem menuItem, final String s, final String s2) {
        if (menuItem == null || s == null || s2 == null) {
            throw new IllegalArgumentException();
        }
        final String s3 = this.findString("{0}.title.{1}", s, s2);
        if (s3 != null) {
            menuItem.setText(s3);
        }
    }

    private void localize(final ToolBar toolBar, final String s, final Set set) {
        if (toolBar == null || s == null || set == null) {
            throw new IllegalArgumentException();
        }
        final ToolItem[] items = toolBar.getItems();
        if (items.length != 0) {
            for (final ToolItem toolItem : items) {
                this.localize(toolItem, s, set);
            }
        }
    }

    private void localize(final ToolItem toolItem, final String s, final String s2) {
        if (toolItem == null || s == null || s2 == null) {
            throw new IllegalArgumentException();
        }
        final String s3 = this.findString("{0}.title.{1}", s, s2);
        if (s3 != null) {
            toolItem.setText(s3);
        }
        final String s4 = this.findString("{0}.tooltip.{1}", s, s2);
        if (s4 != null) {
            toolItem.setToolTipText(s4);
        }
    }

    private void localize(final Group group, final String s, final String s2) {
        if (group == null || s == null || s2 == null) {
            throw new IllegalArgumentException();
        }
        final String s3 = this.findString("{0}.title.{1}", s, s2);
        if (s3 != null) {
            group.setText(s3);
        }
        final String s4 = this.findString("{0}.tooltip.{1}", s, s2);
        if (s4 != null) {
            group.setToolTipText(s4);
        }
    }

    private void localize(final Combo combo, final String s, final String s2) {
        if (combo == null || s == null || s2 == null) {
            throw new IllegalArgumentException();
        }
        final String s3 = this.findString("{0}.title.{1}", s, s2);
        if (s3 != null) {
            combo.setText(s3);
        }
        final String s4 = this.findString("{0}.tooltip.{1}", s, s2);
        if (s4 != null) {
            combo.setToolTipText(s4);
        }
        // Collect consecutively numbered item resources until one is missing
        List<String> list = null;
        String s5;
        // The index passed is the current list size; with list==null the first key uses item0, as
        // in "form.x.item0.modeC".
        while ((s5 = this.findString("{0}.item{2,number,######0}.{1}", s, s2, (list != null) ? Integer.valueOf(list.size()) : Integer.valueOf(0))) != null) {
            if (list == null) {
                list = new ArrayList<String>();
            }
            list.add(s5);
        }
        if (list != null) {
            final int itemCount = combo.getItemCount();
            // Existing items are replaced in place and extras appended; surplus old items beyond
            // the list stay as they were.
            if (itemCount != 0) {
                // GTK drops the selection of a replaced item, so it is selected again.
                final int selection = combo.getSelectionIndex();
                int n = 0;
                while (n < itemCount && n < list.size()) {
                    s5 = list.get(n);
                    combo.setItem(n++, s5);
                }
                while (n < list.size()) {
                    combo.add(list.get(n++));
                }
                combo.select(selection);
            }
            else {
                combo.setItems((String[])Utils.toArray(list, String.class));
            }
        }
    }

    private void localize(final Table table, final String s, final String s2) {
        if (table == null || s == null || s2 == null) {
            throw new IllegalArgumentException();
        }
        final TableColumn[] columns = table.getColumns();
        if (columns.length != 0) {
            for (final TableColumn tableColumn : columns) {
                final Object data = tableColumn.getData("name");
                // Columns without a string "name" are left unchanged.
                final String s3 = (data instanceof String) ? ((String)data) : null;
                if (s3 != null) {
                    final String s4 = this.findString("{0}.table.{1}.title.{2}", s, s2, s3);
                    if (s4 != null) {
                        tableColumn.setText(s4);
                    }
                    final String s5 = this.findString("{0}.table.{1}.tooltip.{2}", s, s2, s3);
                    if (s5 != null) {
                        tableColumn.setToolTipText(s5);
                    }
                }
            }
        }
    }

    private void localize(final Label label, final String s, final String s2) {
        if (label == null || s == null || s2 == null) {
            throw new IllegalArgumentException();
        }
        final String s3 = this.findString("{0}.title.{1}", s, s2);
        if (s3 != null) {
            label.setText(s3);
        }
        final String s4 = this.findString("{0}.tooltip.{1}", s, s2);
        if (s4 != null) {
            label.setToolTipText(s4);
        }
    }

    private void localize(final Text text, final String s, final String s2) {
        if (text == null || s == null || s2 == null) {
            throw new IllegalArgumentException();
        }
        // Text and Spinner get only a tooltip; their content is never overwritten.
        final String s3 = this.findString("{0}.tooltip.{1}", s, s2);
        if (s3 != null) {
            text.setToolTipText(s3);
        }
    }

    private void localize(final Spinner spinner, final String s, final String s2) {
        if (spinner == null || s == null || s2 == null) {
            throw new IllegalArgumentException();
        }
        final String s3 = this.findString("{0}.tooltip.{1}", s, s2);
        if (s3 != null) {
            spinner.setToolTipText(s3);
        }
    }

    private void localize(final Button button, final String s, final String s2) {
        if (button == null || s == null || s2 == null) {
            throw new IllegalArgumentException();
        }
        final String s3 = this.findString("{0}.title.{1}", s, s2);
        if (s3 != null) {
            button.setText(s3);
        }
        final String s4 = this.findString("{0}.tooltip.{1}", s, s2);
        if (s4 != null) {
            button.setToolTipText(s4);
        }
    }

    private void localize(final Link link, final String s, final String s2) {
        if (link == null || s == null || s2 == null) {
            throw new IllegalArgumentException();
        }
        final String s3 = this.findString("{0}.title.{1}", s, s2);
        if (s3 != null) {
            link.setText(s3);
        }
        final String s4 = this.findString("{0}.tooltip.{1}", s, s2);
        if (s4 != null) {
            link.setToolTipText(s4);
        }
    }

    /**
     * Lookup without an extra argument, so the third fallback step never applies.
     */
    private String findString(final String s, final String s2, final String s3) {
        if (s == null || s2 == null || s3 == null) {
            throw new IllegalArgumentException();
        }
        return this.findString(s, s2, s3, null);
    }

    // Tries the form-specific key first, then the key without form prefix,
    // and, when an extra argument is given, the key without the element name
    private String findString(final String s, final String s2, final String s3, final Object obj) {
        if (s == null || s2 == null || s3 == null) {
            throw new IllegalArgumentException();
        }
        String s4 = this.m_stringResources.getString(MessageFormat.format(s, s2, s3, obj));
        if (s4 == null) {
            // Resource getString returning null means missing; any non-null value, even empty,
            // stops the search.
            s4 = this.m_stringResources.getString(MessageFormat.format(s, "", s3, obj));
            if (s4 == null && obj != null) {
                s4 = this.m_stringResources.getString(MessageFormat.format(s, s2, "", obj));
            }
        }
        return s4;
    }
}
