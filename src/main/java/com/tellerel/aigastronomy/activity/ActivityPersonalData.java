/*
 * Shows the signed-in user's profile and lets each field be edited in place. onCreate asks the
 * server for the profile. Each row click opens either a free-text dialog or a choice list, and the
 * confirmed value goes out through changeInformation with a tag string and exactly one filled
 * value slot. The head image goes through camera or album, then crop, then upload inside
 * onActivityResult. Every request reports to the one shared ApiCallback: a successful change shows
 * a toast, may broadcast a refresh, and reloads the profile, and that reply repaints every row and
 * stores the bean used by the edit-all screen.
 */
package com.tellerel.aigastronomy.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.apkfuns.logutils.LogUtils;
import com.tellerel.aigastronomy.R;
import com.tellerel.aigastronomy.app.AppUtil;
import com.tellerel.aigastronomy.bean.UserInfomationBean;
import com.tellerel.aigastronomy.widght.DialogChangePersonalData;
import com.tellerel.aigastronomy.widght.popwindows.OnItemClickListener;
import com.makeramen.roundedimageview.RoundedImageView;
import com.midian.base.api.ApiCallback;
import com.midian.base.base.BaseActivity;
import com.midian.base.bean.NetResult;
import com.midian.base.util.AnimatorUtils;
import com.midian.base.util.UIHelper;
import com.midian.base.widget.BaseLibTopbarView;
import com.vondear.rxtools.RxFileUtils;
import com.vondear.rxtools.RxPhotoUtils;
import com.vondear.rxtools.view.RxToast;
import com.vondear.rxtools.view.dialog.RxDialogChooseImage;
import com.vondear.rxtools.view.dialog.RxDialogEditSureCancel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Row containers and their value TextViews are bound by ButterKnife from activity_personaldata.
 * The containers receive the clicks and the TextViews show the values decoded from the profile
 * reply. The isRefrashMine flag is written in onViewClicked and read later in the callback, so the
 * two must stay in step.
 */
public class ActivityPersonalData extends BaseActivity {

