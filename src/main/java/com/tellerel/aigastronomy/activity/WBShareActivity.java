package com.tellerel.aigastronomy.activity;

import com.umeng.socialize.media.WBShareCallBackActivity;

/**
 * @功能:分享回调接口，新浪微博分享成功后走的activity
 */
public class WBShareActivity extends WBShareCallBackActivity {
}
