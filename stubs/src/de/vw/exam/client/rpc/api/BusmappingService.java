// Stand-in for the model server connection (the real server cannot be had here).
package de.vw.exam.client.rpc.api;

import de.vw.exam.client.rpc.api.exception.ExamException;
import de.vw.exam.shared.ws1.base.MappingClassTO;
import de.vw.exam.shared.ws1.base.MappingVariableTO;
import de.vw.exam.shared.ws1.base.ModelElementTO;
import de.vw.exam.shared.ws1.base.ShortnameTO;
import de.vw.exam.shared.ws1.browser.BrowserElementTO;
import de.vw.exam.shared.ws1.busmapping.BMMappingClassRoutedState;
import de.vw.exam.shared.ws1.busmapping.BMMappingClassTO;
import de.vw.exam.shared.ws1.busmapping.BMMappingVariableShortNameState;
import de.vw.exam.shared.ws1.busmapping.BMMappingVariableTO;
import de.vw.exam.shared.ws1.busmapping.BMSetRoutedResultTO;
import de.vw.exam.shared.ws1.busmapping.BMSetShortnameTagsResultTO;
import de.vw.exam.shared.ws1.busmapping.BMShortnameTO;
import de.vw.exam.shared.ws1.types.FileTO;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;

/**
 * The bus mapping operations of the server. The operations that run as jobs return the number
 * under which {@link ExamServer#getJobResult(int)} gives their result.
 */
public class BusmappingService {

    private final ExamServer server;

    BusmappingService(final ExamServer server) {
        this.server = server;
    }

    /**
     * Makes each mapping variable below the package with exactly one short name of its name refer
     * to it, then reports as {@link #verifyShortnameTags(String)} does.
     */
    public int setShortnameTags(final String pkgId) throws ExamException {
        return this.server.addJobResult(shortnameTags(pkgId, true));
    }

    /**
     * Reports for each mapping variable below the package the short names of its name.
     */
    public int verifyShortnameTags(final String pkgId) throws ExamException {
        return this.server.addJobResult(shortnameTags(pkgId, false));
    }

    private synchronized BMSetShortnameTagsResultTO shortnameTags(final String pkgId, final boolean assign)
            throws ExamException {
        this.server.element(pkgId);
        final List<BMMappingVariableTO> variables = new ArrayList<>();
        final List<ShortnameTO> shortnames = this.server.below("", ShortnameTO.class);
        int assigned = 0;
        for (final MappingVariableTO variable : this.server.below(pkgId + "/", MappingVariableTO.class)) {
            final List<BMShortnameTO> candidates = new ArrayList<>();
            for (final ShortnameTO shortname : shortnames) {
                if (shortname.getName().getDisplayText().equals(variable.getName().getDisplayText())) {
                    candidates.add(new BMShortnameTO(shortname.getId(), shortname.getId(), true));
                }
            }
            if (assign && candidates.size() == 1) {
                this.server.references.put(variable.getId(), candidates.get(0).getId());
            }
            BMMappingVariableShortNameState state = BMMappingVariableShortNameState.NO_SHORTNAME_FOUND;
            if (candidates.size() > 1) {
                state = BMMappingVariableShortNameState.MULTIPLE_SHORTNAMES_FOUND;
            } else if (candidates.size() == 1
                    && candidates.get(0).getId().equals(this.server.references.get(variable.getId()))) {
                state = BMMappingVariableShortNameState.SHORTNAME_ASSIGNED;
                assigned++;
            }
            variables.add(new BMMappingVariableTO(variable.getId(), candidates, state));
        }
        return new BMSetShortnameTagsResultTO(variables, assigned, variables.size() - assigned);
    }

