// Stand-in for the client platform that loads the plug-in (the real platform cannot be had here).
package de.vw.exam.client.common.adapter;

import de.vw.exam.client.utilities.util.image.ImageHelper;
import de.vw.exam.shared.ws1.base.ModelElementTO;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.model.IWorkbenchAdapter;
import org.eclipse.ui.model.WorkbenchAdapter;

/**
 * Gives the adapters of the client's objects: for model elements and resources a workbench
 * adapter with their name and the image of their kind; everything else from Eclipse's adapter
 * manager.
 */
public final class ExamAdapterManager {

    private static final IWorkbenchAdapter WORKBENCH_ADAPTER = new WorkbenchAdapter() {

        @Override
        public String getLabel(final Object object) {
            return object instanceof ModelElementTO ? ((ModelElementTO) object).getName().getDisplayText()
                    : ((IResource) object).getName();
        }

        @Override
        public ImageDescriptor getImageDescriptor(final Object object) {
            return ImageHelper.getImageDescriptor(
                    object instanceof ModelElementTO ? ((ModelElementTO) object).getType().name() : "PROJECT");
        }
    };

    private ExamAdapterManager() {
    }

    public static Object getAdapter(final Object object, final Class<?> type) {
        if (type == IWorkbenchAdapter.class && (object instanceof ModelElementTO || object instanceof IResource)) {
            return WORKBENCH_ADAPTER;
        }
        return Platform.getAdapterManager().getAdapter(object, type);
    }
}
