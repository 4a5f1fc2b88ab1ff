package com.velrelin.pdfcropper;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.Viewer;

/**
 * Tree of the frame's contents items. Elements are Integer indices into frame.contentsItems; an
 * item's children are the items after it that are indented one level deeper, up to the next item
 * indented no deeper than it. The input, -1, is the root.
 */
final class ContentsTableContentProvider implements ITreeContentProvider {

  private MainFrm frame;

  ContentsTableContentProvider(MainFrm frame) {
    this.frame = frame;
  }

  public final Object[] getElements(Object inputElement) {
    return getChildren(inputElement);
  }

  /**
   * The scan stops at the first item indented no deeper than the parent and skips grandchildren.
   * Example: indents 0,1,2,1,0 give root children 0 and 4, and item 0 has children 1 and 3.
   */
  public final Object[] getChildren(Object parentElement) {
    ContentsTableItem[] items = frame.contentsItems;
    int parent = ((Integer) parentElement).intValue();
    int indent = (parent == -1) ? -1 : items[parent].getIndent();
    List children = new ArrayList();
    for (int i = parent + 1; (i < items.length) && (items[i].getIndent() > indent); i++) {
      if (items[i].getIndent() == indent + 1) {
        children.add(Integer.valueOf(i));
      }
    }
    return children.toArray();
  }

  /**
   * The parent is the nearest earlier item with a smaller indent, or -1; with the indents above,
   * item 2's parent is 1.
   */
  public final Object getParent(Object element) {
    ContentsTableItem[] items = frame.contentsItems;
    int index = ((Integer) element).intValue();
    for (int i = index - 1; i >= 0; i--) {
      if (items[i].getIndent() < items[index].getIndent()) {
        return Integer.valueOf(i);
      }
    }
    return Integer.valueOf(-1);
  }

  public final boolean hasChildren(Object element) {
    ContentsTableItem[] items = frame.contentsItems;
    int index = ((Integer) element).intValue();
    // Only the next item is looked at; deeper indentation there means the item has children.
    return (index + 1 < items.length) && (items[index + 1].getIndent() > items[index].getIndent());
  }

  public final void dispose() {
  }

  public final void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
  }

}
