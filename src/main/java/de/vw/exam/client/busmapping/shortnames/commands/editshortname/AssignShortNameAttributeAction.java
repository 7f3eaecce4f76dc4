/*
 * Opens the shortname editor for the first selected element. The element is used directly if it is
 * a ModelElementTO, and otherwise converted through its IElementTOAdapter. The dialog runs on an
 * EditShortnamesController over an ExamDatamodelFacade. A contents-modified notification is then
 * sent for each ModelElementTO the dialog returns.
 */
package de.vw.exam.client.busmapping.shortnames.commands.editshortname;

import de.vw.exam.client.common.adapter.ExamAdapterManager;
import de.vw.exam.client.common.adapter.IElementTOAdapter;
import de.vw.exam.client.rpc.api.notifications.ElementChangedNotifier;
import de.vw.exam.shared.ws1.base.ModelElementTO;

import java.util.List;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.handlers.HandlerUtil;

public class AssignShortNameAttributeAction extends AbstractHandler {

	/**
	 * The field is kept on the handler between executions and is not cleared at the start of
	 * execute.
	 */
	private ModelElementTO entity;

	@Override
	public Object execute(ExecutionEvent event) throws ExecutionException {
		// Get the selection.
		Object selection = HandlerUtil.getCurrentSelection(event);
		if (!(selection instanceof IStructuredSelection))
			return null;

		IStructuredSelection sel = (IStructuredSelection) selection;
		Object obj = sel.getFirstElement();
		if (obj instanceof ModelElementTO) {
			entity = (ModelElementTO) obj;
		} else if (obj != null) {
			// Elements without an IElementTOAdapter leave entity unchanged.
			IElementTOAdapter adp = (IElementTOAdapter) ExamAdapterManager.getAdapter(obj, IElementTOAdapter.class);
			if (adp != null) {
				entity = adp.adapt(obj);
			}
		}

		if (entity == null) {
			return null;
		}

		IEditShortnamesController editShortnamesController = new EditShortnamesController(new ExamDatamodelFacade());
		EditShortnamesDialog dialog = new EditShortnamesDialog(editShortnamesController);
		List<Object> objectList = (List<Object>) dialog.launch(entity);
		// A null result from the dialog means there is nothing to notify.
		if (objectList != null) {
			for (Object object : objectList) {
				if (object instanceof ModelElementTO) {
					ElementChangedNotifier.notifyElementContentsModified((ModelElementTO) object);
				}
			}
		}

		return null;
	}

}
