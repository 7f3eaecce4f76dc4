/*
 * Contract for views that expose a table viewer and three header counters.
 */
package de.vw.exam.client.busmapping.shortnames.views;

import org.eclipse.jface.viewers.TableViewer;

public interface ITableViewerView {

	TableViewer getTableViewer();

	void updateHeaderInformation(int all, int assigned, int nonAssigned);

}
