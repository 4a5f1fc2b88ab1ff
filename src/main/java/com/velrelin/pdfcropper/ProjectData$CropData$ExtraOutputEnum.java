package com.velrelin.pdfcropper;

/**
 * Has only the single constant PRC.
 */
public enum ProjectData$CropData$ExtraOutputEnum {
  PRC
}
