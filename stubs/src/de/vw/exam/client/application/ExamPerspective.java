// Stand-in for the client platform that loads the plug-in (the real platform cannot be had here).
package de.vw.exam.client.application;

import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IPerspectiveFactory;

/**
 * The model browser; the views that plug-ins open stack beside it.
 */
public class ExamPerspective implements IPerspectiveFactory {

    public static final String ID = "de.vw.exam.client.stubs.perspective";

    @Override
    public void createInitialLayout(final IPageLayout layout) {
        layout.setEditorAreaVisible(false);
        layout.addView(ModelBrowserView.ID, IPageLayout.LEFT, 0.5f, layout.getEditorArea());
    }
}
