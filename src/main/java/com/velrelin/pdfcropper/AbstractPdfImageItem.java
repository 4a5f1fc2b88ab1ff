package com.velrelin.pdfcropper;

/**
 * Adds no state to AbstractPdfItem. It only marks image items as a separate kind.
 */
public abstract class AbstractPdfImageItem extends AbstractPdfItem {
	/**
	 * Creating AbstractPdfImageItem
	 * @param left double
	 * @param bottom double
	 * @param width double
	 * @param height double
	 */
	protected AbstractPdfImageItem(double left, double bottom, double width, double height) {
		super(left, bottom, width, height);
	}
}
