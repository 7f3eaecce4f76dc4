/*
 * Uploads a spreadsheet from a local path to the server's bus-mapping service, which assigns the
 * routed stereotype to classes of the selected package using the given prefix, and then shows the
 * returned classes. The constructor captures the package, path, prefix and active workbench page.
 * executeOperation sends the file and returns the server call's int result. extractResult narrows
 * the generic job result, and handleResult stores the class list and counts in fields. The inner
 * Updater then reads those fields on the display thread to fill the routed classes view.
 */
package de.vw.exam.client.busmapping.shortnames.jobs;

import de.vw.exam.client.busmapping.shortnames.views.ITableViewerView;
import de.vw.exam.client.common.core.job.ServerProgressJob;
import de.vw.exam.client.rpc.api.exception.ExamException;
import de.vw.exam.client.utilities.util.log.Log;
import de.vw.exam.client.utilities.util.rcp.RCPTools;
import de.vw.exam.shared.ws1.base.PackageTO;
import de.vw.exam.shared.ws1.busmapping.BMMappingClassTO;
import de.vw.exam.shared.ws1.busmapping.BMSetRoutedResultTO;
import de.vw.exam.shared.ws1.types.FileTO;
import de.vw.exam.shared.ws1.types.JobResultTO;
import de.vw.exam.shared.ws1.types.TypesMeta;

import java.io.File;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PartInitException;

/**
 * Set Routed Stereotype Tags job.
 */
public class SetRoutedStereotypeTagsJob extends
        ServerProgressJob<BMSetRoutedResultTO> {

    /**
     * Name of the job.
     */
    public static final String NAME = "Assign routeBusMappingType stereotype";

    /**
     * Local spreadsheet path; the file is read only when executeOperation runs.
     */
    private String path;

    /**
     * Passed to the server unchanged.
     */
    private String prefixForClasses;

    /**
     * Selected package (based on user's selection).
     */
    protected PackageTO selectedPkg;

    /**
     * Captured when the job is constructed, so the view opens in the page that was active then.
     */
    protected IWorkbenchPage page;

    /**
     * Shows the routed classes of the job result in the routed classes view.
     */
    protected final class Updater implements Runnable {
        public void run() {

            try {
                IViewPart part = page.showView("view.centralMapping.routedClasses.nonRestricted");

                // A part of another type is shown but not filled.
                if (part instanceof ITableViewerView) {
                    ((ITableViewerView) part).getTableViewer().setInput(resultList);
                    ((ITableViewerView) part).updateHeaderInformation(resultList.size(), countRouted, countNotFound);
                }
            } catch (PartInitException e) {
                String msg = "Coud not open the list with the mapping variables.";
                // A failure to open the view is only logged and does not change the job status.
                Log.logger(this).error(msg, e);
            }
        }
    }

    /**
     * Replaced in handleResult by the server's list before Updater is queued.
     */
    protected List<BMMappingClassTO> resultList = new ArrayList<BMMappingClassTO>();

    /**
     * Header counts: countRouted holds the changed classes and countNotFound the classes the
     * server did not find.
     */
    protected int countRouted = 0;
    protected int countNotFound = 0;

    /**
     * Constructor.
     * 
     * @param selectedPkg
     *            selected package
     * @param path
     *            to k-Matrix
     * @param prefix
     *            prefix for the mapping classes
     */
    public SetRoutedStereotypeTagsJob(
            final PackageTO selectedPkg, String path, String prefix) {
        super(SetRoutedStereotypeTagsJob.NAME);
        this.selectedPkg = selectedPkg;
        // Needs an active workbench page when the job is created.
        this.page = RCPTools.getActivePage();

        this.path = path;
        this.prefixForClasses = prefix;

    }

    /**
     * Creates a file transfer object for the given file.
     * 
     * @return the file transfer object, or null if the file does not exist
     */
    private static FileTO createFileTO(File f) {
        // A null or missing file yields null, so a path removed after the dialog check reaches the
        // server as a null file.
        if (f != null && f.exists()) {
            FileTO fileTO = TypesMeta.FACTORY.createFileTO();
            fileTO.setName(f.getName());
            // FileDataSource reads the file when the content is consumed, not here.
            fileTO.setFileContent(new DataHandler(new FileDataSource(f)));
            return fileTO;
        }
        return null;
    }

    @Override
    protected int executeOperation() throws RemoteException, ExamException {

        FileTO kMatrix = createFileTO(new File(this.path));
        // Package id, file object and prefix go to the server in one call, and its int result is
        // returned as is.
        return getServer().busmapping().importSetRoutedMessages(this.selectedPkg.getId(), kMatrix, prefixForClasses);
    }

    @Override
    protected boolean hasResult() {
        return true;
    }

    @Override
    protected BMSetRoutedResultTO extractResult(JobResultTO jobResult) {
        Object result = jobResult.getJobResult();
        if (result instanceof BMSetRoutedResultTO) {
            return (BMSetRoutedResultTO) result;
        } else {
            return null;
        }
    }

    @Override
    protected IStatus handleResult(BMSetRoutedResultTO result) {
        // All three fields are written before Updater is queued, so the display thread sees the
        // final list and counts.
        resultList = result.getClasses();
        countNotFound = result.getNumberOfClassesNotFound();
        countRouted = result.getNumberOfChangedClasses();

        // With an empty class list no view opens, and neither count is shown.
        if (!resultList.isEmpty()) {
            Display.getDefault().asyncExec(new Updater());
        }

        return Status.OK_STATUS;
    }
}
