/*
 * Exports the mapping variables shown in the active tree view to a semicolon-separated file.
 * execute asks for a target path, confirms any overwrite and then schedules a user job, so
 * writeFile runs off the UI thread. writeFile collects each distinct assigned shortname id in
 * first-seen order and resolves all of them to UUIDs in one server call. writeInFile then writes a
 * header and, through writeMappingVariable, one block of rows per mapping variable, checking for
 * cancellation before each variable.
 */
package de.vw.exam.client.busmapping.shortnames.commands;

import de.vw.exam.client.busmapping.shortnames.views.ITreeViewerView;
import de.vw.exam.client.rpc.api.ExamServer;
import de.vw.exam.client.rpc.api.ExamServerRepo;
import de.vw.exam.client.utilities.util.log.Log;
import de.vw.exam.shared.ws1.browser.BrowserElementTO;
import de.vw.exam.shared.ws1.busmapping.BMMappingVariableTO;
import de.vw.exam.shared.ws1.busmapping.BMShortnameTO;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.handlers.HandlerUtil;

public class ExportAsCSVCommand extends AbstractHandler {
	private static final char SEPARATOR = ';';

	/**
	 * @see AbstractHandler#execute(ExecutionEvent)
	 */

	@Override
	public Object execute(ExecutionEvent event) throws ExecutionException {
		final IWorkbenchPart part = HandlerUtil.getActivePart(event);
		if (part instanceof ITreeViewerView) {
			// Each export keeps the view it was started from.
			final ITreeViewerView view = (ITreeViewerView) part;

			// A save dialog, limited to a single file and filtered to .csv.
			FileDialog dialog = new FileDialog(Display.getDefault().getActiveShell(), SWT.SAVE | SWT.SINGLE);
			dialog.setFilterExtensions(new String[] { "*.csv" });
			// A null path means the user cancelled the dialog, so nothing is exported.
			final String path = dialog.open();
			if (path == null) {
				return null;
			}
			final File f = new File(path);
			if (f.exists()) {
				boolean ok = MessageDialog.openConfirm(null, "File exists",
						"File exists. Do you want to overwrite the existent file.");
				if (!ok) {
					return null;
				}
			}

			// view and path are final so the job can use them after execute has returned.
			Job j = new Job("Exporting in CSV") {

				@Override
				protected IStatus run(IProgressMonitor monitor) {
					return writeFile(view, path, monitor);
				}
			};
			j.setUser(true);
			j.schedule();
		}
		return null;
	}

	/**
	 * Exceptions are logged and returned as an error status, so a failed export shows up as an
	 * error of the job.
	 */
	public IStatus writeFile(ITreeViewerView view, String fileName, IProgressMonitor monitor) {
		try {
			Object input = view.getTreeViewer().getInput();
			Map<String, String> snId2Uuid = new HashMap<String, String>();
			List<String> sns = new ArrayList<String>();
			// For input that is not a List, sns stays empty, no file is written and OK is
			// returned.
			if (input instanceof List<?>) {
				List<Object> objects = (List<Object>) input;
				for (Object o : objects) {
					calculateIdsAndUuids(snId2Uuid, sns, o);
				}
			}
			ExamServer s = ExamServerRepo.INSTANCE.srv();
			// Results are paired with ids by position. For sns [a, b] and found [X, Y], a maps to
			// X's UUID and b to Y's. A shorter result list makes get throw, and that ends in the
			// error status below.
			List<BrowserElementTO> found = s.modeler().findById(sns);
			int i = 0;
			for (String sn : sns) {
				snId2Uuid.put(sn, found.get(i).getUuid());
				i++;
			}
			if (input instanceof List<?>) {
				return writeInFile(fileName, monitor, input, snId2Uuid);
			}
		} catch (Exception e) {
			Log.logger(this).error("Export As CSV Failed", e);
			return Status.error("Export As CSV Failed", e);
		}
		return Status.OK_STATUS;
	}

	/**
	 * A null map entry marks an id as seen, so a shortname shared by several variables is
	 * requested only once. For variables with shortnames [a, b] and [b, c], sns becomes [a, b, c].
	 */
	protected void calculateIdsAndUuids(Map<String, String> snId2Uuid, List<String> sns, Object o) {
		if (o instanceof BMMappingVariableTO) {
			BMMappingVariableTO current = (BMMappingVariableTO) o;
			for (BMShortnameTO sn : current.getAssignedShortname()) {
				if (snId2Uuid.containsKey(sn.getId())) {
					continue;
				}
				sns.add(sn.getId());
				snId2Uuid.put(sn.getId(), null);
			}
		}
	}

	protected IStatus writeInFile(String fileName, IProgressMonitor monitor, Object input,
			Map<String, String> snId2Uuid) throws IOException {
		// The writer is closed however the export ends, also when an append throws.
		try (FileWriter writer = new FileWriter(fileName)) {
			List<Object> objects = (List<Object>) input;
			writer.append("Mapping Variable Full Name");
			writer.append(SEPARATOR);
			writer.append("Assigned Short Name Full Name");
			writer.append(SEPARATOR);
			writer.append("Assigned Short Name UUID");
			writer.append(SEPARATOR);
			// Only the header row ends with a separator before its newline.
			writer.append('\n');
			for (Object o : objects) {
				// On cancel the rows written so far stay in the file, which is still closed by the
				// try block.
				if (monitor.isCanceled()) {
					return Status.CANCEL_STATUS;
				}
				if (o instanceof BMMappingVariableTO) {
					writeMappingVariable(snId2Uuid, writer, (BMMappingVariableTO) o);
				}
			}
			writer.flush();
			return Status.OK_STATUS;
		}
	}

	/**
	 * The first shortname shares the variable's line, and each later shortname starts a new line
	 * with an empty first column. V with s1 and s2 gives "V;s1;u1\n;s2;u2\n", and V with no
	 * shortnames gives "V\n".
	 */
	protected void writeMappingVariable(Map<String, String> snId2Uuid, FileWriter writer, BMMappingVariableTO current)
			throws IOException {
		// get Full Name and write in file
		writer.append(current.getFullname().getDisplayText());
		boolean isFirst = true;
		for (BMShortnameTO sn : current.getAssignedShortname()) {
			if (!isFirst) {
				writer.append('\n');
			}
			// get Short Name Full Name and write in file
			writer.append(SEPARATOR);
			writer.append(sn.getFullname().getDisplayText());
			writer.append(SEPARATOR);

			// get Uuid and write in file
			writer.append(snId2Uuid.get(sn.getId()));
			isFirst = false;
		}
		writer.append('\n');
	}
}
