/*
 * Column label provider that marks a page row when its PageItem reports the page as skipped in the
 * project.
 */
package com.velrelin.pdfcropper;

final class SkippedColumnLabelProvider extends PageMarkLabelProvider {
    
    SkippedColumnLabelProvider(MainFrm frame) {
    }
    
    @Override
    protected final boolean isMarked(Object element) {
        return ((PageItem)element).isSkipped();
    }
    
}
