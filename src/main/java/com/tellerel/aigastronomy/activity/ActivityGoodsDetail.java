/*
 * Shows one goods item, identified by the "goodsid" intent extra, and lets the user collect it,
 * switch between detail and option tabs, contact service, add it to the cart or buy it now.
 * onCreate starts the detail request, and every network reply in this screen goes through the
 * single callback, which branches on the tag string to fill views or cache beans. The detail reply
 * stores detailDialogBean, and the spec, add-cart and buy taps open the spec dialog only once that
 * bean is set. The add-cart and buy taps first set isGoBuy, and the dialog's confirm handler reads
 * that flag to choose between a cart request and opening the order page. An address picked in
 * another screen returns through onActivityResult under request code 1001.
 */
package com.tellerel.aigastronomy.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tellerel.aigastronomy.R;
import com.tellerel.aigastronomy.adapter.AdapterGoodsDetailCSGv;
import com.tellerel.aigastronomy.adapter.AdapterGoodsEvaluationPics;
import com.tellerel.aigastronomy.app.AppUtil;
import com.tellerel.aigastronomy.bean.AddressListBean;
import com.tellerel.aigastronomy.bean.GoodsDetailBean;
import com.tellerel.aigastronomy.bean.GoodsOptionBean;
import com.tellerel.aigastronomy.bean.KefuListBean;
import com.tellerel.aigastronomy.bean.SuccessOrCancelBean;
import com.tellerel.aigastronomy.widght.DialogGoodsDetailSelect;
import com.tellerel.aigastronomy.widght.DialogKefu;
import com.tellerel.aigastronomy.widght.InnerGridView;
import com.tellerel.aigastronomy.widght.InnerListView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.midian.base.api.ApiCallback;
import com.midian.base.base.BaseActivity;
import com.midian.base.bean.NetResult;
import com.midian.base.util.UIHelper;
import com.midian.base.widget.Banner;
import com.vondear.rxtools.view.RxToast;

import java.util.List;

/**
 * Implements the dialog's listener, so confirming a spec choice in the dialog calls
 * onSelectButtonClicked here.
 */
