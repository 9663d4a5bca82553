// Stand-in for the iFlytek speech SDK (not served by any registry): its result codes.
package com.iflytek.cloud;

public final class ErrorCode {
    /**
     * Only SUCCESS is defined here; the SDK's class also lists its many error codes.
     */
    public static final int SUCCESS = 0;
}
