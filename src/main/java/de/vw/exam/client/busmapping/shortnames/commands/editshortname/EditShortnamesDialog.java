package de.vw.exam.client.busmapping.shortnames.commands.editshortname;

import de.vw.exam.client.common.ui.browser.BrowserViewComparator;
import de.vw.exam.client.common.ui.browser.BrowserViewFilter;
import de.vw.exam.client.common.ui.browser.BrowserWorkbenchAdapterContentProvider;
import de.vw.exam.client.common.ui.browser.BrowserWorkbenchAdapterLabelProvider;
import de.vw.exam.client.common.ui.controls.ButtonRow;
import de.vw.exam.client.common.ui.dialog.EditDialog;
import de.vw.exam.client.common.ui.id.viewer.BaseTypedIdTreeViewer;
import de.vw.exam.client.utilities.util.log.Log;
import de.vw.exam.client.utilities.util.rcp.RCPTools;
import de.vw.exam.shared.ws1.base.MappingClassTO;
import de.vw.exam.shared.ws1.base.MappingVariableTO;
import de.vw.exam.shared.ws1.base.ModelElementTO;
import de.vw.exam.shared.ws1.base.PackageTO;
import de.vw.exam.shared.ws1.base.ShortnameTO;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.Assert;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.layout.TreeColumnLayout;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.viewers.ColumnWeightData;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.TreeViewerColumn;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

/**
 * Two-pane dialog: mapping variables on the left, shortnames on the right, with Assign, Remove and
 * Revert buttons between them. Edits live only in the model until OK saves them through the
 * controller.
 */
public class EditShortnamesDialog extends EditDialog {

	/**
	 * Holds one MappingVariable per id, filled lazily by getMappingVariable, so only variables the
	 * user touched or that were displayed are ever in it.
	 */
	private EditShortnamesModel model;
	private IEditShortnamesController controller;

	/**
	 * The left browser tree viewer, which is showing the package explorer.
	 */
	private TreeViewer leftBrowserTreeViewer;

	/**
	 * The mappingVariable object, which is selected in the {@link #leftBrowserTreeViewer}.
	 */
	protected MappingVariableTO selectedMappingVariable = null;

	/**
	 * The right browser tree viewer, which shows the available shortname dependencies.
	 */
	private TreeViewer rightBrowserTreeViewer;

	/**
	 * The selected shortname object, which is selected in the {@link #rightBrowserTreeViewer}.
	 */
	protected ShortnameTO selectedShortname = null;

	protected ButtonRow buttonBox;

	/**
	 * This enumeration provides the label text, showed in the buttons.
	 */
	private enum ButtonType {
		ASSIGN("&Assign"),
		REMOVE("&Remove"),
		REVERT("Re&vert");

		private String label;

		ButtonType(final String label) {
			this.label = label;
		}

		/**
		 * Returns the button label.
		 *
		 * @return Button label
		 */
		public String getLabel() {
			return this.label;
		}
	}

	/**
	 * Creates a new EditShortnamesDialog instance.
	 * 
	 * @param editShortnamesController
	 * 			The controller for this dialog.
	 */
	public EditShortnamesDialog(final IEditShortnamesController editShortnamesController) {
		super();
		this.controller = editShortnamesController;
		this.model = new EditShortnamesModel();
	}

	/**
	 * Creates a collection of the modified mappingVariables and returns it.
	 * 
	 */
	@Override
	protected Object returnObjectAfterClose() {
		final List<Object> changedObjects = new ArrayList<Object>();

		// Only entries whose shortname now differs from the initial one are returned; a variable
		// assigned and then reverted is left out.
		for (final MappingVariable mappingVar : this.model.getMappingVariables()) {
			if (mappingVar.isModified()) {
				changedObjects.add(mappingVar.getMappingVar());
			}
		}

		return changedObjects;
	}

	/**
	 * Sets the input object in the {@link #leftBrowserTreeViewer} as selection.
	 */
	@Override
	protected void loadIndividualSettings() {
		// Runs at the end of createDialogContents, after both viewers exist, because selecting on
		// the left also drives the right viewer through the selection listener.
		this.leftBrowserTreeViewer.setSelection(new StructuredSelection(getInputObject()));
	}

	@Override
	protected void saveIndividualSettings() {
		// Left empty -> no specific fields for saving
	}

