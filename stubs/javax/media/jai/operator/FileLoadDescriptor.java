/*
 * Stand-in for JAI's FileLoad operation: reads an image file through javax.imageio.
 */
package javax.media.jai.operator;

import java.awt.RenderingHints;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;

import javax.imageio.ImageIO;
import javax.media.jai.RenderedOp;

import com.sun.media.jai.codec.ImageDecodeParam;

public class FileLoadDescriptor {
	/**
	 * Reads the whole image at once and ignores param, checkFileLocally and hints, unlike JAI's
	 * FileLoad, which returns a deferred-execution RenderedOp node.
	 */
	public static RenderedOp create(String filename, ImageDecodeParam param, Boolean checkFileLocally, RenderingHints hints) {
		try {
			return new RenderedOp(ImageIO.read(new File(filename)));
		}
		catch (IOException ex) {
			throw new UncheckedIOException(ex);
		}
	}
}
