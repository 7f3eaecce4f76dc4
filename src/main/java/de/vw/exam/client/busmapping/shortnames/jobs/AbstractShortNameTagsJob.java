/*
 * Base for server jobs that set or verify short-name tags and then show the affected mapping
 * variables. Subclasses fill page, the variable list and the two counters, then call handleResult
 * here. That method queues a display-thread task that opens the short-name assignment view and
 * gives it the list and counts; an empty list opens nothing. extractResult narrows the server's
 * generic job result to the short-name result type, and checkListForShortNames filters model
 * elements down to short names.
 */
package de.vw.exam.client.busmapping.shortnames.jobs;

import de.vw.exam.client.busmapping.shortnames.views.ITreeViewerView;
import de.vw.exam.client.common.core.job.ServerProgressJob;
import de.vw.exam.client.utilities.util.log.Log;
import de.vw.exam.shared.ws1.base.MappingClassTO;
import de.vw.exam.shared.ws1.base.MappingVariableTO;
import de.vw.exam.shared.ws1.base.ModelElementTO;
import de.vw.exam.shared.ws1.base.PackageTO;
import de.vw.exam.shared.ws1.base.ShortnameTO;
import de.vw.exam.shared.ws1.base.StereotypeTO;
import de.vw.exam.shared.ws1.busmapping.BMMappingVariableTO;
import de.vw.exam.shared.ws1.busmapping.BMSetShortnameTagsResultTO;
import de.vw.exam.shared.ws1.types.JobResultTO;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PartInitException;

/**
 * Class that offers a structure for setting or verifying short name tags of the mapping
 * variables.
 */
public abstract class AbstractShortNameTagsJob extends
        ServerProgressJob<BMSetShortnameTagsResultTO> {

    protected List<MappingClassTO> busMappingClassesInModel;

    /**
     * Selected package (based on user's selection).
     */
    protected PackageTO selectedPkg;

    protected MappingVariableTO currentMappingVariable;

    protected List<String> foundShortNamesList;

    /**
     * Workbench page that opens the result view; subclasses set it, and the queued task uses it on
     * the display thread.
     */
    protected IWorkbenchPage page;

    protected StereotypeTO routedBusMappingTypeStereotype;

    /**
     * Shown in the view header next to the list size; subclasses copy both counts from the server
     * result.
     */
    protected int countAssigned = 0;
    protected int countNonAssigned = 0;

    /**
     * Starts empty, so a subclass that never replaces it opens no view. Any replacement must be
     * non-null because handleResult calls isEmpty on it.
     */
    protected List<BMMappingVariableTO> mappingVariableForAssigningShortName = new ArrayList<BMMappingVariableTO>();

    /**
     * Constructor.
     * 
     * @param aName
     *            the name of the job.
     */
    public AbstractShortNameTagsJob(final String aName) {
        super(aName);
        this.foundShortNamesList = new ArrayList<String>();
    }

    @Override
    protected IStatus handleResult(BMSetShortnameTagsResultTO result) {

        if (!this.mappingVariableForAssigningShortName.isEmpty()) {

            // Widgets may only be touched on the SWT display thread, so the view work is queued
            // with asyncExec and OK is returned without waiting for it.
            Display.getDefault().asyncExec(new Runnable() {

                @Override
                public void run() {
                    try {
                        IViewPart part = AbstractShortNameTagsJob.this.page
                                .showView("view.centralMapping.shortNameAssignment.nonRestricted");
                        // A part of another type is shown but left unfilled.
                        if (part instanceof ITreeViewerView) {
                            ITreeViewerView view = (ITreeViewerView) part;
                            view.getTreeViewer().setInput(
                                    AbstractShortNameTagsJob.this.mappingVariableForAssigningShortName);
                            view.updateHeaderInformation(
                                    AbstractShortNameTagsJob.this.mappingVariableForAssigningShortName.size(),
                                    AbstractShortNameTagsJob.this.countAssigned,
                                    AbstractShortNameTagsJob.this.countNonAssigned);

                        }
                    } catch (PartInitException e) {
                        // A failure to open the view is only logged; the returned status stays OK.
                        Log.logger(this).error("Could not open the list with the mapping variables.", e);
                    }
                }
            });
        }
        return Status.OK_STATUS;

    }

    @Override
    protected BMSetShortnameTagsResultTO extractResult(JobResultTO jobResult) {
        Object result = jobResult.getJobResult();

        // Any other payload type, or null, yields null.
        if (result instanceof BMSetShortnameTagsResultTO) {
            return (BMSetShortnameTagsResultTO) result;
        } else {
            return null;
        }
    }

    /**
     * Keeps only the ShortnameTO entries, in their original order. An empty input gives an empty
     * list, and a null input throws NullPointerException.
     */
    protected List<ShortnameTO> checkListForShortNames(List<ModelElementTO> list) {

        List<ShortnameTO> result = new ArrayList<ShortnameTO>();

        for (ModelElementTO entity : list) {
            if (entity instanceof ShortnameTO) {
                result.add((ShortnameTO) entity);
            }
        }
        return result;

    }
}
