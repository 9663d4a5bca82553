// Stand-in for the device-id report service of Alipay's security SDK (not served by any
// registry): a small working replacement that answers each report from the report itself. It
// keeps the device id the device already has, or derives one from the device data, and signs it.
package com.alipay.tscenter.biz.rpc.report.general;

import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportResult;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class a_2 {
    public DataReportResult a(DataReportRequest request) {
        DataReportResult result = new DataReportResult();
        result.success = request.os != null && !request.os.isEmpty();
        result.resultCode = result.success ? "SUCCESS" : "MISSING_OS";
        if (!result.success) {
            return result;
        }
        String apdid = request.bizData.get("apdid");
        if (apdid == null || apdid.isEmpty()) {
            apdid = uuid(request.os + request.deviceData);
        }
        Map<String, String> data = new HashMap<>();
        data.put("apdid", apdid);
        data.put("apdidToken", uuid(apdid + request.bizData.get("umidToken")));
        data.put("dynamicKey", request.bizData.get("dynamicKey"));
        data.put("timeInterval", "86400000");
        data.put("drmSwitch", request.deviceData.isEmpty() ? "0" : "101");
        result.resultData = data;
        return result;
    }

    private static String uuid(String seed) {
        return UUID.nameUUIDFromBytes(seed.getBytes(StandardCharsets.UTF_8)).toString();
    }
}
