package com.velrelin.pdfcropper;

import com.lowagie.text.Document;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfWriter;
import com.lowagie.text.pdf.SimpleBookmark;
import com.lowagie.text.pdf.SimpleNamedDestination;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;

/**
 * Some handy methods.
 */
public class Utils {
  /**
   * Copy buffer. 
   */
  private static final byte[] BUFFER = new byte[0x10000];
  
  /**
   * Dialog menu suffix.
   */
  private static final String DIALOGMENU_SUFFIX = "..."; 

  /**
   * Private constructor preventing class instantiation.
   */
  private Utils() {
  }

  /**
   * Checks that objects equal or similar.
   * @param o1 the first object to compare.
   * @param o2 the second object to compare.
   * @return <b>true</b> if objects equals; <b>false</b> in other case.
   */
  static public boolean areEquals(
    Object o1,
    Object o2
  ) {
    // This is null-safe: two nulls are equal, and a null never equals a non-null.
    return
      o1 != null
        ? o1.equals(o2)
        : o2 == null;
  }

  /**
   * Checks whether string is <b>null</b> or empty.
   * @param str a string to check.
   * @return true if string is <b>null</b> or empty; false in other case.
   */
  static public boolean isEmpty(
    String str
  ) {
    // A string of only whitespace also counts as empty.
    return str == null || str.trim().length() == 0;
  }

  /**
   * Copy the data from input stream to output one.
   * @param src input stream.
   * @param to output stream.
   * @exception java.io.IOException if copying can't to pass.
   */
  static public void copyStream(InputStream src, OutputStream to) {
    try {
      int n;
      // All copies share one static buffer, so concurrent copies are serialized. Neither stream is
      // closed here; the caller owns both.
      synchronized(BUFFER) {
        while ((n = src.read(BUFFER)) != -1) {
          to.write(BUFFER, 0, n);
        }
      }
    }
    catch (IOException ex) {
      // The IOException is rethrown unwrapped even though the method declares no checked
      // exception.
      throw sneakyThrow(ex);
    }
  }

  /**
   * Copy the collection into array of objects.
   * @param c source collection.
   * @param objectsClass class of objects represented by returning array. 
   * @return copy of the <code>c</code>.
   */
  static public Object[] toArray(
    Collection c,
    Class objectsClass
  ) {
    if (c == null || objectsClass == null) {
      throw new IllegalArgumentException();
    }
    
    // The array has the runtime type objectsClass, so callers can cast the result, for example to
    // ContentsTableItem[].
    return c.toArray((Object[])Array.newInstance(objectsClass, c.size()));
  }
  
  /**
   * Show error message.
   * @param parent the parent of the dialog.
   * @param ex cath exception to get error message.
   */
  static public void error(Shell parent, Throwable ex) {
    // Only one level of InvocationTargetException is unwrapped, so the real cause's message is
    // shown.
    if (ex instanceof InvocationTargetException) {
      Throwable cause = ((InvocationTargetException)ex).getCause();
      if (cause != null) ex = cause;
    }
    String msg;
    // Exceptions without a message fall back to toString().
    if ((msg = ex.getMessage()) == null) msg = ex.toString();  
    error(parent, msg);
  }

  /**
   * Show error message.
   * @param parent the parent of the dialog.
   * @param msg message to show.
   */
  static public void error(Shell parent, String msg) {
    message(parent, Globals.getStringResources().getString(".title.error"), msg, SWT.ICON_ERROR | SWT.OK);
  }

  /**
   * Show information message.
   * @param parent the parent of the dialog.
   * @param msg message to show.
   */
  static public void notify(Shell parent, String msg) {
    message(parent, Globals.getStringResources().getString(".title.notification"), msg, SWT.ICON_INFORMATION | SWT.OK);
  }

  /**
   * Show confirmation message, two buttons shown 'yes' and 'no' .
   * @param parent the parent of the dialog.
   * @param msg message to show.
   * @return true if user press 'yes' and false in other case.
   */
  static public boolean confirm(Shell parent, String msg) {
    return confirm(parent, msg, false);
  }

