/*
 * Formats an app id and three data strings into one comma-separated line, headed by a millisecond
 * timestamp, the device model and a fixed SDK name and version.
 */
package app.report;

import android.os.Build;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import util.StringUtils;

public final class ReportPayload {

    /**
     * Public and mutable; toString reads these fields each time it is called, so later changes
     * show in the next line.
     */
    public String appId;
    public String data1;
    public String data2;
    public String data3;

    public ReportPayload(String appId, String data1, String data2, String data3) {
        String model = Build.MODEL;
        this.appId = appId;
        this.data1 = data1;
        this.data2 = data2;
        this.data3 = data3;
    }

    @Override
    public final String toString() {
        // Log header.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        StringBuffer logHead = new StringBuffer(sdf.format(Calendar.getInstance().getTime()));
        logHead.append("," + Build.MODEL);
        logHead.append("," + this.appId);
        logHead.append(",APPSecuritySDK-ALIPAY");
        // sdk version --- 14 characters.
        logHead.append(",3.2.2-20180331");

        // each data field is cut to at most 20 characters
        logHead.append("," + (StringUtils.isEmpty(this.data1) ? this.data1
                        : (this.data1.length() >= 20 ? this.data1.substring(0, 20) : this
                                .data1)));
        // As with data1, an empty value is appended as is and a null one as the text "null", while
        // a 25-character value keeps only its first 20.
        logHead.append("," + (StringUtils.isEmpty(this.data2) ? this.data2
                : (this.data2.length() >= 20 ? this.data2.substring(0, 20) : this
                .data2)));
        logHead.append("," + (StringUtils.isEmpty(this.data3) ? this.data3
                : (this.data3.length() >= 20 ? this.data3.substring(0, 20) : this
                .data3)));
        return logHead.toString();
    }
}
