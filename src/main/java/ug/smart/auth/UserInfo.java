/*
 * Read-only user holder, Serializable so it can travel in an Intent or a Bundle; openid is the
 * value CopyClickListener copies.
 */
package ug.smart.auth;

import java.io.Serializable;

/**
 * The WeChat user, as sns/userinfo returns it.
 */
public class UserInfo implements Serializable {
    private String openid;
    private String headimgurl;

    public String getOpenid() {
        return openid;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }
}
