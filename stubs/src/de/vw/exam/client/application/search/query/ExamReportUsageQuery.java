// Stand-in for the client platform that loads the plug-in (the real platform cannot be had here).
package de.vw.exam.client.application.search.query;

import de.vw.exam.client.rpc.api.Search;
import de.vw.exam.client.rpc.api.exception.ExamException;
import de.vw.exam.shared.ws1.base.ObjectTO;
import de.vw.exam.shared.ws1.browser.BrowserObjectTO;

import java.rmi.RemoteException;
import java.util.List;

/**
 * A query for the elements that use an object.
 */
public abstract class ExamReportUsageQuery {

    protected final ObjectTO object;

    public ExamReportUsageQuery(final ObjectTO object) {
        this.object = object;
    }

    /**
     * Runs the query.
     */
    public List<? extends BrowserObjectTO> run(final Search search) throws ExamException, RemoteException {
        return search(search);
    }

    protected abstract List<? extends BrowserObjectTO> search(Search search) throws ExamException, RemoteException;
}
