package de.vw.exam.client.busmapping.shortnames.commands.editshortname;

import de.vw.exam.shared.ws1.base.MappingVariableTO;
import de.vw.exam.shared.ws1.base.ShortnameTO;

/**
 * The class holds references to a MappingVariable object, which is defined by
 * an exam server, and gets required information for processing the related shortname.
 */
public class MappingVariable {
	
	/**
	 * Tracks the shortname the variable had when loaded and the one currently chosen in the
	 * dialog; the difference between the two is the pending change.
	 */
	private MappingVariableTO mappingVar;

	private ShortnameTO initialShortname;
	
	private ShortnameTO newShortname;
	
	/**
	 * Creates a new MappingVariable instance with given parameters and initializes
	 * the new shortname with the initial shortname.
	 * 
	 * @param mappingVar
	 * 			The mapping variable.
	 * 
	 * @param initialShortname
	 * 			The initial shortname.
	 */
	MappingVariable(final MappingVariableTO mappingVar, final ShortnameTO initialShortname) {
		this.mappingVar = mappingVar;
		this.initialShortname = initialShortname;
		this.newShortname = initialShortname;
	}

	/**
	 * Returns the new shortname.
	 * 
	 * @return
	 * 			The new shortname.
	 */
	public ShortnameTO getNewShortname() {
		return this.newShortname;
	}

	/**
	 * Sets the new shortname to new value.
	 * 
	 * @param newShortname
	 * 			The new shortname.
	 */
	public void setNewShortname(ShortnameTO newShortname) {
		this.newShortname = newShortname;
	}

	/**
	 * Returns the initial shortname.
	 * 
	 * @return
	 *			The initial shortname.
	 */
	public ShortnameTO getInitialShortname() {
		return this.initialShortname;
	}

	/**
	 * Returns the mapping variable.
	 * 
	 * @return
	 * 			The mapping variable.
	 */
	public MappingVariableTO getMappingVar() {
		return this.mappingVar;
	}

	/**
	 * Checks whether the object has been modified or not.
	 * 
	 * @return
	 * 			{@code true} if the object has been modified, {@code false} otherwise.
	 */
	public boolean isModified() {
		// Compares the two shortnames in a null-safe way using equals. For example, initial null
		// and new null gives false, initial null and new X gives true, and initial X with an equal
		// new X gives false.
		if(this.initialShortname == null && newShortname == null){
			return false;
		}else if(this.initialShortname == null && newShortname != null){
			return true;
		}else if(this.initialShortname != null && newShortname == null){
			return true;
		}else if(!this.initialShortname.equals(newShortname)){
			return true;
		}
		              
		return false;
	}
	
	/**
	 * Sets the new shortname to the value of the old shortname.
	 */
	public void revertShortname(){
		this.newShortname = this.initialShortname;
	}
	
	/**
	 * Removes the shortname reference.
	 */
	public void removeShortname(){
		// After removal, isModified is true only if an initial shortname existed.
		this.newShortname = null;
	}
	
}
