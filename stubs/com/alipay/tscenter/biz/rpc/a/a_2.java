// Stand-in for the log upload service of Alipay's security SDK (not served by any registry): a
// small working replacement that accepts a log that is a JSON object with a non-empty "error"
// and keeps what it accepted.
package com.alipay.tscenter.biz.rpc.a;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class a_2 {
    public final List<String> received = new ArrayList<>();

    public String a(String log) {
        boolean accepted;
        try {
            accepted = new JSONObject(log).optString("error").length() > 0;
        } catch (JSONException e) {
            accepted = false;
        }
        if (accepted) {
            received.add(log);
        }
        return "{\"success\":" + accepted + "}";
    }
}
