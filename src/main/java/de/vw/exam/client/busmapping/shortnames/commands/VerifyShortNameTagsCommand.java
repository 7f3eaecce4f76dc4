/*
 * Schedules a VerifyShortNameTagsJob for the package that is the first element of the current
 * structured selection, and does nothing for any other selection.
 */
package de.vw.exam.client.busmapping.shortnames.commands;

import de.vw.exam.client.busmapping.shortnames.jobs.VerifyShortNameTagsJob;
import de.vw.exam.shared.ws1.base.PackageTO;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.ui.handlers.HandlerUtil;

public class VerifyShortNameTagsCommand extends AbstractHandler {

    public Object execute(ExecutionEvent event) throws ExecutionException {
        Object selection = HandlerUtil.getCurrentSelection(event);
        if (selection instanceof StructuredSelection) {
            Object selectedPkg = ((StructuredSelection) selection).getFirstElement();
            // Only the first selected element counts, and it must itself be a PackageTO.
            if (selectedPkg instanceof PackageTO) {
            	VerifyShortNameTagsJob verifyShortNameTagsJob = new VerifyShortNameTagsJob((PackageTO) selectedPkg);
            	
            	// A user job shows its progress to the user instead of running silently in the
            	// background.
            	verifyShortNameTagsJob.setUser(true);
            	verifyShortNameTagsJob.schedule();
            }
        }
        
        return null;
    }

}
