package de.vw.exam.client.busmapping.shortnames.commands.editshortname;

import de.vw.exam.shared.ws1.base.MappingVariableTO;
import de.vw.exam.shared.ws1.base.ShortnameTO;

/**
 * Interface defines the strict separation of exam datamodel access from editshortname dialog implementation
 */
public interface IDatamodelFacade {
	/**
	 * Provides a default shortname for a mapping variable
	 * 
	 * @param mappingVar
	 * 		the mapping variable for which to retrieve the default shortname
	 * @return
	 * 		the reference to the default shortname
	 */
	ShortnameTO getDefaultShortnameFor(MappingVariableTO mappingVar);

	/**
	 * Assigns the default shortname to a mapping variable.
	 * 
	 * @param mappingVar
	 * 		the variable for which to assign the default shortname  
	 * @param shortname
	 * 		the default shortname
	 */
	void assignDefaultShortname(MappingVariableTO mappingVar, ShortnameTO shortname);
}
