/*
 * Stand-in for JAI's FileStore operation: writes an image file through javax.imageio, in the given
 * format or, when none is given, in the format that the file name's extension names.
 */
package javax.media.jai.operator;

import java.awt.RenderingHints;
import java.awt.image.RenderedImage;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;

import javax.imageio.ImageIO;
import javax.media.jai.RenderedOp;

import com.sun.media.jai.codec.ImageEncodeParam;

public class FileStoreDescriptor {
	public static RenderedOp create(RenderedImage source0, String filename, String format, ImageEncodeParam param, Boolean checkFileLocally, RenderingHints hints) {
		if (format == null) {
			format = filename.substring(filename.lastIndexOf('.') + 1);
		}
		try {
			if (!ImageIO.write(source0, format, new File(filename))) {
				throw new IOException("No writer for " + format);
			}
		}
		catch (IOException ex) {
			throw new UncheckedIOException(ex);
		}
		// Returns the source itself, not a new JAI node.
		return (RenderedOp) source0;
	}
}
