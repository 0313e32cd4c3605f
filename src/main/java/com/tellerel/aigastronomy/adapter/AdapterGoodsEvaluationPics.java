package com.tellerel.aigastronomy.adapter;

import android.app.Activity;

import com.midian.base.app.AppContext;

import java.util.List;

/**
 * Picture grid of a goods review: the same grid as a food-circle post's, tapping a cell opens
 * ActivityZoomPictures.
 */
public class AdapterGoodsEvaluationPics extends AdapterHomeCirclePics {

    public AdapterGoodsEvaluationPics(List<String> images, Activity context, AppContext ac) {
        super(images, context, ac);
    }
}
