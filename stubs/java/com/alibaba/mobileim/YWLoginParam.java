// Stand-in for the Alibaba Baichuan IM SDK (chat): not rebuilt; lets the app's code run.
package com.alibaba.mobileim;

/**
 * Chat login credentials.
 */
public class YWLoginParam {

    private final String userId;
    private final String password;

    private YWLoginParam(String userId, String password) {
        this.userId = userId;
        this.password = password;
    }

    public static YWLoginParam createLoginParam(String userId, String password) {
        return new YWLoginParam(userId, password);
    }

    String getUserId() {
        return userId;
    }

    String getPassword() {
        return password;
    }
}