  /**
   * Show confirmation message.
   * @param parent the parent of the dialog.
   * @param msg message to show.
   * @param cancel flag that indicates whether cancel button be shown.
   * @return true if user press 'yes'; false if user press no button; null if user press cancel.
   */
  static public Boolean confirm(Shell parent, String msg, boolean cancel) {
    int actionOnId;
    // The result is null only when Cancel is pressed; otherwise it is true for Yes and false for
    // anything else.
    return
      (actionOnId = message(
        parent,
        Globals.getStringResources().getString(".title.confirmation"),
        msg,
        SWT.ICON_QUESTION | (cancel ? SWT.CANCEL : 0x00) | SWT.YES | SWT.NO
      )) != SWT.CANCEL
        ? actionOnId == SWT.YES
        : null;
  }

  /**
   * Show message.
   * @param parent the parent of the dialog.
   * @param title title of the message box.
   * @param msg message to show.
   * @param style message style.
   * @return the user response ID, which will be one of these constants:
   *    SWT.YES, SWT.NO, SWT.FLAT, SWT.RETRY, SWT.CANCEL.  
   */
  static public int message(Shell parent, String title, String msg, int style) {
    MessageBox messageBox;
    (messageBox = new MessageBox(parent, style)).setText(title);
    messageBox.setMessage(msg);
    return messageBox.open();
  }
  
  /**
   * Returns title text based on dialog menu name.
   * @param text dialog menu name.
   * @return the title text.
   */
  static public String getTitleText(String text) {
    if (text == null) {
      throw new IllegalArgumentException();
    }
    
    // A trailing "..." is stripped, then the first '&' mnemonic marker. For example, "&Open..."
    // becomes "Open".
    if (text.endsWith(DIALOGMENU_SUFFIX)) {
      text = text.substring(0, text.length() - DIALOGMENU_SUFFIX.length());
    }

    return text.replaceFirst("&", "");
  }
  
  /**
   * Returns question text based on dialog menu name.
   * @param text dialog menu name.
   * @return the question text.
   */
  static public String getConfirmText(String text) {
    if (text == null) {
      throw new IllegalArgumentException();
    }
    
    if (text.endsWith(DIALOGMENU_SUFFIX)) {
      text = text.substring(0, text.length() - DIALOGMENU_SUFFIX.length());
    }

    // For example, "&Delete Page..." becomes "delete page?" and then "Delete page?". Empty text
    // still yields "?", so substring(0, 1) cannot fail.
    String result = text.replaceFirst("&", "").toLowerCase() + '?';
    return result.substring(0, 1).toUpperCase() + result.substring(1);
  }
  
  /**
   * Returns position after a device rotation.
   * @param point a point before rotation.
   * @param size size of page rotated.
   * @param angle device rotation angle.
   * @return a point after rotation (new instance).
   */
  static public Point2D.Double getRotatedPoint(Point2D.Double point, Point2D.Double size, int angle) {
    if (point == null || size == null) {
      throw new IllegalArgumentException();
    }

    Point2D.Double result = null;
    // The angle is normalized into 0..359, so -90 becomes 270 and 450 becomes 90. Angles that are
    // not a multiple of 90 return null.
    switch ((360 + (angle % 360)) % 360) {
    case 0:
      result = (Point2D.Double)point.clone();
      break;
    case 90:
      // size is the page size before rotation. For example, with size (100, 200), the point (10,
      // 20) maps to (180, 10).
      result = 
        new Point2D.Double(
          size.y - point.y,
          point.x
        );
      break;
    case 180:
      result = 
        new Point2D.Double(
          size.x - point.x,
          size.y - point.y
        );
      break;
    case 270:
      result = 
        new Point2D.Double(
          point.y,
          size.x - point.x
        );
      break;
    }
    return result;
  }

