/*
 * Lists the agents given by the caller and turns a pick into a chat. A row tap calls choose.
 * choose rejects agents without a chat account, stores the pick in selected and sends setchatcache
 * with the agent id and goodsid. The callback opens the chat only when that request succeeds,
 * reading the agent from selected. On any error a toast shows and the dialog stays open.
 */
package com.tellerel.aigastronomy.widght;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.mobileim.YWIMKit;
import com.makeramen.roundedimageview.RoundedImageView;
import com.tellerel.aigastronomy.R;
import com.tellerel.aigastronomy.app.AppUtil;
import com.tellerel.aigastronomy.app.Constant;
import com.tellerel.aigastronomy.app.YWUtils;
import com.tellerel.aigastronomy.bean.KefuListBean;
import com.midian.base.api.ApiCallback;
import com.midian.base.app.AppContext;
import com.midian.base.bean.NetResult;
import com.vondear.rxtools.view.RxToast;

import java.util.List;

/**
 * Bottom dialog listing the customer-service agents. Picking one records the chat for the goods
 * (setchatcache) and then opens the chat with that agent.
 */
public class DialogKefu extends Dialog {
    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.tvCancel)
    TextView tvCancel;

    /**
     * Held as an Activity because it starts the chat screen and shows the toasts.
     */
    private Activity context;
    private AppContext ac;
    /**
     * May be null; the adapter then shows no rows.
     */
    private List<KefuListBean.DataBean> data;
    /**
     * Sent with every setchatcache request.
     */
    private String goodsid;
    /**
     * The agent picked last, whose chat opens once setchatcache succeeds.
     */
    private KefuListBean.DataBean selected;

    public DialogKefu(Activity context, AppContext ac, List<KefuListBean.DataBean> data, String goodsid) {
        super(context, R.style.bottom_dialog);
        this.context = context;
        this.ac = ac;
        this.data = data;
        this.goodsid = goodsid;
        init();
    }

    private void init() {
        Window w = getWindow();
        WindowManager.LayoutParams lp = w.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        w.setAttributes(lp);
        setCanceledOnTouchOutside(true);

        View v = View.inflate(context, R.layout.dialog_kefu, null);
        setContentView(v);
        ButterKnife.bind(this, v);

        listView.setAdapter(new Adapter());
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    private void choose(KefuListBean.DataBean bean) {
        // An agent with no chat account cannot be messaged, so nothing is sent and selected keeps
        // its earlier value.
        if (TextUtils.isEmpty(bean.getBaichuan_user())) {
            RxToast.error(context, "没有聊天用户").show();
            return;
        }
        // Stored before the request because the callback gets only the result and the tag, and
        // reads the agent from here. A second pick made before the reply overwrites it, so the
        // chat opens with the latest pick.
        selected = bean;
        AppUtil.getApiClient(ac).setchatcache(bean.getId(), goodsid, callback);
    }

    private void openChat() {
        YWIMKit mIMKit = YWUtils.getInstance().getmIMKit(ac);
        // Without an IM kit no chat can open. The dialog stays up so the user can pick again after
        // logging in again.
        if (mIMKit == null) {
            RxToast.info("聊天发生异常,请重新登录获取数据");
            return;
        }
        // Closed before the chat screen starts so it is not left showing behind it.
        dismiss();
        Intent intent = mIMKit.getChattingActivityIntent(selected.getBaichuan_user(), Constant.YW_APP_KEY);
        context.startActivity(intent);
    }

    class Adapter extends BaseAdapter {

        @Override
        public int getCount() {
            // A null list counts as empty.
            return data == null ? 0 : data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_kefu, parent, false);
            RoundedImageView ivHead = view.findViewById(R.id.ivHead);
            TextView tvName = view.findViewById(R.id.tvName);
            // Final so the row's click listener keeps this row's agent.
            final KefuListBean.DataBean bean = data.get(position);
            ac.setImage(ivHead, bean.getHeadimage() == null ? "" : bean.getHeadimage());
            tvName.setText(bean.getNickname() == null ? "" : bean.getNickname());
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    choose(bean);
                }
            });
            return view;
        }
    }

    ApiCallback callback = new ApiCallback() {
        @Override
        public void onApiStart(String tag) {

        }

        @Override
        public void onApiLoading(long count, long current, String tag) {

        }

        @Override
        public void onApiSuccess(NetResult res, String tag) {
            if (res.isOK()) {
                // The tag check stops replies to other requests from opening the chat. selected is
                // only set after choose has passed its check.
                if (tag.equals("setchatcache") && selected != null) {
                    openChat();
                }
            } else {
                // Shows the server's rejection message; nothing opens.
                RxToast.error(context, res.getMessage()).show();
            }
        }

        @Override
        public void onApiFailure(Throwable t, int errorNo, String strMsg, String tag) {
            RxToast.error(context, "网络异常").show();
        }

        @Override
        public void onParseError(String tag) {
            RxToast.error(context, "数据异常").show();
        }
    };
}
