package com.tellerel.aigastronomy.adapter;

import android.app.Activity;

import com.tellerel.aigastronomy.bean.DetailCommentListBean;

import java.util.List;

/**
 * 美食知识评论下的回复列表: the same "name：content" lines as under a food-circle comment.
 */
public class AdapterFKReplyComment extends AdapterReplyComment {

    public AdapterFKReplyComment(List<DetailCommentListBean.DataBean.ListBean.ReplyCommentListBean> list, Activity context) {
        super(list, context);
    }
}
