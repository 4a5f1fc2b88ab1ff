package com.velrelin.pdfcropper;

/**
 * Frames orientation.
 */
public enum ProjectData$CropData$FramesOrientationEnum {
  /**
   * AUTO comes first, ahead of the two explicit orientations.
   */
  AUTO, PORTRAIT, LANDSCAPE
}
