// Stand-in for the app's base framework com.midian.base: a small working replacement written from the app's callers.
package com.midian.base.bean;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.midian.base.app.AppException;

import java.io.Serializable;

/** The server's reply envelope: {"code":200,"message":"..."}; code 200 means OK. */
public class NetResult implements Serializable {
    protected static Gson gson = new Gson();

    private int code;
    private String message;

    public boolean isOK() {
        return code == 200;
    }

    public String getMessage() {
        return message;
    }

    public static NetResult parse(String json) throws AppException {
        try {
            return gson.fromJson(json, NetResult.class);
        } catch (JsonSyntaxException e) {
            throw AppException.json(e);
        }
    }
}
