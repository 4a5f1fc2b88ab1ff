package com.velrelin.pdfcropper;

public enum ProjectData$CropData$TextEncodingEnum {
  /**
   * Three code page constants followed by UNICODE.
   */
  CP1250, CP1251, CP1252, UNICODE
}
