// Stand-in for the Alibaba Baichuan IM SDK (chat): not rebuilt; lets the app's code run.
package com.alibaba.mobileim;

import com.alibaba.mobileim.channel.event.IWxCallback;

/**
 * Chat login and logout.
 */
public interface IYWLoginService {

    void login(YWLoginParam param, IWxCallback callback);

    void logout(IWxCallback callback);
}
