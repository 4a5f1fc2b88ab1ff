/*
 * Collects the characters and, optionally, the images drawn on one PDF page as positioned items.
 * It keeps only those whose position, after rotation and a shift by the crop box origin, falls
 * inside a frame. extractItems stores the settings for the call in fields and then runs the PDFBox
 * page pass. During that pass, showCharacter filters characters and processOperator adds image
 * items as Do and BI operators appear. Text items are built afterwards from the characters the
 * stripper grouped by article.
 */
package com.velrelin.pdfcropper;

import java.awt.geom.AffineTransform;
import java.awt.geom.NoninvertibleTransformException;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import org.pdfbox.cos.COSName;
import org.pdfbox.exceptions.WrappedIOException;
import org.pdfbox.pdmodel.PDDocument;
import org.pdfbox.pdmodel.PDPage;
import org.pdfbox.pdmodel.common.PDRectangle;
import org.pdfbox.pdmodel.common.PDStream;
import org.pdfbox.pdmodel.graphics.xobject.PDInlinedImage;
import org.pdfbox.pdmodel.graphics.xobject.PDXObject;
import org.pdfbox.pdmodel.graphics.xobject.PDXObjectImage;
import org.pdfbox.util.Matrix;
import org.pdfbox.util.PDFOperator;
import org.pdfbox.util.PDFTextStripper;
import org.pdfbox.util.TextPosition;

public class PdfItemsExtractor extends PDFTextStripper
{
  /**
   * Applied only when extractItems is called with sort set.
   */
  private static final Comparator ITEMS_COMPARATOR = new PdfItemComparator();

  private PDDocument m_pdDocument;

  private int m_pageRotation;
  private Rectangle2D.Double m_cropBox;
  private Rectangle2D.Double m_frame;
  private boolean m_extractImages;
  private Point2D.Double m_unrotatedPageSize;
  private Point2D.Double m_rotatedPageSize;

  /**
   * Shared by every call: cleared at the start of extractItems, filled by processOperator during
   * the page pass and then by the text loop.
   */
  private List m_items = new ArrayList();

  public PdfItemsExtractor(PDDocument pdDocument) throws IOException
  {
    if (pdDocument == null)
      throw new IllegalArgumentException();
    m_pdDocument = pdDocument;
  }

  public AbstractPdfItem[] extractItems(
    int pageNo,
    int pageRotation,
    Rectangle2D.Double cropBox,
    Rectangle2D.Double frame,
    boolean extractImages,
    boolean sort) throws IOException
  {
    // Only the four right-angle rotations are accepted, and a null box throws before any state
    // changes.
    if (
      (pageRotation != 0
       && pageRotation != 90
       && pageRotation != 180
       && pageRotation != 270)
      || cropBox == null
      || frame == null
    )
      throw new IllegalArgumentException();
    m_items.clear();
    // pageNo is 1-based while the page list is 0-indexed, so page 1 reads index 0.
    PDPage pdPage = (PDPage)m_pdDocument.getDocumentCatalog().getAllPages().get(pageNo - 1);
    PDStream pdStream = pdPage.getContents();
    // A page with no content stream yields an empty array and leaves the fields from any earlier
    // call as they were.
    if (pdStream != null)
    {
      m_pageRotation = pageRotation;
      m_cropBox = cropBox;
      m_frame = frame;
      m_extractImages = extractImages;

      PDRectangle mediaBox = pdPage.findMediaBox();
      // Size is measured from the origin, so a media box at (10,20) of size 600x800 gives
      // (610,820).
      m_unrotatedPageSize = new Point2D.Double(
        mediaBox.getLowerLeftX() + mediaBox.getWidth(),
        mediaBox.getLowerLeftY() + mediaBox.getHeight()
      );
      // A page rotation of 90 or 270 swaps width and height, while 0 or 180 reuses the same point.
      m_rotatedPageSize = ((pdPage.findRotation() % 180) == 0)
        ? m_unrotatedPageSize
        : new Point2D.Double(
          m_unrotatedPageSize.y,
          m_unrotatedPageSize.x
        );

      pageNo = getCurrentPageNo();
      setStartPage(pageNo);
      setEndPage(pageNo);
      processPage(pdPage, pdStream.getStream());

      // charactersByArticle holds only the characters that showCharacter passed on, so every one
      // becomes an item without further filtering.
      for (Iterator iArticles = charactersByArticle.iterator(); iArticles.hasNext();)
      {
        List textPositions = (List)iArticles.next();
        if (!textPositions.isEmpty())
        {
          for (Iterator iTextPositions = textPositions.iterator(); iTextPositions.hasNext();)
          {
            TextPosition textPosition = (TextPosition)iTextPositions.next();
            Point2D.Double pos = getTextItemPos(textPosition);
            // Height is font size times vertical scale, so size 12 at scale 1.5 gives 18.
            m_items.add(
              new PdfTextItem(
                pos.getX(),
                pos.getY(),
                textPosition.getWidth(),
                textPosition.getFontSize() * textPosition.getYScale(),
                textPosition)
            );
          }
        }
      }

      if (sort)
        Collections.sort(m_items, ITEMS_COMPARATOR);
    }
    return (AbstractPdfItem[])Utils.toArray(m_items, AbstractPdfItem.class);
  }

