/*
 * Holds application-wide objects created once when the class loads: a Properties set, the named
 * string resources, and a localizer built on them.
 */
package com.velrelin.pdfcropper;

import java.util.Properties;

public class Globals {
	
	private static final Properties APP_PROPERTIES = new Properties();
	
	private static final StringResources STRING_RESOURCES = new StringResources("com.velrelin.pdfcropper.StringResources");
	/**
	 * Declared after STRING_RESOURCES because static fields initialize in textual order; swapping
	 * the two would pass null to Localizer.
	 */
	private static final Localizer LOCALIZER = new Localizer(STRING_RESOURCES);
	
	public static final Properties getAppProperties() {
		return APP_PROPERTIES;
	}
	
	public static final StringResources getStringResources() {
		return STRING_RESOURCES;
	}
	
	public static final Localizer getLocalizer() {
		return LOCALIZER;
	}
	
	private Globals() { }
	
}
