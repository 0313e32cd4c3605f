/*
 * Tests the personal-data screen: single-field edits through dialogs, the avatar pick, crop and
 * upload path, and the edit-all screen returning a result. Dialogs are reached through
 * ShadowDialog.getLatestDialog. Started intents are taken from the shadow activity, and their
 * results are fed back with receiveResult. The profile helper asks the server for the saved
 * profile, so tests check what was stored as well as what the screen shows.
 */
package com.tellerel.aigastronomy.mine;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.RadioButton;

import com.midian.base.afinal.http.AjaxParams;
import com.midian.base.app.AppContext;
import com.tellerel.aigastronomy.R;
import com.tellerel.aigastronomy.activity.ActivityMain;
import com.tellerel.aigastronomy.activity.ActivityPersonalData;
import com.tellerel.aigastronomy.activity.ActivityPersonalDataEdit;
import com.tellerel.aigastronomy.app.AIApi;
import com.tellerel.aigastronomy.bean.UserInfomationBean;
import com.vondear.rxtools.RxPhotoUtils;
import com.vondear.rxtools.view.dialog.RxDialogEditSureCancel;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The profile, edited one field at a time, by avatar, or all at once. */
public class ProfileTest extends MineBase {

    @Test
    public void nicknameEditIsSavedAndRefreshesTheMineTab() throws Exception {
        login();
        ActivityMain m = openMine();
        // openProfile waits for the nickname, meaning the profile has loaded, before other fields
        // are read.
        ActivityPersonalData a = openProfile("美食家小王");
        assertEquals("175cm", text(a, R.id.tvHeight));
        assertEquals("稍微运动(每周运动1-3次)", text(a, R.id.tvSports));
        a.findViewById(R.id.llName).performClick();
        RxDialogEditSureCancel d = (RxDialogEditSureCancel) ShadowDialog.getLatestDialog();
        d.getEditText().setText("小王");
        // Confirming closes the dialog. The new name then reaches both this screen and the Mine
        // tab still open behind it.
        d.getTvSure().performClick();
        assertFalse(d.isShowing());
        await(() -> text(a, R.id.tvName).equals("小王"));
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        await(() -> text(mine(m), R.id.tvName).equals("小王"));
    }

    @Test
    public void oneFieldEditsAreCheckedThenSaved() throws Exception {
        loginAs("13700000000", "123456");
        ActivityPersonalData a = openProfile("川菜达人");
        a.findViewById(R.id.llAge).performClick();
        RxDialogEditSureCancel d = (RxDialogEditSureCancel) ShadowDialog.getLatestDialog();
        // Confirming the age dialog with no text shows a prompt and keeps the dialog open.
        d.getTvSure().performClick();
        assertEquals("请输入", awaitToast());
        assertTrue(d.isShowing());

        a.findViewById(R.id.llSex).performClick();
        Dialog sex = ShadowDialog.getLatestDialog();
        // The sex dialog's radio buttons are tagged with their labels, and the current value is
        // preselected.
        assertTrue(((RadioButton) sex.findViewById(R.id.radioGroup).findViewWithTag("男")).isChecked());
        click(sex.getWindow().getDecorView(), "女");
        sex.findViewById(R.id.tvOK).performClick();
        await(() -> text(a, R.id.tvSex).equals("女"));
        // The server stores the female choice as "2".
        assertEquals("2", profile(a.ac).getSex());
    }

    @Test
    public void avatarIsUploadedOnlyWhenTheCropGaveAFile() throws Exception {
        AppContext ac = loginAs("13900000000", "123456");
        ActivityPersonalData a = openProfile("甜品控小李");
        // A four-byte temporary file is used as the image picked from the album.
        File src = File.createTempFile("avatar", ".png");
        byte[] png = {(byte) 0x89, 'P', 'N', 'G'};
        Files.write(src.toPath(), png);
        // An OK crop with bytes written uploads the avatar. The stored head image URL then lies
        // under the server's uploads path.
        crop(a, src, Activity.RESULT_OK, png);
        assertEquals("修改成功", awaitToast());
        assertTrue(profile(ac).getHeadimage().startsWith("https://api.example/uploads/"));
        ShadowToast.reset();
        // A cancelled crop shows no toast.
        crop(a, src, Activity.RESULT_CANCELED, png);
        assertEquals(null, ShadowToast.getTextOfLatestToast());
        // With null, nothing is written to the crop path before the OK result. The test expects an
        // error toast here, as it does for the zero-length file below.
        crop(a, src, Activity.RESULT_OK, null);
        assertEquals("图片处理出错", awaitToast());
        ShadowToast.reset();
        crop(a, src, Activity.RESULT_OK, new byte[0]);
        assertEquals("图片处理出错", awaitToast());
    }

