/*
 * Popup menu for a feed item that lists follow, shield and report actions in a ListView and passes
 * the tapped row to a listener. The constructor picks the labels from the is_attention and
 * is_shield flags. The adapter reads the shared data list and forwards each row tap with its
 * position and label.
 */
package com.tellerel.aigastronomy.widght;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tellerel.aigastronomy.R;
import com.tellerel.aigastronomy.widght.popwindows.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class PopMainHomeItem extends PopupWindow {

    private Context context;
    private OnItemClickListener listener;
    private ListView listView;
    String is_shield;
    String is_attention;

    /**
     * contentView must contain R.id.listView. The adapter is attached before data is filled, which
     * works because getCount reads data lazily and the data field initializer has already run when
     * the constructor body starts.
     */
    public PopMainHomeItem(final Context context, View contentView, int width,
                           int height, String is_attention, String is_shield) {
        super(contentView, width, height);
        this.context = context;
        listView = (ListView) contentView.findViewById(R.id.listView);
        listView.setAdapter(new Adapter());
        this.is_shield = is_shield;
        this.is_attention = is_attention;
        // Both flags must be non-empty to be read; e.g. is_attention "1" and is_shield "0" give
        // 取消关注, 屏蔽此条内容, 举报. Any is_shield value other than "0" offers 取消屏蔽内容, and a null or empty
        // flag falls back to the defaults below.
        if (is_shield != null && !(is_shield.equals("")) && is_attention != null && !(is_attention.equals(""))) {
            if (is_attention.equals("0")) {
                data.add("关注");
            } else if (is_attention.equals("1")) {
                data.add("取消关注");
            } else {
                data.add("关注");
            }
            if (is_shield.equals("0")) {
                data.add("屏蔽此条内容");
            } else {
                data.add("取消屏蔽内容");
            }
            data.add("举报");
        } else {
            data.add("关注");
            data.add("屏蔽此条内容");
            data.add("举报");
        }

    }


    private List<String> data = new ArrayList<String>();


    class Adapter extends BaseAdapter {

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final TextView tv = (TextView) LayoutInflater.from(context).inflate(R.layout.spinner_item_member, null);
            tv.setText(data.get(position));
            tv.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    if (listener != null) {
                        listener.doNext(position, tv.getText().toString().trim());
                    }
                }
            });
            return tv;
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

}
