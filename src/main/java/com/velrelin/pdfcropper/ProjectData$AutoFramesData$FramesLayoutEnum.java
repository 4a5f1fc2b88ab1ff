package com.velrelin.pdfcropper;

/**
 * Frames order enum.
 *
 */
public enum ProjectData$AutoFramesData$FramesLayoutEnum {
    DOWN_RIGHT,
    RIGHT_DOWN,
}
