/*
 * Holds one extracted character's position and size together with the PDFBox TextPosition it came
 * from, and a null TextPosition throws IllegalArgumentException.
 */
package com.velrelin.pdfcropper;

import org.pdfbox.util.TextPosition;

public class PdfTextItem extends AbstractPdfItem
{
  private TextPosition m_textPosition;

  public PdfTextItem(
    double x,
    double y,
    double w,
    double h,
    TextPosition textPosition)
  {
    super(x, y, w, h);
    if (textPosition == null)
      throw new IllegalArgumentException();
    m_textPosition = textPosition;
  }

  public TextPosition getTextPosition()
  {
    return m_textPosition;
  }
}
