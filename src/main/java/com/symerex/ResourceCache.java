/*
 * Caches SWT colours, images and fonts in static maps, so each distinct key builds its resource
 * once and later calls return the same instance. On a miss, each getter builds the resource on the
 * calling thread's current Display and stores it, so calls belong on the UI thread.
 */
package com.symerex;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.util.HashMap;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Display;

public class ResourceCache {
	private static HashMap colorCache = new HashMap();
	private static HashMap imageCache = new HashMap();
	private static HashMap fontCache = new HashMap();
	
	public static Color getColor(int red, int green, int blue) {
		RGB rgb = new RGB(red, green, blue);

		Color color = (Color)colorCache.get(rgb);

		if (color == null){
			Display display = Display.getCurrent();
			color = new Color(display, rgb);
			colorCache.put(rgb, color);
		}

		return color;
	}

	private static Image createImage(InputStream inputStream){
		Display display = Display.getCurrent();
		ImageData source = new ImageData(inputStream);

		// A mask is built from the declared transparent pixel only when its index is above zero;
		// otherwise the image is made without one.
		if (source.transparentPixel > 0){
			return new Image(display, source, source.getTransparencyMask());
		}

		return new Image(display, source);	
	}

	public static Image getImage(Class baseClass, String path){
		// The key joins the class name and the path, so the same relative path under different
		// classes is cached separately; for example, AboutDlg with img/Copy.png gives
		// com.velrelin.pdfcropper.AboutDlg|img/Copy.png.
		String key = (baseClass.getName()+'|' +path);
		Image image = (Image) imageCache.get(key);

		if (image == null) {
			try{
				// A leading slash is stripped and the path is resolved from the class loader root;
				// other paths resolve relative to the class's package.
				if (path.length() > 0 && path.charAt(0) == '/') {
					path = path.substring(1, path.length());
					try (InputStream inputStream = new BufferedInputStream(baseClass.getClassLoader().getResourceAsStream(path))) {
						image = createImage(inputStream);
					}
				}else{
					try (InputStream inputStream = baseClass.getResourceAsStream(path)) {
						image = createImage(inputStream);
					}
				}
				imageCache.put(key, image);
			}catch(Exception e){
				// Any loading failure yields a 10x10 red square, which is cached under the same
				// key, so later calls for that key never retry.
				image = new Image(Display.getCurrent(),10,10);
				final GC gc = new GC (image);
				gc.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_RED));
				gc.fillRectangle (0, 0, 10, 10);
				gc.dispose();
				imageCache.put(key, image);
			}
		}
		
		return image;
	}

	public static Font getFont(String name, int height, int style){
		// Name, height and style together form the key, so each combination gets its own Font.
		String key = (name+'|' +height+'|' +style);

		Font font = (Font) fontCache.get(key);

		if (font == null) {
			FontData fd = new FontData(name, height, style);
			font = new Font(Display.getCurrent(), fd);
			fontCache.put(key, font);
		}
		return font;
	}
}
