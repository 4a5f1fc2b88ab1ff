/*
 * Records where an XObject image was placed and at what scale, keeping the PDFBox image object,
 * and a null image throws IllegalArgumentException.
 */
package com.velrelin.pdfcropper;

import org.pdfbox.pdmodel.graphics.xobject.PDXObjectImage;

public class PdfXObjectImageItem extends AbstractPdfImageItem
{
  private PDXObjectImage m_pdXObjectImage;

  public PdfXObjectImageItem(
    double x,
    double y,
    double w,
    double h,
    PDXObjectImage pdXObjectImage)
  {
    super(x, y, w, h);
    if (pdXObjectImage == null)
      throw new IllegalArgumentException();
    m_pdXObjectImage = pdXObjectImage;
  }

  public PDXObjectImage getXObjectImage()
  {
    return m_pdXObjectImage;
  }
}