    /**
     * Gives the routed stereotype to the mapping classes of the package's RX and TX packages that
     * are named by the prefix and a message of the communication matrix, and takes it from the
     * others.
     *
     * @param kMatrix an .xls or .xlsx file whose first sheet lists the messages in its first
     *            column, below a header row
     */
    public synchronized int importSetRoutedMessages(final String pkgId, final FileTO kMatrix, final String prefix)
            throws ExamException {
        this.server.element(pkgId);
        final Set<String> wanted = new LinkedHashSet<>();
        for (final String message : readMessages(kMatrix)) {
            wanted.add(prefix + message);
        }
        final List<MappingClassTO> classes = new ArrayList<>();
        for (final MappingClassTO mappingClass : this.server.below(pkgId + "/", MappingClassTO.class)) {
            final String parent = ExamServer.parentId(mappingClass.getId());
            if (parent.equals(pkgId + "/RX") || parent.equals(pkgId + "/TX")) {
                classes.add(mappingClass);
            }
        }
        final List<BMMappingClassTO> result = new ArrayList<>();
        int changed = 0;
        int notFound = 0;
        for (final String className : wanted) {
            boolean found = false;
            for (final MappingClassTO mappingClass : classes) {
                if (mappingClass.getName().getDisplayText().equals(className)) {
                    found = true;
                    if (this.server.routed.add(mappingClass.getId())) {
                        result.add(new BMMappingClassTO(className, BMMappingClassRoutedState.ROUTED_MARK_ASSIGNED));
                        changed++;
                    } else {
                        result.add(new BMMappingClassTO(className, BMMappingClassRoutedState.UNCHANGED));
                    }
                }
            }
            if (!found) {
                result.add(new BMMappingClassTO(className, BMMappingClassRoutedState.UNDEFINED));
                notFound++;
            }
        }
        for (final MappingClassTO mappingClass : classes) {
            final String className = mappingClass.getName().getDisplayText();
            if (!wanted.contains(className) && this.server.routed.remove(mappingClass.getId())) {
                result.add(new BMMappingClassTO(className, BMMappingClassRoutedState.ROUTED_MARK_REMOVED));
                changed++;
            }
        }
        return this.server.addJobResult(new BMSetRoutedResultTO(result, changed, notFound));
    }

    private static List<String> readMessages(final FileTO kMatrix) throws ExamException {
        if (kMatrix == null) {
            throw new ExamException("No communication matrix was sent");
        }
        try (InputStream in = kMatrix.getFileContent().getInputStream();
                Workbook book = WorkbookFactory.create(in)) {
            final DataFormatter formatter = new DataFormatter();
            final Sheet sheet = book.getSheetAt(0);
            final List<String> messages = new ArrayList<>();
            for (final Row row : sheet) {
                final String message = formatter.formatCellValue(row.getCell(0)).trim();
                if (row.getRowNum() > sheet.getFirstRowNum() && !message.isEmpty()) {
                    messages.add(message);
                }
            }
            return messages;
        } catch (IOException | RuntimeException e) {
            throw new ExamException("Cannot read the communication matrix " + kMatrix.getName(), e);
        }
    }

    /**
     * @return the mapping variables that refer to the short name
     */
    public synchronized List<BrowserElementTO> reportShortnameUsage(final String shortnameId) throws ExamException {
        this.server.element(shortnameId);
        final List<BrowserElementTO> result = new ArrayList<>();
        for (final MappingVariableTO variable : this.server.below("", MappingVariableTO.class)) {
            if (shortnameId.equals(this.server.references.get(variable.getId()))) {
                result.add(variable);
            }
        }
        return result;
    }

    /**
     * @return the short name that the mapping variable refers to, or null
     */
    public synchronized ShortnameTO getDefaultShortName(final String mappingVariableId) throws ExamException {
        this.server.element(mappingVariableId);
        final String shortnameId = this.server.references.get(mappingVariableId);
        return shortnameId == null ? null : (ShortnameTO) this.server.element(shortnameId);
    }

    /**
     * Makes the mapping variable refer to the short name, or to none when its id is null.
     */
    public synchronized void setShortnameReference(final String mappingVariableId, final String shortnameId)
            throws ExamException {
        this.server.element(mappingVariableId);
        if (shortnameId == null) {
            this.server.references.remove(mappingVariableId);
        } else {
            final ModelElementTO shortname = this.server.element(shortnameId);
            if (!(shortname instanceof ShortnameTO)) {
                throw new ExamException(shortnameId + " is no short name");
            }
            this.server.references.put(mappingVariableId, shortnameId);
        }
    }
}
