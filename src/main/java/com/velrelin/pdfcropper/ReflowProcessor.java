/*
 * Decides whether a page region holds visible text, using PDFBox's text stripper only to walk a
 * page's content stream. hasContentInRegion resets the shared fields, stores the page geometry and
 * processes that page alone. showCharacter flags any non-'@' character whose rotated position
 * falls inside the region. processOperator sums the area of rectangles drawn with 're' that lie
 * inside the region, and once that sum passes 10% of the region it ignores all later operators.
 * Because state lives in fields, one instance must not run two checks at once.
 */
package com.velrelin.pdfcropper;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.IOException;
import java.util.List;

import org.pdfbox.cos.COSNumber;
import org.pdfbox.pdmodel.PDDocument;
import org.pdfbox.pdmodel.PDPage;
import org.pdfbox.pdmodel.common.PDRectangle;
import org.pdfbox.pdmodel.common.PDStream;
import org.pdfbox.util.Matrix;
import org.pdfbox.util.PDFOperator;
import org.pdfbox.util.PDFTextStripper;
import org.pdfbox.util.TextPosition;

import lombok.SneakyThrows;

public final class ReflowProcessor extends PDFTextStripper {

	private PDDocument document;

	private int pageRotation;
	private Rectangle2D.Double origin;
	private Rectangle2D.Double region;
	
	private Point2D.Double mediaSize;
	private Point2D.Double pageSize;
	
	private boolean found;
	
	private double coveredArea;
	private boolean finished;
	
	public ReflowProcessor(PDDocument document) throws IOException {
		if (document == null) {
			throw new IllegalArgumentException();
		}
		this.document = document;
	}
	
	@SuppressWarnings("unchecked")
	@SneakyThrows
	public final boolean hasContentInRegion(int pageNo, int pageRotation, Rectangle2D.Double origin, Rectangle2D.Double region) {
		if (!(pageRotation == 0 || pageRotation == 90 || pageRotation == 180 || pageRotation == 270) ||
				origin == null || region == null) {
			throw new IllegalArgumentException();
		}
		found = false;
		coveredArea = 0;
		finished = false;
		// pageNo is 1-based.
		PDPage page = (PDPage) document.getDocumentCatalog().getAllPages().get(pageNo - 1);
		PDStream contents = page.getContents();
		if (contents != null) {
			this.pageRotation = pageRotation;
			this.origin = origin;
			this.region = region;
			PDRectangle mediaBox = page.findMediaBox();
			// Upper-right corner of the media box; a box at (0,0) sized 612×792 gives (612,792).
			mediaSize = new Point2D.Double(mediaBox.getLowerLeftX() + mediaBox.getWidth(), mediaBox.getLowerLeftY() + mediaBox.getHeight());
			// For pages rotated 90 or 270 degrees, width and height swap.
			pageSize = (page.findRotation() % 180 == 0) ? mediaSize : new Point2D.Double(mediaSize.y, mediaSize.x);
			int currentPageNo = getCurrentPageNo();
			setStartPage(currentPageNo);
			setEndPage(currentPageNo);
			processPage(page, contents.getStream());
		}
		// Text inside the region counts only if rectangles do not cover too much of it
		if (found && !finished) {
			return true;
		}
		return false;
	}
	
	@Override
	protected final void showCharacter(TextPosition text) {
		if (!found && !finished && !"@".equals(text.getCharacter())) {
			Point2D.Double point = Utils.getRotatedPoint(new Point2D.Double(text.getX(), text.getY()), pageSize, pageRotation);
			point.x -= origin.getX();
			point.y -= origin.getY();
			if (region.contains(point)) {				
				found = true;
			}
		}
	}
	
	@Override
	protected final void flushText() {
		// No text output is produced.
	}
	
	@Override
	@SneakyThrows
	protected final void processOperator( PDFOperator operator, List arguments ) {
		if (!finished) {
			super.processOperator(operator, arguments);
			String operation = operator.getOperation();
			if (operation.equals("re")) {
				// Row 0 holds the corner with 1 and row 1 holds the size with 0, so multiplying by
				// the CTM moves the corner but only scales or turns the size.
				Matrix raw = new Matrix();
				raw.setValue(0, 0, ((COSNumber) arguments.get(0)).floatValue());
				raw.setValue(0, 1, ((COSNumber) arguments.get(1)).floatValue());
				raw.setValue(0, 2, 1);
				raw.setValue(1, 0, ((COSNumber) arguments.get(2)).floatValue());
				raw.setValue(1, 1, ((COSNumber) arguments.get(3)).floatValue());
				raw.setValue(1, 2, 0);
				Matrix trans = this.getGraphicsState().getCurrentTransformationMatrix();
				Matrix res = raw.multiply(trans);
				// Y is flipped against the page height to get top-down coordinates.
				Rectangle2D.Double d = new Rectangle2D.Double(
						res.getValue(0, 0), pageSize.y - res.getValue(0, 1), 
						Math.abs(res.getValue(1, 0)), Math.abs(res.getValue(1, 1)));
				float vx = trans.getValue(0, 0);
				float vy = trans.getValue(0, 1);
				// When the CTM mirrors or turns the axes, the corner is shifted so that x,y stays
				// the top-left of the rectangle.
				if ((vx < 0 && vy == 0) || (vx == 0 && vy > 0)) {
					d.x -= d.width;
				}
				if ((vx > 0 && vy == 0) || (vx == 0 && vy > 0)) {
					d.y -= d.height;
				}
				Rectangle2D.Double tranRec = Utils.getRotatedRectangle(d, pageSize, pageRotation);
				tranRec.x -= origin.getX();
				tranRec.y -= origin.getY();
				if (region.contains(tranRec)) {
					coveredArea += tranRec.getWidth() * tranRec.getHeight();
					// For example, a 100×50 region allows 500 square units: two contained 20×20
					// rectangles total 800, which sets finished, so the region counts as having no
					// content.
					if (coveredArea > region.getWidth() * region.getHeight() * 0.1) {
						finished = true;
					}
				}
			}
		}
    }
	
}