	/**
	 * Sets the Dialog title.
	 */
	protected void setShellTitle() {
		getShell().setText("Edit Shortname References");
	}

	/**
	 * Sets the Dialog image.
	 */
	protected void setShellImage() {

	}

	@Override
	protected void createDialogContents(final Composite dialogAreaComposite) {
		// Title and image are set here, not in the constructor, because the shell only exists once
		// the contents are being built.
		setShellTitle();
		setShellImage();

		final GridLayout gridLayout = new GridLayout(3, false);
		dialogAreaComposite.setLayout(gridLayout);

		// Creation order fixes column order in the three-column grid: left tree, button column,
		// right tree.
		this.leftBrowserTreeViewer = createLeft(dialogAreaComposite);
		createMiddle(dialogAreaComposite);
		this.rightBrowserTreeViewer = createRight(dialogAreaComposite);

		RCPTools.setExamHelp(dialogAreaComposite, this);

		loadIndividualSettings();
	}

	/**
	 * Creating the left side of the dialog, where the package explorer is showed
	 * 
	 * @param dialogAreaComposite
	 * 		The parent composite object.
	 * 
	 * @return The created TreeViewer object.
	 */
	protected TreeViewer createLeft(final Composite dialogAreaComposite) {

		final Composite comp = new Composite(dialogAreaComposite, SWT.NONE);
		{
			comp.setLayoutData(new GridData(GridData.FILL_BOTH));
			final BaseTypedIdTreeViewer viewer = new BaseTypedIdTreeViewer(comp, SWT.BORDER
					| SWT.V_SCROLL | SWT.H_SCROLL) {

				@Override
				protected void elementClicked(final ModelElementTO entity) {
					// Clicks on empty tree space arrive as null and must not clear the selection.
					if (entity == null) {
						return;
					}

					final StructuredSelection sel = new StructuredSelection(entity);
					setSelection(sel);
				}
			};

			viewer.getTree().setData("name", "mappingVarTree");

			// Setup tree column layout manager
			final TreeColumnLayout layout = new TreeColumnLayout();
			comp.setLayout(layout);

			// Create tree columns
			TreeViewerColumn col = new TreeViewerColumn(viewer, SWT.LEFT);
			col.getColumn().setText("Select MappingVariable");
			col.getColumn().setMoveable(false);
			layout.setColumnData(col.getColumn(), new ColumnWeightData(20));

			col = new TreeViewerColumn(viewer, SWT.LEFT);
			col.getColumn().setText("Default Shortname");
			col.getColumn().setMoveable(false);
			layout.setColumnData(col.getColumn(), new ColumnWeightData(10));

			viewer.getTree().setHeaderVisible(true);
			viewer.getTree().setLinesVisible(false);
			viewer.getTree().setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
			viewer.addFilter(createBrowserViewFilter(false));
			viewer.setLabelProvider(new AbstractEditShortnameLabelProvider() {

				@Override
				public Object getShortnameOf(final Object element) {
					// The cast holds because the left filter lets through only packages, projects,
					// mapping classes and mapping variables, and the label provider asks this only
					// for mapping variables. Looking it up adds the variable to the model if it is
					// missing.
					final MappingVariable mappingVar = getMappingVariable((MappingVariableTO) element);

					return mappingVar.getNewShortname();
				}

				@Override
				public boolean isModified(final Object element) {
					final MappingVariable mappingVar = getMappingVariable((MappingVariableTO) element);

					return mappingVar.isModified();
				}
			});
			viewer.setContentProvider(new BrowserWorkbenchAdapterContentProvider(null, false));
			viewer.setComparator(new BrowserViewComparator());
			viewer.setUseHashlookup(true);

			viewer.setInput(ResourcesPlugin.getWorkspace().getRoot());

			viewer.addSelectionChangedListener(new ISelectionChangedListener() {

				@Override
				public void selectionChanged(final SelectionChangedEvent event) {
					doIfLeftBrowserSelectionChanged(event);
				}
			});

			viewer.getTree().pack();

			return viewer;
		}
	}

