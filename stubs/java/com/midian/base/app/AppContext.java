// Stand-in for the app's base framework com.midian.base: a small working replacement written from the app's callers.
package com.midian.base.app;

import android.app.Application;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.Toast;

import com.midian.base.api.ApiRegistry;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * The application: the logged-in user (kept in SharedPreferences), the API clients and image
 * loading.
 */
public class AppContext extends Application {
    private static final String PREFS = "app_user";
    private static final String[] USER_KEYS = {"memid", "username", "access_token", "refresh_token", "timestamp",
            "is_qq", "is_wx", "is_wb", "is_login_type", "phone", "baichuan_user", "baichuan_password", "isPerfectData"};

    public ApiRegistry api = new ApiRegistry();

    public String memid;
    public String username;
    public String access_token;
    public String refresh_token;
    public String timestamp;
    public String is_qq;
    public String is_wx;
    public String is_wb;
    public String is_login_type;
    public String phone;
    public String baichuan_user;
    public String baichuan_password;
    public boolean isPerfectData;

    @Override
    public void onCreate() {
        super.onCreate();
        loadUserInfo();
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisk(true).build();
        ImageLoader imageLoader = ImageLoader.getInstance();
        if (imageLoader.isInited()) {
            imageLoader.destroy();
        }
        imageLoader.init(new ImageLoaderConfiguration.Builder(this).defaultDisplayImageOptions(options).build());
    }

    private SharedPreferences prefs() {
        return getSharedPreferences(PREFS, MODE_PRIVATE);
    }

    private void loadUserInfo() {
        SharedPreferences sp = prefs();
        memid = sp.getString("memid", null);
        username = sp.getString("username", null);
        access_token = sp.getString("access_token", null);
        refresh_token = sp.getString("refresh_token", null);
        timestamp = sp.getString("timestamp", null);
        is_qq = sp.getString("is_qq", null);
        is_wx = sp.getString("is_wx", null);
        is_wb = sp.getString("is_wb", null);
        is_login_type = sp.getString("is_login_type", null);
        phone = sp.getString("phone", null);
        baichuan_user = sp.getString("baichuan_user", null);
        baichuan_password = sp.getString("baichuan_password", null);
        isPerfectData = "true".equals(sp.getString("isPerfectData", null));
    }

    /** Loads the URL into the view; null or "" clears it. */
    public void setImage(ImageView iv, String url) {
        if (iv == null || !ImageLoader.getInstance().isInited()) {
            return;
        }
        ImageLoader.getInstance().displayImage(TextUtils.isEmpty(url) ? null : url, iv);
    }

    public boolean isLogin() {
        return !TextUtils.isEmpty(access_token);
    }

    public void saveUserInfo(String memid, String username, String access_token, String refresh_token, String timestamp) {
        this.memid = memid;
        this.username = username;
        this.access_token = access_token;
        this.refresh_token = refresh_token;
        this.timestamp = timestamp;
        prefs().edit().putString("memid", memid).putString("username", username)
                .putString("access_token", access_token).putString("refresh_token", refresh_token)
                .putString("timestamp", timestamp).commit();
    }

    public void saveBind(String is_qq, String is_wx, String is_wb, String is_login_type, String phone) {
        this.is_qq = is_qq;
        this.is_wx = is_wx;
        this.is_wb = is_wb;
        this.is_login_type = is_login_type;
        this.phone = phone;
        prefs().edit().putString("is_qq", is_qq).putString("is_wx", is_wx).putString("is_wb", is_wb)
                .putString("is_login_type", is_login_type).putString("phone", phone).commit();
    }

    public void saveBaiChuan(String baichuan_user, String baichuan_password) {
        this.baichuan_user = baichuan_user;
        this.baichuan_password = baichuan_password;
        prefs().edit().putString("baichuan_user", baichuan_user).putString("baichuan_password", baichuan_password).commit();
    }

    public void isPerfectData(boolean isPerfectData) {
        this.isPerfectData = isPerfectData;
        prefs().edit().putString("isPerfectData", String.valueOf(isPerfectData)).commit();
    }

    public String getProperty(String key) {
        return prefs().getString(key, null);
    }

    public void clearUserInfo() {
        SharedPreferences.Editor editor = prefs().edit();
        for (String key : USER_KEYS) {
            editor.remove(key);
        }
        editor.commit();
        loadUserInfo();
    }

    public void infoLogin() {
        Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
    }
}
