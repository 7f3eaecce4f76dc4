// Stand-in for the client platform that loads the plug-in (the real platform cannot be had here).
package de.vw.exam.client.application;

import de.vw.exam.client.common.ui.browser.BrowserViewComparator;
import de.vw.exam.client.common.ui.browser.BrowserWorkbenchAdapterContentProvider;
import de.vw.exam.client.common.ui.browser.BrowserWorkbenchAdapterLabelProvider;
import de.vw.exam.client.rpc.api.notifications.ElementChangedNotifier;
import de.vw.exam.shared.ws1.base.ModelElementTO;

import java.util.function.Consumer;

import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.jface.action.GroupMarker;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IWorkbenchActionConstants;
import org.eclipse.ui.part.ViewPart;

/**
 * The tree of the workspace's projects and the loaded model; its context menu carries the
 * commands that plug-ins contribute for the selected elements.
 */
public class ModelBrowserView extends ViewPart {

    public static final String ID = "de.vw.exam.client.stubs.modelBrowser";

    private TreeViewer viewer;

    private final Consumer<ModelElementTO> refresher = element -> this.viewer.getControl().getDisplay()
            .asyncExec(() -> {
                if (!this.viewer.getControl().isDisposed()) {
                    this.viewer.refresh(element, true);
                }
            });

    @Override
    public void createPartControl(final Composite parent) {
        this.viewer = new TreeViewer(parent, SWT.MULTI | SWT.H_SCROLL | SWT.V_SCROLL);
        this.viewer.setContentProvider(new BrowserWorkbenchAdapterContentProvider(null, false));
        this.viewer.setLabelProvider(new BrowserWorkbenchAdapterLabelProvider());
        this.viewer.setComparator(new BrowserViewComparator());
        this.viewer.setUseHashlookup(true);
        this.viewer.setInput(ResourcesPlugin.getWorkspace().getRoot());
        this.viewer.expandToLevel(3);
        getSite().setSelectionProvider(this.viewer);

        final MenuManager menu = new MenuManager();
        menu.add(new GroupMarker(IWorkbenchActionConstants.MB_ADDITIONS));
        this.viewer.getControl().setMenu(menu.createContextMenu(this.viewer.getControl()));
        getSite().registerContextMenu(menu, this.viewer);
        ElementChangedNotifier.addListener(this.refresher);
    }

    @Override
    public void dispose() {
        ElementChangedNotifier.removeListener(this.refresher);
        super.dispose();
    }

    @Override
    public void setFocus() {
        this.viewer.getControl().setFocus();
    }
}
