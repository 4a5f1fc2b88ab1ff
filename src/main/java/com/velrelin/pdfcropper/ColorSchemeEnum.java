/*
 * Three colour scheme choices: colour, gray and mono.
 */
package com.velrelin.pdfcropper;

public enum ColorSchemeEnum {
	COLOUR,
	GRAY,
	MONO
}
