package de.vw.exam.client.busmapping.shortnames.commands.editshortname;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import de.vw.exam.client.busmapping.shortnames.SampleModel;
import de.vw.exam.client.rpc.api.ExamServer;
import de.vw.exam.shared.ws1.base.MappingVariableTO;
import de.vw.exam.shared.ws1.base.ShortnameTO;

import java.util.Arrays;
import java.util.List;

import org.eclipse.core.runtime.NullProgressMonitor;
import org.junit.Test;

public class EditShortnamesTest {

    private static final String ENGINE_TEMP = "Bus/Gateway/RX/Bus_Gateway_EngineStatus/EngineTemp";

    private static final String ENGINE_SPEED = "Bus/Gateway/RX/Bus_Gateway_EngineStatus/EngineSpeed";

    @Test
    public void savesOnlyModifiedVariables() throws Exception {
        final ExamServer server = SampleModel.connect();
        final List<?> elements = server.modeler()
                .findById(Arrays.asList(ENGINE_TEMP, ENGINE_SPEED, "ShortNames/EngineSpeed"));
        final EditShortnamesController controller = new EditShortnamesController(new ExamDatamodelFacade());
        final EditShortnamesModel model = new EditShortnamesModel();
        controller.addToModel((MappingVariableTO) elements.get(0), model);
        controller.addToModel((MappingVariableTO) elements.get(1), model);
        model.getMappingVariableById(ENGINE_SPEED).setNewShortname((ShortnameTO) elements.get(2));
        // Changed elsewhere after loading: saving the unmodified EngineTemp would undo this.
        server.busmapping().setShortnameReference(ENGINE_TEMP, null);

        controller.saveModel(model, new NullProgressMonitor());

        assertEquals(elements.get(2), server.busmapping().getDefaultShortName(ENGINE_SPEED));
        assertNull(server.busmapping().getDefaultShortName(ENGINE_TEMP));
    }

    @Test
    public void mappingVariableTracksItsChange() throws Exception {
        final List<?> elements = SampleModel.connect().modeler().findById(
                Arrays.asList(ENGINE_TEMP, "ShortNames/EngineTemp", "ShortNames/EngineSpeed"));
        final MappingVariable variable = new MappingVariable((MappingVariableTO) elements.get(0),
                (ShortnameTO) elements.get(1));
        final MappingVariable without = new MappingVariable((MappingVariableTO) elements.get(0), null);
        assertFalse(variable.isModified());
        assertFalse(without.isModified());

        variable.setNewShortname((ShortnameTO) elements.get(2));
        assertTrue(variable.isModified());
        variable.setNewShortname(new ShortnameTO("ShortNames/EngineTemp", null, "EngineTemp"));
        assertFalse("an equal short name fetched again is no change", variable.isModified());
        variable.removeShortname();
        assertTrue(variable.isModified());
        variable.revertShortname();
        assertEquals(elements.get(1), variable.getNewShortname());
        without.setNewShortname((ShortnameTO) elements.get(2));
        assertTrue(without.isModified());
    }

    @Test
    public void labelProviderShowsNameAndShortname() throws Exception {
        final ExamServer server = SampleModel.connect();
        final List<?> elements = server.modeler()
                .findById(Arrays.asList(ENGINE_TEMP, "ShortNames/EngineTemp", SampleModel.GATEWAY));
        final AbstractEditShortnameLabelProvider provider = new AbstractEditShortnameLabelProvider() {

            @Override
            public Object getShortnameOf(final Object element) {
                return elements.get(1);
            }

            @Override
            public boolean isModified(final Object element) {
                return false;
            }
        };
        assertEquals("EngineTemp", provider.getColumnText(elements.get(0), 0));
        assertEquals("EngineTemp", provider.getColumnText(elements.get(0), 1));
        assertNull(provider.getColumnText(elements.get(0), 2));
        assertEquals("Gateway", provider.getText(elements.get(2)));
        assertNull(provider.getColumnText(elements.get(2), 1));
    }
}
