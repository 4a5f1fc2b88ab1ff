package com.velrelin.pdfcropper;

/**
 * Direction used to rotate pages; COUNTER_CLOCKWISE is shown as -90 degrees.
 */
public enum SettingsData$CropSettingsData$RotatingEnum {
    COUNTER_CLOCKWISE,
    CLOCKWISE
}
