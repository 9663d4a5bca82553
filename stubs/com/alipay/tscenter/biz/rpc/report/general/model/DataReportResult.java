// Stand-in for a model class of Alipay's security SDK (not served by any registry): the answer to
// a device-id report.
package com.alipay.tscenter.biz.rpc.report.general.model;

import java.util.Map;

public class DataReportResult {
    public boolean success;
    public String resultCode;
    public Map<String, String> resultData;
}
