/*
 * Builds an Eclipse view that lists mapping classes in a single-column table under a header of
 * three counters. createPartControl lays out the header first. It then creates the table viewer,
 * its flat content provider, one column and the shared CentralMappingLabelProvider, which colors
 * each class by its routed state. The viewer's getTypedIdRegions override asks that label provider
 * for link regions, while its three offset overrides only delegate to the base class. Counters are
 * filled by updateHeaderInformation, and propertyChange refreshes the whole table. Unlike the tree
 * view, it registers no selection provider and no context menu.
 */
package de.vw.exam.client.busmapping.shortnames.views;

import de.vw.exam.client.common.ui.id.viewer.BaseTypedIdTableViewer;
import de.vw.exam.client.common.ui.id.viewer.ITypedIdItem;
import de.vw.exam.client.common.ui.id.viewer.ITypedIdLabelProvider;
import de.vw.exam.client.utilities.util.datatypes.TextSegment;

import java.util.Collection;
import java.util.List;

import org.eclipse.jface.layout.TableColumnLayout;
import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.jface.util.PropertyChangeEvent;
import org.eclipse.jface.viewers.ColumnWeightData;
import org.eclipse.jface.viewers.IBaseLabelProvider;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TableViewerColumn;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.part.ViewPart;

/**
 * The central view for the Bus Mapping application contains the list of mapping
 * classes.
 */

public class RoutedMappingClassView extends ViewPart implements IPropertyChangeListener, ITableViewerView {

	/**
	 * Assigned only in createPartControl, so getTableViewer returns null until the part control
	 * has been built.
	 */
	private BaseTypedIdTableViewer viewer;
	private Table viewerTable;
	private Text mappingClasses;
	private Text mappingClassesStereotypeAssignedNumber;
	private Text mappingClassesOrPDUStringNotFound;

	/**
	 * This is a callback that will allow us to create the viewer and initialize
	 * it.
	 */
	@Override
	public void createPartControl(Composite parent) {
		parent.setLayout(new GridLayout());
		
		Composite composite = new Composite(parent, SWT.NONE);
		composite.setLayout(new GridLayout());
		composite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		
		Composite header = new Composite(composite, SWT.NONE);
		// Six equal-width columns hold the three label and text pairs on one row.
		header.setLayout(new GridLayout(6, true));
		header.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false));
		
		Label label = new Label(header, SWT.NONE);
		label.setText("Mapping Classes:");
		mappingClasses = new Text(header, SWT.SHADOW_OUT);
		label = new Label(header, SWT.NONE);
		label.setText("Classes changed stereotype:");
		mappingClassesStereotypeAssignedNumber = new Text(header, SWT.SHADOW_OUT);
		label = new Label(header, SWT.NONE);
		label.setText("Classes not found:");
		mappingClassesOrPDUStringNotFound = new Text(header, SWT.SHADOW_OUT);
		
		
		Composite container = new Composite(composite, SWT.NONE );
		final TableColumnLayout tableColumnLayout = new TableColumnLayout();
		container.setLayout(tableColumnLayout);
		container.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		
		// Full-row selection, both scrollbars and a border, matching the tree view's style flags.
		viewer = new BaseTypedIdTableViewer(container, SWT.FULL_SELECTION | SWT.H_SCROLL | SWT.V_SCROLL | SWT.BORDER) {
			
			// These three overrides return the base values unchanged; they are the points to
			// adjust per-column text and underline placement.
			@Override
			protected int getFixOffsetTextBoundsX(int columnIdx) {
				return super.getFixOffsetTextBoundsX(columnIdx);
			}
			
			@Override
			protected int getFixOffsetTextBoundsY(int columnIdx) {
				return super.getFixOffsetTextBoundsY(columnIdx);
			}
			
			@Override
			protected int getFixUnderlineOffset(int columnIdx) {
				return super.getFixUnderlineOffset(columnIdx);
			}
			
			@Override
			protected Collection<TextSegment> getTypedIdRegions(ITypedIdItem item, int columnIdx) {
				// The label provider is read on each call because it is set only later in this
				// method.
				final IBaseLabelProvider lp = this.getLabelProvider();
				if (lp instanceof ITypedIdLabelProvider) {
					final ITypedIdLabelProvider tlp = (ITypedIdLabelProvider) lp;
					return tlp.getColumnTypedIdRegions(item.getData(), columnIdx);
				}
				return super.getTypedIdRegions(item, columnIdx);
			}
		};
		viewerTable = viewer.getTable();

		// A List input becomes one row per element in list order, so a list of five classes gives
		// five rows. Any other input, including null, gives an empty table.
		viewer.setContentProvider(new IStructuredContentProvider() {
			@Override
			public void inputChanged(final Viewer viewer, final Object oldInput, final Object newInput) {}
			
			@Override
			public void dispose() {}
			
			@Override
			public Object[] getElements (Object inputElement)	{
				if (inputElement instanceof List) {
					return ((List<Object>) inputElement).toArray();
				}
				return new Object[0];
			}
		});
		
		viewerTable.setHeaderVisible(true);
		viewerTable.setLinesVisible(true);
		
		// This is the only column, index 0, which is the one column for which the label provider
		// returns text and an icon for mapping classes.
		final TableViewerColumn mappingClsName = new TableViewerColumn(viewer, SWT.NONE);
		mappingClsName.getColumn().setText("Mapping Class");

		viewer.setLabelProvider(new CentralMappingLabelProvider());
	
		// A weight of 1 on the only column, with resizing off, makes the column fill the
		// container's width.
		tableColumnLayout.setColumnData(mappingClsName.getColumn(), new ColumnWeightData(1, false));
	}

	@Override
	public void setFocus() {
		viewerTable.setFocus();
	}

	@Override
	public TableViewer getTableViewer() {
		return viewer;
	}

	@Override
	public void propertyChange(PropertyChangeEvent event) {

		// Re-reads every row from the current input, whatever property changed.
		viewer.refresh();
	}

	@Override
	public void updateHeaderInformation(int all, int assigned, int nonAssigned) {
		// The arguments map to the labels in order: all to "Mapping Classes", assigned to "Classes
		// changed stereotype", and nonAssigned to "Classes not found".
		mappingClasses.setText(String.valueOf(all));
		mappingClassesStereotypeAssignedNumber.setText(String.valueOf(assigned));
		mappingClassesOrPDUStringNotFound.setText(String.valueOf(nonAssigned));
	}
}
