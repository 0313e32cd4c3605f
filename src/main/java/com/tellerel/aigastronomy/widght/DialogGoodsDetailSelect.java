/*
 * Shows a bottom sheet for picking one option from each spec group of a goods item, with its
 * image, price or price range, a quantity widget and an OK button. Each spec group is a
 * RecyclerView row holding a TagFlowLayout, and the layouts are kept in tagFlowLayoutList at the
 * group's index. When a tag is selected and every group has a choice, the comma-joined option ids
 * are sent as a goodsOption request; the reply fills optionBean and updates the price, stock text
 * and quantity limit. The host reacts to OK through OnSelectButtonClickListener and reads the
 * choice through getSelectTag, getSelectTagTitle, getOptionBean and getSelectCount.
 */
package com.tellerel.aigastronomy.widght;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.apkfuns.logutils.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tellerel.aigastronomy.R;
import com.tellerel.aigastronomy.activity.ActivityGoodsDetail;
import com.tellerel.aigastronomy.app.AppUtil;
import com.tellerel.aigastronomy.bean.GoodsDetailBean;
import com.tellerel.aigastronomy.bean.GoodsOptionBean;
import com.makeramen.roundedimageview.RoundedImageView;
import com.midian.base.api.ApiCallback;
import com.midian.base.app.AppContext;
import com.midian.base.bean.NetResult;
import com.vondear.rxtools.view.RxToast;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class DialogGoodsDetailSelect extends Dialog {
    /**
     * The host activity, cast from the constructor's context; its loading dialog is shown and
     * hidden around each goodsOption request.
     */
    ActivityGoodsDetail activityGoodsDetail;
    private Context context;
    @BindView(R.id.ivHead)
    RoundedImageView ivHead;
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tvPrice)
    TextView tvPrice;
    @BindView(R.id.tvKCCount)
    TextView tvKCCount;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.etCount)
    NumberWidget etCount;
    @BindView(R.id.btnOk)
    Button btnOk;

    /**
     * Read by getSelectTag; it only grows in convert and is never shrunk, so its size is the
     * highest bound group index plus one.
     */
    List<TagFlowLayout> tagFlowLayoutList = new ArrayList<>();
    private OnSelectButtonClickListener listener;
    GoodsDetailBean.DataBean.DetailBean detailBean;
    GoodsOptionBean.DataBean optionBean;

    private AppContext ac;

    /**
     * detailBean must be non-null, context must be an ActivityGoodsDetail and its application an
     * AppContext, or init throws a ClassCastException.
     */
    public DialogGoodsDetailSelect(Context context, GoodsDetailBean.DataBean.DetailBean detailBean) {
        super(context, R.style.bottom_dialog);
        this.detailBean = detailBean;
        init(context);
    }


    private void init(Context context) {
        this.context = context;
        activityGoodsDetail = (ActivityGoodsDetail) context;
        ac = (AppContext) context.getApplicationContext();
        //利用Window实现显示底部
        Window w = getWindow();
        WindowManager.LayoutParams lp = w.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        w.setAttributes(lp);
        setCanceledOnTouchOutside(true);

        View v = View.inflate(context, R.layout.dialog_goods_detailselect, null);
        setContentView(v);
        ButterKnife.bind(this, v);
        // A null image path is passed on as an empty string.
        ac.setImage(ivHead, detailBean.getImage() == null ? "" : detailBean.getImage());
        // Equal bounds show one price, e.g. ¥12; different bounds show a range such as ¥10 - ¥20;
        // if either is null only the currency sign is shown.
        if(detailBean.getPrice_max()!=null && detailBean.getPrice_min()!=null){
            if(detailBean.getPrice_max().equals(detailBean.getPrice_min())){
                tvPrice.setText("¥" + (detailBean.getPrice_min() == null ? "" : detailBean.getPrice_min()));
            }else{
                tvPrice.setText("¥" + (detailBean.getPrice_min() == null ? "" : detailBean.getPrice_min()) + " - " +"¥"+ (detailBean.getPrice_max() == null ? "" : detailBean.getPrice_max()));
            }

        }else{
            tvPrice.setText("¥");
        }

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // OK neither dismisses the dialog nor checks the selection; the listener decides both.
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onSelectButtonClicked();
                }
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        List<GoodsDetailBean.DataBean.DetailBean.SpecBean> specBeenList = detailBean.getSpec();
        // Rows follow the order of detailBean.getSpec(), which convert and getSelectTag also index
        // into.
        recyclerView.setAdapter(new Adapter(specBeenList));


    }

    public void setOnSelectButtonClickListener(OnSelectButtonClickListener listener) {
        this.listener = listener;
    }


    /**
     * Binds one spec group per row: its title and a flow of tappable option labels.
     */
    class Adapter extends BaseQuickAdapter<GoodsDetailBean.DataBean.DetailBean.SpecBean> {

        public Adapter(List<GoodsDetailBean.DataBean.DetailBean.SpecBean> data) {
            super(R.layout.item_dialog_goodsdetail_select, data);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, GoodsDetailBean.DataBean.DetailBean.SpecBean bean) {
            baseViewHolder.setText(R.id.tvTitle, bean.getTitle());
            TagFlowLayout tagFlowLayout = baseViewHolder.getView(R.id.tagFlowLayout);
            // Each layout is kept at its group's index, and a recycled one leaves the index of the
            // group it showed before empty. getSelectTag pairs entry i with
            // detailBean.getSpec().get(i), so the two must line up.
            int i = detailBean.getSpec().indexOf(bean);
            // Pads with nulls so set(i) works out of order; binding group 2 first on an empty list
            // gives [null, null, layout].
            while (tagFlowLayoutList.size() <= i) {
                tagFlowLayoutList.add(null);
            }
            int shown = tagFlowLayoutList.indexOf(tagFlowLayout);
            if (shown >= 0) {
                // The group whose slot was cleared counts as unselected in getSelectTag until its
                // row is bound again.
                tagFlowLayoutList.set(shown, null);
            }
            tagFlowLayoutList.set(i, tagFlowLayout);
            // Positions in this adapter are indexes into bean.getList(), which getSelectTag maps
            // back to option ids.
            tagFlowLayout.setAdapter(new TagAdapter<GoodsDetailBean.DataBean.DetailBean.SpecBean.ListBean>(bean.getList()) {
                @Override
                public View getView(FlowLayout parent, int position, GoodsDetailBean.DataBean.DetailBean.SpecBean.ListBean bean) {
                    TextView tv = (TextView) LayoutInflater.from(context).inflate(
                            R.layout.item_taggoodsdetail,
                            null);
                    tv.setText(bean.getTitle());
                    return tv;
                }
            });
            tagFlowLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
                @Override
                public void onSelected(Set<Integer> selectPosSet) {
                    // The option of the earlier choice no longer holds; the reply for this one sets
                    // it again. The request is sent only when every group has a selection;
                    // otherwise ids is null.
                    optionBean = null;
                    String ids = getSelectTag();
                    if(!TextUtils.isEmpty(ids)){
                        LogUtils.e(ids);
                        // The reply arrives in callback, which acts only on a result tagged
                        // goodsOption.
                        AppUtil.getApiClient(ac).goodsOption(detailBean.getId(),ids,callback);
                    }

                }
            });
        }
    }

    /**
     * Called when OK is tapped; the dialog stays open.
     */
    public interface OnSelectButtonClickListener {
        void onSelectButtonClicked();
    }

    //获取选择的规格id
    public String getSelectTag() {
        // Returns null as soon as any group has nothing selected or is not shown, and also when
        // there are no groups. Otherwise it joins the first selected option id of each group with
        // commas, e.g. ids 12 and 7 give "12,7".
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < tagFlowLayoutList.size(); i++) {
            int positon = 0;
            TagFlowLayout tag = tagFlowLayoutList.get(i);
            // A group without a bound layout is treated like one with no selection.
            Object[] objects = tag == null ? new Object[0] : tag.getSelectedList().toArray();
            if (objects.length == 0) {
                return null;
            }
            // The selected set holds positions, not ids; position 1 of a group whose options have
            // ids 5 and 12 appends "12,". If a group allows several choices, the one used is
            // whichever the set yields first.
            positon = Integer.parseInt(objects[0].toString());
            builder.append(detailBean.getSpec().get(i).getList().get(positon).getId() + ",");
        }
        // Drops the trailing comma, so "12,7," becomes "12,7".
        return builder.toString().equals("") ? null : builder.toString().substring(0, builder.toString().length() - 1);

    }

    public String getSelectTagTitle() {
        // Empty until a goodsOption response with data for the current choice has arrived.
        return optionBean != null ? optionBean.getSpec_name() : "";
    }

    /**
     * Null until a successful goodsOption response with data for the current choice.
     */
    public GoodsOptionBean.DataBean getOptionBean() {
        return optionBean;
    }

    /**
     * Returned as a String; the widget's upper limit is set from the stock in the goodsOption
     * reply.
     */
    public String getSelectCount() {
        return etCount.getNumber();
    }


    //#############网络相关##################
    ApiCallback callback = new ApiCallback() {
        @Override
        public void onApiStart(String tag) {
            if (activityGoodsDetail != null) {
                activityGoodsDetail.showLoadingDlg();
            }
        }

        @Override
        public void onApiLoading(long count, long current, String tag) {
            if (activityGoodsDetail != null) {
                activityGoodsDetail.showLoadingDlg();
            }
        }

        @Override
        public void onApiSuccess(NetResult res, String tag) {
            if (activityGoodsDetail != null) {
                activityGoodsDetail.hideLoadingDlg();
            }
            if (res.isOK()) {
                if (tag.equals("goodsOption")) {
                    // Only the first item of the reply's data is used.
                    GoodsOptionBean goodsOptionBean = (GoodsOptionBean) res;
                    if (goodsOptionBean != null && goodsOptionBean.getData() != null && goodsOptionBean.getData().size() > 0) {

                        optionBean = goodsOptionBean.getData().get(0);
                        if (optionBean != null) {
                            tvPrice.setText("¥"+optionBean.getPrice());
                            tvKCCount.setText("库存"+optionBean.getStock() + "件");
                            // stock must be a decimal integer string; e.g. "25" is passed as 25 to
                            // setLimit.
                            etCount.setLimit(Integer.parseInt(optionBean.getStock()));
                        } else {
                            // The request succeeded but gave no usable option; optionBean stays
                            // null, so getOptionBean reports no choice.
                            RxToast.error(context, "获取数据失败，请重新选择").show();
                        }
                    } else {
                        RxToast.error(context, "获取数据失败，请重新选择").show();
                    }
                }
            } else {
                // The server's own message is shown when the result is not OK.
                RxToast.error(context, res.getMessage()).show();
            }
        }

        @Override
        public void onApiFailure(Throwable t, int errorNo, String strMsg, String tag) {
            if (activityGoodsDetail != null) {
                activityGoodsDetail.hideLoadingDlg();
            }
            // A network failure or a parse error only shows a toast; the tag selection stays as
            // the user left it.
            RxToast.error(context, "网络异常").show();
        }

        @Override
        public void onParseError(String tag) {
            if (activityGoodsDetail != null) {
                activityGoodsDetail.hideLoadingDlg();
            }
            RxToast.error(context, "数据异常").show();
        }
    };
}
