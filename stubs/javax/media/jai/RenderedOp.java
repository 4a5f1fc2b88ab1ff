/*
 * Stand-in for JAI's javax.media.jai.RenderedOp (Java Advanced Imaging, not served by the
 * registries here): the image a FileLoad, Rotate or FileStore operation produced, held in memory.
 */
package javax.media.jai;

import java.awt.image.BufferedImage;

public class RenderedOp extends BufferedImage {
	public RenderedOp(BufferedImage image) {
		// JAI renders lazily; this copies the pixels at once.
		super(image.getColorModel(), image.copyData(null), image.isAlphaPremultiplied(), null);
	}

	/** Frees the image data. */
	public void dispose() {
		flush();
	}
}
