/*
 * Supplies the rows of a short-name usage report. The inherited report-usage query calls search,
 * and this override gets the result from the server's bus-mapping service for the object handed to
 * the superclass constructor, identified by its id.
 */
package de.vw.exam.client.busmapping.shortnames.commands.reportusage;

import de.vw.exam.client.application.search.query.ExamReportUsageQuery;
import de.vw.exam.client.rpc.api.ExamServer;
import de.vw.exam.client.rpc.api.ExamServerRepo;
import de.vw.exam.client.rpc.api.Search;
import de.vw.exam.client.rpc.api.exception.ExamException;
import de.vw.exam.shared.ws1.base.ObjectTO;
import de.vw.exam.shared.ws1.browser.BrowserObjectTO;

import java.rmi.RemoteException;
import java.util.List;

public class ExamReportShortNameLinksUsageQuery extends ExamReportUsageQuery {

    public ExamReportShortNameLinksUsageQuery(final ObjectTO object) {
        super(object);
    }

    @Override
    protected List<? extends BrowserObjectTO> search(final Search search) throws ExamException, RemoteException {
        // The server handle is looked up in the shared repository on every search call. The Search
        // argument plays no part in the result.
        final ExamServer server = ExamServerRepo.INSTANCE.srv();
        return server.busmapping().reportShortnameUsage(object.getId());
    }

}
