// Stand-in for the client platform that loads the plug-in (the real platform cannot be had here).
package de.vw.exam.client.common.ui.id.viewer;

import de.vw.exam.client.utilities.util.datatypes.TextSegment;
import de.vw.exam.shared.ws1.base.ModelElementTO;

import java.util.Collection;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Item;

/**
 * Draws the typed references of a viewer cell as links and finds the element under a click.
 */
final class TypedIdLinks {

    private TypedIdLinks() {
    }

    /**
     * Underlines the visible regions of a cell's text in the link color.
     *
     * @param bounds the bounds of the cell's text
     */
    static void paint(final Event event, final Collection<TextSegment> regions, final String text,
            final Rectangle bounds, final int offsetX, final int offsetY, final int underlineOffset) {
        if (regions == null) {
            return;
        }
        final GC gc = event.gc;
        gc.setForeground(event.display.getSystemColor(SWT.COLOR_LINK_FOREGROUND));
        final int y = bounds.y + offsetY + (bounds.height + gc.getFontMetrics().getHeight()) / 2 - 1
                + underlineOffset;
        for (final TextSegment region : regions) {
            if (region.isVisible() && region.getEnd() <= text.length()) {
                final int x = bounds.x + offsetX + gc.textExtent(text.substring(0, region.getStart())).x;
                final int width = gc.textExtent(text.substring(region.getStart(), region.getEnd())).x;
                gc.drawLine(x, y, x + width, y);
            }
        }
    }

    /**
     * @return the model element that the item shows, or null
     */
    static ModelElementTO element(final Item item) {
        return item != null && item.getData() instanceof ModelElementTO ? (ModelElementTO) item.getData() : null;
    }
}
