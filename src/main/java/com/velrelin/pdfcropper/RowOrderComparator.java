/*
 * Compares two Rectangle2D.Double frames for row order. Frames whose vertical spans overlap go
 * left to right; otherwise the higher one comes first. Equal y sorts by x, and equal x sorts by y.
 */
package com.velrelin.pdfcropper;

import java.awt.geom.Rectangle2D;
import java.util.Comparator;

final class RowOrderComparator implements Comparator {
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
        if (y1 != y2) {
            if (x1 != x2) {
                if (y1 < y2) {
                    // For example, with r1 at x 200, y 0, height 100 and r2 at x 0, y 50, the
                    // spans overlap and r2 is further left, so the result 1 puts r2 first.
                    return x1 > x2 ? y1 + r1.height < y2 ? -1 : 1 : -1;
                } else {
                    return x1 < x2 && !(y2 + r2.height < y1) ? -1 : 1;
                }
            } else {
                return y1 < y2 ? -1 : 1;
            }
        } else {
            return x1 == x2 ? 0 : x1 < x2 ? -1 : 1;
        }
    }
}