  /**
   * Runs for each character during processPage, and characters outside the frame never reach the
   * superclass, so they are never collected.
   */
  protected void showCharacter(TextPosition text)
  {
    if (m_frame.contains(getTextItemPos(text)))
      super.showCharacter(text);
  }

  /**
   * Rotates within the rotated page size, then makes the crop box corner the origin, so a rotated
   * point (150,200) with the crop box at (100,50) gives (50,150).
   */
  private Point2D.Double getTextItemPos(TextPosition item)
  {
    Point2D.Double result = Utils.getRotatedPoint(
      new Point2D.Double(
        item.getX(),
        item.getY()
      ),
      m_rotatedPageSize,
      m_pageRotation
    );
    result.x -= m_cropBox.getX();
    result.y -= m_cropBox.getY();
    return result;
  }

  /**
   * Has no body, because extractItems reads the collected characters itself.
   */
  protected void flushText()
  {
  }

  protected void processOperator(PDFOperator operator, List arguments) throws IOException
  {
    // The superclass handles the operator first, so the graphics state and resources are current
    // before an image is placed.
    super.processOperator(operator, arguments);
    if (m_extractImages)
    {
      String operation = operator.getOperation();
      if (
        operation.equals("Do")
        || operation.equals("BI")
      )
      {
        PDXObjectImage xObject = null;

        if (operation.equals("Do"))
        {
          // Do names an XObject in the current resources, and one that is not an image is skipped.
          // For BI, xObject stays null and selects the inline path.
          PDXObject pdxObject = (PDXObject)getResources().getXObjects().get(((COSName)arguments.get(0)).getName());
          if (!(pdxObject instanceof PDXObjectImage))
            return;
          xObject = (PDXObjectImage)pdxObject;
        }

        try
        {
          // Undo the page's own rotation so the image position is in unrotated page space
          AffineTransform transform = new AffineTransform();
          int rotation = getCurrentPage().findRotation();
          transform.setToRotation(rotation * Math.PI / 180);
          Matrix rotation_matrix = new Matrix();
          rotation_matrix.setFromAffineTransform(transform.createInverse());
          // The translation of this matrix gives the image corner, and its scale factors are used
          // as width and height.
          Matrix ctm = getGraphicsState().getCurrentTransformationMatrix().multiply(rotation_matrix);

          // y is flipped against the unrotated height (height 820, y 100 gives 720), then rotated
          // by the page rotation plus the requested rotation.
          Point2D.Double pos = Utils.getRotatedPoint(
            new Point2D.Double(
              ctm.getXPosition(),
              m_unrotatedPageSize.getY() - ctm.getYPosition()
            ),
            m_unrotatedPageSize,
            rotation + m_pageRotation
          );
          pos.x -= m_cropBox.getX();
          pos.y -= m_cropBox.getY();
          if (m_frame.contains(pos))
          {
            if (xObject != null)
            {
              m_items.add(
                new PdfXObjectImageItem(
                  pos.getX(),
                  pos.getY(),
                  ctm.getXScale(),
                  ctm.getYScale(),
                  xObject)
              );
            }
            else
            {
              // The inline image is rebuilt from the parameters and data carried by the BI
              // operator.
              PDInlinedImage inlineImage = new PDInlinedImage();
              inlineImage.setImageParameters(operator.getImageParameters());
              inlineImage.setImageData(operator.getImageData());
              m_items.add(
                new PdfInlinedImageItem(
                  pos.getX(),
                  pos.getY(),
                  ctm.getXScale(),
                  ctm.getYScale(),
                  inlineImage)
              );
            }
          }
        }
        catch (NoninvertibleTransformException ex)
        {
          // A non-invertible transform is rethrown wrapped as an IOException, to fit the method's
          // throws clause.
          throw new WrappedIOException(ex);
        }
      }
    }
  }
}
