package de.vw.exam.client.busmapping.shortnames.commands.editshortname;

import de.vw.exam.shared.ws1.base.MappingVariableTO;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * This interface provides the methods which have to be implemented by a controller.
 */
public interface IEditShortnamesController {

	/**
	 * Saves the model.
	 * 
	 * @param model
	 * 			The model to store.
	 * 
	 * @param monitor
	 * 			Monitor.
	 */
	void saveModel(EditShortnamesModel model, IProgressMonitor monitor);

	/**
	 * Adds a mapping variable specified by the given mapping variable transfer object to the given model.
	 * 
	 * @param mappingVar
	 * 			The mapping variable transfer object.
	 * 
	 * @param model
	 * 			The model for storing the mapping variable.
	 */
	void addToModel(MappingVariableTO mappingVar, EditShortnamesModel model);
}
