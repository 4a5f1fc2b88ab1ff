/*
 * Tree selection listener for the contents table. The tree elements are Integer indices into
 * frame.contentsItems. Picking an entry that is an action moves the main frame to that entry's
 * page and redraws it.
 */
package com.velrelin.pdfcropper;

import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TreeSelection;
import org.eclipse.swt.widgets.Tree;

final class ContentsTableSelectionListener implements ISelectionChangedListener {

    private MainFrm frame;
    private Tree tree;
    
    ContentsTableSelectionListener(MainFrm frame, Tree tree) {
        this.frame = frame;
        this.tree = tree;
    }
    
    public final void selectionChanged(SelectionChangedEvent event) {
        // getFirstElement is null for an empty selection, which is ignored.
        Object obj = ((TreeSelection)event.getSelection()).getFirstElement();
        if (obj != null) {
            ContentsTableItem item = frame.contentsItems[((Integer)obj).intValue()];
            if (item.isAction()) {
                int n = item.getPageNumber();
                // Selecting the page already shown causes no redraw and no focus change.
                if (n != frame.currentPage) {
                    frame.currentPage = n;
                    frame.refreshPage();
                    // Focus returns to the tree after the page is redrawn.
                    tree.forceFocus();
                }
            }
        }
    }
    
}
