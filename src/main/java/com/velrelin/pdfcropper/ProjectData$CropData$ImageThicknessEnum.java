package com.velrelin.pdfcropper;

/**
 * Ordered from MINIMUM through AVERAGE to MAXIMUM.
 */
public enum ProjectData$CropData$ImageThicknessEnum {
  MINIMUM, AVERAGE, MAXIMUM
}
