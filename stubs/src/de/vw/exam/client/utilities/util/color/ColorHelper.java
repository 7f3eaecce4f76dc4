// Stand-in for the client platform that loads the plug-in (the real platform cannot be had here).
package de.vw.exam.client.utilities.util.color;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.RGB;

/**
 * The client's colors, one per RGB, made once and shared.
 */
public final class ColorHelper {

    private static final Map<RGB, Color> COLORS = new ConcurrentHashMap<>();

    private ColorHelper() {
    }

    public static Color getOrCreate(final RGB rgb) {
        return COLORS.computeIfAbsent(rgb, Color::new);
    }
}
