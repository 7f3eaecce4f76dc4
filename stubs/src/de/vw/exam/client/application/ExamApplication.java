// Stand-in for the client platform that loads the plug-in (the real platform cannot be had here).
package de.vw.exam.client.application;

import de.vw.exam.client.rpc.api.ExamServer;
import de.vw.exam.client.rpc.api.ExamServerRepo;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.equinox.app.IApplication;
import org.eclipse.equinox.app.IApplicationContext;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.application.WorkbenchAdvisor;

/**
 * Loads the model file named on the command line (the sample model when none is named) into the
 * model server, gives it a project of its name in the workspace and runs the workbench.
 */
public class ExamApplication implements IApplication {

    @Override
    public Object start(final IApplicationContext context) throws Exception {
        String modelFile = null;
        for (final String arg : (String[]) context.getArguments().get(IApplicationContext.APPLICATION_ARGS)) {
            if (modelFile == null && !arg.startsWith("-")) {
                modelFile = arg;
            }
        }
        final ExamServer server;
        if (modelFile == null) {
            try (Reader reader = new InputStreamReader(getClass().getResourceAsStream("/sample.model"),
                    StandardCharsets.UTF_8)) {
                server = ExamServer.load(reader, "sample");
            }
        } else {
            final Path path = Path.of(modelFile);
            try (Reader reader = Files.newBufferedReader(path)) {
                server = ExamServer.load(reader, path.getFileName().toString().replaceFirst("\\.[^.]*$", ""));
            }
        }
        ExamServerRepo.INSTANCE.set(server);
        final IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject(server.getName());
        if (!project.exists()) {
            project.create(null);
        }
        project.open(null);

        final Display display = PlatformUI.createDisplay();
        try {
            final int code = PlatformUI.createAndRunWorkbench(display, new WorkbenchAdvisor() {

                @Override
                public String getInitialWindowPerspectiveId() {
                    return ExamPerspective.ID;
                }

                /**
                 * Starts the progress service, which shows the errors of failed user jobs.
                 */
                @Override
                public void postStartup() {
                    PlatformUI.getWorkbench().getProgressService();
                }
            });
            return code == PlatformUI.RETURN_RESTART ? IApplication.EXIT_RESTART : IApplication.EXIT_OK;
        } finally {
            display.dispose();
        }
    }

    @Override
    public void stop() {
        if (PlatformUI.isWorkbenchRunning()) {
            PlatformUI.getWorkbench().getDisplay().syncExec(() -> PlatformUI.getWorkbench().close());
        }
    }
}
