/*
 * Plugs the short-name links usage query into the generic report-usage command by overriding its
 * query factory, so the inherited command logic runs this report for the given object.
 */
package de.vw.exam.client.busmapping.shortnames.commands.reportusage;

import de.vw.exam.client.application.search.commands.ReportUsageCommand;
import de.vw.exam.client.application.search.query.ExamReportUsageQuery;
import de.vw.exam.shared.ws1.base.ObjectTO;

public class ExamReportShortNameLinksUsageCommand extends ReportUsageCommand {

    @Override
    protected ExamReportUsageQuery createExamReportUsageQuery(final ObjectTO objectTO) {
        return new ExamReportShortNameLinksUsageQuery(objectTO);
    }

}
