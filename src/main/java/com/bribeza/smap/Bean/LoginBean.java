/*
 * Read-only user data from the login reply (userid, type and name), filled by Gson by field name.
 */
package com.bribeza.smap.Bean;

/**
 * 登录返回的用户信息
 */
public class LoginBean {
    private String userid;
    private String type;
    private String name;

    public String getUserid() {
        return userid;
    }

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }
}
