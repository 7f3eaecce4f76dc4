/*
 * Builds and saves the edit model through an IDatamodelFacade. addToModel wraps a
 * MappingVariableTO together with its current default shortname and stores it under the variable's
 * id. saveModel assigns the new default shortname of each modified variable and reports progress
 * for every save.
 */
package de.vw.exam.client.busmapping.shortnames.commands.editshortname;

import de.vw.exam.shared.ws1.base.MappingVariableTO;
import de.vw.exam.shared.ws1.base.ShortnameTO;

import java.util.Collection;

import org.eclipse.core.runtime.IProgressMonitor;

public class EditShortnamesController implements IEditShortnamesController {

	private IDatamodelFacade facade;

	public EditShortnamesController(IDatamodelFacade facade) {
		this.facade = facade;
	}

	@Override
	public void saveModel(EditShortnamesModel model, IProgressMonitor monitor) {
		Collection<MappingVariable> mappingVariables = model.getMappingVariables();
		// Starts at 1 to cover the final "applying changes" step, so three modified variables give
		// four units of work.
		int workCount = 1;
		for (MappingVariable mappingVariable : mappingVariables) {
			if (mappingVariable.isModified()) {
				++workCount;
			}
		}
		monitor.beginTask("Save model...", workCount);
		try {
			for (MappingVariable mappingVariable : mappingVariables) {
				if (mappingVariable.isModified()) {
					MappingVariableTO mappingVar = mappingVariable.getMappingVar();
					monitor.subTask("Saving element " + mappingVar.getName().getDisplayText());
					// Unmodified variables are skipped, so only changed ones reach the facade.
					facade.assignDefaultShortname(mappingVar, mappingVariable.getNewShortname());
					monitor.worked(1);
				}
			}
			monitor.subTask("Applying changes to the database");
			monitor.worked(1);
		} finally {
			// done is called even when a facade call throws.
			monitor.done();
		}
	}

	@Override
	public void addToModel(MappingVariableTO mv, EditShortnamesModel model) {
		MappingVariable mappingVar = createMappingVariable(mv);
		model.addMappingVariable(mv.getId(), mappingVar);
	}

	private MappingVariable createMappingVariable(MappingVariableTO mappingVar) {
		ShortnameTO defaultShortname = facade.getDefaultShortnameFor(mappingVar);
		return new MappingVariable(mappingVar, defaultShortname);
	}

}
