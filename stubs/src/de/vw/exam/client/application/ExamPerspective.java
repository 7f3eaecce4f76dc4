// Stand-in for the client platform that loads the plug-in (the real platform cannot be had here).
package de.vw.exam.client.application;

import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IPerspectiveFactory;
import org.eclipse.ui.IPlaceholderFolderLayout;

/**
 * The model browser on the left; the views that the plug-in opens go to the right.
 */
public class ExamPerspective implements IPerspectiveFactory {

    public static final String ID = "de.vw.exam.client.stubs.perspective";

    @Override
    public void createInitialLayout(final IPageLayout layout) {
        layout.setEditorAreaVisible(false);
        layout.addView(ModelBrowserView.ID, IPageLayout.LEFT, 0.5f, layout.getEditorArea());
        final IPlaceholderFolderLayout results = layout.createPlaceholderFolder("results", IPageLayout.RIGHT, 0.4f,
                ModelBrowserView.ID);
        results.addPlaceholder("*");
    }
}
