/*
 * Writes each byte XORed with a key from 0 to 255 through a buffer, so bytes may wait there until
 * flush or close.
 */
package com.velrelin.pdfcropper;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class XorOutputStream extends OutputStream {

  private OutputStream target;
  private int key;

  public XorOutputStream(OutputStream target, int key) {
    super();
    if (key < 0 || key > 255)
      throw new IllegalArgumentException();
    this.target = new BufferedOutputStream(target, 65636);
    this.key = key;
  }

  public final void write(int b) throws IOException {
    // Only the low eight bits of the result are written, so key 0x0F turns 0x4E into 0x41.
    target.write(b ^ key);
  }

  public final void flush() throws IOException {
    target.flush();
  }

  public final void close() throws IOException {
    target.close();
  }

}
