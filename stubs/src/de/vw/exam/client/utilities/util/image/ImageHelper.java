// Stand-in for the client platform that loads the plug-in (the real platform cannot be had here).
package de.vw.exam.client.utilities.util.image;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.PaletteData;
import org.eclipse.swt.graphics.RGB;

/**
 * The client's images, one per key; the art is not here, so each is a blank placeholder.
 */
public final class ImageHelper {

    private static final Map<String, ImageDescriptor> DESCRIPTORS = new HashMap<>();

    private static final Map<ImageDescriptor, Image> IMAGES = new HashMap<>();

    private ImageHelper() {
    }

    public static ImageDescriptor getImageDescriptor(final String key) {
        return DESCRIPTORS.computeIfAbsent(key, k -> ImageDescriptor.createFromImageDataProvider(zoom -> {
            final ImageData blank = new ImageData(16, 16, 1, new PaletteData(new RGB(255, 255, 255), new RGB(0, 0, 0)));
            blank.transparentPixel = 0;
            return blank;
        }));
    }

    public static Image getImage(final String key) {
        return getImage(getImageDescriptor(key));
    }

    /**
     * @return the image of the descriptor, made once and kept
     */
    public static Image getImage(final ImageDescriptor descriptor) {
        return descriptor == null ? null : IMAGES.computeIfAbsent(descriptor, ImageDescriptor::createImage);
    }
}
