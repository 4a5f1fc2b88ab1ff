/*
 * Stand-in for JAI codec's com.sun.media.jai.codec.ImageDecodeParam: only the type that
 * FileLoadDescriptor.create declares; the callers pass null.
 */
package com.sun.media.jai.codec;

public interface ImageDecodeParam {
}
