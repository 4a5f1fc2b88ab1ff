package com.velrelin.pdfcropper;

import java.util.Comparator;

// Orders items in reading order by their top and left edges.
final class PdfItemComparator implements Comparator {
    
    /**
     * The top edge is computed as bottom minus height, so y grows downward.
     */
    public final int compare(Object obj1, Object obj2) {
        AbstractPdfItem item1 = (AbstractPdfItem)obj1;
        AbstractPdfItem item2 = (AbstractPdfItem)obj2;
        int res;
        
        AbstractPdfItem first = item1;
        double left1 = first.getLeft();
        double height1 = first.getHeight();
        double top1 = first.getBottom() - height1;
        
        AbstractPdfItem second = item2;
        double left2 = second.getLeft();
        double height2 = second.getHeight();
        double top2 = second.getBottom() - height2;
        
        // When both top and left differ, the item above normally comes first. The exception is an
        // item above but to the right: it still comes first only if the other item's top minus its
        // height is at or below its own top.
        if (top1 != top2) {
            if (left1 != left2) {
                if (top1 < top2) {
                    if (left1 > left2) {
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
                // When both items share a left edge, the higher one comes first.
                if (top1 < top2) {
                    res = -1;
                } else {
                    res = 1;
                }
            }
        } else {
            // When both items share a top edge, the leftmost comes first. Identical top and left
            // compare as equal.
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
