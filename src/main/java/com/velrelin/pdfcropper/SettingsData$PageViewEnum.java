package com.velrelin.pdfcropper;

/**
 * How the page view is scaled; CUSTOM_SCALE is the only mode not named as a fit.
 */
public enum SettingsData$PageViewEnum {
		CUSTOM_SCALE, ACTUAL_SIZE, FIT_PAGE, FIT_WIDTH, FIT_HEIGHT
	}
