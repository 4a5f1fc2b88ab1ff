/*
 * Column label provider that shows a filled circle for elements a subclass marks and no text
 * otherwise.
 */
package com.velrelin.pdfcropper;

import org.eclipse.jface.viewers.ColumnLabelProvider;

public abstract class PageMarkLabelProvider extends ColumnLabelProvider {

  public String getText(Object element) {
    return isMarked(element) ? "\u25CF" : null;
  }

  protected abstract boolean isMarked(Object element);

}
