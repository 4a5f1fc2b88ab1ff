/*
 * Declares a final class with no fields or methods at all.
 */
package com.velrelin.pdfcropper;

final class EmptyHolder {
}
