/*
 * Pairs a PDF inlined image with the position and size passed to the base image item. The
 * constructor rejects a null image, and the field is only assigned there, so getInlinedImage never
 * returns null.
 */
package com.velrelin.pdfcropper;

import org.pdfbox.pdmodel.graphics.xobject.PDInlinedImage;

public class PdfInlinedImageItem extends AbstractPdfImageItem {
    private PDInlinedImage m_pdInlinedImage;

    public PdfInlinedImageItem(double x, double y, double width, double height, PDInlinedImage pdInlinedImage) {
        super(x, y, width, height);
        if (pdInlinedImage == null) {
            throw new IllegalArgumentException();
        }
        m_pdInlinedImage = pdInlinedImage;
    }

    public PDInlinedImage getInlinedImage() {
        return m_pdInlinedImage;
    }

}
