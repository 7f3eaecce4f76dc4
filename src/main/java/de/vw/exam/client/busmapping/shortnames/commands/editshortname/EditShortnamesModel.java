package de.vw.exam.client.busmapping.shortnames.commands.editshortname;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * This is a data class, which contains a map with MappingVariable objects by their id.
 */
public class EditShortnamesModel {
	
	/**
	 * Keyed by the mapping variable id rather than by the transfer object, so different TO
	 * instances for the same variable share one entry.
	 */
	private Map<String,MappingVariable> variables = new HashMap<String, MappingVariable>();

	/**
	 * Adds a mappingVariable to the model.
	 * @param id That is the id of the variable. This id should be the same as the mappingVariable id.
	 * @param mappingVar The mappingVariable to add.
	 */
	public void addMappingVariable(final String id, final MappingVariable mappingVar) {
		// An existing entry with the same id is replaced, which throws away its pending edits.
		this.variables.put(id, mappingVar);
	}

	/**
	 * Returns a collection of all MappingVariables in the model.
	 * @return Collection of MappingVariables
	 */
	public Collection<MappingVariable> getMappingVariables() {
		// This is a live view of the map, not a copy, so entries added while a caller iterates
		// over it can break that iteration.
		return this.variables.values();
	}

	/**
	 * Checks if model contains a specific mapping variable
	 * 
	 * @param id
	 * 		the id of the desired mappingvariable
	 * @return	
	 * 		{@code true} if model contains a mappingvariable with the given {@code id}, {@code false} otherwise.
	 */
	public boolean containsMappingVariable(final String id) {
		return this.variables.containsKey(id);
	}

	/**
	 * Returns the specific mapping variable from the model.
	 * 
	 * @param id
	 * 		the id of the desired mappingvariable
	 * @return 
	 * 		the mapping variable with the given id, or {@code null} if no mapping variable with the given id exists.
	 */
	public MappingVariable getMappingVariableById(final String id) {
		return this.variables.get(id);
	}
}
