package com.velrelin.pdfcropper;

/**
 * Paper dimension enum.
 *
 */
public enum ProjectData$AutoFramesData$PaperDimensionEnum {
    /**
     * Paper side used as the reference dimension.
     */
    WIDTH,
    HEIGHT,
}
