/*
 * Reads through a buffer and XORs each byte with a key from 0 to 255, which undoes XorOutputStream
 * for the same key.
 */
package com.velrelin.pdfcropper;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class XorInputStream extends InputStream {

  private InputStream source;
  private int key;

  public XorInputStream(InputStream source, int key) {
    super();
    if (source == null || key < 0 || key > 255)
      throw new IllegalArgumentException();
    this.source = new BufferedInputStream(source, 65636);
    this.key = key;
  }

  public final int read() throws IOException {
    int b = source.read();
    // End of stream, -1, passes through unXORed; byte 0x41 with key 0x0F reads as 0x4E.
    return b != -1 ? b ^ key : b;
  }

  public final void close() throws IOException {
    source.close();
  }

}
