/*
 * Comparator for AbstractPdfItem objects, used to sort them into reading order. It uses only each
 * item's top and left; heights also come into play when an item is higher but further right.
 */
package com.velrelin.pdfcropper;

import java.util.Comparator;

// Orders items in reading order by their top and left edges.
final class PdfItemComparator implements Comparator {
    
    public final int compare(Object obj1, Object obj2) {
        AbstractPdfItem item1 = (AbstractPdfItem)obj1;
        AbstractPdfItem item2 = (AbstractPdfItem)obj2;
        int res;
        
        double left1 = item1.getLeft();
        double height1 = item1.getHeight();
        // top is bottom minus height. An item with bottom 120 and height 20 has a top of 100.
        double top1 = item1.getBottom() - height1;
        
        double left2 = item2.getLeft();
        double height2 = item2.getHeight();
        double top2 = item2.getBottom() - height2;
        
        // Items with the same top are ordered by left alone. The same top and the same left give
        // 0, whatever the heights.
        if (top1 != top2) {
            if (left1 != left2) {
                if (top1 < top2) {
                    if (left1 > left2) {
                        // Here item1 is higher but further right. With top1 100, top2 110 and
                        // height2 20, top2 - height2 is 90, which is less than 100, so item2 comes
                        // first. If top2 is 130, then 110 >= 100 and item1 comes first.
                        if (top2 - height2 >= top1) {
                            res = -1;
                        } else {
                            res = 1;
                        }
                    } else {
                        res = -1;
                    }
                } else {
                    if (left1 < left2) {
                        // This mirrors the case above with the items swapped: item2 is higher and
                        // further right, and item1 goes after it only if top1 - height1 >= top2.
                        if (top1 - height1 >= top2) {
                            res = 1;
                        } else {
                            res = -1;
                        }
                    } else {
                        res = 1;
                    }
                }
            } else {
                // When the lefts are equal, the item with the smaller top comes first.
                if (top1 < top2) {
                    res = -1;
                } else {
                    res = 1;
                }
            }
        } else {
            if (left1 != left2) {
                if (left1 < left2) {
                    res = -1;
                } else {
                    res = 1;
                }
            } else {
                res = 0;
            }
        }
        return res;
    }

}
