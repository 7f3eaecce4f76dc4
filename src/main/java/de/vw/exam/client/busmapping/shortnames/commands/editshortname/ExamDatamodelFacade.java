package de.vw.exam.client.busmapping.shortnames.commands.editshortname;

import de.vw.exam.client.rpc.api.ExamServer;
import de.vw.exam.client.rpc.api.ExamServerRepo;
import de.vw.exam.client.utilities.util.log.Log;
import de.vw.exam.shared.ws1.base.MappingVariableTO;
import de.vw.exam.shared.ws1.base.ShortnameTO;

/**
 * Implementation of the datamodel facade using the exam server.
 */
public class ExamDatamodelFacade implements IDatamodelFacade {

	@Override
	public ShortnameTO getDefaultShortnameFor(final MappingVariableTO mappingVar) {
		final ExamServer s = ExamServerRepo.INSTANCE.get();
		// With no server or no connection this returns null, which callers cannot tell apart from
		// a variable that has no default shortname.
		if (s == null || !s.isConnected()) {
			return null;
		}

		try {
			return s.busmapping().getDefaultShortName(mappingVar.getId());
		}
		catch (final Exception e) {
			Log.logger(this).error(e.getMessage(), e);
		}

		return null;
	}

	@Override
	public void assignDefaultShortname(final MappingVariableTO mappingVar, final ShortnameTO shortname) {
		final ExamServer s = ExamServerRepo.INSTANCE.get();
		if (s == null || !s.isConnected()) {
			return;
		}

		try {
			// Passing a null shortname sends a null id, which clears the reference. Server errors
			// are handed on, so the caller is told the assignment failed.
			s.busmapping().setShortnameReference(mappingVar.getId(), shortname == null ? null : shortname.getId());
		}
		catch (final Exception e) {
			throw new IllegalStateException(e.getMessage(), e);
		}
	}
}
