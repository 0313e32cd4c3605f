/*
 * Loads another member's home page. Each member_info call for uid, user_id and a page fills the
 * header views of the ActivityOtherHomePage that created this source, and returns that member's
 * paged list from the first data element. The header work is posted to the UI thread, while the
 * list and hasMore are returned and set on the calling thread.
 */
package com.tellerel.aigastronomy.data;

import android.content.Context;

import com.tellerel.aigastronomy.activity.ActivityOtherHomePage;
import com.tellerel.aigastronomy.app.AppUtil;
import com.tellerel.aigastronomy.bean.OtherHomePageBean;
import com.midian.base.app.AppContext;
import com.midian.base.base.BaseListDataSource;
import com.midian.base.bean.NetResult;

import java.util.ArrayList;

/**
 * 获取他人主页的信息
 */

public class ActivityOtherHomePageData extends BaseListDataSource {
    private String uid;
    private String user_id;
    /**
     * Hides the inherited ac field, so this class uses the AppContext given to the constructor for
     * both the API client and image loading.
     */
    private AppContext ac;

    public ActivityOtherHomePageData(Context context, String uid, String user_id, AppContext ac) {
        super(context);
        this.uid = uid;
        this.user_id = user_id;
        this.ac = ac;
    }

    /**
     * Every call, later pages included, also refreshes the header views of the ActivityOtherHomePage
     * it was made for from the first data element.
     */
    @Override
    protected ArrayList load(int page) throws Exception {
        this.page = page;
        ArrayList<NetResult> productList = new ArrayList<NetResult>();
        final OtherHomePageBean result = AppUtil.getApiClient(ac).member_info(uid, user_id, page + "");
        if (result != null) {
            if (result.getData() != null) {
                if (result.getData().size() > 0) {
                    // The context passed to the constructor must be an ActivityOtherHomePage;
                    // otherwise this cast throws ClassCastException.
                    final ActivityOtherHomePage activity = (ActivityOtherHomePage) context;
                    // Views may only be touched on the UI thread, so the header updates are posted
                    // there. result is final so the Runnable can read it later.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A null image path is replaced by an empty string before setImage;
                            // the nickname below gets the same treatment.
                            ac.setImage(activity.ivHead, (result.getData().get(0).getHeadimage() == null ? "" : result.getData().get(0).getHeadimage()));
                            ac.setImage(activity.ivBg, (result.getData().get(0).getBackground() == null ? "" : result.getData().get(0).getBackground()));
                            activity.tvAttentionCount.setText(result.getData().get(0).getAttention_count());
                            activity.tvFansCount.setText(result.getData().get(0).getFans_count());
                            // Copies the baichuan credentials into this page's fields.
                            activity.baichuan_user = result.getData().get(0).getBaichuan_user();
                            activity.baichuan_password = result.getData().get(0).getBaichuan_password();
                            activity.tvNickname.setText(result.getData().get(0).getNickname() == null ? "" : result.getData().get(0).getNickname());
                            // is_follow 0 shows the follow label; any other value shows the
                            // cancel-follow label.
                            if (result.getData().get(0).getIs_follow() == 0) {
                                activity.tvAttention.setText("关注");
                            } else {
                                activity.tvAttention.setText("取消关注");
                            }
                        }
                    });
                }
            }
        }
        if (result != null) {
            if (result.getData() != null) {
                if (result.getData().size() > 0) {
                    if (result.getData().get(0).getList() != null) {
                        productList.addAll(result.getData().get(0).getList());
                        if (result.getData().size() > 0) {
                            // With total_page 2, page 1 leaves hasMore true and page 2 sets it
                            // false. A null or empty response leaves it unchanged.
                            if (result.getData().get(0).getTotal_page() <= page) {
                                hasMore = false;
                            } else {
                                hasMore = true;
                            }
                        }
                    }
                }
            }
        }
        return productList;
    }
}
