/*
 * Plain holder of a report's answer, in which every field starts null or false except apseDegrade.
 */
package model;

/**
 * The answer to a device-id report.
 */
public class ApdidResult {
    public boolean success;
    public String resultCode;
    public String apdid;
    public String apdidToken;
    public String dynamicKey;
    public String timeInterval;
    public String webrtcUrl;
    public String reserved;
    public String drmFirstFlag;
    public String drmThirdFlag;
    /**
     * Starts as "0" rather than null, and holds "0" until something assigns it.
     */
    public String apseDegrade = "0";
}