public class ActivityGoodsDetail extends BaseActivity implements DialogGoodsDetailSelect.OnSelectButtonClickListener {


    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvDes)
    TextView tvDes;
    @BindView(R.id.tvPrice)
    TextView tvPrice;
    @BindView(R.id.llGuiGe)
    LinearLayout llGuiGe;
    @BindView(R.id.cbCollection)
    CheckBox cbCollection;
    @BindView(R.id.llAddress)
    LinearLayout llAddress;
    @BindView(R.id.llEvaluation)
    LinearLayout llEvaluation;
    @BindView(R.id.tvEvaluationCount)
    TextView tvEvaluationCount;
    @BindView(R.id.ivEvaHead)
    RoundedImageView ivEvaHead;
    @BindView(R.id.tvEvaName)
    TextView tvEvaName;
    @BindView(R.id.tvEvaContent)
    TextView tvEvaContent;
    @BindView(R.id.tvEvaCreateTime)
    TextView tvEvaCreateTime;
    @BindView(R.id.innerEvaGv)
    InnerGridView innerEvaGv;
    @BindView(R.id.llDetail)
    LinearLayout llDetail;
    @BindView(R.id.llCS)
    LinearLayout llCS;
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.innerLv)
    InnerListView innerLv;
    @BindView(R.id.indicatorDetail)
    View indicatorDetail;
    @BindView(R.id.indicatorCS)
    View indicatorCS;
    @BindView(R.id.tvKF)
    TextView tvKF;
    @BindView(R.id.tvAddCart)
    TextView tvAddCart;
    @BindView(R.id.tvGoBuy)
    TextView tvGoBuy;
    @BindView(R.id.tvAddress)
    TextView tvAddress;
    @BindView(R.id.innerGv)
    InnerListView innerGv;
    @BindView(R.id.tvGuiGe)
    TextView tvGuiGe;

    /**
     * Created on the first showDialog call and reused afterwards, so it keeps the detail bean it
     * was first built with even if a later reply replaces detailDialogBean.
     */
    DialogGoodsDetailSelect dialogGoodsDetailSelect;

    /**
     * Read from the intent in onCreate; if the extra is absent it becomes null, and that null is
     * what the detail, collect and service calls receive.
     */
    private String goodsid = "";
    /**
     * Null until a detail reply with a non-null detail arrives; while null, the spec, add-cart and
     * buy taps show nothing.
     */
    private GoodsDetailBean.DataBean.DetailBean detailDialogBean;
    /**
     * Cached service-contact reply; null means not fetched yet, so the first tvKF tap requests it
     * and later taps reuse it.
     */
    private KefuListBean kefuListBean;
    /**
     * Title of the last confirmed spec; empty at start, so tvGuiGe stays blank until a choice is
     * confirmed.
     */
    private String strGuige = "";//商品规格
    private AddressListBean.DataBean.ListBean adddressBean;
    /**
     * Spec tag read from the dialog on confirm; a null value stops the flow before anything is
     * sent.
     */
    private String specid = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goodsdetail);
        ButterKnife.bind(this);

        goodsid = getIntent().getStringExtra("goodsid");
        // The reply is handled later in callback, which is where the detail page URL is loaded
        // into the WebView configured below.
        AppUtil.getApiClient(ac).goodsDetail(goodsid, callback);

        // Wide viewport with overview mode fits the loaded page to the screen width; JavaScript
        // and plugins are enabled so pages that use them can run.
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        webView.setVisibility(View.VISIBLE);

        // The CheckBox flips its own checked state on tap; the collect reply then sets it from the
        // returned status, so the box follows the server rather than the local toggle.
        cbCollection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtil.getApiClient(ac).collect_goods(goodsid, callback);
            }
        });

        // strGuige is still empty at this point, so this clears the spec label.
        tvGuiGe.setText(strGuige);
    }


    @OnClick({R.id.ivBack, R.id.llGuiGe, R.id.llAddress, R.id.tvEvaluationCount, R.id.llDetail, R.id.llCS, R.id.tvKF, R.id.tvAddCart, R.id.tvGoBuy})
    public void onViewClicked(View view) {

        // Only the evaluation case puts anything in this bundle.
        Bundle bundle = new Bundle();

        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            // Opens the dialog without touching isGoBuy, so confirming uses whatever mode the last
            // add-cart or buy tap set, which is add-to-cart before either is tapped.
            case R.id.llGuiGe:
                if (detailDialogBean != null) {
                    showDialog(detailDialogBean);
                }

                break;
            case R.id.llAddress:
                // Request code 1001 must match the check in onActivityResult or the chosen address
                // is ignored.
                UIHelper.jumpForResult(_activity, ActivitySelectAddressList.class, 1001);
                break;
            case R.id.tvEvaluationCount:
                bundle.putString("goodsid", goodsid);
                UIHelper.jump(_activity, ActivityAllEvaluation.class, bundle);
                break;
            // Both tabs share one area: the detail tab shows the WebView, the other shows the
            // option list innerGv; the inactive indicator is INVISIBLE rather than GONE so the tab
            // row keeps its size.
            case R.id.llDetail:
                webView.setVisibility(View.VISIBLE);
                innerGv.setVisibility(View.GONE);
                indicatorDetail.setVisibility(View.VISIBLE);
                indicatorCS.setVisibility(View.INVISIBLE);
                break;
            case R.id.llCS:
                webView.setVisibility(View.GONE);
                innerGv.setVisibility(View.VISIBLE);
                indicatorDetail.setVisibility(View.INVISIBLE);
                indicatorCS.setVisibility(View.VISIBLE);
                break;
            case R.id.tvKF:
                // The first tap only fetches; the dialog then opens from the customer_service
                // reply, and later taps open it straight from the cache.
                if (kefuListBean == null) {
                    AppUtil.getApiClient(ac).customer_service(callback);
                } else {
                    if ((kefuListBean.getData() == null) || kefuListBean.getData().size() == 0) {
                        RxToast.error("没有客服数据");
                    } else {
                        DialogKefu dialog = new DialogKefu(_activity, ac, kefuListBean.getData(), goodsid);
                        dialog.show();
                    }
                }
                break;
            case R.id.tvAddCart:  //加入购物车
                // The flag must be set before the dialog opens, because onSelectButtonClicked
                // reads it only when the user confirms.
                isGoBuy = false;
                if (detailDialogBean != null) {
                    showDialog(detailDialogBean);
                }
                break;
            case R.id.tvGoBuy: //立即购买
                isGoBuy = true;
                if (detailDialogBean != null) {
                    showDialog(detailDialogBean);
                }

                break;
        }
    }

    /**
     * False means confirming the spec dialog adds to the cart; true means it opens the order page.
     */
    boolean isGoBuy = false; //是否是立即购买

    /**
     * Shared by every request in this screen, so onApiSuccess tells replies apart by tag and casts
     * the NetResult to the matching bean type.
     */
    ApiCallback callback = new ApiCallback() {
        @Override
        public void onApiStart(String tag) {
            showLoadingDlg();
        }

        @Override
        public void onApiLoading(long count, long current, String tag) {
            showLoadingDlg();
        }

        @Override
        public void onApiSuccess(NetResult result, String tag) {
            hideLoadingDlg();
            // Replies arriving once the activity is finishing are dropped so views of a closing
            // screen are not touched; the loading dialog is still hidden first.
            if (!_activity.isFinishing()) {
                if (result.isOK()) {
                    if (tag.equals("goodsDetail")) { //商品详情
                        GoodsDetailBean bean = (GoodsDetailBean) result;
                        if (bean != null) {
                            if (bean.getData() != null && bean.getData().size() > 0) {
                                // Only the first element of data is used; a null or empty list
                                // leaves every view as it was.
                                GoodsDetailBean.DataBean.DetailBean detailBean = bean.getData().get(0).getDetail();
                                if (detailBean != null) {
                                    detailDialogBean = detailBean;
                                    if (detailBean.getImages() != null && detailBean.getImages().size() > 0) {
                                        initBannerView(detailBean.getImages());
                                    }
                                    tvName.setText(detailBean.getName() == null ? "" : detailBean.getName());
                                    tvDes.setText(detailBean.getDes() == null ? "" : detailBean.getDes());

                                    // Example: min "10" and max "20" give ¥10 - ¥20, equal values
                                    // "10" give ¥10, and if either is null only ¥ is shown.
                                    if (detailBean.getPrice_max() != null && detailBean.getPrice_min() != null) {
                                        if (detailBean.getPrice_max().equals(detailBean.getPrice_min())) {
                                            tvPrice.setText("¥" + (detailBean.getPrice_min() == null ? "" : detailBean.getPrice_min()));
                                        } else {
                                            tvPrice.setText("¥" + (detailBean.getPrice_min() == null ? "" : detailBean.getPrice_min()) + " - " + "¥" + (detailBean.getPrice_max() == null ? "" : detailBean.getPrice_max()));
                                        }
                                    } else {
                                        tvPrice.setText("¥");
                                    }

                                    // Example: comment_num 12 gives the label 评价（12）.
                                    tvEvaluationCount.setText("评价（" + detailBean.getComment_num() + "）");
                                    //设置要加载的图片网址
                                    if (!TextUtils.isEmpty(detailBean.getContent())) {
                                        webView.loadUrl(detailBean.getContent());
                                    }

                                    // Each detail reply switches the area back to the detail tab.
                                    webView.setVisibility(View.VISIBLE);
                                    innerGv.setVisibility(View.GONE);
                                    indicatorDetail.setVisibility(View.VISIBLE);
                                    indicatorCS.setVisibility(View.INVISIBLE);


                                    if (detailBean.getOption() != null) {
                                        innerGv.setAdapter(new AdapterGoodsDetailCSGv(detailBean.getOption(), _activity));
                                    }


                                    // Any non-zero collect_goods value counts as collected.
                                    if (detailBean.getCollect_goods() == 0) {
                                        cbCollection.setChecked(false);
                                    } else {
                                        cbCollection.setChecked(true);
                                    }


                                }

                                // The comment block is read from the first data element
                                // independently of the detail, so it still shows when detail is
                                // null.
                                if (bean.getData().get(0).getComment() != null) {
                                    llEvaluation.setVisibility(View.VISIBLE);
                                    ac.setImage(ivEvaHead, bean.getData().get(0).getComment().getHeadimage() == null ? "" : bean.getData().get(0).getComment().getHeadimage());
                                    tvEvaName.setText(bean.getData().get(0).getComment().getNickname() == null ? "" : bean.getData().get(0).getComment().getNickname());
                                    tvEvaContent.setText(bean.getData().get(0).getComment().getContent() == null ? "" : bean.getData().get(0).getComment().getContent());
                                    tvEvaCreateTime.setText(bean.getData().get(0).getComment().getCreate_time() == null ? "" : bean.getData().get(0).getComment().getCreate_time());


                                    // A null image list hides the grid; an empty but non-null list
                                    // keeps it visible with no pictures.
                                    if (bean.getData().get(0).getComment().getImages() != null) {
                                        innerEvaGv.setVisibility(View.VISIBLE);
                                        innerEvaGv.setAdapter(new AdapterGoodsEvaluationPics(bean.getData().get(0).getComment().getImages(), _activity, ac));
                                    } else {
                                        innerEvaGv.setVisibility(View.GONE);
                                    }

                                } else {
                                    llEvaluation.setVisibility(View.GONE);
                                }

                            }
                        }

                    } else if (tag.equals("collect_goods")) {//收藏

                        SuccessOrCancelBean bean = (SuccessOrCancelBean) result;
                        if (bean != null) {
                            if (bean.getData() != null && bean.getData().size() > 0) {
                                if (bean.getData().get(0).getStatus() != null) {
                                    // Status "0" means the item is now uncollected and any other
                                    // non-null status means collected; a null status leaves the
                                    // box as the tap left it.
                                    if (bean.getData().get(0).getStatus().equals("0")) {
                                        RxToast.success(_activity, "取消收藏").show();
                                        cbCollection.setChecked(false);
                                    } else {
                                        RxToast.success(_activity, "收藏成功").show();
                                        cbCollection.setChecked(true);
                                    }
                                }

                            }
                        }


                    } else if (tag.equals("cartAdd")) {//添加购物车
                        // Only a toast; the screen's state is unchanged after a successful cart
                        // add.
                        RxToast.success(_activity, "添加购物车成功").show();
                    } else if (tag.equals("customer_service")) { //联系客服

                        // Stored even when its list is empty, so later tvKF taps show the no-data
                        // toast instead of requesting again.
                        kefuListBean = (KefuListBean) result;
                        if (kefuListBean != null) {
                            if ((kefuListBean.getData() == null) || kefuListBean.getData().size() == 0) {
                                RxToast.error("没有客服数据");
                            } else {
                                DialogKefu dialog = new DialogKefu(_activity, ac, kefuListBean.getData(), goodsid);
                                dialog.show();
                            }
                        }
                    }
                } else {
                    // Covers every tag: a reply that is not OK shows the server message and
                    // changes no state.
                    RxToast.error(_activity, result.getMessage()).show();
                }
            }
        }

        @Override
        public void onApiFailure(Throwable t, int errorNo, String strMsg, String tag) {
            hideLoadingDlg();
            // A failed service request leaves kefuListBean null, so the next tvKF tap tries again.
            RxToast.error(_activity, "网络异常").show();
        }

        @Override
        public void onParseError(String tag) {
            hideLoadingDlg();
            RxToast.error(_activity, "数据异常").show();
        }
    };


    /**
     * Called only with a non-empty image list; the banner auto-plays with 5000 ms between slides.
     */
    private void initBannerView(List<String> images) {

        //设置banner样式
        banner.setBannerStyle(1);
        //设置指示器位置（当banner模式中有指示器时）
        banner.setIndicatorGravity(6);
        //设置是否应该自动轮播
        banner.isAutoPlay(true);
        //设置轮播时间
        banner.setDelayTime(5000);
        banner.setImages(images.toArray());
    }

    /**
     * The bean is used only when the dialog is first created; later calls just show the existing
     * dialog again.
     */
    private void showDialog(GoodsDetailBean.DataBean.DetailBean bean) {
        if (dialogGoodsDetailSelect == null) {
            dialogGoodsDetailSelect = new DialogGoodsDetailSelect(_activity, bean);
            dialogGoodsDetailSelect.setOnSelectButtonClickListener(this);
        }
        dialogGoodsDetailSelect.show();
    }

    @Override
    public void onSelectButtonClicked() {
        // The dialog stays open when either check fails, so the user can correct the choice and
        // confirm again.
        specid = dialogGoodsDetailSelect.getSelectTag();
        if (specid == null) {
            RxToast.error("请选择规格");
            return;
        }

        if (dialogGoodsDetailSelect.getOptionBean() == null) {
            RxToast.error("选择规格时发生错误");
            return;
        }

        dialogGoodsDetailSelect.dismiss();
        GoodsOptionBean.DataBean optionBean = dialogGoodsDetailSelect.getOptionBean();
        // The label is updated before branching, so it shows the chosen spec whether the user buys
        // now or adds to the cart.
        strGuige = dialogGoodsDetailSelect.getSelectTagTitle();
        tvGuiGe.setText(strGuige);
        String count = dialogGoodsDetailSelect.getSelectCount();

        if (isGoBuy) {

            Bundle bundle = new Bundle();

            // Buy-now passes type "1", the chosen count and the option's id as spec_id to the
            // order page; no request is made here.
            bundle.putString("type", "1");
            bundle.putString("count", count);
            bundle.putString("spec_id", optionBean.getId());
            UIHelper.jump(_activity, ActivityMakeSureOrder.class, bundle);

        } else {
            // Goods id and spec id come from the option bean rather than the goodsid field;
            // success is reported by the callback's cartAdd branch.
            AppUtil.getApiClient(ac).cartAdd(optionBean.getGoodsid(), optionBean.getId(), count, callback);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker does not return RESULT_OK, so data is read only after both checks
        // pass.
        if ((resultCode == Activity.RESULT_OK) && (requestCode == 1001)) {
            adddressBean = (AddressListBean.DataBean.ListBean) data.getSerializableExtra("bean");
            //设置地址
            if (adddressBean != null) {
                // The parts are joined with no separators, e.g. "A", "B", "C", "D" shows as ABCD;
                // the address is only displayed and is not put into the order bundle.
                tvAddress.setText(adddressBean.getProvince() + adddressBean.getCity() + adddressBean.getCountry() + adddressBean.getDetail());
            }
        }

    }
}