  /**
   * Returns position and size after a rotation in rectangle coordinates.
   * @param rect a rectangle before rotation.
   * @param size size of page rotated.
   * @param angle device rotation angle.
   * @return a position and size after rotation (new instance).
   */
  static public Rectangle2D.Double getRotatedRectangle(Rectangle2D.Double rect, Point2D.Double size, int angle) {
    if (rect == null || size == null) {
      throw new IllegalArgumentException();
    }

    Rectangle2D.Double result = null;
    switch ((360 + (angle % 360)) % 360) {
    case 0:
      result = (Rectangle2D.Double)rect.clone();
      break;
    case 90:
      // Width and height swap. For example, with size (100, 200), the rectangle (10, 20, 30, 40)
      // maps to (140, 10, 40, 30).
      result = 
        new Rectangle2D.Double(
          size.y - (rect.y + rect.height),
          rect.x,
          rect.getHeight(),
          rect.getWidth()
        );
      break;
    case 180:
      result = 
        new Rectangle2D.Double(
          size.x - (rect.x + rect.width),
          size.y - (rect.y + rect.height),
          rect.getWidth(),
          rect.getHeight()
        );
      break;
    case 270:
      result = 
        new Rectangle2D.Double(
          rect.y,
          size.x - (rect.x + rect.width),
          rect.getHeight(),
          rect.getWidth()
        );
      break;
    }
    return result;
  }
  
  /**
   * Returns size of crop box for current page corrected for rotation angle.
   * @param reader PDF reader instance.
   * @param pageNumber page number.
   * @param pageRotation specific page rotation.
   * @return correct size of crop box for specified angle.
   */
  static public Point2D.Double getCropPageSize(PdfReader reader, int pageNumber, int pageRotation) {
    // pageRotation must be exactly 0, 90, 180 or 270.
    if (reader == null 
        || pageNumber < 1 || pageNumber > reader.getNumberOfPages()
        || (pageRotation != 0 && pageRotation != 90 && pageRotation != 180 && pageRotation != 270)) {
      throw new IllegalArgumentException();
    }
    
    Rectangle2D.Double actualCropBox = 
      getActualCropBox(reader, pageNumber, pageRotation);
    return 
      new Point2D.Double(
        actualCropBox.getWidth(), 
        actualCropBox.getHeight()
      );
  }

  /**
   * Returns size of media box (full page) for current page corrected for rotation angle.
   * @param reader PDF reader instance.
   * @param pageNumber page number.
   * @param pageRotation specific page rotation.
   * @return correct size of media box for specified angle.
   */
  public static Point2D.Double getFullPageSize(PdfReader reader, int pageNumber, int pageRotation) {
    if (reader == null 
        || pageNumber < 1 || pageNumber > reader.getNumberOfPages()
        || (pageRotation != 0 && pageRotation != 90 && pageRotation != 180 && pageRotation != 270)) {
      throw new IllegalArgumentException();
    }
    
    // Axes swap when the extra rotation plus the page's own rotation is 90 or 270.
    boolean swap = (pageRotation + reader.getPageRotation(pageNumber)) % 180 != 0;
    Rectangle mediaBox = reader.getBoxSize(pageNumber, "media");
    // The right and top edges are used, not the width and height, so a media box offset from the
    // origin includes that offset. For example, left 10 plus width 600 gives 610.
    double xRef = mediaBox.getLeft() + mediaBox.getWidth();
    double yRef = mediaBox.getBottom() + mediaBox.getHeight();
    return 
      new Point2D.Double(
        swap ? yRef : xRef,
        swap ? xRef : yRef
      );
  }
  
