/*
 * Holds the two services passed to the constructor and a static slot for the latest upload answer.
 */
package rpc;

import com.alipay.tscenter.biz.rpc.report.general.a_2;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportResult;

/**
 * The services DataReporter sends through. lastResult holds the answer of the latest upload.
 */
public class ReportClient {
    /**
     * volatile, so a value written by the worker thread is seen by the thread that reads it.
     */
    public static volatile DataReportResult lastResult;
    public a_2 reportService;
    public com.alipay.tscenter.biz.rpc.a.a_2 logService;

    public ReportClient(a_2 reportService, com.alipay.tscenter.biz.rpc.a.a_2 logService) {
        this.reportService = reportService;
        this.logService = logService;
    }
}
