/*
 * Label provider for the contents tree. Each element is an Integer index into frame.contentsItems
 * and is shown as that item's title.
 */
package com.velrelin.pdfcropper;

import org.eclipse.jface.viewers.LabelProvider;

final class PageTitleLabelProvider extends LabelProvider {
    
    private MainFrm frame;
    
    PageTitleLabelProvider(MainFrm frame) {
        super();
        this.frame = frame;
    }
    
    public final String getText(Object element) {
        return frame.contentsItems[((Integer)element).intValue()].getTitle();
    }
    
}