  /**
   * Returns actual crop box value. The class PdfReader.getCropBox() returns
   * the crop box as defined in PDF file (which can overlap paper size) but does not correct it to corretly
   * represent visual location of cropped area. In result, cropping area is not correctly shown
   * when rotated with the PDF readers. This method does correction and allows correct
   * display cropping area. 
   * @param reader PDF reader instance.
   * @param pageNumber page number.
   * @param pageRotation specific page rotation.
   * @return actual crop box.
   */
  static public Rectangle2D.Double 
    getActualCropBox(
      PdfReader reader,
      int pageNumber,
      int pageRotation
    ) {
      if (reader == null 
          || pageNumber < 1 || pageNumber > reader.getNumberOfPages()
          || (pageRotation != 0 && pageRotation != 90 && pageRotation != 180 && pageRotation != 270)) {
        throw new IllegalArgumentException();
      }

      Rectangle cropBox = reader.getCropBox(pageNumber);
      Rectangle mediaBox = reader.getBoxSize(pageNumber, "media");
      Point2D.Double pageSize =
        new Point2D.Double(
          mediaBox.getLeft() + mediaBox.getWidth(),
          mediaBox.getBottom() + mediaBox.getHeight()
        );
      // The crop box is turned from PDF bottom-up coordinates into top-down ones (y = page height
      // - top) before rotating. The summed angle may exceed 270 and is normalized by
      // getRotatedRectangle.
      return 
        getRotatedRectangle(
          new Rectangle2D.Double(
            cropBox.getLeft(),
            pageSize.y - cropBox.getTop(),
            cropBox.getWidth(),
            cropBox.getHeight()
          ),
          pageSize,
          pageRotation + reader.getPageRotation(pageNumber)
        );
    }

  /**
   * Returns actual media box value. The class PdfReader.getBoxSize() returns
   * the media box as defined in PDF file but does not correct it to corretly
   * represent visual location of crop area editor component. In result, cropping area is not correctly shown
   * when rotated with this component. This method does correction and allows correct
   * media box display with vertical and horizontal offset of marks. 
   * @param reader PDF reader instance.
   * @param pageNumber page number.
   * @param pageRotation specific page rotation.
   * @return actual media box.
   */
  static public Rectangle2D.Double 
    getActualMediaBox(
      PdfReader reader,
      int pageNumber,
      int pageRotation
    ) {
      if (reader == null 
          || pageNumber < 1 || pageNumber > reader.getNumberOfPages()
          || (pageRotation != 0 && pageRotation != 90 && pageRotation != 180 && pageRotation != 270)) {
        throw new IllegalArgumentException();
      }
    
      Rectangle mediaBox = reader.getBoxSize(pageNumber, "media");
      // The rectangle is rotated by the sum of the requested rotation and the page's own rotation.
      return 
        getRotatedRectangle(
          new Rectangle2D.Double(
            mediaBox.getLeft(),
            mediaBox.getBottom(),
            mediaBox.getWidth(),
            mediaBox.getHeight()
          ),
          new Point2D.Double(
            mediaBox.getLeft() + mediaBox.getWidth(),
            mediaBox.getBottom() + mediaBox.getHeight()
          ),
          pageRotation + reader.getPageRotation(pageNumber)
        );
    }

