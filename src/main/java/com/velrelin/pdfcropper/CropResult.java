/*
 * Value holder that pairs a crop rectangle with an array of numbers. The getters return the stored
 * references, not copies.
 */
package com.velrelin.pdfcropper;

import java.awt.geom.Rectangle2D;

final class CropResult {
    
    private Rectangle2D.Double cropBounds;
    
    private double[] values;
    
    public CropResult(Rectangle2D.Double cropBounds, double[] values) {
        this.cropBounds = cropBounds;
        this.values = values;
    }
    
    public final Rectangle2D.Double getCropBounds() {
        return cropBounds;
    }
    
    public final double[] getValues() {
        return values;
    }
    
}
