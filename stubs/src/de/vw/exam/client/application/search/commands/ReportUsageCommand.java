// Stand-in for the client platform that loads the plug-in (the real platform cannot be had here).
package de.vw.exam.client.application.search.commands;

import de.vw.exam.client.application.search.query.ExamReportUsageQuery;
import de.vw.exam.client.rpc.api.ExamServerRepo;
import de.vw.exam.client.rpc.api.Search;
import de.vw.exam.client.rpc.api.exception.ExamException;
import de.vw.exam.client.utilities.util.log.Log;
import de.vw.exam.shared.ws1.base.ModelElementTO;
import de.vw.exam.shared.ws1.base.ObjectTO;
import de.vw.exam.shared.ws1.browser.BrowserElementTO;
import de.vw.exam.shared.ws1.browser.BrowserObjectTO;

import java.rmi.RemoteException;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.handlers.HandlerUtil;

/**
 * Runs the usage query for the selected object and shows the full names of what it finds.
 */
public abstract class ReportUsageCommand extends AbstractHandler {

    protected abstract ExamReportUsageQuery createExamReportUsageQuery(ObjectTO objectTO);

    @Override
    public Object execute(final ExecutionEvent event) {
        final ISelection selection = HandlerUtil.getCurrentSelection(event);
        final Object selected = selection instanceof IStructuredSelection
                ? ((IStructuredSelection) selection).getFirstElement() : null;
        if (!(selected instanceof ObjectTO)) {
            return null;
        }
        final StringBuilder text = new StringBuilder();
        try {
            for (final BrowserObjectTO found : createExamReportUsageQuery((ObjectTO) selected).run(new Search())) {
                text.append(fullName(found)).append('\n');
            }
        } catch (ExamException | RemoteException e) {
            Log.logger(this).error("Report usage failed", e);
            MessageDialog.openError(HandlerUtil.getActiveShell(event), "Report Usage", e.getMessage());
            return null;
        }
        MessageDialog.openInformation(HandlerUtil.getActiveShell(event), "Report Usage",
                "Used by:\n" + (text.length() == 0 ? "nothing" : text.toString()));
        return null;
    }

    private static String fullName(final BrowserObjectTO object) throws ExamException {
        if (!(object instanceof ModelElementTO)) {
            return object.toString();
        }
        final BrowserElementTO parent = ExamServerRepo.INSTANCE.srv().modeler().getParent((ModelElementTO) object);
        final String name = ((ModelElementTO) object).getName().getDisplayText();
        return parent == null ? name : fullName(parent) + "/" + name;
    }
}
