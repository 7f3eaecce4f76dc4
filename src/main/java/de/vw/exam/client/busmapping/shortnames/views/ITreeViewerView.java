/*
 * Contract for views that expose a tree viewer and three header counters.
 */
package de.vw.exam.client.busmapping.shortnames.views;

import org.eclipse.jface.viewers.TreeViewer;

public interface ITreeViewerView {

	TreeViewer getTreeViewer();

	void updateHeaderInformation(int all, int assigned, int nonAssigned);
}
