// Stand-in for the client platform that loads the plug-in (the real platform cannot be had here).
package de.vw.exam.client.common.ui.browser;

import de.vw.exam.client.rpc.api.ExamServer;
import de.vw.exam.client.rpc.api.ExamServerRepo;
import de.vw.exam.client.rpc.api.exception.ExamException;
import de.vw.exam.client.utilities.util.log.Log;
import de.vw.exam.shared.ws1.basetypes.ElementKind;
import de.vw.exam.shared.ws1.browser.BrowserElementTO;

import java.util.EnumSet;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.jface.viewers.ITreeContentProvider;

/**
 * The model browser's tree: the workspace root holds the projects, the project named after the
 * loaded model holds the model's root packages, and each element the server's children of it.
 */
public class BrowserWorkbenchAdapterContentProvider implements ITreeContentProvider {

    private static final Object[] NONE = new Object[0];

    /**
     * @param filter not used here
     * @param flat not used here
     */
    public BrowserWorkbenchAdapterContentProvider(final Object filter, final boolean flat) {
    }

    @Override
    public Object[] getElements(final Object inputElement) {
        return getChildren(inputElement);
    }

    @Override
    public Object[] getChildren(final Object parentElement) {
        final ExamServer server = ExamServerRepo.INSTANCE.get();
        try {
            if (parentElement instanceof IWorkspaceRoot) {
                return ((IWorkspaceRoot) parentElement).getProjects();
            } else if (server != null && parentElement instanceof IProject
                    && ((IProject) parentElement).getName().equals(server.getName())) {
                return server.modeler().getChildren(null, EnumSet.allOf(ElementKind.class)).toArray();
            } else if (server != null && parentElement instanceof BrowserElementTO) {
                return server.modeler().getChildren((BrowserElementTO) parentElement, EnumSet.allOf(ElementKind.class))
                        .toArray();
            }
        } catch (final ExamException e) {
            Log.logger(this).error("Cannot read the children of " + parentElement, e);
        }
        return NONE;
    }

    @Override
    public Object getParent(final Object element) {
        final ExamServer server = ExamServerRepo.INSTANCE.get();
        try {
            if (element instanceof IProject) {
                return ((IProject) element).getParent();
            } else if (server != null && element instanceof BrowserElementTO) {
                final Object parent = server.modeler().getParent((BrowserElementTO) element);
                return parent != null ? parent : ResourcesPlugin.getWorkspace().getRoot().getProject(server.getName());
            }
        } catch (final ExamException e) {
            Log.logger(this).error("Cannot read the parent of " + element, e);
        }
        return null;
    }

    @Override
    public boolean hasChildren(final Object element) {
        return getChildren(element).length > 0;
    }
}