  /**
   * Returns a rectangle in the real page coordinates which was selected with the crop area editor component 
   * on current worked page.
   * @param reader PDF reader instance.
   * @param pageNumber page number.
   * @param crop crop area selected with the crop area editor component without additional correction for rotation.
   * @return crop area corrected for page position in real media box.
   */
  static public Rectangle getCroppedRectangle(PdfReader reader, int pageNumber, Rectangle2D.Double crop) {
    if (reader == null 
        || pageNumber < 1 || pageNumber > reader.getNumberOfPages()
        || crop == null) {
      throw new IllegalArgumentException();
    }
    
    // Step one maps the editor rectangle back to the unrotated crop box orientation.
    Rectangle cropBox = reader.getCropBox(pageNumber);

    switch (reader.getPageRotation(pageNumber)) {
    case(90) :
      crop = 
        new Rectangle2D.Double(
          crop.y,
          cropBox.getHeight() - (crop.x + crop.width),
          crop.height,
          crop.width
        );
      break;
    case(180) :
      crop =
        new Rectangle2D.Double(
          cropBox.getWidth() - (crop.x + crop.width),
          cropBox.getHeight() - (crop.y + crop.height),
          crop.width,
          crop.height
        );
      break;
    case(270) :
      crop =
        new Rectangle2D.Double(
          cropBox.getWidth() - (crop.y + crop.height),
          crop.x,
          crop.height,
          crop.width
        );
      break;
    }

    // Top-down offsets become PDF corners anchored at the crop box. For example, crop box (0, 0,
    // 600, 800) and crop (50, 100, 200, 300) give (50, 400)-(250, 700).
    Rectangle result = 
      new Rectangle(
        (float)(cropBox.getLeft() + crop.x),
        (float)(cropBox.getBottom() + (cropBox.getHeight() - (crop.y + crop.height))),
        (float)(cropBox.getRight() - (cropBox.getWidth() - (crop.x + crop.width))),
        (float)(cropBox.getTop() - crop.y)
      );
  
    // The result is then re-expressed against the page size with rotation applied. Rotation 0
    // leaves it unchanged.
    Rectangle inputRect = reader.getPageSizeWithRotation(pageNumber);
    switch (reader.getPageRotation(pageNumber)) {
    case(90) :
      result =
        new Rectangle(
          result.getBottom(),
          inputRect.getHeight() - result.getRight(),
          result.getTop(),
          inputRect.getHeight() - result.getLeft()
        );
      break;
    case(180) :
      result =
        new Rectangle(
          inputRect.getWidth() - result.getRight(),
          inputRect.getHeight() - result.getTop(),
          inputRect.getWidth() - result.getLeft(),
          inputRect.getHeight() - result.getBottom()
        );
      break;
    case(270) :
      result =
        new Rectangle(
          inputRect.getWidth() - result.getTop(),
          result.getLeft(),
          inputRect.getWidth() - result.getBottom(),
          result.getRight()
        );
      break;
    }
    
    return result;
  }
  
  /**
   * Starts a new empty page.
   * @param document PDF document.
   * @param writer page writer.
   */
  static public void newPage(Document document, PdfWriter writer) {
    if (document == null || writer == null) {
      throw new IllegalArgumentException();
    }
    
    try {
      // document.newPage() does nothing while the current page is empty, so the private flag is
      // cleared first to force a blank page. This depends on the private field names "pdf" and
      // "pageEmpty".
      if (document.isOpen()) {
        // reset the internal pageEmpty flag so that a new page is started even after an empty one.
        Field pdfField;
        (pdfField = writer.getClass().getDeclaredField("pdf")).setAccessible(true);
        Object pdf;
        Field pageEmptyField;
        (pageEmptyField = (pdf = pdfField.get(writer)).getClass().getDeclaredField("pageEmpty")).setAccessible(true);
        if (pageEmptyField.getBoolean(pdf)) {
          pageEmptyField.setBoolean(pdf, false);
        }
        document.newPage();
      }
      else {
        // The first call only opens the document, which starts page one.
        document.open();
      }
    }
    catch (Exception ex) {
      // Reflection failures are rethrown unchanged as unchecked.
      throw sneakyThrow(ex);
    }
  }
  
  /**
   * Reads Contents page structure from PDF document.
   * @param reader Input document reader.
   * @return the Contents page structure.
   */
  static public ContentsTableItem[] getContentsTableItems(PdfReader reader) {
    if (reader == null) {
      throw new IllegalArgumentException();
    }
    
    ArrayList result = new ArrayList();
    
    List bookmarks;
    // A document without bookmarks yields an empty array, never null.
    if ((bookmarks = SimpleBookmark.getBookmark(reader)) != null && !bookmarks.isEmpty()) {
      prepareContentsTableItemsList(
        reader, 
        null,
        null, 
        null,
        SimpleNamedDestination.getNamedDestination(reader, false),
        SimpleNamedDestination.getNamedDestination(reader, true),
        bookmarks,
        result,
        0
      );
    }
    
    return (ContentsTableItem[])Utils.toArray(result, ContentsTableItem.class);
  }
  
