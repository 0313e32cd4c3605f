// Stand-in for the Alibaba Baichuan IM SDK (chat): not rebuilt; lets the app's code run.
package com.alibaba.mobileim;

import android.content.Context;
import android.content.Intent;

import com.alibaba.wxlib.util.SysUtil;

/**
 * One user's chat kit: its login service and the intent of the chat screen.
 */
public class YWIMKit {

    private final IYWLoginService loginService;

    YWIMKit() {
        this.loginService = new StandInLoginService();
    }

    public IYWLoginService getLoginService() {
        return loginService;
    }

    /**
     * The intent that opens the stand-in chat screen with the given peer.
     */
    public Intent getChattingActivityIntent(String peerUserId, String peerAppKey) {
        Context context = YWAPI.getContext();
        if (context == null) {
            context = SysUtil.getApplication();
        }
        if (context == null) {
            throw new IllegalStateException("YWAPI.init was not called");
        }
        Intent intent = new Intent(context, StandInChatActivity.class);
        intent.putExtra(StandInChatActivity.EXTRA_PEER_ID, peerUserId);
        return intent;
    }
}
