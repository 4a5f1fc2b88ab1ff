package com.velrelin.pdfcropper;

/**
 * Constant names must match Locale language codes, since the default language is found by valueOf.
 */
public enum SettingsData$LanguageEnum {
		en, ru
	}
