package com.tellerel.aigastronomy.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tellerel.aigastronomy.R;
import com.tellerel.aigastronomy.bean.FoodsKCommentListBean;

import java.util.List;

/**
 * 美食知识评论下的回复列表. Each line reads "name：content" with the name in blue.
 */
public class AdapterFKReplyComment extends BaseAdapter {
    private List<FoodsKCommentListBean.DataBean.ListBean.ChildrenBean> list;
    private Activity context;

    public AdapterFKReplyComment(List<FoodsKCommentListBean.DataBean.ListBean.ChildrenBean> list, Activity context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public FoodsKCommentListBean.DataBean.ListBean.ChildrenBean getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_replycomment, viewGroup, false);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        FoodsKCommentListBean.DataBean.ListBean.ChildrenBean bean = list.get(i);
        String name = (bean.getMem_name() == null ? "" : bean.getMem_name()) + "：";
        SpannableString sp = new SpannableString(name + (bean.getContent() == null ? "" : bean.getContent()));
        sp.setSpan(new ForegroundColorSpan(Color.parseColor("#18B8F4")), 0, name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        viewHolder.tvContent.setText(sp);
        return view;
    }

    static class ViewHolder {
        @BindView(R.id.tvContent)
        TextView tvContent;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
