// Stand-in for the client platform that loads the plug-in (the real platform cannot be had here).
package de.vw.exam.client.common.ui.browser;

import de.vw.exam.client.common.adapter.ExamAdapterManager;
import de.vw.exam.client.utilities.util.image.ImageHelper;

import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.model.IWorkbenchAdapter;

/**
 * Labels and images of the model browser's elements, from their workbench adapters.
 */
public class BrowserWorkbenchAdapterLabelProvider extends LabelProvider {

    @Override
    public String getText(final Object element) {
        final IWorkbenchAdapter adapter = (IWorkbenchAdapter) ExamAdapterManager.getAdapter(element,
                IWorkbenchAdapter.class);
        return adapter == null ? String.valueOf(element) : adapter.getLabel(element);
    }

    @Override
    public Image getImage(final Object element) {
        final IWorkbenchAdapter adapter = (IWorkbenchAdapter) ExamAdapterManager.getAdapter(element,
                IWorkbenchAdapter.class);
        return adapter == null ? null : ImageHelper.getImage(adapter.getImageDescriptor(element));
    }
}
