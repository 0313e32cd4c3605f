/*
 * Renders one fan row with avatar, nickname and a follow button whose label and background follow
 * is_follow. Tapping the avatar opens ActivityOtherHomePage with the fan's id under "uid". Tapping
 * the button sends circle_follow for that id through the shared callback field. On an OK
 * circle_follow reply, the callback reads the status of the first data entry to restyle this row's
 * button and pick a toast. It then sends the PersonalInfoRefreshBroadCast action and calls
 * listViewHelper.refresh().
 */
package com.tellerel.aigastronomy.tpl;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tellerel.aigastronomy.R;
import com.tellerel.aigastronomy.activity.ActivityFansList;
import com.tellerel.aigastronomy.activity.ActivityOtherHomePage;
import com.tellerel.aigastronomy.app.AppUtil;
import com.tellerel.aigastronomy.bean.MineFanListBean;
import com.tellerel.aigastronomy.bean.SuccessOrCancelBean;
import com.makeramen.roundedimageview.RoundedImageView;
import com.midian.base.api.ApiCallback;
import com.midian.base.bean.NetResult;
import com.midian.base.util.UIHelper;
import com.midian.base.view.BaseTpl;
import com.vondear.rxtools.view.RxToast;

public class ActivityFansListTpl extends BaseTpl<MineFanListBean.DataBean.ListBean> {

    @BindView(R.id.ivHead)
    RoundedImageView ivHead;

    @BindView(R.id.tvResult)
    TextView tvResult;
    /**
     * Cast from _activity in initView. The callback's null checks skip the loading dialog calls
     * when it is null.
     */
    ActivityFansList activityFansList;
    @BindView(R.id.tvName)
    TextView tvName;

    public ActivityFansListTpl(Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        activityFansList = (ActivityFansList) _activity;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.item_fanslist;
    }


    @Override
    public void setBean(final MineFanListBean.DataBean.ListBean bean, int position) {
        if (bean != null) {
            ac.setImage(ivHead, bean.getHeadimage() == null ? "" : bean.getHeadimage());
            tvName.setText(bean.getNickname() == null ? "" : bean.getNickname());

            final Bundle bundle = new Bundle();
            bundle.putString("uid", bean.getId());

            ivHead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UIHelper.jump(_activity, ActivityOtherHomePage.class, bundle);
                }
            });

            // An is_follow of 0 gets the bg_btn_attention background and its label. Any other
            // value, such as 1, gets bg_btn_blue and the other label. Both branches set text and
            // background, so nothing from a previous bind carries over.
            if (bean.getIs_follow() == 0) {
                //未关注
                tvResult.setText("关注");
                tvResult.setBackground(getResources().getDrawable(R.drawable.bg_btn_attention));

            } else {
                //已关注
                tvResult.setText("取消关注");
                tvResult.setBackground(getResources().getDrawable(R.drawable.bg_btn_blue));

            }
            tvResult.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppUtil.getApiClient(ac).circle_follow(bean.getId(),callback);
                }
            });

        }

    }

    /**
     * One callback per template. Because it writes to this template's tvResult, the restyle lands
     * on whichever bean the template shows when the reply arrives.
     */
    ApiCallback callback = new ApiCallback() {
        @Override
        public void onApiStart(String tag) {
            if (null != activityFansList) {
                activityFansList.showLoadingDlg();
            }
        }

        @Override
        public void onApiLoading(long count, long current, String tag) {
            if (null != activityFansList) {
                activityFansList.showLoadingDlg();
            }
        }


        @Override
        public void onApiSuccess(NetResult data, String tag) {
            if (null != activityFansList) {
                activityFansList.hideLoadingDlg();
            }
            if (data.isOK()) {
                // Only the circle_follow tag is handled here. An OK reply with any other tag only
                // hides the dialog. A reply that isn't OK shows the server message whatever its
                // tag.
                if (tag.equals("circle_follow")) {

                    // The reply is cast to SuccessOrCancelBean, so circle_follow replies must be
                    // of that type. The nested checks skip the restyle and toast when data is null
                    // or empty or the status is null, but the broadcast and refresh still run.
                    SuccessOrCancelBean successOrCancelBean = (SuccessOrCancelBean) data;
                    if (successOrCancelBean != null) {
                        if (successOrCancelBean.getData() != null && successOrCancelBean.getData().size() > 0) {
                            if (successOrCancelBean.getData().get(0).getStatus() != null) {
                                // A status of "0" puts the button back to the bg_btn_attention
                                // look. Any other non-null status, such as "1", switches it to
                                // bg_btn_blue.
                                if (successOrCancelBean.getData().get(0).getStatus().equals("0")) {
                                    //取消关注
                                    RxToast.success(_activity, "取消关注").show();

                                    tvResult.setText("关注");
                                    tvResult.setBackground(getResources().getDrawable(R.drawable.bg_btn_attention));
                                } else {
                                    //关注成功
                                    RxToast.success(_activity, "关注成功").show();

                                    tvResult.setText("取消关注");
                                    tvResult.setBackground(getResources().getDrawable(R.drawable.bg_btn_blue));
                                }

                            }


                        }

                    }
                    Intent intent = new Intent("android.intent.action.PersonalInfoRefreshBroadCast");
                    _activity.sendBroadcast(intent);

                    listViewHelper.refresh();

                }
            } else {
                RxToast.error(_activity, data.getMessage()).show();
            }
        }

        // Failures and parse errors only hide the dialog. No toast is shown, and the button keeps
        // its previous look.
        @Override
        public void onApiFailure(Throwable t, int errorNo, String strMsg, String tag) {
            if (null != activityFansList) {
                activityFansList.hideLoadingDlg();
            }
        }


        @Override
        public void onParseError(String tag) {
            if (null != activityFansList) {
                activityFansList.hideLoadingDlg();
            }
        }
    };

}
