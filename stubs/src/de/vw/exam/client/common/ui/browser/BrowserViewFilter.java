// Stand-in for the client platform that loads the plug-in (the real platform cannot be had here).
package de.vw.exam.client.common.ui.browser;

import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerFilter;

/**
 * The model browser's filter; it lets every element pass.
 */
public class BrowserViewFilter extends ViewerFilter {

    @Override
    public boolean select(final Viewer viewer, final Object parentElement, final Object element) {
        return true;
    }
}
