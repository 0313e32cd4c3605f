/*
 * Follows the photo path from the main screen. After its permission and profile checks, the camera
 * button opens a chooser dialog; the camera or album intent is answered with receiveResult, the
 * crop intent after a picture is written to the crop URI, and the resulting ActivityGastronomy
 * intent is opened to recognise the food. The chosen food becomes a picture card whose stub-server
 * row is read back through server.row, and then ActivitySharePic's save, again and share actions
 * are checked. ActivityGastronomy keeps the choice in static fields, which the tests read
 * directly. tap is used throughout because ButterKnife lets a second click through only after the
 * looper runs.
 */
package com.tellerel.aigastronomy.camera;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.tellerel.aigastronomy.R;
import com.tellerel.aigastronomy.ServerTestBase;
import com.tellerel.aigastronomy.activity.ActivityGastronomy;
import com.tellerel.aigastronomy.activity.ActivityMain;
import com.tellerel.aigastronomy.activity.ActivityPersonalData;
import com.tellerel.aigastronomy.activity.ActivityShareFoodCircle;
import com.tellerel.aigastronomy.activity.ActivitySharePic;
import com.tellerel.aigastronomy.bean.CreateImageBean;
import com.vondear.rxtools.RxPhotoUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Photo, recognition, picture card, save, again, share, post; the camera gate and the food choice. */
public class CameraTest extends ServerTestBase {

