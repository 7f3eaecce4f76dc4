// Stand-in for the client platform that loads the plug-in (the real platform cannot be had here).
package de.vw.exam.client.common.ui.id.viewer;

/**
 * A viewer item whose text may hold typed references.
 */
public interface ITypedIdItem {

    /**
     * @return the element the item shows
     */
    Object getData();
}
