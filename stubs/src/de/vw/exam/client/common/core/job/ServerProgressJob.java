// Stand-in for the client platform that loads the plug-in (the real platform cannot be had here).
package de.vw.exam.client.common.core.job;

import de.vw.exam.client.rpc.api.ExamServer;
import de.vw.exam.client.rpc.api.ExamServerRepo;
import de.vw.exam.client.rpc.api.exception.ExamException;
import de.vw.exam.shared.ws1.types.JobResultTO;

import java.rmi.RemoteException;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;

/**
 * A job that starts an operation on the server and hands the server's result for it on.
 *
 * @param <T> the type of the result
 */
public abstract class ServerProgressJob<T> extends Job {

    public ServerProgressJob(final String name) {
        super(name);
    }

    /**
     * @return the connected server
     * @throws ExamException when there is none
     */
    protected ExamServer getServer() throws ExamException {
        return ExamServerRepo.INSTANCE.srv();
    }

    /**
     * @return the number under which the server keeps the operation's result
     */
    protected abstract int executeOperation() throws RemoteException, ExamException;

    protected abstract boolean hasResult();

    protected abstract T extractResult(JobResultTO jobResult);

    protected abstract IStatus handleResult(T result);

    @Override
    protected IStatus run(final IProgressMonitor monitor) {
        try {
            final int jobId = executeOperation();
            if (!hasResult()) {
                return Status.OK_STATUS;
            }
            return handleResult(extractResult(getServer().getJobResult(jobId)));
        } catch (RemoteException | ExamException e) {
            return new Status(IStatus.ERROR, "de.vw.exam.client.stubs", getName() + " failed: " + e.getMessage(), e);
        }
    }
}
