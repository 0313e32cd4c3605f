/*
 * Shows a generated image passed in as a `CreateImageBean` and offers three actions on its first
 * data item. Save writes that image to the gallery once storage permission is granted. "Again"
 * saves it when it can, broadcasts a retake action and closes. Share opens a `DialogShare` with
 * the bean. `saveImageToGallery` is static and reports its result with a toast, so the save and
 * retake paths use it the same way.
 */
package com.tellerel.aigastronomy.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tellerel.aigastronomy.R;
import com.tellerel.aigastronomy.bean.CreateImageBean;
import com.tellerel.aigastronomy.widght.DialogShare;
import com.midian.base.base.BaseActivity;
import com.midian.base.util.UIHelper;
import com.midian.base.widget.BaseLibTopbarView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.vondear.rxtools.RxImageUtils;
import com.vondear.rxtools.view.RxToast;

public class ActivitySharePic extends BaseActivity {
    @BindView(R.id.topbar)
    BaseLibTopbarView topbar;
    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.tvSave)
    TextView tvSave;
    @BindView(R.id.tvShare)
    TextView tvShare;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sharepic);
        ButterKnife.bind(this);

        topbar.setTitle("分享");
        topbar.setLeftImageButton(R.drawable.icon_back, UIHelper.finish(_activity));

        bean = (CreateImageBean) this.getIntent().getSerializableExtra("bean");
        if (bean != null && bean.getData() != null && bean.getData().size() > 0) {
            // A null image path is replaced by "".
            ac.setImage(image, bean.getData().get(0).getImage() == null ? "" : bean.getData().get(0).getImage());
        }
    }

    @OnClick({R.id.tvSave, R.id.tvAgain, R.id.tvShare})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvSave:
                // On Android 6.0 and later, a missing write permission is requested with code 1001
                // and this tap saves nothing. The user has to tap again after granting it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // 检查当前app是否有打开文件的权限
                    int flag = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (flag != PackageManager.PERMISSION_GRANTED) {
                        //没有打开文件权限，则申请权限
                        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1001);
                        return;
                    }
                }
                // The bitmap is loaded synchronously through `ImageLoader`, and only when the
                // first item has a non-empty image path.
                if (bean != null && bean.getData() != null && bean.getData().size() > 0 && !TextUtils.isEmpty(bean.getData().get(0).getImage())) {
                    saveImageToGallery(_activity, ImageLoader.getInstance().loadImageSync(bean.getData().get(0).getImage()));
                }
                break;
            case R.id.tvAgain:
                // The image is saved before the broadcast and finish(), only when storage
                // permission is already granted and there is an image; no permission is asked
                // for, since this screen then closes.
                if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.M || ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
                        && bean != null && bean.getData() != null && bean.getData().size() > 0 && !TextUtils.isEmpty(bean.getData().get(0).getImage())) {
                    saveImageToGallery(_activity, ImageLoader.getInstance().loadImageSync(bean.getData().get(0).getImage()));
                }
                Intent intent = new Intent();
                // The save above happens first because `finish()` closes this screen right after
                // the broadcast asks for a new picture.
                intent.setAction("android.intent.action.TakePicturesAgainBroadcast");
                sendBroadcast(intent);
                this.finish();
                break;
            case R.id.tvShare:
                // The dialog gets the whole bean, so it can share the same image that is shown
                // here.
                new DialogShare(_activity, "AI美食相机", "分享快乐，传递你我。", this.bean).show();
                break;
        }
    }

    CreateImageBean bean;

    /**
     * Static, so any context can use it. `RxImageUtils` reports success as a boolean, and this
     * method turns it into a success or error toast.
     */
    public static void saveImageToGallery(Context context, Bitmap bmp) {

        boolean isSuccess = RxImageUtils.saveImageToGallery(context, bmp);
        if (isSuccess) {
            RxToast.success(context, "保存成功").show();
        } else {
            RxToast.error(context, "保存失败").show();
        }
    }
}
