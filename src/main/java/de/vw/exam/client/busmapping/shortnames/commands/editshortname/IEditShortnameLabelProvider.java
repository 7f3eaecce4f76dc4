package de.vw.exam.client.busmapping.shortnames.commands.editshortname;

/**
 *	The interface which has to be implemented by a label provider showing shortname references.
 */
public interface IEditShortnameLabelProvider {

	/**
	 * Returns the shortname of given object.
	 * 
	 * @param element
	 * 			The element for which you want to receive the short name.
	 * 
	 * @return 
	 * 			The shortname, which is referenced with the element object.
	 */
	Object getShortnameOf(Object element);

	/**
	 * Checks if given element has been modified, e.g. the shortname reference has changed.
	 * 
	 * @param element
	 * 			The element, which is to be checked.
	 * 
	 * @return
	 * 			{@code true} if the parameter element has been changed, {@code false} otherwise.
	 */
	boolean isModified(Object element);
}
