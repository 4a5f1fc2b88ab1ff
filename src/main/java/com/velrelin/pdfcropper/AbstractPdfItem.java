package com.velrelin.pdfcropper;

/**
 * Base class of items with a position and a size
 */
public abstract class AbstractPdfItem {
	/**
	 * Creating AbstractPdfItem
	 * @param left double
	 * @param bottom double
	 * @param width double
	 * @param height double
	 */
	protected AbstractPdfItem(double left, double bottom, double width, double height) {
		// Values are stored as given. Zero or negative sizes are not rejected, and no setters
		// exist, so they never change.
		m_left = left;
		m_bottom = bottom;
		m_width = width;
		m_height = height;
	}

	/**
	 * Returnes left
	 * @return left
	 */
    public double getLeft() {
    	return m_left;
    }

	/**
	 * Returnes bottom
	 * @return bottom
	 */
    public double getBottom() {
    	return m_bottom;
    }

	/**
	 * Returnes width
	 * @return width
	 */
    public double getWidth() {
    	return m_width;
    }

	/**
	 * Returnes height
	 * @return height
	 */
    public double getHeight() {
    	return m_height;
    }

    private double m_left;
    private double m_bottom;
    private double m_width;
    private double m_height;
}
