/*
 * Builds an Eclipse view that shows mapping variables in a one-column tree above a header row of
 * three counters, where each variable can be expanded to show its assigned short names.
 * createPartControl lays out the header and then calls createViewerTree, which assigns the viewer
 * and its content provider. Only after that does it add the column and the shared label provider,
 * so the viewer field must exist before those steps. The view publishes the viewer as the site's
 * selection provider and registers a context menu whose groups are rebuilt each time it opens.
 * Callers fill the counters through updateHeaderInformation and force a redraw through
 * propertyChange.
 */
package de.vw.exam.client.busmapping.shortnames.views;

import de.vw.exam.client.common.ui.id.viewer.BaseTypedIdTreeViewer;
import de.vw.exam.client.common.ui.id.viewer.ITypedIdItem;
import de.vw.exam.client.common.ui.id.viewer.ITypedIdLabelProvider;
import de.vw.exam.client.utilities.util.datatypes.TextSegment;
import de.vw.exam.shared.ws1.busmapping.BMMappingVariableTO;

import java.util.Collection;
import java.util.List;

import org.eclipse.jface.action.GroupMarker;
import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.layout.TreeColumnLayout;
import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.jface.util.PropertyChangeEvent;
import org.eclipse.jface.viewers.ColumnWeightData;
import org.eclipse.jface.viewers.IBaseLabelProvider;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.TreeViewerColumn;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.ui.part.ViewPart;

/**
 * The central view for the Bus Mapping application contains the list of mapping
 * variables with no assigned short names.
 *
 */

public class AttributeNoAssignedShortNameView extends ViewPart implements IPropertyChangeListener, ITreeViewerView {

