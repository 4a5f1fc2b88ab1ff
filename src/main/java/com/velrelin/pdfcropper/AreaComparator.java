/*
 * Ranks Rectangle2D.Double values by area, largest first, so a sort puts the biggest rectangle at
 * the front.
 */
package com.velrelin.pdfcropper;

import java.awt.geom.Rectangle2D;
import java.util.Comparator;

final class AreaComparator implements Comparator {

  public final int compare(Object a, Object b) {
    Rectangle2D.Double pa = (Rectangle2D.Double) a;
    Rectangle2D.Double pb = (Rectangle2D.Double) b;
    double areaA = pa.width * pa.height;
    double areaB = pb.width * pb.height;
    if (areaA == areaB) {
      return 0;
    } else {
      // Areas 6 and 12 give 1, placing the smaller one after the larger.
      return areaA < areaB ? 1 : -1;
    }
  }

}
