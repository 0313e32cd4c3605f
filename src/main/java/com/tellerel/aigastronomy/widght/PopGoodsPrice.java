/*
 * Popup of two fixed price orders in a ListView. The constructor fills data, finds or adds the
 * ListView in the given content view and sets the adapter. Each row is a TextView from
 * spinner_item_member, coloured by comparing its text with def. A row tap calls the listener with
 * the row position and its text. Nothing here dismisses the popup on a tap.
 */
package com.tellerel.aigastronomy.widght;

import android.content.Context;
import android.graphics.Color;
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

/**
 * Price-order menu: position 0 is "价格由高到低", position 1 is "价格由低到高". The entry equal to
 * def is marked in orange. A tap reports the position and text through the listener.
 */
public class PopGoodsPrice extends PopupWindow {
    private Context context;
    private OnItemClickListener listener;
    private ListView listView;
    /**
     * Text of the current order, compared with each entry by equals. null becomes "", which
     * matches neither entry, so then no row is marked.
     */
    private String def;
    private List<String> data = new ArrayList<String>();

    /**
     * Uses the ListView R.id.listView of contentView; when the content view has none, a ListView
     * is added to it.
     */
    public PopGoodsPrice(Context context, View contentView, int width, int height, String def) {
        super(contentView, width, height);
        this.context = context;
        this.def = def == null ? "" : def;
        data.add("价格由高到低");
        data.add("价格由低到高");
        // If R.id.listView is missing and contentView is not a ViewGroup, listView stays null and
        // the popup shows no list.
        listView = (ListView) contentView.findViewById(R.id.listView);
        if (listView == null && contentView instanceof ViewGroup) {
            listView = new ListView(context);
            ((ViewGroup) contentView).addView(listView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        if (listView != null) {
            listView.setAdapter(new Adapter());
        }
        setFocusable(true);
        setOutsideTouchable(true);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    class Adapter extends BaseAdapter {

        @Override
        public int getCount() {
            return data.size();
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
            // The cast holds only while the root of spinner_item_member is a TextView.
            final TextView tv = (TextView) LayoutInflater.from(context).inflate(R.layout.spinner_item_member, parent, false);
            tv.setText(data.get(position));
            // #FEB43B marks the entry equal to def, and #434343 is used for the other entry.
            tv.setTextColor(data.get(position).equals(def) ? Color.parseColor("#FEB43B") : Color.parseColor("#434343"));
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // The text is read back from the row and trimmed, so it equals the data
                        // entry, e.g. position 1 with "价格由低到高".
                        listener.doNext(position, tv.getText().toString().trim());
                    }
                }
            });
            return tv;
        }
    }
}
