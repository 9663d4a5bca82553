/*
 * Sends device identity data through a shared ReportClient, turns the reply into an ApdidResult,
 * and keeps a size-capped local log file. report copies the request into a DataReportRequest and
 * runs an UploadTask on a new thread. It then polls the static ReportClient.lastResult until that
 * value is non-null. sendLog passes one log string to the client's logService and reads a JSON
 * success flag from the reply. logException and writeLog share the static file settings and are
 * synchronized on the class, so lines from different threads are written one at a time.
 */
package app.report;

import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportResult;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import logging.LogSink;
import model.ApdidRequest;
import model.ApdidResult;
import rpc.ReportClient;
import rpc.UploadTask;
import util.StringUtils;

public final class DataReporter implements LogSink {

    public static DataReporter instance = null;
    /**
     * Shared client read by both report and sendLog, so it must be assigned before either is
     * called.
     */
    public static ReportClient client = null;

    /**
     * writeLog does nothing while logFileName or logTag is empty, so both must be set before any
     * line is written.
     */
    public static String logFileName = "";
    /**
     * Directory of the log file; writeLog creates it, with any missing parents, on the first
     * write.
     */
    public static String logDirPath = "";
    public static String logTag = "";

    /**
     * Returns null when ReportClient.lastResult is still null after the wait; when the reply
     * carries no resultData, only success and resultCode are filled.
     */
    public ApdidResult report(ApdidRequest req)
            throws InterruptedException {
        DataReportRequest request = new DataReportRequest();
        // Null string fields become empty strings, except dynamicKey, which is passed on as is; a
        // null deviceData becomes an empty map.
        request.os = req.os == null ? "" : req.os;
        request.rpcVersion = req.rpcVersion;
        request.bizType = "1";
        request.bizData = new HashMap<String, String>();
        request.bizData.put("apdid", req.apdid == null ? "" : req.apdid);
        request.bizData.put("apdidToken", req.apdidToken == null ? "" : req.apdidToken);
        request.bizData.put("umidToken", req.umidToken == null ? "" : req.umidToken);
        request.bizData.put("dynamicKey", req.dynamicKey);
        request.deviceData = req.deviceData == null ? new HashMap<String, String>() : req.deviceData;

        ReportClient reportClient = client;
        com.alipay.tscenter.biz.rpc.report.general.a_2 reportService = reportClient.reportService;
        if (reportService != null) {
            // upload on a worker thread and poll for its result for up to about five minutes
            ReportClient.lastResult = null;
            // Clearing the static result just above makes the wait below end on this upload's
            // reply rather than on a value left from an earlier call.
            new Thread(new UploadTask(reportClient, request)).start();
            // i counts down from 300000 in steps of 50, so there are at most 6001 sleeps of 50 ms;
            // the loop stops as soon as lastResult is set.
            for (int i = 300000; ReportClient.lastResult == null && i >= 0; i -= 50) {
                Thread.sleep(50L);
            }
        }

        DataReportResult dataReportResponse = ReportClient.lastResult;
        ApdidResult response = null;
        if (dataReportResponse != null) {
            response = new ApdidResult();
            response.success = dataReportResponse.success;
            response.resultCode = dataReportResponse.resultCode;
            Map<String, String> resultData = dataReportResponse.resultData;
            if (null != resultData) {
                response.apdid = resultData.get("apdid");
                response.apdidToken = resultData.get("apdidToken");
                response.dynamicKey = resultData.get("dynamicKey");
                response.timeInterval = resultData.get("timeInterval");
                response.webrtcUrl = resultData.get("webrtcUrl");
                response.reserved = "";

                // drmSwitch is read by position: for "101" both flags become "1"; for "10" only
                // drmFirstFlag is set and drmThirdFlag keeps its default.
                String drmSwitch = resultData.get("drmSwitch");
                if (StringUtils.isNotEmpty(drmSwitch)) {
                    int switchLength = drmSwitch.length();
                    if (switchLength > 0)
                        response.drmFirstFlag = "" + drmSwitch.charAt(0);
                    if (switchLength >= 3)
                        response.drmThirdFlag = "" + drmSwitch.charAt(2);
                }
                // apseDegrade is written only when the key exists, so an absent key leaves the
                // field untouched.
                if (resultData.containsKey("apse_degrade")) {
                    response.apseDegrade = resultData.get("apse_degrade");
                }
            }
        }
        return response;
    }

    /**
     * Writes the stack trace of ex as a single entry through writeLog; a null ex writes an empty
     * entry, giving a line of just the tag followed by ", ".
     */
    public static synchronized void logException(Throwable ex) {

        List<String> logList = new ArrayList<String>();
        String content = "";
        if (null != ex) {
            StringWriter sw = new StringWriter();
            ex.printStackTrace(new PrintWriter(sw));
            content = sw.toString();
        }
        logList.add(content);
        writeLog(logList);
    }

    /**
     * Each call writes one line: logTag, then ", " before each entry, then a newline; tag "T" with
     * entries "a" and "b" gives "T, a, b".
     */
    public static synchronized void writeLog(List<String> list)
    {
        if (StringUtils.isEmpty(logFileName) || StringUtils.isEmpty(logTag)) {
            return;
        }
        StringBuffer sb = new StringBuffer();
        sb.append(logTag);
        for (String entry : list) {
            sb.append(", " + entry);
        }
        sb.append("\n");

        // Any failure while creating the directory or file, or while writing, is caught below, so
        // a call never throws and the line is lost.
        try {
            File dir = new File(logDirPath);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File logFile = new File(logDirPath, logFileName);
            if (!logFile.exists()) {
                logFile.createNewFile();
            }
            Writer writer;
            // start the file over once it would grow beyond 50 KB
            long length = logFile.length();
            // The check adds the new line's character count to the file's current byte length;
            // past 51200 the file is reopened without append, truncating it so it holds only this
            // line.
            if (length + sb.length() > 1024 * 50) {
                writer = new FileWriter(logFile);
            } else {
                writer = new FileWriter(logFile, true);
            }

            try {
                writer.write(sb.toString());
                writer.flush();
            } finally {
                // Closing in finally releases the file even when write or flush fails.
                writer.close();
            }
        } catch (Exception e) {
            // no-op
        }
    }

    /**
     * Returns false for an empty log, a null logService, a call that throws, or an empty reply;
     * otherwise the reply must be JSON with a boolean success key, and invalid JSON or a missing
     * key raises JSONException to the caller.
     */
    public boolean sendLog(String log)
            throws JSONException {
        if (!StringUtils.isEmpty(log)) {
            com.alipay.tscenter.biz.rpc.a.a_2 logService = client.logService;
            if (logService != null) {
                String response = null;
                try {
                    response = logService.a(StringUtils.prepare(log));
                } catch (Throwable t) {
                }
                if (!StringUtils.isEmpty(response)) {
                    return (Boolean) new JSONObject(response).get("success");
                }
            }
        }
        return false;
    }

}
