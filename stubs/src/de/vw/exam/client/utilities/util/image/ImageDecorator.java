// Stand-in for the client platform that loads the plug-in (the real platform cannot be had here).
package de.vw.exam.client.utilities.util.image;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.DecorationOverlayIcon;

/**
 * Puts an overlay on an image.
 */
public final class ImageDecorator {

    private ImageDecorator() {
    }

    /**
     * @param quadrant where the overlay goes, as in {@link org.eclipse.jface.viewers.IDecoration}
     */
    public static ImageDescriptor decorateImage(final ImageDescriptor base, final ImageDescriptor overlay,
            final int quadrant) {
        return new DecorationOverlayIcon(base, overlay, quadrant);
    }
}
