// Stand-in for the FlowLayout library (com.zhy.view.flowlayout): a small working replacement written from this app's callers.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Checkable;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * A FlowLayout of tappable tags from a {@link TagAdapter}. One tag at a time is selected: tapping
 * a tag selects it (and clears the other), tapping the selected tag clears it, and each tap reports
 * the selected positions to the listener. A selected tag view is setSelected(true) (and checked,
 * if it is Checkable).
 */
public class TagFlowLayout extends FlowLayout {

    public interface OnSelectListener {
        void onSelected(Set<Integer> selectPosSet);
    }

    private TagAdapter<?> adapter;
    private OnSelectListener onSelectListener;
    private final Set<Integer> selected = new TreeSet<>();
    private final List<View> tagViews = new ArrayList<>();

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.onSelectListener = listener;
    }

    /**
     * Replaces the tags with one view per adapter item and clears the selection.
     */
    public void setAdapter(TagAdapter adapter) {
        this.adapter = adapter;
        selected.clear();
        tagViews.clear();
        removeAllViews();
        if (adapter == null) {
            return;
        }
        int margin = (int) (5 * getResources().getDisplayMetrics().density + 0.5f);
        for (int i = 0; i < adapter.getCount(); i++) {
            @SuppressWarnings("unchecked")
            View tag = adapter.getView(this, i, adapter.getItem(i));
            tagViews.add(tag);
            if (tag == null) {
                continue;
            }
            ViewParent parent = tag.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(tag);
            }
            ViewGroup.LayoutParams lp = tag.getLayoutParams();
            MarginLayoutParams mlp;
            if (lp instanceof MarginLayoutParams) {
                mlp = (MarginLayoutParams) lp;
            } else {
                mlp = new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                mlp.setMargins(margin, margin, margin, margin);
            }
            final int position = i;
            tag.setClickable(true);
            tag.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggle(position);
                }
            });
            showSelected(tag, false);
            addView(tag, mlp);
        }
    }

    private void toggle(int position) {
        if (selected.contains(position)) {
            selected.remove(position);
        } else {
            selected.clear();
            selected.add(position);
        }
        for (int i = 0; i < tagViews.size(); i++) {
            if (tagViews.get(i) != null) {
                showSelected(tagViews.get(i), selected.contains(i));
            }
        }
        if (onSelectListener != null) {
            onSelectListener.onSelected(new TreeSet<>(selected));
        }
    }

    private static void showSelected(View tag, boolean isSelected) {
        tag.setSelected(isSelected);
        if (tag instanceof Checkable) {
            ((Checkable) tag).setChecked(isSelected);
        }
    }

    /**
     * The selected positions (a copy).
     */
    public Set<Integer> getSelectedList() {
        return new TreeSet<>(selected);
    }
}
