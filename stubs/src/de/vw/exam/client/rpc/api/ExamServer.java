// Stand-in for the model server connection (the real server cannot be had here).
package de.vw.exam.client.rpc.api;

import de.vw.exam.client.rpc.api.exception.ExamException;
import de.vw.exam.shared.ws1.base.MappingClassTO;
import de.vw.exam.shared.ws1.base.MappingVariableTO;
import de.vw.exam.shared.ws1.base.ModelElementTO;
import de.vw.exam.shared.ws1.base.PackageTO;
import de.vw.exam.shared.ws1.base.ShortnameTO;
import de.vw.exam.shared.ws1.types.JobResultTO;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * A model server that runs in the client's process and holds one model in memory. The model is
 * read from a text file with one element a line, "kind path [option]": kind is package, class,
 * variable or shortname; the path names the parents, separated by "/", which come on earlier
 * lines; a variable may end with "-> path" of the short name it refers to, and a class with
 * "routed" when it carries the routed stereotype. An element's id is its path.
 */
public class ExamServer {

    private final String name;

    private final Map<String, ModelElementTO> elements = new LinkedHashMap<>();

    /** Short name id by mapping variable id. */
    final Map<String, String> references = new HashMap<>();

    /** Ids of the mapping classes that carry the routed stereotype. */
    final Set<String> routed = new HashSet<>();

    private final List<Object> jobResults = new ArrayList<>();

    private final BusmappingService busmapping = new BusmappingService(this);

    private final ModelerService modeler = new ModelerService(this);

    private ExamServer(final String name) {
        this.name = name;
    }

    /**
     * Reads a model.
     *
     * @param reader the model text
     * @param name the model's name
     * @return the server holding that model
     * @throws IOException when the text cannot be read or names an unknown kind or parent
     */
    public static ExamServer load(final Reader reader, final String name) throws IOException {
        final ExamServer server = new ExamServer(name);
        final BufferedReader in = new BufferedReader(reader);
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            final String[] tokens = line.trim().split("\\s+");
            if (!tokens[0].isEmpty() && !tokens[0].startsWith("#")) {
                server.add(tokens);
            }
        }
        return server;
    }

    private void add(final String[] tokens) throws IOException {
        final String path = tokens[1];
        final String simpleName = path.substring(path.lastIndexOf('/') + 1);
        final String uuid = UUID.nameUUIDFromBytes(path.getBytes(StandardCharsets.UTF_8)).toString();
        final String parent = parentId(path);
        if (parent != null && !this.elements.containsKey(parent)) {
            throw new IOException("The parent of " + path + " is not defined before it");
        }
        switch (tokens[0]) {
            case "package":
                this.elements.put(path, new PackageTO(path, uuid, simpleName));
                break;
            case "class":
                this.elements.put(path, new MappingClassTO(path, uuid, simpleName));
                break;
            case "variable":
                this.elements.put(path, new MappingVariableTO(path, uuid, simpleName));
                break;
            case "shortname":
                this.elements.put(path, new ShortnameTO(path, uuid, simpleName));
                break;
            default:
                throw new IOException("Unknown element kind " + tokens[0]);
        }
        if (tokens.length > 2 && "routed".equals(tokens[2])) {
            this.routed.add(path);
        } else if (tokens.length > 3 && "->".equals(tokens[2])) {
            this.references.put(path, tokens[3]);
        }
    }

    public String getName() {
        return this.name;
    }

    public boolean isConnected() {
        return true;
    }

    public BusmappingService busmapping() {
        return this.busmapping;
    }

    public ModelerService modeler() {
        return this.modeler;
    }

    /**
     * @param jobId the number that a server operation returned
     * @return what that operation computed
     */
    public JobResultTO getJobResult(final int jobId) {
        return new JobResultTO(this.jobResults.get(jobId));
    }

    synchronized int addJobResult(final Object result) {
        this.jobResults.add(result);
        return this.jobResults.size() - 1;
    }

    ModelElementTO element(final String id) throws ExamException {
        final ModelElementTO element = this.elements.get(id);
        if (element == null) {
            throw new ExamException("No element with the id " + id);
        }
        return element;
    }

    static String parentId(final String id) {
        final int slash = id.lastIndexOf('/');
        return slash < 0 ? null : id.substring(0, slash);
    }

    /**
     * @return the elements of that type whose path starts with the given one, in model order
     */
    <T extends ModelElementTO> List<T> below(final String pathPrefix, final Class<T> type) {
        final List<T> result = new ArrayList<>();
        for (final ModelElementTO element : this.elements.values()) {
            if (type.isInstance(element) && element.getId().startsWith(pathPrefix)) {
                result.add(type.cast(element));
            }
        }
        return result;
    }
}
