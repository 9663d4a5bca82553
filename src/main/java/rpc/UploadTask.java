/*
 * Runnable that makes one report call with its request and publishes the outcome in
 * ReportClient.lastResult, overwriting any earlier answer.
 */
package rpc;

import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportResult;

/**
 * Sends one report on a worker thread and leaves the answer in ReportClient.lastResult; a failed
 * call leaves an unsuccessful result, so the waiting reporter stops waiting.
 */
public class UploadTask implements Runnable {
    public final ReportClient client;
    public final DataReportRequest request;

    public UploadTask(ReportClient client, DataReportRequest request) {
        this.client = client;
        this.request = request;
    }

    @Override
    public void run() {
        DataReportResult result;
        try {
            result = client.reportService.a(request);
        } catch (RuntimeException e) {
            // Only RuntimeException is caught; its message goes to resultCode, and String.valueOf
            // turns a null message into the text "null".
            result = new DataReportResult();
            result.resultCode = String.valueOf(e.getMessage());
        }
        // Whatever the call returned is stored, null included.
        ReportClient.lastResult = result;
    }
}
