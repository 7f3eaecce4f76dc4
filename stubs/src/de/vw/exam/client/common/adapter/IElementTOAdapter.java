// Stand-in for the client platform that loads the plug-in (the real platform cannot be had here).
package de.vw.exam.client.common.adapter;

import de.vw.exam.shared.ws1.base.ModelElementTO;

/**
 * Turns an object that stands for a model element into that element's transfer object.
 */
public interface IElementTOAdapter {

    ModelElementTO adapt(Object object);
}