	/**
	 * Creating the right side of the dialog, where the shortname dependencies are showed.
	 * 
	 * @param dialogAreaComposite The parent composite object.
	 * 
	 * @return The created tree viewer.
	 */
	protected TreeViewer createRight(final Composite dialogAreaComposite) {
		final Composite comp = new Composite(dialogAreaComposite, SWT.NONE);
		{
			comp.setLayoutData(new GridData(GridData.FILL_BOTH));
			final BaseTypedIdTreeViewer viewer = new BaseTypedIdTreeViewer(comp, SWT.BORDER
					| SWT.V_SCROLL | SWT.H_SCROLL) {

				@Override
				protected void elementClicked(final ModelElementTO entity) {
					if (entity == null) {
						return;
					}

					final StructuredSelection sel = new StructuredSelection(entity);
					setSelection(sel);
				}
			};

			viewer.getTree().setData("name", "shortnameVarTree");

			// Setup tree column layout manager
			final TreeColumnLayout layout = new TreeColumnLayout();
			comp.setLayout(layout);

			// Create tree columns
			final TreeViewerColumn col = new TreeViewerColumn(viewer, SWT.LEFT);
			col.getColumn().setText("Select Shortname");
			col.getColumn().setMoveable(false);
			layout.setColumnData(col.getColumn(), new ColumnWeightData(20));

			viewer.getTree().setHeaderVisible(true);
			viewer.getTree().setLinesVisible(false);
			viewer.getTree().setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
			viewer.addFilter(createBrowserViewFilter(true));
			viewer.setLabelProvider(new BrowserWorkbenchAdapterLabelProvider());
			viewer.setContentProvider(new BrowserWorkbenchAdapterContentProvider(null, false));
			viewer.setComparator(new BrowserViewComparator());
			viewer.setUseHashlookup(true);

			viewer.setInput(ResourcesPlugin.getWorkspace().getRoot());

			viewer.addSelectionChangedListener(new ISelectionChangedListener() {

				@Override
				public void selectionChanged(final SelectionChangedEvent event) {
					doIfRightBrowserSelectionChanged(event);
				}
			});

			viewer.addDoubleClickListener(new IDoubleClickListener() {

				@Override
				public void doubleClick(final DoubleClickEvent event) {
					// Double-click assigns only when both sides have a selection, because
					// buttonPressed dereferences the mapping variable without a check.
					if (EditShortnamesDialog.this.selectedMappingVariable != null
							&& EditShortnamesDialog.this.selectedShortname != null) {
						buttonPressed(ButtonType.ASSIGN);
					}
				}
			});

			viewer.getTree().pack();

			return viewer;
		}
	}

	/**
	 * Creating the BrowserFilter, which is responsible for showing the dependencies of packages and mappingVariables.
	 * 
	 * @param forSelectShortname
	 * 		A boolean value, which describes for which type the filtered viewer is.
	 * 
	 * @return The created BrowserViewFilter.
	 */
	protected BrowserViewFilter createBrowserViewFilter(final boolean forSelectShortname) {
		return new BrowserViewFilter() {

			@Override
			public boolean select(final Viewer viewer, final Object parentElement,
					final Object element) {
				if (!super.select(viewer, parentElement, element)) {
					return false;
				}
				// Packages and projects pass in both trees so the hierarchy down to the leaves
				// stays reachable; each leaf type appears in only one tree.
				if ((element instanceof PackageTO) || (element instanceof IProject)) {
					return true;
				}
				else if (element instanceof MappingClassTO) {
					return !forSelectShortname;
				}
				else if (element instanceof MappingVariableTO) {
					return !forSelectShortname;
				}
				else if (element instanceof ShortnameTO) {
					return forSelectShortname;
				}
				else {
					return false;
				}
			}
		};
	}

