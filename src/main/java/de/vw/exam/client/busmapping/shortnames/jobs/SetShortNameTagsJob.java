/*
 * Starts the server's short-name tag assignment for one package and passes the outcome to the
 * display logic of its base class. The constructor fixes the package and captures the active
 * workbench page. handleResult copies the affected variables and the assigned and unassigned
 * counts into the base fields and then delegates, because the base reads those fields to fill the
 * view.
 */
package de.vw.exam.client.busmapping.shortnames.jobs;

import de.vw.exam.client.rpc.api.exception.ExamException;
import de.vw.exam.client.utilities.util.rcp.RCPTools;
import de.vw.exam.shared.ws1.base.PackageTO;
import de.vw.exam.shared.ws1.busmapping.BMSetShortnameTagsResultTO;

import java.rmi.RemoteException;

import org.eclipse.core.runtime.IStatus;

/**
 * Set Short Name Tags job.
 */
public class SetShortNameTagsJob extends AbstractShortNameTagsJob {

    /**
     * Name of the job.
     */
    public static final String NAME = "Set Short Name Tags";

    /**
     * Constructor.
     * 
     * @param selectedPkg
     *            selected package
     */
    public SetShortNameTagsJob(final PackageTO selectedPkg) {
        super(SetShortNameTagsJob.NAME);
        this.selectedPkg = selectedPkg;
        this.page = RCPTools.getActivePage();
    }

    @Override
    protected int executeOperation() throws RemoteException, ExamException {
        // Only the package id is sent, and the server call's int result is returned unchanged.
        return getServer().busmapping().setShortnameTags(this.selectedPkg.getId());
    }

    @Override
    protected boolean hasResult() {
        return true;
    }

    @Override
    protected IStatus handleResult(BMSetShortnameTagsResultTO result) {
        this.mappingVariableForAssigningShortName = result.getAttributes();
        this.countNonAssigned = result.getNoShortNamesAssigned();
        this.countAssigned = result.getShortnamesAssigned();
        return super.handleResult(result);
    }

}
