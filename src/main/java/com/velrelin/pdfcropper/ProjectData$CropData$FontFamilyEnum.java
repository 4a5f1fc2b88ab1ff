package com.velrelin.pdfcropper;

/**
 * Three font families, in this fixed order.
 */
public enum ProjectData$CropData$FontFamilyEnum {
  TIMES_ROMAN, COURIER, HELVETICA
}