    @BindView(R.id.topbar)
    BaseLibTopbarView topbar;
    @BindView(R.id.ivHead)
    RoundedImageView ivHead;
    @BindView(R.id.llHead)
    LinearLayout llHead;
    @BindView(R.id.llName)
    LinearLayout llName;
    @BindView(R.id.llSex)
    LinearLayout llSex;
    @BindView(R.id.llAge)
    LinearLayout llAge;
    @BindView(R.id.llHeight)
    LinearLayout llHeight;
    @BindView(R.id.llWeight)
    LinearLayout llWeight;
    @BindView(R.id.llSports)
    LinearLayout llSports;
    @BindView(R.id.llFoods)
    LinearLayout llFoods;
    @BindView(R.id.llDiningWay)
    LinearLayout llDiningWay;
    @BindView(R.id.llFigure)
    LinearLayout llFigure;
    @BindView(R.id.llTaste)
    LinearLayout llTaste;

    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvSex)
    TextView tvSex;
    @BindView(R.id.tvAge)
    TextView tvAge;
    @BindView(R.id.tvHeight)
    TextView tvHeight;
    @BindView(R.id.tvWeight)
    TextView tvWeight;
    @BindView(R.id.tvSports)
    TextView tvSports;
    @BindView(R.id.tvFoods)
    TextView tvFoods;
    @BindView(R.id.tvDiningWay)
    TextView tvDiningWay;
    @BindView(R.id.tvFigure)
    TextView tvFigure;
    @BindView(R.id.tvTaste)
    TextView tvTaste;
    /**
     * Set to true only by the head and nickname rows and to false by every other row, then read in
     * onApiSuccess when a changeInformation reply arrives. Because it is a single flag, the value
     * read is whatever the last clicked row left before the reply came back.
     */
    boolean isRefrashMine = false;
    /**
     * Shared by the five free-text rows. Each text row builds a new dialog and stores it here. The
     * Sure and Cancel listeners read this field at click time rather than holding their own
     * reference.
     */
    private RxDialogEditSureCancel rxDialogEditSureCancel;
    /**
     * Stays null until a userInfomation reply arrives with at least one data entry. The edit-all
     * button refuses to open the edit screen while it is null.
     */
    private UserInfomationBean userInfomationBean;
    /**
     * Source image for cropping: either the camera output uri or the uri returned by the album
     * picker.
     */
    Uri uri;
    /**
     * File built from the cropped image uri. Its existence and non-zero length decide whether the
     * head image upload is sent.
     */
    File img;

    /**
     * Binds the views before anything touches them, sets up the top bar, and starts the first
     * profile load, whose reply fills the rows through the shared callback.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personaldata);
        // Must run before the topbar calls below, because the @BindView fields are null until
        // bound.
        ButterKnife.bind(this);
        topbar.setTitle("个人资料");
        topbar.setLeftImageButton(R.drawable.icon_back, UIHelper.finish(_activity));
        // The reply comes back to callback with tag "userInfomation", where it fills the rows and
        // the stored bean.
        AppUtil.getApiClient(ac).userInfomation(ac.access_token, callback);
        // Edit-all button. It only reads userInfomationBean when tapped, so it works once the load
        // above has succeeded.
        topbar.setRightText("编辑全部", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A failed or empty profile load leaves the bean null, and the user then gets a
                // toast instead of an edit screen that has nothing to show.
                if (userInfomationBean != null) {
                    Bundle b = new Bundle();
                    b.putSerializable("bean", userInfomationBean);
                    // Request code 1001 has to match the check at the end of onActivityResult,
                    // which reloads the profile when the edit screen returns RESULT_OK.
                    UIHelper.jumpForResult(_activity, ActivityPersonalDataEdit.class,b,1001);
                } else {
                    RxToast.info(_activity, "未获取到数据...").show();
                }
            }
        });
    }

    /**
     * Handles all eleven rows. Nickname, age, height, weight and favourite dish open a text
     * dialog. Sex, activity level, dining way, taste and figure open a choice list. The head row
     * opens the image chooser. Each path that is confirmed calls changeInformation with the shared
     * callback.
     */
    @OnClick({R.id.llHead, R.id.llName, R.id.llSex, R.id.llAge, R.id.llHeight, R.id.llWeight, R.id.llSports,
            R.id.llFoods, R.id.llDiningWay, R.id.llTaste, R.id.llFigure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.llHead:
                // The head image result only reaches changeInformation later, in onActivityResult,
                // but the flag set here is what makes the success reply broadcast a refresh.
                isRefrashMine = true;
                // The camera, album and crop results that follow are handled in onActivityResult
                // under the RxPhotoUtils request codes.
                new RxDialogChooseImage(this, RxDialogChooseImage.LayoutType.TITLE).show();
                break;
            case R.id.llName:
                isRefrashMine = true;
                // A fresh dialog is built on every click and replaces the one held in the field.
                // The title is hidden, and Cancel only dismisses.
                rxDialogEditSureCancel = new RxDialogEditSureCancel(_activity);
                rxDialogEditSureCancel.getTvTitle().setVisibility(View.GONE);
                rxDialogEditSureCancel.getTvCancel().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        rxDialogEditSureCancel.dismiss();
                    }
                });
                rxDialogEditSureCancel.getEditText().setText("");
                rxDialogEditSureCancel.getEditText().setHint("请输入昵称");
                rxDialogEditSureCancel.getTvSure().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only an exactly empty string is rejected. Input made only of spaces
                        // passes and is sent as the nickname.
                        String nickName = rxDialogEditSureCancel.getEditText().getText().toString();
                        if ("".equals(nickName)) {
                            RxToast.error("请输入");
                            AnimatorUtils.onVibrationView(rxDialogEditSureCancel.getEditText());
                        } else {
                            // The arguments are the change tag followed by twelve value slots and
                            // the callback. From the calls in this class: slot 1 is the head image
                            // file, 2 nickname, 3 sex, 4 age, 5 height, 6 weight, 7 activity, 8
                            // favourite dish, 9 dining way, 10 figure, 11 taste, and 12 is always
                            // null. A value placed one slot off would be sent as a different
                            // field.
                            AppUtil.getApiClient(ac).changeInformation("change_nickname",
                                    null,
                                    nickName,
                                    null,
                                    null,
                                    null,
                                    null,
                                    null,
                                    null,
                                    null,
                                    null,
                                    null,
                                    null,
                                    callback);
                            // The dialog closes only after a send. On empty input it stays open
                            // and the edit box shakes instead.
                            rxDialogEditSureCancel.dismiss();
                        }
                    }
                });
                rxDialogEditSureCancel.show();

                break;
            case R.id.llSex:
                isRefrashMine = false;
                List<String> data = new ArrayList<>();
                data.add("男");
                data.add("女");
                // The dialog receives the option list, an empty string and the row's current text.
                // doNext reports the chosen index and its label.
                new DialogChangePersonalData(_activity, data, "", tvSex.getText().toString(), new OnItemClickListener() {
                    @Override
                    public void doNext(int positon,String text) {
                        // Maps the label to the server code: "男" to "1" and "女" to "2". Any other
                        // text sends the empty string. The reply side reverses this, showing "男"
                        // for "1" and "女" for every other non-null value.
                        String sex = "";
                        if (text.equals("男")) {
                            sex = "1";
                        } else if (text.equals("女")) {
                            sex = "2";
                        }
                        AppUtil.getApiClient(ac).changeInformation("change_sex",
                                null,
                                null,
                                sex,
                                null,
                                null,
                                null,
                                null,
                                null,
                                null,
                                null,
                                null,
                                null,
                                callback);
                    }
                }).show();

                break;
            case R.id.llAge:
                isRefrashMine = false;
                rxDialogEditSureCancel = new RxDialogEditSureCancel(_activity);
                rxDialogEditSureCancel.getTvTitle().setVisibility(View.GONE);
                rxDialogEditSureCancel.getTvCancel().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        rxDialogEditSureCancel.dismiss();
                    }
                });
                rxDialogEditSureCancel.getEditText().setText("");
                rxDialogEditSureCancel.getEditText().setHint("请输入年龄");
                // Whole numbers only for age. Height and weight below also allow a decimal point.
                rxDialogEditSureCancel.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
                rxDialogEditSureCancel.getTvSure().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String et = rxDialogEditSureCancel.getEditText().getText().toString();
                        if ("".equals(et)) {
                            RxToast.error("请输入");
                            AnimatorUtils.onVibrationView(rxDialogEditSureCancel.getEditText());
                        } else {
                            // Age text goes in slot 4 unparsed, so whatever the numeric keyboard
                            // allowed is sent as is.
                            AppUtil.getApiClient(ac).changeInformation("change_age",
                                    null,
                                    null,
                                    null,
                                    et,
                                    null,
                                    null,
                                    null,
                                    null,
                                    null,
                                    null,
                                    null,
                                    null,
                                    callback);
                            rxDialogEditSureCancel.dismiss();
                        }
                    }
                });
                rxDialogEditSureCancel.show();
                break;
            case R.id.llHeight:
                isRefrashMine = false;
                rxDialogEditSureCancel = new RxDialogEditSureCancel(_activity);
                rxDialogEditSureCancel.getTvTitle().setVisibility(View.GONE);
                rxDialogEditSureCancel.getTvCancel().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        rxDialogEditSureCancel.dismiss();
                    }
                });
                rxDialogEditSureCancel.getEditText().setText("");
                rxDialogEditSureCancel.getEditText().setHint("请输入身高");
                // TYPE_CLASS_NUMBER combined with the decimal flag lets height values such as
                // "172.5" be typed. They are sent as text in slot 5.
                rxDialogEditSureCancel.getEditText().setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
                rxDialogEditSureCancel.getTvSure().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String et = rxDialogEditSureCancel.getEditText().getText().toString();
                        if ("".equals(et)) {
                            RxToast.error("请输入");
                            AnimatorUtils.onVibrationView(rxDialogEditSureCancel.getEditText());
                        } else {
                            AppUtil.getApiClient(ac).changeInformation("change_height",
                                    null,
                                    null,
                                    null,
                                    null,
                                    et,
                                    null,
                                    null,
                                    null,
                                    null,
                                    null,
                                    null,
                                    null,
                                    callback);
                            rxDialogEditSureCancel.dismiss();
                        }
                    }
                });
                rxDialogEditSureCancel.show();
                break;
            case R.id.llWeight:
                isRefrashMine = false;
                rxDialogEditSureCancel = new RxDialogEditSureCancel(_activity);
                rxDialogEditSureCancel.getTvTitle().setVisibility(View.GONE);
                rxDialogEditSureCancel.getTvCancel().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        rxDialogEditSureCancel.dismiss();
                    }
                });
                rxDialogEditSureCancel.getEditText().setText("");
                rxDialogEditSureCancel.getEditText().setHint("请输入体重");
                rxDialogEditSureCancel.getEditText().setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
                rxDialogEditSureCancel.getTvSure().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String et = rxDialogEditSureCancel.getEditText().getText().toString();
                        if ("".equals(et)) {
                            RxToast.error("请输入");
                            AnimatorUtils.onVibrationView(rxDialogEditSureCancel.getEditText());
                        } else {
                            // Weight text goes in slot 6. The reply appends "kg" when showing it.
                            AppUtil.getApiClient(ac).changeInformation("change_weight",
                                    null,
                                    null,
                                    null,
                                    null,
                                    null,
                                    et,
                                    null,
                                    null,
                                    null,
                                    null,
                                    null,
                                    null,
                                    callback);
                            rxDialogEditSureCancel.dismiss();
                        }
                    }
                });
                rxDialogEditSureCancel.show();
                break;
            case R.id.llSports:
                isRefrashMine = false;
                // List order defines the codes sent below. It must keep matching the "1" to "5"
                // mapping in onApiSuccess, or a chosen item would come back shown as a different
                // level.
                List<String> sp = new ArrayList<>();
                sp.add("几乎不动(每周运动0次)");
                sp.add("稍微运动(每周运动1-3次)");
                sp.add("中度运动(每周运动3-5次)");
                sp.add("积极运动(每周运动6-7次)");
                sp.add("专业运动(每周运动8次以上)");
                new DialogChangePersonalData(_activity, sp, "", tvSports.getText().toString(), new OnItemClickListener() {
                    @Override
                    public void doNext(int positon,String text) {
                        // The index is zero-based, so the code is position + 1. For example,
                        // picking the third entry (index 2) sends "3", which the reply shows as
                        // the third label.
                        AppUtil.getApiClient(ac).changeInformation("change_physical_activity",
                                null,
                                null,
                                null,
                                null,
                                null,
                                null,
                                String.valueOf(positon+1),
                                null,
                                null,
                                null,
                                null,
                                null,
                                callback);
                    }
                }).show();
                break;
            case R.id.llFoods:
                isRefrashMine = false;
                rxDialogEditSureCancel = new RxDialogEditSureCancel(_activity);
                rxDialogEditSureCancel.getTvTitle().setVisibility(View.GONE);
                rxDialogEditSureCancel.getTvCancel().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        rxDialogEditSureCancel.dismiss();
                    }
                });
                rxDialogEditSureCancel.getEditText().setText("");
                // The favourite dish is free text in slot 8. The reply shows it back without any
                // decoding.
                rxDialogEditSureCancel.getEditText().setHint("请输入菜名");
                rxDialogEditSureCancel.getTvSure().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String et = rxDialogEditSureCancel.getEditText().getText().toString();
                        if ("".equals(et)) {
                            RxToast.error("请输入");
                            AnimatorUtils.onVibrationView(rxDialogEditSureCancel.getEditText());
                        } else {
                            AppUtil.getApiClient(ac).changeInformation("change_like_dish",
                                    null,
                                    null,
                                    null,
                                    null,
                                    null,
                                    null,
                                    null,
                                    et,
                                    null,
                                    null,
                                    null,
                                    null,
                                    callback);
                            rxDialogEditSureCancel.dismiss();
                        }
                    }
                });
                rxDialogEditSureCancel.show();
                break;
            case R.id.llDiningWay:
                isRefrashMine = false;
                List<String> dw = new ArrayList<>();
                dw.add("中餐");
                dw.add("西餐");
                new DialogChangePersonalData(_activity, dw, "", tvDiningWay.getText().toString(), new OnItemClickListener() {
                    @Override
                    public void doNext(int positon,String text) {
                        // Two options, so index 0 sends "1" and index 1 sends "2", matching the
                        // dining-way decoding in the reply.
                        AppUtil.getApiClient(ac).changeInformation("change_dish_type",
                                null,
                                null,
                                null,
                                null,
                                null,
                                null,
                                null,
                                null,
                                String.valueOf(positon+1),
                                null,
                                null,
                                null,
                                callback);
                    }
                }).show();
                break;
            case R.id.llTaste:
                isRefrashMine = false;
                // Four taste levels, sent as "1" to "4" by position + 1 in slot 11 and decoded
                // back in the same order.
                List<String> tastes = new ArrayList<>();
                tastes.add("清淡");
                tastes.add("微辣");
                tastes.add("中度辣");
                tastes.add("重度辣");
                new DialogChangePersonalData(_activity, tastes, "", tvTaste.getText().toString(), new OnItemClickListener() {
                    @Override
                    public void doNext(int positon,String text) {
                        AppUtil.getApiClient(ac).changeInformation("change_taste",
                                null,
                                null,
                                null,
                                null,
                                null,
                                null,
                                null,
                                null,
                                null,
                                null,
                                String.valueOf(positon+1),
                                null,
                                callback);
                    }
                }).show();

                break;
            case R.id.llFigure:
                isRefrashMine = false;
                // Three figure goals, sent as "1" to "3" by position + 1 in slot 10 and decoded
                // back in the same order.
                List<String> figures = new ArrayList<>();
                figures.add("减肥");
                figures.add("保持");
                figures.add("增肥");
                new DialogChangePersonalData(_activity, figures, "", tvFigure.getText().toString(), new OnItemClickListener() {
                    @Override
                    public void doNext(int positon,String text) {
                        AppUtil.getApiClient(ac).changeInformation("change_figure",
                                null,
                                null,
                                null,
                                null,
                                null,
                                null,
                                null,
                                null,
                                null,
                                String.valueOf(positon+1),
                                null,
                                null,
                                callback);
                    }
                }).show();
                break;
        }
    }


    /**
     * Handles the two-step head image flow: a camera or album result is passed on to cropping, and
     * the crop result is uploaded. The edit-all return is checked separately after the switch.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            // photo taken with the camera
            case RxPhotoUtils.GET_IMAGE_BY_CAMERA:
                if (resultCode == RESULT_OK) {
                    // The camera result carries no uri of its own here. The uri comes from the
                    // static field RxPhotoUtils keeps for the capture.
                    uri = RxPhotoUtils.imageUriFromCamera;
                    RxPhotoUtils.cropImage(_activity, uri);
                }
                break;

            // photo picked from the album
            case RxPhotoUtils.GET_IMAGE_FROM_PHONE:
                if (resultCode == RESULT_OK) {
                    // The album result delivers the picked image as the intent's data uri. That
                    // uri is logged and then sent to cropping.
                    uri = data.getData();
                    LogUtils.e(uri);
                    RxPhotoUtils.cropImage(_activity, uri);

                }
                break;
            // cropped image ready for upload
            case RxPhotoUtils.CROP_IMAGE:
                // Backing out of the crop screen, or a failed crop, sends nothing.
                if (resultCode != RESULT_OK) {
                    // Breaks out of the switch only, so the 1001 check below still runs. It cannot
                    // match this request code, though.
                    break;
                }
                LogUtils.e("crop=" + RxPhotoUtils.cropImageUri);
                if (RxPhotoUtils.cropImageUri!=null){
                    // Turns the crop output uri into a File so it can be sent in slot 1. When the
                    // uri is null, img keeps whatever it held before.
                    img = RxFileUtils.getFileFromUri(_activity,RxPhotoUtils.cropImageUri);

                }
                // The upload goes out only when a non-empty file is available. Otherwise the user
                // sees an image processing error and nothing is sent.
                if (img!=null&&img.length()>0){
                    // The image file goes in slot 1 and every other slot is null. The success
                    // reply then broadcasts a refresh, because the head row set isRefrashMine.
                    AppUtil.getApiClient(ac).changeInformation("change_headimage",
                            img,
                            null,
                            null,
                            null,
                            null,
                            null,
                            null,
                            null,
                            null,
                            null,
                            null,
                            null,
                            callback);
                }else {
                    RxToast.info(_activity,"图片处理出错").show();
                }
                break;
        }

        // 1001 is the edit-all screen started in onCreate. Only a RESULT_OK return reloads the
        // profile, so a cancelled edit leaves the rows as they are.
        if (requestCode==1001&&resultCode==RESULT_OK){

            AppUtil.getApiClient(ac).userInfomation(ac.access_token, callback);
        }

    }

    /**
     * Shared by the profile load and every changeInformation call. The tag string tells the
     * replies apart: "changeInformation" triggers a toast, an optional broadcast and a reload, and
     * "userInfomation" repaints the rows.
     */
    ApiCallback callback = new ApiCallback() {

        @Override
        public void onApiStart(String tag) {
            // The loading dialog is shown on start and again on each progress callback. It is
            // hidden in every ending path: success, failure and parse error.
            showLoadingDlg();
        }

        @Override
        public void onApiLoading(long count, long current, String tag) {
            showLoadingDlg();
        }

        @Override
        public void onApiSuccess(NetResult res, String tag) {
            hideLoadingDlg();
            // A reply the server marks as not OK shows its message and changes nothing on screen,
            // whatever the tag.
            if (res.isOK()) {
                if (tag.equals("changeInformation")) {

                    RxToast.success(_activity, "修改成功").show();
                    // head image and nickname changes also refresh the "mine" page
                    if (isRefrashMine){
                        // Sent only when the last row clicked was the head or nickname row. Other
                        // screens listening for this action can reload their copy of those fields.
                        Intent intent = new Intent("android.intent.action.PersonalInfoRefreshBroadCast");
                        sendBroadcast(intent);
                    }

                    // Reloads the profile so the rows show the server's stored values rather than
                    // the dialog input. That reply comes back here with tag "userInfomation".
                    AppUtil.getApiClient(ac).userInfomation(ac.access_token, callback);
                } else if (tag.equals("userInfomation")) {
                    // For this tag the response is treated as a UserInfomationBean. Only its first
                    // data entry is read.
                    UserInfomationBean bean = (UserInfomationBean) res;
                    // A reply with no data entries leaves both the rows and the stored bean as
                    // they were, so the edit-all button keeps its previous state.
                    if (bean != null && bean.getData() != null && bean.getData().size() > 0) {
                        userInfomationBean = bean;
                        // A null sex code leaves the row's text unchanged. Any non-null code other
                        // than "1" shows "女".
                        if (bean.getData().get(0).getSex()!=null) {
                            if (bean.getData().get(0).getSex().equals("1")) {
                                tvSex.setText("男");
                            } else {
                                tvSex.setText("女");
                            }
                        }
                        UserInfomationBean.DataBean b = bean.getData().get(0);
                        // Null fields are shown as empty. Height and weight get their unit only
                        // when present, so "170" becomes "170cm" and a missing height shows
                        // nothing.
                        ac.setImage(ivHead, b.getHeadimage() == null ? "" : b.getHeadimage());
                        tvName.setText(b.getNickname() == null ? "" : b.getNickname());
                        tvAge.setText(b.getAge() == null ? "" : b.getAge());
                        tvHeight.setText(b.getHeight() == null ? "" : (b.getHeight() + "cm"));
                        tvWeight.setText(b.getWeight() == null ? "" : (b.getWeight() + "kg"));
                        // Decodes the activity code with the same order as the list built in
                        // onViewClicked. A null or unknown code leaves the previous text in place.
                        if (b.getPhysical_activity()!=null) {
                            if (b.getPhysical_activity().equals("1")) {
                                tvSports.setText("几乎不动(每周运动0次)");
                            } else if (b.getPhysical_activity().equals("2")) {
                                tvSports.setText("稍微运动(每周运动1-3次)");
                            } else if (b.getPhysical_activity().equals("3")) {
                                tvSports.setText("中度运动(每周运动3-5次)");
                            } else if (b.getPhysical_activity().equals("4")) {
                                tvSports.setText("积极运动(每周运动6-7次)");
                            } else if (b.getPhysical_activity().equals("5")) {
                                tvSports.setText("专业运动(每周运动8次以上)");
                            }
                        }
                        // Shown directly from the reply, with no decoding and no null-to-empty
                        // mapping.
                        tvFoods.setText(b.getLike_dish());
                        // "1" and "2" follow the dining-way list order. Other codes keep the
                        // previous text.
                        if (b.getDish_type()!=null) {
                            if (b.getDish_type().equals("1")) {
                                tvDiningWay.setText("中餐");
                            } else if (b.getDish_type().equals("2")) {
                                tvDiningWay.setText("西餐");
                            }
                        }
                        // Codes "1" to "3" follow the figure list order. Other codes keep the
                        // previous text.
                        if (b.getFigure()!=null) {
                            if (b.getFigure().equals("1")) {
                                tvFigure.setText("减肥");
                            } else if (b.getFigure().equals("2")) {
                                tvFigure.setText("保持");
                            } else if (b.getFigure().equals("3")) {
                                tvFigure.setText("增肥");
                            }
                        }
                        // Codes "1" to "4" follow the taste list order. Other codes keep the
                        // previous text.
                        if (b.getTaste()!=null) {
                            if (b.getTaste().equals("1")) {
                                tvTaste.setText("清淡");
                            } else if (b.getTaste().equals("2")) {
                                tvTaste.setText("微辣");
                            } else if (b.getTaste().equals("3")) {
                                tvTaste.setText("中度辣");
                            } else if (b.getTaste().equals("4")) {
                                tvTaste.setText("重度辣");
                            }
                        }

                        // is_perfect 1 marks the profile complete and 0 incomplete. Any other
                        // value leaves ac's flag as it was.
                        if (bean.getData().get(0).getIs_perfect()==1){
                            ac.isPerfectData(true);
                        }else if (bean.getData().get(0).getIs_perfect()==0){
                            ac.isPerfectData(false);
                        }
                    }
                }
            } else {
                RxToast.error(_activity, res.getMessage()).show();
            }
        }

        @Override
        public void onApiFailure(Throwable t, int errorNo, String strMsg, String tag) {
            // Network failure hides the loading dialog and shows a generic network error. The rows
            // and stored bean are left untouched.
            hideLoadingDlg();
            RxToast.error(_activity, "网络异常").show();
        }

        @Override
        public void onParseError(String tag) {
            // A reply that cannot be parsed is reported as a data error, and no row changes.
            hideLoadingDlg();
            RxToast.error(_activity, "数据异常").show();
        }
    };

}