	/**
	 * Assigned only in createViewerTree, so it is null until createPartControl has run;
	 * getTreeViewer returns null before then.
	 */
	private BaseTypedIdTreeViewer viewer;
	private Tree viewerTree;
	/**
	 * The three counter fields are written only by updateHeaderInformation and hold the values as
	 * decimal text.
	 */
	private Text mappingVariablesNumber;
	private Text mappingVariablesShortNameAssignment;
	private Text mappingVariablesNoShortNameAssignment;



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
		// Six equal-width columns hold the three label and text pairs in one row, so adding
		// another counter means raising this count by two.
		header.setLayout(new GridLayout(6, true));
		header.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false));
		
		Label label = new Label(header, SWT.NONE);
		label.setText("Mapping Variables:");
		mappingVariablesNumber = new Text(header, SWT.SHADOW_OUT);
		label = new Label(header, SWT.NONE);
		label.setText("Short Name Assignment:");
		mappingVariablesShortNameAssignment = new Text(header, SWT.SHADOW_OUT);
		label = new Label(header, SWT.NONE);
		label.setText("No Short Name Assignment:");
		mappingVariablesNoShortNameAssignment = new Text(header, SWT.SHADOW_OUT);
		
		
		// This call must come first because it assigns the viewer that the column constructor and
		// setLabelProvider below depend on.
		final TreeColumnLayout treeColumnLayout = createViewerTree(composite);
		
		final TreeViewerColumn mappingVarName = new TreeViewerColumn(viewer, SWT.NONE);
		mappingVarName.getColumn().setText("Mapping Variable");
		// A weight of 1 on the only column, with resizing off, lets the TreeColumnLayout give that
		// column the whole width of the container.
		treeColumnLayout.setColumnData(mappingVarName.getColumn(), new ColumnWeightData(1, false));
		
		// The label provider supplies the text, icons and background colors, and it also supplies
		// the link regions that the getTypedIdRegions override reads.
		viewer.setLabelProvider(new CentralMappingLabelProvider());


	
		// Make the selection available to other views
		getSite().setSelectionProvider(viewer);

		// Set the context menu; interesting extension points to be used here:
		//
		// - org.eclipse.ui.popupMenus
		//
		hookContextMenu();

	}

	/**
	 * Build the tree viewer to display the list of mapping variables with no assigned 
	 * short name
	 */
	protected TreeColumnLayout createViewerTree(Composite parent) {
		// Define Tree layout
		Composite container = new Composite(parent, SWT.NONE );
		// The layout is returned so that the caller can register ColumnWeightData for columns it
		// creates after the viewer exists.
		final TreeColumnLayout treeColumnLayout = new TreeColumnLayout();
		container.setLayout(treeColumnLayout);
		container.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		
		// The override asks the current label provider for link regions when that provider
		// implements ITypedIdLabelProvider, and otherwise falls back to the base viewer. The type
		// check runs on each call because the label provider is set only after construction.
		viewer = new BaseTypedIdTreeViewer(container, SWT.FULL_SELECTION | SWT.H_SCROLL | SWT.V_SCROLL | SWT.BORDER) {

			@Override
			protected Collection<TextSegment> getTypedIdRegions(ITypedIdItem item, int columnIdx) {
				final IBaseLabelProvider lp = this.getLabelProvider();
				if (lp instanceof ITypedIdLabelProvider) {
					final ITypedIdLabelProvider tlp = (ITypedIdLabelProvider) lp;
					return tlp.getColumnTypedIdRegions(item.getData(), columnIdx);
				}
				return super.getTypedIdRegions(item, columnIdx);
			}
		};
		viewerTree = viewer.getTree();
		viewerTree.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));

		viewer.setContentProvider(createTreeContentProvider());

		
		viewerTree.setHeaderVisible(true);
		viewerTree.setLinesVisible(true);
		viewer.getTree().pack();
		
		return treeColumnLayout;
	}

	/**
	 * Create the tree content provider for the tree viewer.
	 */
	protected ITreeContentProvider createTreeContentProvider() {
		// The input is expected to be a List of root elements. getElements delegates to
		// getChildren, so a List becomes the root rows, a BMMappingVariableTO yields its assigned
		// short names, and any other object, including a short name, has no children. getParent
		// returns null for every element, so the tree has no parent links to walk up.
		return new ITreeContentProvider() {
			@Override
			public void inputChanged(final Viewer viewer, final Object oldInput, final Object newInput) {}
			
			@Override
			public void dispose() {}
			
			@Override
			public Object[] getElements(Object inputElement) {
				return getChildren(inputElement);
			}
			
			@Override
			public Object[] getChildren(Object parentElement) {
				// For example, an input List of two variables gives two root rows in list order.
				if (parentElement instanceof List) {
					return ((List<Object>) parentElement).toArray();
				}
				else if (parentElement instanceof BMMappingVariableTO) {
					BMMappingVariableTO object = (BMMappingVariableTO) parentElement;
					return object.getAssignedShortname().toArray();
				}
				return new Object[0];
			}
			
			@Override
			public Object getParent(Object element) {
				return null;
			}
			
			@Override
			public boolean hasChildren(Object element) {
				// This agrees with getChildren, so a variable whose assigned list is empty shows
				// no expand arrow.
				if (element instanceof BMMappingVariableTO) {
					BMMappingVariableTO object = (BMMappingVariableTO) element;
					return !object.getAssignedShortname().isEmpty();
				}
				return false;
			}
		};
	}


	private void hookContextMenu() {
		MenuManager menuMgr = new MenuManager("#PopupMenu");
		// The menu is cleared before each showing, so the listener re-adds the groups every time
		// and they do not pile up.
		menuMgr.setRemoveAllWhenShown(true);
		menuMgr.addMenuListener(new IMenuListener() {
			public void menuAboutToShow(IMenuManager manager) {
				AttributeNoAssignedShortNameView.this.fillContextMenu(manager);
			}
		});
		Control control = viewer.getControl();
		Menu menu = menuMgr.createContextMenu(control);
		control.setMenu(menu);
		// Registering under this id with the viewer as selection provider lets extension
		// contributions place items into the named groups, based on the current tree selection.
		getSite().registerContextMenu("PopupID", menuMgr, viewer);
	}

	/**
	 * Adds only named group markers and separators, with no actions of its own; the names "show",
	 * "open", "edit", "ref" and "additions" are the anchor points for contributed items.
	 */
	protected void fillContextMenu(IMenuManager manager) {
		manager.add(new GroupMarker("show"));
		manager.add(new GroupMarker("open"));
		
		
		manager.add(new Separator("edit"));

		manager.add(new Separator());

		manager.add(new GroupMarker("ref"));
		manager.add(new Separator("additions"));
	}

	@Override
	public void setFocus() {
		viewerTree.setFocus();
	}

	@Override
	public TreeViewer getTreeViewer() {
		return viewer;
	}

	@Override
	public void propertyChange(PropertyChangeEvent event) {

		// Re-reads content and labels from the current input whatever property changed, which is
		// needed because the label provider's isLabelProperty is always false.
		viewer.refresh();
	}

	@Override
	public void updateHeaderInformation(int all, int assigned, int nonAssigned) {
		// There is no check that assigned plus nonAssigned equals all; each value is shown exactly
		// as passed.
		mappingVariablesNumber.setText(String.valueOf(all));
		mappingVariablesShortNameAssignment.setText(String.valueOf(assigned));
		mappingVariablesNoShortNameAssignment.setText(String.valueOf(nonAssigned));
	}
}