	/**
	 * Updates the selected mapping variable from the {@link #leftBrowserTreeViewer} and selects its
	 * current shortname in the {@link #rightBrowserTreeViewer}.
	 * @param event The selection changed event.
	 */
	protected void doIfLeftBrowserSelectionChanged(final SelectionChangedEvent event) {
		final IStructuredSelection browserSelection = (IStructuredSelection) this.leftBrowserTreeViewer.getSelection();

		if (browserSelection != null && !browserSelection.isEmpty()) {
			final Iterator<ModelElementTO> iter = browserSelection.iterator();
			while (iter.hasNext()) {
				final Object obj = iter.next();
				if (obj instanceof MappingVariableTO) {
					this.selectedMappingVariable = (MappingVariableTO) obj;
					// Selecting a variable also selects its current shortname on the right, which
					// fires the right listener and keeps selectedShortname in step. If the
					// variable has no shortname, the previous right-hand selection stays.
					final MappingVariable mappingVar = getMappingVariable(this.selectedMappingVariable);
					if (mappingVar.getNewShortname() != null) {
						final ShortnameTO shortName = mappingVar.getNewShortname();
						this.rightBrowserTreeViewer.setSelection(new StructuredSelection(shortName));
						this.selectedShortname = shortName;
					}
				}
				else {
					this.selectedMappingVariable = null;
				}

				// Runs once per selected element, so with multi-selection the last element decides
				// the button state.
				enableDisableButtons();
			}
			return;
		}

		// An empty selection clears the variable and disables the buttons.
		this.selectedMappingVariable = null;
		enableDisableButtons();
	}

	/**
	 * Updates the selected shortname from the {@link #rightBrowserTreeViewer}.
	 * @param event The selection changed event.
	 */
	protected void doIfRightBrowserSelectionChanged(final SelectionChangedEvent event) {
		final IStructuredSelection browserSelection = (IStructuredSelection) this.rightBrowserTreeViewer.getSelection();

		if (browserSelection != null && !browserSelection.isEmpty()) {
			final Iterator<ModelElementTO> iter = browserSelection.iterator();
			while (iter.hasNext()) {
				final Object obj = iter.next();
				if (obj instanceof ShortnameTO) {
					this.selectedShortname = (ShortnameTO) obj;
				}
				else {
					this.selectedShortname = null;
				}

				enableDisableButtons();
			}
			return;
		}

		this.selectedShortname = null;
		enableDisableButtons();
	}

	/**
	 * Creates middle part of the dialog, where only the buttons are showed.
	 * @param parent The parent composite object.
	 */
	private void createMiddle(final Composite parent) {
		final Control buttonBoxControl = getButtonBoxControl(parent);
		buttonBoxControl.setLayoutData(new GridData(SWT.BEGINNING, SWT.CENTER, false, false));
	}

	/**
	 * Creates the control in the middle of the dialog with the buttons.
	 * @param parent The parent composite object.
	 * @return The created {@link ButtonRow} object.
	 */
	protected Control getButtonBoxControl(final Composite parent) {
		// The button row is built once and reused; the dispose listener resets the field so a
		// reopened dialog builds it again.
		if (this.buttonBox == null) {

			// Labels follow enum declaration order, and getButton relies on that order: ASSIGN is
			// index 0, REMOVE 1, REVERT 2.
			final String[] labels = new String[ButtonType.values().length];
			for (int i = 0; i < ButtonType.values().length; i++) {
				labels[i] = ButtonType.values()[i].getLabel();
			}

			createButtonBox(parent, labels);

			for (final ButtonType buttonType : ButtonType.values()) {
				getButton(buttonType).addSelectionListener(new SelectionAdapter() {

					@Override
					public void widgetSelected(final SelectionEvent e) {
						buttonPressed(buttonType);
					}
				});
			}

			this.buttonBox.addDisposeListener(new DisposeListener() {

				@Override
				public void widgetDisposed(final DisposeEvent event) {
					EditShortnamesDialog.this.buttonBox = null;
				}
			});
		}

		return this.buttonBox;
	}

	/**
	 * This method creates the buttons for the middle {@link ButtonRow}.
	 * @param parent The parent composite object.
	 * @param labels Array with the button labels.
	 */
	private void createButtonBox(final Composite parent, final String[] labels) {
		this.buttonBox = new ButtonRow(parent, SWT.VERTICAL, labels);

		for (final Button b : this.buttonBox.getButtons()) {
			if (b != null) {
				setButtonLayoutData(b);
			}
		}
	}

	/**
	 * Returns a button by the ButtonType.
	 * @param buttonType The ButtonType of the button.
	 * @return Returns the found button.
	 */
	private Button getButton(final ButtonType buttonType) {
		if (buttonType != null) {
			switch (buttonType) {
				case ASSIGN:
					return this.buttonBox.getButtons()[0];

				case REMOVE:
					return this.buttonBox.getButtons()[1];

				case REVERT:
					return this.buttonBox.getButtons()[2];

				default:
					break;
			}
		} else {
			// Fails on purpose with an assertion error when the button type is null.
			Assert.isNotNull(null);
		}

		return null;
	}