    /**
     * Writes a solid red 66 by 49 PNG to the file path of the uri, so the crop and recognition
     * steps have a real image file to read.
     */
    static void png(Uri uri) throws Exception {
        Bitmap b = Bitmap.createBitmap(66, 49, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.RED);
        try (OutputStream o = new FileOutputStream(uri.getPath())) {
            b.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
    }

    static void grant(String... p) {
        // Grants the permissions on the application's shadow, so checks made by any activity
        // opened afterwards pass.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(p);
    }

    static ActivityMain main() throws Exception {
        login();
        // With both permissions granted and the main user's profile complete, the camera button
        // goes straight to the chooser.
        grant(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        return open(ActivityMain.class, null);
    }

    /** Answers the camera (5001) and crop (5003) intents, the crop with a picture; returns the ActivityGastronomy intent. */
    static IntentForResult shootAndCrop(ActivityMain main) throws Exception {
        // The camera capture is started for result with code 5001; taking it off the queue leaves
        // the crop request next.
        IntentForResult cam = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, cam.intent.getAction());
        assertEquals(5001, cam.requestCode);
        // The result carries no data: the app relies on its own imageUriFromCamera, which the crop
        // intent is then checked to carry.
        shadowOf(main).receiveResult(cam.intent, Activity.RESULT_OK, null);
        IntentForResult crop = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(5003, crop.requestCode);
        assertEquals(RxPhotoUtils.imageUriFromCamera, crop.intent.getData());
        // The picture must exist at cropImageUri before the crop result arrives, because the app
        // forwards that URI as the path to recognise.
        png(RxPhotoUtils.cropImageUri);
        shadowOf(main).receiveResult(crop.intent, Activity.RESULT_OK, null);
        // The third request started for result is the one for ActivityGastronomy.
        return shadowOf(main).getNextStartedActivityForResult();
    }

    static ActivityGastronomy recognise(Intent photo) {
        ActivityGastronomy g = open(ActivityGastronomy.class, photo);
        ListView list = g.findViewById(R.id.listView);
        // The recognition reply arrives asynchronously and the list gets its adapter only then, so
        // once the wait ends the rows can be built.
        await(() -> list.getAdapter() != null);
        return g;
    }

    static View row(ActivityGastronomy g, int i) {
        return row((ListView) g.findViewById(R.id.listView), i);
    }

    /** Presses 生成图片; returns the ActivitySharePic intent. */
    static Intent card(ActivityGastronomy g) {
        // A tap, not a plain click, so the looper runs and the next click is not swallowed.
        tap(g.findViewById(R.id.btnOK));
        Intent share = awaitStarted(g);
        assertEquals(ActivitySharePic.class.getName(), share.getComponent().getClassName());
        return share;
    }

    static JsonObject stored(Intent share) {
        CreateImageBean bean = (CreateImageBean) share.getSerializableExtra("bean");
        // The card id from the CreateImageBean extra is parsed as an int to fetch the row the
        // server stored in "cards", so assertions check what was saved rather than what was shown.
        return server.row("cards", Integer.parseInt(bean.getData().get(0).getId()));
    }

    static Intent photo() throws Exception {
        // The picture goes into the app cache directory, and its URI is passed as a string under
        // "path", in the same form as the crop path the app forwards.
        Uri uri = Uri.fromFile(new File(RuntimeEnvironment.getApplication().getCacheDir(), "food.png"));
        png(uri);
        return new Intent().putExtra("path", uri.toString());
    }

    @Test
    public void cameraPhotoIsCroppedAndSentToRecognition() throws Exception {
        ActivityMain main = main();
        tap(main.findViewById(R.id.layout_camera));
        // The chooser dialog is the latest one shown; its camera option starts the capture.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tvCamera));
        IntentForResult next = shootAndCrop(main);
        assertEquals(ActivityGastronomy.class.getName(), next.intent.getComponent().getClassName());
        // Recognition is started for result with code 1001 and receives the cropped picture's URI
        // as its path.
        assertEquals(1001, next.requestCode);
        assertEquals(RxPhotoUtils.cropImageUri.toString(), next.intent.getStringExtra("path"));
    }

    @Test
    public void albumPictureIsCropped() throws Exception {
        ActivityMain main = main();
        tap(main.findViewById(R.id.layout_camera));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tvAlbum));
        IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(5002, pick.requestCode);
        Intent picked = photo();
        // The album result returns the picked picture as the intent's data, and the crop intent
        // must carry that same URI.
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse(picked.getStringExtra("path"))));
        IntentForResult crop = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(5003, crop.requestCode);
        assertEquals(picked.getStringExtra("path"), crop.intent.getDataString());
    }

    @Test
    public void cameraNeedsPermissionsAndACompleteProfile() throws Exception {
        // Profile marked incomplete and camera denied: the first tap only requests the camera
        // permission and shows no chooser.
        login().isPerfectData(false);
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        ActivityMain main = open(ActivityMain.class, null);
        tap(main.findViewById(R.id.layout_camera));
        assertEquals(Manifest.permission.CAMERA, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        assertNull(ShadowDialog.getLatestDialog());
        grant(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        tap(main.findViewById(R.id.layout_camera));
        // Once permitted, the incomplete profile sends the user to personal data with a toast,
        // still with no chooser dialog.
        assertEquals(ActivityPersonalData.class.getName(), awaitStarted(main).getComponent().getClassName());
        assertEquals("请先完善资料!", awaitToast());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void recognisedFoodIsChosenAndPutOnTheCard() throws Exception {
        login();
        ActivityGastronomy g = recognise(photo());
        View first = row(g, 0);
        // Row text has the form of a parenthesised similarity percentage followed by a calorie
        // figure per 100 g.
        assertTrue(text(first, R.id.tvProbability).matches("\\(相似度\\d+%\\)"));
        assertTrue(text(first, R.id.tvCalorie).endsWith("千卡/100克"));
        tap(row(g, 1));
        JsonObject card = stored(card(g));
        // The stored card carries the tapped row's name and its bare calorie number; the row adds
        // the unit suffix.
        assertEquals(text(row(g, 1), R.id.tvName), card.get("food_name").getAsString());
        assertEquals(text(row(g, 1), R.id.tvCalorie), card.get("calorie").getAsString() + "千卡/100克");
    }

    @Test
    public void foodChoiceIsSingleAndNoFoodMakesAnEmptyCard() throws Exception {
        login();
        ActivityGastronomy g = recognise(photo());
        tap(g.findViewById(R.id.btnOK));
        // Pressing the button with nothing chosen is refused with a toast.
        assertEquals("请选择食物", awaitToast());
        tap(row(g, 0));
        assertEquals(text(row(g, 0), R.id.tvName), ActivityGastronomy.foodName);
        // Tapping the chosen row again deselects it and clears foodName.
        tap(row(g, 0));
        assertNull(ActivityGastronomy.foodName);
        tap(row(g, 2));
        // Checking the no-food box after picking a row clears the calorie.
        tap(ActivityGastronomy.cbNoFood);
        assertNull(ActivityGastronomy.calorie);
        tap(row(g, 1));
        // Picking a row unchecks the no-food box again.
        assertFalse(ActivityGastronomy.cbNoFood.isChecked());
        ((EditText) g.findViewById(R.id.etFoodName)).setText("自制沙拉");
        // Typing a name by hand clears the row choice, through the field's text watcher.
        assertNull(ActivityGastronomy.foodName);
        tap(ActivityGastronomy.cbNoFood);
        // Checking no-food also empties the typed name, so the card is stored with an empty name
        // and a calorie of "0".
        assertEquals("", ((EditText) g.findViewById(R.id.etFoodName)).getText().toString());
        JsonObject card = stored(card(g));
        assertEquals("", card.get("food_name").getAsString());
        assertEquals("0", card.get("calorie").getAsString());
    }

    /**
     * Builds a card from the first recognised row and opens the share screen from it; the caller
     * must already be logged in.
     */
    static ActivitySharePic sharePic() throws Exception {
        ActivityGastronomy g = recognise(photo());
        tap(row(g, 0));
        return open(ActivitySharePic.class, card(g));
    }

    @Test
    public void cardIsSavedToTheGallery() throws Exception {
        login();
        ActivitySharePic s = sharePic();
        tap(s.findViewById(R.id.tvSave));
        // Without the storage permission, the first save only requests it; after it is granted,
        // the second save succeeds.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(s).getLastRequestedPermission().requestedPermissions[0]);
        grant(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(s.findViewById(R.id.tvSave));
        assertEquals("保存成功", awaitToast());
    }

    @Test
    public void takeAnotherPhotoSavesOnlyWithTheStorageRightAndReopensTheCamera() throws Exception {
        // Opening main first gives the again action a main screen to reopen the camera on; main()
        // also logs in for sharePic.
        ActivityMain main = main();
        ActivitySharePic s = sharePic();
        tap(s.findViewById(R.id.tvAgain));
        // Without the storage permission, again saves nothing and shows no toast, yet the share
        // screen still finishes.
        assertNull(ShadowToast.getTextOfLatestToast());
        assertTrue(s.isFinishing());
        // The main screen starts the camera capture again, which shootAndCrop answers up to a new
        // recognition request.
        await(() -> shadowOf(main).peekNextStartedActivityForResult() != null);
        assertEquals(ActivityGastronomy.class.getName(), shootAndCrop(main).intent.getComponent().getClassName());
        grant(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Empties the shared queue of started intents, so the awaitStarted inside the next
        // sharePic returns the new card's intent.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // the screens started so far are not the card's
        }
        tap(sharePic().findViewById(R.id.tvAgain));
        // With the permission granted, again saves the card before finishing.
        assertEquals("保存成功", awaitToast());
        CreateImageBean none = new CreateImageBean();
        none.setData(new ArrayList<>());
        // No bean at all, and a bean whose data list is empty: in both cases again just finishes
        // the screen.
        for (Intent i : new Intent[]{new Intent(), new Intent().putExtra("bean", none)}) {
            ActivitySharePic empty = open(ActivitySharePic.class, i);
            tap(empty.findViewById(R.id.tvAgain));
            assertTrue(empty.isFinishing());
        }
    }

    @Test
    public void cardIsSharedToWeChat() throws Exception {
        login();
        tap(sharePic().findViewById(R.id.tvShare));
        Dialog d = ShadowDialog.getLatestDialog();
        tap(d.findViewById(R.id.iv_WeChat));
        // The WeChat option shows a success toast and dismisses the share dialog.
        assertEquals("WEIXIN 分享成功", awaitToast());
        assertFalse(d.isShowing());
    }

    @Test
    public void cardIsPostedToTheFoodCircle() throws Exception {
        login();
        ActivitySharePic s = sharePic();
        tap(s.findViewById(R.id.tvShare));
        // The AI option opens the food-circle post screen with the same bean and finishes the
        // share screen.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.ivAI));
        Intent post = awaitStarted(s);
        assertEquals(ActivityShareFoodCircle.class.getName(), post.getComponent().getClassName());
        assertTrue(post.getSerializableExtra("bean") instanceof CreateImageBean);
        assertTrue(s.isFinishing());
    }
}