  /**
   * Reads Contents page structure from PDF document.
   * @param reader Input document reader.
   * @param data project data.
   * @return the Contents page structure.
   */
  static public ContentsTableItem[] getContentsTableItems(PdfReader reader, ProjectData data) {
    if (reader == null || data == null) {
      throw new IllegalArgumentException();
    }
    
    ArrayList result = new ArrayList();
    
    List bookmarks;
    if ((bookmarks = SimpleBookmark.getBookmark(reader)) != null && !bookmarks.isEmpty()) {
      prepareContentsTableItemsList(
        reader, 
        data,
        null, 
        null,
        SimpleNamedDestination.getNamedDestination(reader, false),
        SimpleNamedDestination.getNamedDestination(reader, true),
        bookmarks,
        result,
        0
      );
    }
    
    return (ContentsTableItem[])Utils.toArray(result, ContentsTableItem.class);
  }

  /**
   * Reads Contents page structure from PDF document.
   * @param reader Input document reader.
   * @param firstPage first page to go.
   * @param lastPage last page to go.
   * @return the Contents page structure.
   */
  static public ContentsTableItem[] 
    getContentsTableItems(
      PdfReader reader,
      int firstPage, 
      int lastPage
    ) {
    // The page range is inclusive and must lie within the document.
    if (reader == null || firstPage <= 0 || firstPage > lastPage || lastPage > reader.getNumberOfPages()) {
      throw new IllegalArgumentException();
    }
    
    ArrayList result = new ArrayList();
    
    List bookmarks;
    if ((bookmarks = SimpleBookmark.getBookmark(reader)) != null && !bookmarks.isEmpty()) {
      prepareContentsTableItemsList(
        reader, 
        null,
        firstPage,
        lastPage,
        SimpleNamedDestination.getNamedDestination(reader, false),
        SimpleNamedDestination.getNamedDestination(reader, true),
        bookmarks,
        result,
        0
      );
    }
    
    return (ContentsTableItem[])Utils.toArray(result, ContentsTableItem.class);
  }

