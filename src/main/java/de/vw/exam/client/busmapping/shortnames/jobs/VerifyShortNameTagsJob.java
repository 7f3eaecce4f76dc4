/*
 * Starts the server's short-name tag verification for one package and shows the variables it
 * reports through the base class. It mirrors the assignment job, differing only in the server
 * method it calls and in the job name. handleResult fills the base class's list and counts from
 * the result before delegating.
 */
package de.vw.exam.client.busmapping.shortnames.jobs;

import de.vw.exam.client.rpc.api.exception.ExamException;
import de.vw.exam.client.utilities.util.rcp.RCPTools;
import de.vw.exam.shared.ws1.base.PackageTO;
import de.vw.exam.shared.ws1.busmapping.BMSetShortnameTagsResultTO;

import java.rmi.RemoteException;

import org.eclipse.core.runtime.IStatus;

/**
 * Verify Short Name Tags job.
 */
public class VerifyShortNameTagsJob extends AbstractShortNameTagsJob {

    /**
     * Name of the job.
     */
    public static final String NAME = "Verify Short Name Tags";

    /**
     * Constructor.
     * 
     * @param selectedPkg
     *            package to be verified
     */
    public VerifyShortNameTagsJob(final PackageTO selectedPkg) {
        super(VerifyShortNameTagsJob.NAME);
        this.selectedPkg = selectedPkg;
        this.page = RCPTools.getActivePage();
    }

    @Override
    protected int executeOperation() throws RemoteException, ExamException {
        return getServer().busmapping().verifyShortnameTags(this.selectedPkg.getId());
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
        // Delegation must follow the three assignments, because the base queues a view update that
        // reads those fields; a null attribute list would fail there at isEmpty.
        return super.handleResult(result);
    }

}
