package com.velrelin.pdfcropper;

/**
 * Marks the pages that the project has as custom.
 */
final class CustomColumnLabelProvider extends PageMarkLabelProvider {

    /**
     * The frame argument is not used.
     */
    CustomColumnLabelProvider(MainFrm frame) {
    }

    @Override
    protected final boolean isMarked(Object element) {
        // Elements must be PageItem; any other element fails this cast with ClassCastException.
        return ((PageItem)element).isCustom();
    }

}
