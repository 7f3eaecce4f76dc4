// Stand-in for the client platform that loads the plug-in (the real platform cannot be had here).
package de.vw.exam.client.common.ui.browser;

import org.eclipse.jface.viewers.ViewerComparator;

/**
 * Sorts the model browser's elements by their labels.
 */
public class BrowserViewComparator extends ViewerComparator {
}
