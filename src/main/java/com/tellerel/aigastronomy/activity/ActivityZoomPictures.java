/*
 * Shows the picture URLs passed in the launching intent as swipeable full-size pages, with a
 * "current/total" counter in tvIndex. onCreate first cleans up the extras and then builds the
 * pager's adapter, because the adapter's getCount and instantiateItem both read the shared imgs
 * list. createImage makes each page's ImageView, with a pinch scale clamped to 1–4x and a click
 * that finishes the activity. The counter is set once for the starting page and again on every
 * page change.
 */
package com.tellerel.aigastronomy.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tellerel.aigastronomy.R;
import com.midian.base.base.BaseActivity;

import java.util.ArrayList;

/**
 * 查看大图: swipeable full-screen pictures. Extras: "imgs" (the picture URLs) and the optional
 * "position" (the first one shown, default 0). Pinch zooms a picture; a tap closes the screen.
 */
public class ActivityZoomPictures extends BaseActivity {
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.tvIndex)
    TextView tvIndex;

    /**
     * Filled once in onCreate before the adapter is attached, and never null after that; every
     * page and the counter read it.
     */
    private ArrayList<String> imgs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zoom_pictures);
        ButterKnife.bind(this);
        imgs = getIntent().getStringArrayListExtra("imgs");
        // A missing extra becomes an empty list, so getCount returns 0 and showIndex clears the
        // counter instead of failing on null.
        if (imgs == null) {
            imgs = new ArrayList<>();
        }
        int position = getIntent().getIntExtra("position", 0);
        // Out-of-range positions fall back to the first page. For example, position 5 with 3
        // pictures becomes 0. With an empty list every position, 0 included, is >= size, so it is
        // reset to 0.
        if (position < 0 || position >= imgs.size()) {
            position = 0;
        }
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return imgs.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page object is the ImageView itself, as returned by instantiateItem.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView iv = createImage();
                // The pager only asks for positions below getCount, so this get stays in range.
                ac.setImage(iv, imgs.get(position));
                container.addView(iv, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return iv;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        viewPager.setCurrentItem(position);
        // Called directly so the counter is set even when the pager dispatches no page change, as
        // when the start position is 0.
        showIndex(position);
    }

    private void showIndex(int position) {
        // Shows a 1-based index. For example, position 0 of 3 reads "1/3", and an empty list reads
        // "".
        tvIndex.setText(imgs.size() == 0 ? "" : (position + 1) + "/" + imgs.size());
    }

    private ImageView createImage() {
        final ImageView iv = new ImageView(_activity);
        iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
        iv.setBackgroundColor(Color.BLACK);
        final ScaleGestureDetector detector = new ScaleGestureDetector(_activity, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector d) {
                // The new scale is the current X scale times the detector's factor, clamped to [1,
                // 4]. For example, 3.0 × 1.5 = 4.5 becomes 4, and 1.0 × 0.8 stays 1. Only X is
                // read, which works because X and Y are always set together.
                float scale = Math.max(1f, Math.min(4f, iv.getScaleX() * d.getScaleFactor()));
                iv.setScaleX(scale);
                iv.setScaleY(scale);
                return true;
            }
        });
        iv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                detector.onTouchEvent(event);
                // Returning false leaves the event unconsumed, so the view's own click handling
                // still runs and a tap reaches the click listener below; the detector only
                // observes.
                return false;
            }
        });
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        return iv;
    }
}