  /**
   * Prepares encapsulated table of contents data for further usage.
   * @param reader the input document reader.
   * @param data project data. 
   * @param firstPage first page to go. 
   * @param lastPage last page to go. 
   * @param namedDestinations a collection of named destinations.
   * @param namedDestinationsN a collection of named destinations (N-type).
   * @param bookmarks bookmarks information list.
   * @param destination result table of contents list.
   * @param level table of contents item level.
   */
  static private void 
    prepareContentsTableItemsList(
      PdfReader reader,
      ProjectData data,
      Integer firstPage, 
      Integer lastPage,
      Map namedDestinations,
      Map namedDestinationsN,
      List bookmarks, 
      List destination, 
      int level
    ) {
    if (
      reader == null
        || namedDestinations == null
        || namedDestinationsN == null
        || bookmarks == null
        || destination == null
        || level < 0
    ) {
      throw new IllegalArgumentException();
    }
    // Only GoTo bookmarks that resolve to a page are kept. The children of any other bookmark are
    // never visited.
    for (Iterator bookmarsIteratior = bookmarks.iterator(); bookmarsIteratior.hasNext();) {
      HashMap item = (HashMap)bookmarsIteratior.next();
      // collect correctly handled actions only.
      if ("GoTo".equals(item.get("Action"))) {
        String title = (String)item.get("Title");
        String pageStr = (String)item.get("Page");
        if (pageStr == null){
          // A bookmark without an explicit page is resolved through named destinations; "Named"
          // takes precedence over "NamedN".
          String named = (String)item.get("Named");
          String namedN = (String)item.get("NamedN");
          if (named != null || namedN != null) {
            pageStr =
              (String)(named != null
                ? namedDestinations.get(named)
                : namedDestinationsN.get(namedN)
              );
          }
        }
        if (pageStr != null) {
          StringTokenizer tokenizer;
          // The first token is the page number and the rest is the fit type with its parameters,
          // for example "3 XYZ 72 700 0". A non-numeric first token throws NumberFormatException
          // to the caller.
          int pageNumber = Integer.parseInt((tokenizer = new StringTokenizer(pageStr)).nextToken());
          Integer entryIndex = null;
          // && binds tighter than ||, so each bound applies only when given.
          boolean ignore = firstPage != null && pageNumber < firstPage || lastPage != null && pageNumber > lastPage;
          if (data != null) {
            Rectangle2D.Double cropBox = getActualCropBox(reader, pageNumber, 0);
            Point2D.Double position = new Point2D.Double(0.0, 0.0);
            // get interesting point.
            String nameRef;
            if (
              (nameRef = tokenizer.nextToken()).equals("FitV")
                || nameRef.equals("FitBV")
                || nameRef.equals("XYZ")
                || nameRef.equals("FitR")
            ) { 
              try {
                // A non-numeric coordinate, such as the PDF null in XYZ, falls back to 0. x is
                // taken relative to the crop box's left edge.
                position.x = Double.parseDouble(tokenizer.nextToken()) - cropBox.getX();
              }
              catch (NumberFormatException ex) {
                position.x = 0.0;
              }
            }
            // FitR parameters are left, bottom, right, top, so bottom and right are skipped and
            // top supplies y.
            if (nameRef.equals("FitR")) {
              tokenizer.nextToken();
              tokenizer.nextToken();
            }
            if (
              nameRef.equals("FitH")
                || nameRef.equals("FitBH")
                || nameRef.equals("XYZ")
                || nameRef.equals("FitR")
            ) {
              try {
                // PDF y grows upward; it is converted to a top-down offset within the crop box.
                position.y = reader.getPageSizeWithRotation(pageNumber).getHeight() - Double.parseDouble(tokenizer.nextToken()) - cropBox.getY();
              }
              catch (NumberFormatException ex) {
                position.y = 0.0;
              }
            }
            // find a frame with the interesting point

            ProjectData.PageData pageData;
            int pageRotation = (pageData = data.getPagePageData(pageNumber)).getPageRotation();
            // The point is rotated into the page's editor orientation before the frame lookup.
            if ((entryIndex = pageData.findFrameIndex(getRotatedPoint(position, 
              new Point2D.Double(cropBox.getWidth(), cropBox.getHeight()), pageRotation))) == null) {
              Point2D.Double pageSize = getCropPageSize(reader, pageNumber, pageRotation);
              // otherwise take the first frame which covers the point horizontally or vertically
              int framesCount;
              // With exactly one frame the fallback is skipped and the index stays null, which is
              // written as 0 below.
              if ((framesCount = pageData.getFramesCount()) != 1) {
                for (int i = 0; i != framesCount; ++i) {
                  // Frames are rotated back by -pageRotation to match the unrotated point. The
                  // first frame covering either x or y wins.
                  Rectangle2D.Double frame = getRotatedRectangle(pageData.getFrameClone(i), pageSize, -pageRotation);
                  if (frame.x <= position.x && frame.x + frame.width > position.x
                      || frame.y <= position.y && frame.y + frame.height > position.y) {
                    entryIndex = i;
                    break;
                  }
                }
              }
            }
            // pages skipped by the project are ignored too
            if (!ignore) {
              ignore = data.isSkipPage(pageNumber);
            }
          }
          destination.add(
            new ContentsTableItem(
              title, 
              pageNumber, 
              entryIndex != null ? entryIndex.intValue() : 0, 
              level,
              !ignore
            )
          );
          // The item's position is remembered so an ignored item can be removed if nothing was
          // added after it.
          int childItemIndex = destination.size() - 1;
          // check and process child items
          List childs;
          if ((childs = (List)item.get("Kids")) != null) {
            prepareContentsTableItemsList(
              reader, 
              data,
              firstPage, 
              lastPage, 
              namedDestinations, 
              namedDestinationsN, 
              childs, 
              destination, 
              level + 1
            );
          }
          // An ignored item is dropped only when it has no kept descendants; otherwise it stays,
          // disabled, to keep the hierarchy.
          if (ignore && childItemIndex == destination.size() - 1) {
            destination.remove(childItemIndex);
          }
        }
      }
    }
  }

  /**
   * Rethrows the given exception without declaring it.
   * @param thrown exception to rethrow.
   * @return never returns normally.
   */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The unchecked cast to the inferred T lets a checked exception escape without wrapping. The
    // return type lets callers write "throw sneakyThrow(ex)".
    throw (T)thrown;
  }
}
