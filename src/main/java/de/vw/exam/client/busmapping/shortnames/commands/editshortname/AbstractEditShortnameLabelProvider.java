/*
 * Supplies the text and images for the edit-shortname views. Column 0 shows the element itself,
 * and column 1 shows the shortname that getShortnameOf returns for a mapping variable. Labels and
 * images come from the element's IWorkbenchAdapter, found through ExamAdapterManager. A mapping
 * variable for which isModified is true gets a dirty overlay on its column-0 image. getText and
 * getImage delegate to column 0, so the same provider also serves single-column viewers.
 */
package de.vw.exam.client.busmapping.shortnames.commands.editshortname;

import de.vw.exam.client.common.adapter.ExamAdapterManager;
import de.vw.exam.client.utilities.util.image.ImageConstants;
import de.vw.exam.client.utilities.util.image.ImageDecorator;
import de.vw.exam.client.utilities.util.image.ImageHelper;
import de.vw.exam.shared.ws1.base.ModelElementTO;
import de.vw.exam.shared.ws1.basetypes.ElementKind;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.IDecoration;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.model.IWorkbenchAdapter;

public abstract class AbstractEditShortnameLabelProvider implements ITableLabelProvider, IEditShortnameLabelProvider,
		ILabelProvider {

	public void addListener(ILabelProviderListener listener) {
	}

	public void dispose() {
	}

	/**
	 * Returning true makes every property change trigger a relabel.
	 */
	public boolean isLabelProperty(Object element, String property) {
		return true;
	}

	public void removeListener(ILabelProviderListener listener) {
	}

	protected IWorkbenchAdapter getAdapter(Object o) {
		return (IWorkbenchAdapter) ExamAdapterManager.getAdapter(o, IWorkbenchAdapter.class);
	}

	public Image getColumnImage(Object element, int columnIndex) {
		Object elementToDisplay = getElementToDisplay(element, columnIndex);
		// Columns other than 0 and 1, and column 1 for elements that are not mapping variables,
		// get no image.
		if (elementToDisplay == null) {
			return null;
		}
		IWorkbenchAdapter adapter = getAdapter(elementToDisplay);
		if (adapter == null) {
			return null;
		}
		ImageDescriptor descriptor = adapter.getImageDescriptor(elementToDisplay);
		if (descriptor == null) {
			return null;
		}
		// The dirty mark appears only in column 0, and only for modified mapping variables.
		if (columnIndex == 0 && isMappingVariable(element) && isModified(element)) {
			descriptor = ImageDecorator.decorateImage(descriptor,
					ImageHelper.getImageDescriptor(ImageConstants.DIRTY_OVERLAY), IDecoration.TOP_RIGHT);
		}
		return ImageHelper.getImage(descriptor);
	}

	public String getColumnText(Object element, int columnIndex) {
		Object elementToDisplay = getElementToDisplay(element, columnIndex);
		if (elementToDisplay == null) {
			return null;
		}
		IWorkbenchAdapter adapter = getAdapter(elementToDisplay);
		if (adapter == null) {
			// No adapter gives an empty label, whereas having nothing to display gives null.
			return "";
		}
		return adapter.getLabel(elementToDisplay);
	}

	public String getText(Object element) {
		return getColumnText(element, 0);
	}

	public Image getImage(Object element) {
		return getColumnImage(element, 0);
	}

	/**
	 * For a mapping variable, column 0 returns the variable and column 1 returns its shortname.
	 * For any other element, column 1 returns null.
	 */
	private Object getElementToDisplay(Object element, int columnIndex) {
		if (columnIndex == 0) {
			return element;
		} else if (columnIndex == 1 && isMappingVariable(element)) {
			return getShortnameOf(element);
		}
		return null;
	}

	private static boolean isMappingVariable(Object element) {
		if (element instanceof ModelElementTO) {
			if (ElementKind.MAPPING_VARIABLE.equals(((ModelElementTO) element).getType())) {
				return true;
			}
		}
		return false;
	}

}
