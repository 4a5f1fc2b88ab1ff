package com.velrelin.pdfcropper;

/**
 * Pages set enum.
 *
 */
public enum ProjectData$AutoFramesData$PagesSetEnum {
    /**
     * Pages the auto frames settings apply to.
     */
    ALL,
    CURRENT,
    ODD,
    EVEN,
    CUSTOM,
    GROUP,
}
