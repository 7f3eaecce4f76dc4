// Stand-in for the client platform that loads the plug-in (the real platform cannot be had here).
package de.vw.exam.client.utilities.util.rcp;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

/**
 * Access to the running workbench.
 */
public final class RCPTools {

    private RCPTools() {
    }

    /**
     * @return the active workbench page, or null where no workbench runs
     */
    public static IWorkbenchPage getActivePage() {
        if (!PlatformUI.isWorkbenchRunning()) {
            return null;
        }
        final IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
        return window == null ? null : window.getActivePage();
    }

    /**
     * Binds the help context with that id to the composite.
     */
    public static void setExamHelp(final Composite composite, final String contextId) {
        if (PlatformUI.isWorkbenchRunning()) {
            PlatformUI.getWorkbench().getHelpSystem().setHelp(composite, contextId);
        }
    }

    /**
     * Binds the help context of the owner, named by its class, to the composite.
     */
    public static void setExamHelp(final Composite composite, final Object owner) {
        setExamHelp(composite, owner.getClass().getName());
    }
}
