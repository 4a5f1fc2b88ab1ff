package com.symerex;

import java.util.HashMap;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.graphics.Image;

/**
 * Image counterpart of ResourceCache, keyed by ImageDescriptor rather than by class and path.
 */
public final class DescriptorImageCache extends ResourceCache{

    private static HashMap descriptorImageCache = new HashMap();

    public static ImageDescriptor createImageDescriptor(Class baseClass, String path){
        // A missing image gets JFace's placeholder, as ResourceCache draws its own, instead of a
        // descriptor that fails and is logged each time it is drawn.
        if (baseClass.getResource(path) == null) {
            return ImageDescriptor.getMissingImageDescriptor();
        }
        return ImageDescriptor.createFromFile(baseClass, path);
    }
    
    public static Image getDescriptorImage(ImageDescriptor idesc){
		if (idesc == null) return null;
		// Each distinct descriptor creates one Image, which stays in the static map and is never
		// disposed here. A null descriptor yields null.
		Image image = (Image) descriptorImageCache.get(idesc);

		if (image == null) {
			image = idesc.createImage();
			descriptorImageCache.put(idesc, image);
		}
		
		return image;
    }
}
