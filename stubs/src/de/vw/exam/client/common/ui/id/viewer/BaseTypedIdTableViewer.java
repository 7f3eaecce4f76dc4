// Stand-in for the client platform that loads the plug-in (the real platform cannot be had here).
package de.vw.exam.client.common.ui.id.viewer;

import de.vw.exam.client.utilities.util.datatypes.TextSegment;
import de.vw.exam.shared.ws1.base.ModelElementTO;

import java.util.Collection;
import java.util.Collections;

import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.TableItem;

/**
 * A table viewer that shows the typed references of its cells as links, moved by the fix offsets,
 * and reports clicks on its elements.
 */
public class BaseTypedIdTableViewer extends TableViewer {

    public BaseTypedIdTableViewer(final Composite parent, final int style) {
        super(parent, style);
        getTable().addListener(SWT.PaintItem, event -> {
            final TableItem item = (TableItem) event.item;
            TypedIdLinks.paint(event, getTypedIdRegions(item::getData, event.index), item.getText(event.index),
                    item.getTextBounds(event.index), getFixOffsetTextBoundsX(event.index),
                    getFixOffsetTextBoundsY(event.index), getFixUnderlineOffset(event.index));
        });
        getTable().addListener(SWT.MouseUp,
                event -> elementClicked(TypedIdLinks.element(getTable().getItem(new Point(event.x, event.y)))));
    }

    protected int getFixOffsetTextBoundsX(final int columnIdx) {
        return 0;
    }

    protected int getFixOffsetTextBoundsY(final int columnIdx) {
        return 0;
    }

    protected int getFixUnderlineOffset(final int columnIdx) {
        return 0;
    }

    /**
     * @return the ranges of the cell's text that are typed references; none here
     */
    protected Collection<TextSegment> getTypedIdRegions(final ITypedIdItem item, final int columnIdx) {
        return Collections.emptyList();
    }

    /**
     * Called when the user clicks the table.
     *
     * @param entity the model element under the pointer, or null
     */
    protected void elementClicked(final ModelElementTO entity) {
    }
}
