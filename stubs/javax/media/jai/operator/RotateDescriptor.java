/*
 * Stand-in for JAI's Rotate operation: rotates an image by an angle in radians about its origin
 * (or the given point) with java.awt.geom.AffineTransform, the result moved to non-negative
 * coordinates so that nothing is cut off.
 */
package javax.media.jai.operator;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.awt.image.RenderedImage;

import javax.media.jai.Interpolation;
import javax.media.jai.RenderedOp;

public class RotateDescriptor {
	public static RenderedOp create(RenderedImage source0, Float xOrigin, Float yOrigin, Float angle, Interpolation interpolation, double[] backgroundValues, RenderingHints hints) {
		BufferedImage source = (BufferedImage) source0;
		AffineTransform rotation = AffineTransform.getRotateInstance(angle.doubleValue(),
				xOrigin == null ? 0 : xOrigin.doubleValue(), yOrigin == null ? 0 : yOrigin.doubleValue());
		Rectangle2D bounds = rotation.createTransformedShape(new Rectangle2D.Double(0, 0, source.getWidth(), source.getHeight())).getBounds2D();
		AffineTransform transform = AffineTransform.getTranslateInstance(-bounds.getX(), -bounds.getY());
		transform.concatenate(rotation);
		// Always RGB without alpha, whereas JAI keeps the source's bands.
		BufferedImage result = new BufferedImage((int) Math.round(bounds.getWidth()), (int) Math.round(bounds.getHeight()), BufferedImage.TYPE_INT_RGB);
		Graphics2D graphics = result.createGraphics();
		try {
			graphics.drawRenderedImage(source, transform);
		}
		finally {
			graphics.dispose();
		}
		return new RenderedOp(result);
	}
}
