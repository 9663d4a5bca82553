/*
 * Read-only token answer: the fields have no setters, so only code that writes fields directly can
 * fill them.
 */
package ug.smart.auth;

/**
 * WeChat's answer to sns/oauth2/access_token.
 */
public class AccessToken {
    private String access_token;
    private String openid;

    public String getAccess_token() {
        return access_token;
    }

    public String getOpenid() {
        return openid;
    }
}
