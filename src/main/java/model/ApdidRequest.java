/*
 * Plain holder of a device-id report: public string fields that stay unset until filled, plus
 * deviceData for extra key-value pairs.
 */
package model;

import java.util.Map;

/**
 * A device-id report as DataReporter.report takes it.
 */
public class ApdidRequest {
    public String os;
    public String rpcVersion;
    public String apdid;
    public String apdidToken;
    public String umidToken;
    public String dynamicKey;
    public Map<String, String> deviceData;
}
