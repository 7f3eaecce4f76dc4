// Stand-in for the client platform that loads the plug-in (the real platform cannot be had here).
package de.vw.exam.client.common.ui.id.viewer;

import de.vw.exam.client.utilities.util.datatypes.TextSegment;
import de.vw.exam.shared.ws1.base.ModelElementTO;

import java.util.Collection;
import java.util.Collections;

import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.TreeItem;

/**
 * A tree viewer that shows the typed references of its cells as links and reports clicks on its
 * elements.
 */
public class BaseTypedIdTreeViewer extends TreeViewer {

    public BaseTypedIdTreeViewer(final Composite parent, final int style) {
        super(parent, style);
        getTree().addListener(SWT.PaintItem, event -> {
            final TreeItem item = (TreeItem) event.item;
            TypedIdLinks.paint(event, getTypedIdRegions(item::getData, event.index), item.getText(event.index),
                    item.getTextBounds(event.index), 0, 0, 0);
        });
        getTree().addListener(SWT.MouseUp,
                event -> elementClicked(TypedIdLinks.element(getTree().getItem(new Point(event.x, event.y)))));
    }

    /**
     * @return the ranges of the cell's text that are typed references; none here
     */
    protected Collection<TextSegment> getTypedIdRegions(final ITypedIdItem item, final int columnIdx) {
        return Collections.emptyList();
    }

    /**
     * Called when the user clicks the tree.
     *
     * @param entity the model element under the pointer, or null
     */
    protected void elementClicked(final ModelElementTO entity) {
    }
}
