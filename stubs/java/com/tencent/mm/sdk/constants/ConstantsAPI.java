// Stand-in for the WeChat SDK (payment): not rebuilt; lets the app's code run.
package com.tencent.mm.sdk.constants;

/** The command types of WeChat's answers. */
public class ConstantsAPI {

    public static final int COMMAND_PAY_BY_WX = 5;
}
