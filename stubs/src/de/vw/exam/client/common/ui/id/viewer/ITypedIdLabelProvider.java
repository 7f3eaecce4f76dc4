// Stand-in for the client platform that loads the plug-in (the real platform cannot be had here).
package de.vw.exam.client.common.ui.id.viewer;

import de.vw.exam.client.utilities.util.datatypes.TextSegment;

import java.util.Collection;

/**
 * A label provider that tells which ranges of a cell's text are typed references.
 */
public interface ITypedIdLabelProvider {

    Collection<TextSegment> getColumnTypedIdRegions(Object element, int columnIndex);
}