	/**
	 * A button press operation.
	 * @param buttonType
	 * 		The type of the pressed button.
	 */
	protected void buttonPressed(final ButtonType buttonType) {
		// The caller must have a mapping variable selected, because a null here throws inside
		// getMappingVariable. The buttons are disabled when nothing is selected.
		final MappingVariable mappingVar = getMappingVariable(this.selectedMappingVariable);

		switch (buttonType) {
			case ASSIGN:
				mappingVar.setNewShortname(this.selectedShortname);
				break;

			case REMOVE:
				mappingVar.removeShortname();
				break;

			case REVERT:
				mappingVar.revertShortname();
				break;

			default:
				break;
		}

		enableDisableButtons();

		// Refreshes only the edited row, so its shortname column and modified marker show the new
		// state.
		this.leftBrowserTreeViewer.update(this.selectedMappingVariable, null);
	}

	/**
	 * Checks which buttons have to be enabled or disabled.
	 */
	protected void enableDisableButtons() {
		if (this.selectedMappingVariable == null) {
			disableAllButtons();
			return;
		}

		final MappingVariable mappingVar = getMappingVariable(this.selectedMappingVariable);

		if (this.selectedShortname != null) {
			// Assign is offered only when it would change something, meaning the selected
			// shortname differs from the current one.
			if (!this.selectedShortname.equals(mappingVar.getNewShortname())) {
				getButton(ButtonType.ASSIGN).setEnabled(true);
			}
			else {
				getButton(ButtonType.ASSIGN).setEnabled(false);
			}
		}
		else {
			getButton(ButtonType.ASSIGN).setEnabled(false);
		}

		if (mappingVar.getNewShortname() != null) {
			getButton(ButtonType.REMOVE).setEnabled(true);
		}
		else {
			getButton(ButtonType.REMOVE).setEnabled(false);
		}

		if (mappingVar.isModified()) {
			getButton(ButtonType.REVERT).setEnabled(true);
		}
		else {
			getButton(ButtonType.REVERT).setEnabled(false);
		}
	}

	/**
	 * Disables all buttons of the middle part of the dialog, used when no mapping variable is selected.
	 */
	private void disableAllButtons() {
		for (final Button button : this.buttonBox.getButtons()) {
			button.setEnabled(false);
		}
	}

	/**
	 * Returns a MappingVariable to a corresponding MappingVariableTO object.
	 * @param mappingVar The MappingVariableTO for which a MappingVariable has to be retrieved.
	 * @return The corresponding MappingVariable object.
	 */
	protected MappingVariable getMappingVariable(final MappingVariableTO mappingVar) {
		// The first access asks the controller to create the entry, which also captures the
		// initial shortname. Later accesses return that same instance, so edits accumulate in it.
		if (!this.model.containsMappingVariable(mappingVar.getId())) {
			this.controller.addToModel(mappingVar, this.model);
		}

		return this.model.getMappingVariableById(mappingVar.getId());
	}

	@Override
	protected void okPressed() {
		// The save runs while the dialog is open, and the dialog closes only when it succeeded, so
		// a failed save keeps the edits and returns no changes.
		final IRunnableWithProgress op = new IRunnableWithProgress() {

			@Override
			public void run(final IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
				saveModel(monitor);
			}
		};

		try {
			// The save runs forked and cannot be cancelled; a failure is shown to the user.
			new ProgressMonitorDialog(getShell()).run(true, false, op);
			super.okPressed();
		}
		catch (final InvocationTargetException e) {
			Log.logger(this).error(e, "Error occured while saving the edit shortname model");
			MessageDialog.openError(getShell(), getShell().getText(),
					"Error occured while saving the edit shortname model: " + e.getTargetException().getMessage());
		}
		catch (final InterruptedException e) {
			Log.logger(this).error(e, "An interruption occured while saving the edit shortname model");
			MessageDialog.openError(getShell(), getShell().getText(),
					"An interruption occured while saving the edit shortname model");
		}
	}

	/**
	 * Calls the {@link #controller} to save the model with all made changes over the dialog.
	 * @param monitor The monitor to use.
	 */
	protected void saveModel(final IProgressMonitor monitor) {
		this.controller.saveModel(this.model, monitor);
	}
}