    @Test
    public void editAllSavesTheWholeProfileAndReloadsIt() throws Exception {
        loginAs("13600000000", "123456");
        ActivityPersonalData a = openProfile("轻食主义");
        click(a.findViewById(R.id.topbar), "编辑全部");
        ShadowActivity.IntentForResult sent = shadowOf(a).getNextStartedActivityForResult();
        // Edit-all is started for a result with request code 1001. The later receiveResult matches
        // it by passing sent.intent.
        assertEquals(1001, sent.requestCode);
        // The edit screen is opened with the exact intent that was sent, so it starts from what
        // the profile screen passed to it.
        ActivityPersonalDataEdit e = open(ActivityPersonalDataEdit.class, sent.intent);
        assertEquals("轻食主义", ((EditText) e.findViewById(R.id.etName)).getText().toString());
        // rb4 is preselected, matching the saved activity level.
        assertTrue(((RadioButton) e.findViewById(R.id.rb4)).isChecked());
        ((EditText) e.findViewById(R.id.etAge)).setText("31");
        e.findViewById(R.id.rb5).performClick();
        e.findViewById(R.id.btnOK).performClick();
        // Saving finishes the edit screen with RESULT_OK. Feeding that result back makes the
        // profile screen reload from the server.
        await(e::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(e).getResultCode());
        shadowOf(a).receiveResult(sent.intent, Activity.RESULT_OK, null);
        await(() -> text(a, R.id.tvAge).equals("31"));
        // Checking rb5 produces the highest activity-level text.
        assertEquals("专业运动(每周运动8次以上)", text(a, R.id.tvSports));
    }

    @Test
    public void editAllIsRefusedBeforeLoadAndWithoutAName() throws Exception {
        // Without a login the screen shows a login prompt and has no data, so edit-all is refused.
        ActivityPersonalData guest = open(ActivityPersonalData.class, null);
        assertEquals("请先登录", awaitToast());
        click(guest.findViewById(R.id.topbar), "编辑全部");
        assertEquals("未获取到数据...", ShadowToast.getTextOfLatestToast());

        loginAs("13600000000", "123456");
        ActivityPersonalData a = openProfile("轻食主义");
        click(a.findViewById(R.id.topbar), "编辑全部");
        ActivityPersonalDataEdit e = open(ActivityPersonalDataEdit.class, shadowOf(a).getNextStartedActivity());
        EditText name = e.findViewById(R.id.etName);
        // Clearing the name blocks saving, and the edit screen stays open.
        name.setText("");
        e.findViewById(R.id.btnOK).performClick();
        assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());
        assertFalse(e.isFinishing());
    }

    /** Opens the profile screen and waits for the user's nickname. */
    private static ActivityPersonalData openProfile(String nickname) {
        // Waiting for the nickname means the profile request has returned.
        ActivityPersonalData a = open(ActivityPersonalData.class, null);
        await(() -> text(a, R.id.tvName).equals(nickname));
        return a;
    }

    /** Picks src from the album for the avatar; the crop writes cropped, if any, and ends with result. */
    private static void crop(ActivityPersonalData a, File src, int result, byte[] cropped) throws Exception {
        // The avatar row opens a chooser dialog, and its album entry starts the picker.
        a.findViewById(R.id.llHead).performClick();
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从相册选择");
        Intent pick = shadowOf(a).getNextStartedActivity();
        // The picker result carries src as a file Uri, after which the screen starts the crop.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(src)));
        Intent crop = shadowOf(a).getNextStartedActivity();
        if (cropped != null) {
            // The bytes are written to the path of RxPhotoUtils.cropImageUri, where the crop
            // output is expected.
            Files.write(new File(RxPhotoUtils.cropImageUri.getPath()).toPath(), cropped);
        }
        shadowOf(a).receiveResult(crop, result, null);
        // Idling runs the upload or the error handling that follows the crop result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The profile as the server now holds it. */
    private static UserInfomationBean.DataBean profile(AppContext ac) throws Exception {
        // Queries the profile with the current access token and returns the first entry of its
        // data.
        AjaxParams p = new AjaxParams();
        p.put("access_token", ac.access_token);
        return ((UserInfomationBean) ac.api.getApiClient(AIApi.class).postSync(
                "https://api.example/api/personal/userInfomation", p, UserInfomationBean.class)).getData().get(0);
    }
}
