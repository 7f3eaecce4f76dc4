// Stand-in for the client platform that loads the plug-in (the real platform cannot be had here).
package de.vw.exam.client.utilities.util.image;

/**
 * Keys of the client's images.
 */
public final class ImageConstants {

    public static final String MAPPINGVARIABLE = "MAPPING_VARIABLE";

    public static final String SHORT_NAME_ATTRIBUTE_LINK = "SHORT_NAME_ATTRIBUTE_LINK";

    public static final String MAPPING_CLASS = "MAPPING_CLASS";

    public static final String DIRTY_OVERLAY = "DIRTY_OVERLAY";

    private ImageConstants() {
    }
}
