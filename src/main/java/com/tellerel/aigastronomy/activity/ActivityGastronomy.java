/*
 * Turns a cropped photo into a food picture card. onCreate resolves the photo file from the path
 * extra, shows it and uploads it to foods_info, whose result fills the list of recognised foods.
 * The user's choice lives in static fields that the adapter writes and this screen reads. A picked
 * food sets calorie and foodName, a typed name clears them and the tick, and ticking "no food"
 * clears both. The confirm button chooses the card name from these in a fixed order and calls
 * create_image. Its result opens the share screen and closes this one, and one callback serves
 * both calls, told apart by tag.
 */
package com.tellerel.aigastronomy.activity;

import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tellerel.aigastronomy.R;
import com.tellerel.aigastronomy.adapter.AdapterFoodInfo;
import com.tellerel.aigastronomy.app.AppUtil;
import com.tellerel.aigastronomy.bean.CreateImageBean;
import com.tellerel.aigastronomy.bean.FoodInfoBean;
import com.tellerel.aigastronomy.widght.InnerListView;
import com.midian.base.api.ApiCallback;
import com.midian.base.base.BaseActivity;
import com.midian.base.bean.NetResult;
import com.midian.base.util.UIHelper;
import com.midian.base.widget.BaseLibTopbarView;
import com.vondear.rxtools.RxFileUtils;
import com.vondear.rxtools.view.RxToast;

import java.io.File;

/**
 * AI美食相机: the cropped photo of the "path" extra (a Uri string) goes to foods_info; the user
 * picks one recognised food (AdapterFoodInfo writes calorie and foodName), types a name, or ticks
 * "no food". create_image then makes the picture card, shown by ActivitySharePic.
 */
public class ActivityGastronomy extends BaseActivity {
    /**
     * Static so that the adapter can write the chosen food's values; reset in onCreate so a choice
     * from an earlier visit does not carry over.
     */
    public static String calorie;
    public static String foodName;
    /**
     * Static views shared with the adapter; onDestroy clears them so they do not keep this
     * activity alive after it closes.
     */
    public static EditText etFoodName;
    public static CheckBox cbNoFood;

    @BindView(R.id.topbar)
    BaseLibTopbarView topbar;
    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.listView)
    InnerListView listView;

    /**
     * Stays null when the path extra is missing or cannot be resolved; the confirm button then
     * refuses to continue.
     */
    private File file;
    private AdapterFoodInfo adapter;

    ApiCallback callback = new ApiCallback() {
        @Override
        public void onApiStart(String tag) {
            showLoadingDlg();
        }

        @Override
        public void onApiLoading(long count, long current, String tag) {
            showLoadingDlg();
        }

        @Override
        public void onApiSuccess(NetResult res, String tag) {
            hideLoadingDlg();
            if (res.isOK()) {
                // The tag tells the two calls apart; a successful result with any other tag does
                // nothing.
                if (tag.equals("foods_info")) {
                    FoodInfoBean bean = (FoodInfoBean) res;
                    // A null data list leaves the list empty and adapter null; the tick and text
                    // listeners check adapter for null.
                    if (bean.getData() != null) {
                        adapter = new AdapterFoodInfo(bean.getData(), _activity);
                        listView.setAdapter(adapter);
                    }
                } else if (tag.equals("create_image")) {
                    Bundle bundle = new Bundle();
                    // The whole result is handed to the share screen as a serializable bean.
                    bundle.putSerializable("bean", (CreateImageBean) res);
                    UIHelper.jump(_activity, ActivitySharePic.class, bundle);
                    finish();
                }
            } else {
                RxToast.error(_activity, res.getMessage()).show();
            }
        }

        @Override
        public void onApiFailure(Throwable t, int errorNo, String strMsg, String tag) {
            hideLoadingDlg();
            RxToast.error(_activity, "网络异常").show();
        }

        @Override
        public void onParseError(String tag) {
            hideLoadingDlg();
            RxToast.error(_activity, "数据异常").show();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gastronomy);
        ButterKnife.bind(this);
        // Looked up with findViewById because ButterKnife cannot bind static fields.
        etFoodName = findViewById(R.id.etFoodName);
        cbNoFood = findViewById(R.id.cbNoFood);
        calorie = null;
        foodName = null;
        topbar.setTitle("AI美食相机");
        topbar.setLeftImageButton(R.drawable.icon_back, UIHelper.finish(_activity));

        cbNoFood.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // "No food" clears the chosen food and the typed name.
                if (isChecked) {
                    calorie = null;
                    foodName = null;
                    etFoodName.setText("");
                }
                if (adapter != null) {
                    // Every change, ticked or unticked, is passed on to the adapter.
                    adapter.setCheckNotify(isChecked);
                }
            }
        });
        etFoodName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // A typed name replaces the chosen food and the "no food" tick.
                if (s.length() > 0) {
                    if (adapter != null) {
                        for (int i = 0; i < adapter.getCount(); i++) {
                            adapter.getItem(i).setCheck(false);
                        }
                        adapter.notifyDataSetChanged();
                    }
                    calorie = null;
                    foodName = null;
                    // Unticking runs the checkbox listener with false, which clears nothing more
                    // but is still forwarded to the adapter.
                    cbNoFood.setChecked(false);
                }
            }
        });

        String path = getIntent().getStringExtra("path");
        if (path != null) {
            file = RxFileUtils.getFileFromUri(_activity, Uri.parse(path));
        }
        // file can be non-null yet missing on disk; both cases show the error and skip the upload.
        if (file != null && file.exists()) {
            image.setImageBitmap(BitmapFactory.decodeFile(file.getAbsolutePath()));
            AppUtil.getApiClient(ac).foods_info(file, callback);
        } else {
            RxToast.error(_activity, "图片处理失败").show();
        }
    }

    @OnClick(R.id.btnOK)
    public void onViewClicked() {
        if (file == null) {
            RxToast.error(_activity, "图片处理失败").show();
            return;
        }
        String name = etFoodName.getText().toString().trim();
        // Precedence: the no-food tick first, then a typed name, then the picked foodName. Typing
        // sets calorie to null in the watcher, so a typed name usually goes out with no calorie.
        // When none of the three applies, nothing is sent.
        if (cbNoFood.isChecked()) {
            // No food: the card carries no name and 0 calories.
            AppUtil.getApiClient(ac).create_image(file, null, null, callback);
        } else if (!TextUtils.isEmpty(name)) {
            AppUtil.getApiClient(ac).create_image(file, name, calorie, callback);
        } else if (!TextUtils.isEmpty(foodName)) {
            AppUtil.getApiClient(ac).create_image(file, foodName, calorie, callback);
        } else {
            RxToast.error(_activity, "请选择食物").show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The static views must not outlive this screen.
        if (etFoodName != null && etFoodName.getContext() == this) {
            etFoodName = null;
            cbNoFood = null;
        }
    }
}
