package com.velrelin.pdfcropper;

/**
 * Marks the pages that the project skips.
 */
final class SkippedPageFilter extends PageMarkLabelProvider {
    
    /**
     * The frame argument is not used.
     */
    SkippedPageFilter(MainFrm frame) {
    }
    
    @Override
    protected final boolean isMarked(Object element) {
        return ((PageItem)element).isSkipped();
    }
    
}
