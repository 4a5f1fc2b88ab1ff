package com.velrelin.pdfcropper;

/**
 * Frames scaling mode.
 */
public enum ProjectData$CropData$FramesScalingEnum {
  /**
   * Four scaling modes, in this fixed order.
   */
  FIT, FILL, WIDTH, HEIGHT
}
