// Stand-in for the model server connection (the real server cannot be had here).
package de.vw.exam.client.rpc.api;

import de.vw.exam.client.rpc.api.exception.ExamException;
import de.vw.exam.shared.ws1.base.ModelElementTO;
import de.vw.exam.shared.ws1.basetypes.ElementKind;
import de.vw.exam.shared.ws1.browser.BrowserElementTO;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Set;

/**
 * The model browsing operations of the server.
 */
public class ModelerService {

    private final ExamServer server;

    ModelerService(final ExamServer server) {
        this.server = server;
    }

    /**
     * @return the elements with those ids, in the same order
     */
    public List<BrowserElementTO> findById(final List<String> ids) throws ExamException {
        final List<BrowserElementTO> result = new ArrayList<>();
        for (final String id : ids) {
            result.add(this.server.element(id));
        }
        return result;
    }

    /**
     * @return the element's parent, or null for a root package
     */
    public BrowserElementTO getParent(final BrowserElementTO element) throws ExamException {
        this.server.element(element.getId());
        final String parentId = ExamServer.parentId(element.getId());
        return parentId == null ? null : this.server.element(parentId);
    }

    /**
     * @param element the parent, or null for the root packages
     * @return the element's children of those kinds, in model order
     */
    public List<BrowserElementTO> getChildren(final BrowserElementTO element, final Set<ElementKind> kinds)
            throws ExamException {
        final String id = element == null ? null : this.server.element(element.getId()).getId();
        final List<BrowserElementTO> result = new ArrayList<>();
        for (final ModelElementTO child : this.server.below(id == null ? "" : id + "/", ModelElementTO.class)) {
            if (Objects.equals(id, ExamServer.parentId(child.getId())) && kinds.contains(child.getType())) {
                result.add(child);
            }
        }
        return result;
    }
}
