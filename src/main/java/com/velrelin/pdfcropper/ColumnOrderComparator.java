/*
 * Compares two Rectangle2D.Double frames for column order. Frames whose horizontal spans overlap
 * go top to bottom; otherwise the one further left comes first. Equal x sorts by y, and equal y
 * sorts by x.
 */
package com.velrelin.pdfcropper;

import java.awt.geom.Rectangle2D;
import java.util.Comparator;

final class ColumnOrderComparator implements Comparator {
    /**
     * {@inheritDoc}
     */
    public final int compare(final Object f1, final Object f2) {
        Rectangle2D.Double r1 = (Rectangle2D.Double) f1;
        Rectangle2D.Double r2 = (Rectangle2D.Double) f2;
        double x1 = r1.x;
        double y1 = r1.y;
        double x2 = r2.x;
        double y2 = r2.y;
        if (x1 != x2) {
            if (y1 != y2) {
                if (x1 < x2) {
                    // For example, with r1 at x 0, width 100, y 200 and r2 at x 50, y 0, the spans
                    // overlap and r2 is higher, so the result 1 puts r2 first.
                    return y1 > y2 ? x1 + r1.width < x2 ? -1 : 1 : -1;
                } else {
                    return y1 < y2 && !(x2 + r2.width < x1) ? -1 : 1;
                }
            } else {
                return x1 < x2 ? -1 : 1;
            }
        } else {
            return y1 == y2 ? 0 : y1 < y2 ? -1 : 1;
        }
    }
}
