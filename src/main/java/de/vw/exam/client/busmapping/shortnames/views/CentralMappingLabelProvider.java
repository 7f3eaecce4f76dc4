/*
 * Supplies the text, icons, background colors and link regions for the rows of both views,
 * choosing by element type: mapping variable, short name or mapping class. For variables and short
 * names, the text and icon ignore the column index, while mapping classes get them only in column
 * 0. Background color shows state. For variables it depends on the number of assigned short names
 * together with the action state, and for classes it depends on the routed state. Short-name rows
 * also report one link segment over their display text, which the viewers' getTypedIdRegions
 * overrides pick up.
 */
package de.vw.exam.client.busmapping.shortnames.views;

import de.vw.exam.client.common.ui.id.text.TypedIdUtil;
import de.vw.exam.client.common.ui.id.viewer.ITypedIdLabelProvider;
import de.vw.exam.client.utilities.util.color.ColorHelper;
import de.vw.exam.client.utilities.util.datatypes.TextSegment;
import de.vw.exam.client.utilities.util.image.ImageConstants;
import de.vw.exam.client.utilities.util.image.ImageHelper;
import de.vw.exam.shared.ws1.basetypes.ElementKind;
import de.vw.exam.shared.ws1.busmapping.BMMappingClassRoutedState;
import de.vw.exam.shared.ws1.busmapping.BMMappingClassTO;
import de.vw.exam.shared.ws1.busmapping.BMMappingVariableShortNameState;
import de.vw.exam.shared.ws1.busmapping.BMMappingVariableTO;
import de.vw.exam.shared.ws1.busmapping.BMShortnameTO;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.eclipse.jface.viewers.ITableColorProvider;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.RGB;

/**
 * Shortnames Label Provider
 */
public class CentralMappingLabelProvider extends LabelProvider
															  implements ITableLabelProvider, ITypedIdLabelProvider, ITableColorProvider {

	/**
	 * Each color is obtained once per provider instance through ColorHelper.getOrCreate and is not
	 * released in dispose.
	 */
	private Color colorGreen = ColorHelper.getOrCreate(new RGB(70,157,105));
	private Color colorRed = ColorHelper.getOrCreate(new RGB(159,75,67));
	private Color colorGray = ColorHelper.getOrCreate(new RGB(200,200,200));

	@Override
	public Image getColumnImage(Object element, int columnIndex) {
		Image itemImage = null;
		if (element instanceof BMMappingVariableTO) {
			itemImage = ImageHelper.getImage(ImageConstants.MAPPINGVARIABLE);
		} else if (element instanceof BMShortnameTO) {
			itemImage = ImageHelper.getImage(ImageConstants.SHORT_NAME_ATTRIBUTE_LINK);
		} else if (element instanceof BMMappingClassTO) {
			// Only column 0 gets an icon for a mapping class; any other column returns null.
			switch (columnIndex) {
				case 0:
					itemImage = ImageHelper.getImage(ImageConstants.MAPPING_CLASS);
					break;
			}
		}
		return itemImage;
	}

	@Override
	public String getColumnText(Object element, int columnIndex) {
		// The empty default covers unknown element types and mapping-class columns other than 0.
		String text = "";
		if (element instanceof BMMappingVariableTO) {
			final BMMappingVariableTO current = (BMMappingVariableTO) element;
			text = current.getFullname().getDisplayText();
		} else if (element instanceof BMShortnameTO) {
			final BMShortnameTO current = (BMShortnameTO) element;
			text = current.getFullname().getDisplayText();
		} else if (element instanceof BMMappingClassTO) {
			BMMappingClassTO object = (BMMappingClassTO) element;
			switch (columnIndex) {
				case 0:
					text = object.getClassName();
					break;
			}
		}
		return text;
	}
	
	@Override
	public Collection<TextSegment> getColumnTypedIdRegions(Object element, int columnIndex) {
		if (element instanceof BMShortnameTO) {
			final BMShortnameTO attribute = (BMShortnameTO) element;
			final List<TextSegment> links = new ArrayList<TextSegment>();
			// The segment starts at offset 0 and uses the display text's length, so the whole
			// label acts as one link. It carries the short name's id tagged as SHORT_NAME,
			// together with the short name's visibility flag.
			links.add(new TextSegment(0, attribute.getFullname().getDisplayText().length(),
					TypedIdUtil.buildSegment(attribute.getId(), ElementKind.SHORT_NAME), attribute.isVisible()));
			return links;
		}
		// Returning null tells the viewer that this element has no link regions.
		return null;
	}

	@Override
	public boolean isLabelProperty(Object element, String property) {
		// Because this is always false, a property change never re-labels a single element through
		// update, and only a full refresh shows new values.
		return false;
	}

	@Override
	public void dispose() {
		super.dispose();
	}

	@Override
	public Color getBackground(Object element, int columnIndex) {
		if (element instanceof BMMappingVariableTO) {
			final BMMappingVariableTO current = (BMMappingVariableTO) element;
			// The branches are checked in order. An empty list with NO_SHORTNAME_FOUND is gray,
			// three names with MULTIPLE_SHORTNAMES_FOUND is red, and one name with
			// SHORTNAME_ASSIGNED is green. One name with NO_SHORTNAME_FOUND gets the default
			// background, as does any other combination, such as two names with
			// SHORTNAME_ASSIGNED, which reaches the final return.
			if (current.getAssignedShortname().isEmpty()
					&& current.getAction() == BMMappingVariableShortNameState.NO_SHORTNAME_FOUND) {
				return colorGray;
			} else if ((current.getAssignedShortname().size() > 1)
					&& (current.getAction() == BMMappingVariableShortNameState.MULTIPLE_SHORTNAMES_FOUND)) {
				return colorRed;
			} else if ((current.getAssignedShortname().size() == 1)
					&& (current.getAction() == BMMappingVariableShortNameState.SHORTNAME_ASSIGNED)) {
				return colorGreen;
			} else if ((current.getAssignedShortname().size() == 1)
					&& (current.getAction() == BMMappingVariableShortNameState.NO_SHORTNAME_FOUND)) {
				return null;
			}
		}



		if (element instanceof BMMappingClassTO) {
			BMMappingClassTO object = (BMMappingClassTO) element;
			BMMappingClassRoutedState kind = object.getAction();
			// UNCHANGED keeps the default background, both routed marks are green, and UNDEFINED
			// is red.
			switch (kind) {
				case UNCHANGED:
					return null;
				case ROUTED_MARK_ASSIGNED:
					return colorGreen;
				case ROUTED_MARK_REMOVED:
					return colorGreen;
				case UNDEFINED:
					return colorRed;
			}
		}

		return null;
	}

	@Override
	public Color getForeground(Object element, int columnIndex) {
		// Returning null keeps the default text color for every element.
		return null;
	}
}
