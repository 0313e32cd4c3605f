// Stand-in for the app's base framework com.midian.base: a small working replacement written from the app's callers.
package com.midian.base.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.midian.base.app.AppContext;
import com.midian.base.util.Func;

import java.util.ArrayList;
import java.util.List;

/**
 * An image carousel: a ViewPager of images with dot indicators, turning by itself every
 * delayTime ms when auto-play is on. Click positions start at 1.
 */
public class Banner extends FrameLayout {

    public interface OnBannerClickListener {
        void OnBannerClick(View view, int position);
    }

    private final ViewPager pager;
    private final LinearLayout dots;
    private final List<String> images = new ArrayList<>();
    private OnBannerClickListener listener;
    private int bannerStyle = 1;
    private boolean autoPlay;
    private int delayTime = 2000;
    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            if (images.size() > 1) {
                pager.setCurrentItem((pager.getCurrentItem() + 1) % images.size());
            }
            schedule();
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        pager.setId(View.generateViewId());
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        dots = new LinearLayout(context);
        int pad = Func.Dp2Px(context, 8);
        dots.setPadding(pad, pad, pad, pad);
        addView(dots, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                markDot(position);
            }
        });
    }

    /** 0: no indicator; any other style: dots. */
    public void setBannerStyle(int style) {
        bannerStyle = style;
        dots.setVisibility(style == 0 ? GONE : VISIBLE);
    }

    /** 5: left, 7: right, otherwise centred. */
    public void setIndicatorGravity(int gravity) {
        int horizontal = gravity == 5 ? Gravity.LEFT : gravity == 7 ? Gravity.RIGHT : Gravity.CENTER_HORIZONTAL;
        ((LayoutParams) dots.getLayoutParams()).gravity = Gravity.BOTTOM | horizontal;
        dots.requestLayout();
    }

    public void isAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        schedule();
    }

    public void setDelayTime(int delayTime) {
        this.delayTime = delayTime;
        schedule();
    }

    public void setOnBannerClickListener(OnBannerClickListener listener) {
        this.listener = listener;
    }

    /** One page per image URL. */
    public void setImages(Object[] imageUrls) {
        images.clear();
        for (Object o : imageUrls) {
            images.add(o == null ? "" : o.toString());
        }
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                ImageView iv = new ImageView(getContext());
                iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                if (getContext().getApplicationContext() instanceof AppContext) {
                    ((AppContext) getContext().getApplicationContext()).setImage(iv, images.get(position));
                }
                iv.setOnClickListener(v -> {
                    if (listener != null) {
                        listener.OnBannerClick(v, position + 1);
                    }
                });
                container.addView(iv);
                return iv;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        dots.removeAllViews();
        for (int i = 0; i < images.size(); i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(Func.Dp2Px(getContext(), 7), Func.Dp2Px(getContext(), 7));
            lp.setMargins(Func.Dp2Px(getContext(), 3), 0, Func.Dp2Px(getContext(), 3), 0);
            dots.addView(dot, lp);
        }
        dots.setVisibility(bannerStyle == 0 || images.size() < 2 ? GONE : VISIBLE);
        markDot(0);
        schedule();
    }

    private void markDot(int selected) {
        for (int i = 0; i < dots.getChildCount(); i++) {
            GradientDrawable d = new GradientDrawable();
            d.setShape(GradientDrawable.OVAL);
            d.setColor(i == selected ? Color.WHITE : 0x88FFFFFF);
            dots.getChildAt(i).setBackground(d);
        }
    }

    private void schedule() {
        removeCallbacks(turn);
        if (autoPlay && images.size() > 1 && isAttachedToWindow()) {
            postDelayed(turn, delayTime);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        schedule();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(turn);
        super.onDetachedFromWindow();
    }
}
