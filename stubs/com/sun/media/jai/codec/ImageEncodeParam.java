/*
 * Stand-in for JAI codec's com.sun.media.jai.codec.ImageEncodeParam: only the type that
 * FileStoreDescriptor.create declares; the callers pass null.
 */
package com.sun.media.jai.codec;

public interface ImageEncodeParam {
}
