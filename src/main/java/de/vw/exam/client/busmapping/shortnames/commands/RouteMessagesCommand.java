/*
 * Routes the messages of a selected package. The package must not itself be RX or TX, and it must
 * have an RX or TX child package. If so, a dialog prefilled with packagePrefix asks for a path and
 * a prefix, and a SetRoutedStereotypeTagsJob is scheduled with them. childrenPackageValid has to
 * run before the dialog opens, because it is what sets packagePrefix on the handler instance.
 */
package de.vw.exam.client.busmapping.shortnames.commands;

import de.vw.exam.client.busmapping.shortnames.dialog.RouteMessagesDialog;
import de.vw.exam.client.busmapping.shortnames.jobs.SetRoutedStereotypeTagsJob;
import de.vw.exam.client.rpc.api.ExamServer;
import de.vw.exam.client.rpc.api.ExamServerRepo;
import de.vw.exam.client.utilities.util.log.Log;
import de.vw.exam.shared.ws1.base.PackageTO;
import de.vw.exam.shared.ws1.basetypes.ElementKind;
import de.vw.exam.shared.ws1.browser.BrowserElementTO;

import java.util.List;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.handlers.HandlerUtil;

public class RouteMessagesCommand extends AbstractHandler {
	/**
	 * Filled in by childrenPackageValid as the parent package's name plus "_" plus the package name,
	 * and passed as the dialog's default.
	 */
	private String packagePrefix;

	@Override
	public Object execute(ExecutionEvent event) throws ExecutionException {
		Object selection = HandlerUtil.getCurrentSelection(event);
		if (selection instanceof StructuredSelection) {
			Object selectedPkg = ((StructuredSelection) selection).getFirstElement();
			if (selectedPkg instanceof PackageTO) {
				PackageTO pkg = (PackageTO) selectedPkg;
				// This action rejects the RX and TX packages themselves.
				if (isRxOrTxPackage(pkg)) {
					Log.logger(this).warn(
							"The selected package is not a valid package for this action. Please select the parent package and try again.");
					return null;
				}

				if (!childrenPackageValid(pkg)) {
					Log.logger(this).warn(
							"The selected package is not a valid package for this action. Please select a package which contains children packages with the name RX and/or TX and try again.");
					return null;
				}

				RouteMessagesDialog dialog = new RouteMessagesDialog(Display.getDefault().getActiveShell());
				Object objects = dialog.launch(packagePrefix);
				// The dialog must return exactly two strings, path then prefix. Any other result,
				// such as a cancel, ends the command.
				if (objects != null && objects instanceof String[] && ((String[]) objects).length == 2) {
					String[] stringObjects = (String[]) objects;
					String stringPath = stringObjects[0];
					String stringPrefix = stringObjects[1];

					// A blank path schedules nothing, while an empty prefix is passed on
					// unchanged.
					if (!stringPath.trim().isEmpty()) {
						SetRoutedStereotypeTagsJob routeMessages = new SetRoutedStereotypeTagsJob(pkg, stringPath,
								stringPrefix);
						routeMessages.setUser(true);
						routeMessages.schedule();
					}
				}
			}
		}
		return null;
	}

	private static boolean isRxOrTxPackage(PackageTO pkg) {
		// Matches the display text exactly and case-sensitively, so "rx" is not treated as an RX
		// package.
		if (!(pkg.getName().getDisplayText().equals("RX") || pkg.getName().getDisplayText().equals("TX"))) {
			return false;
		}

		return true;
	}

	private boolean childrenPackageValid(PackageTO p) {
		try {
			ExamServer s = ExamServerRepo.INSTANCE.get();

			// Without a connected server the package counts as invalid, and packagePrefix is left
			// as it was.
			if (s == null || !s.isConnected()) {
				return false;
			}
			// A parent that is not a PackageTO, or a null parent, falls into the catch block, is
			// logged there and counts as invalid.
			PackageTO parent = (PackageTO) s.modeler().getParent(p);
			// For parent "Body" and package "CAN1" this gives "Body_CAN1".
			packagePrefix = parent.getName().getDisplayText() + "_" + p.getName().getDisplayText();

			List<BrowserElementTO> children = s.modeler().getChildren(p, ElementKind.PACKAGE.getSingleton());
			for (BrowserElementTO child : children) {
				// Each child of kind PACKAGE is cast to PackageTO. A failed cast lands in the
				// catch block and makes the package invalid.
				if (isRxOrTxPackage((PackageTO) child)) {
					// A single RX or TX child is enough for the package to be valid.
					return true;
				}
			}

		} catch (Exception e) {
			Log.logger(this).error("Cannot check the parent and the children packages of the selected package", e);
			return false;
		}

		return false;
	}
}
