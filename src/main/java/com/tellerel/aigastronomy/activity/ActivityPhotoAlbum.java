/*
 * Lists the device's image files in a grid with one check box each and lets the user toggle any
 * number of them. selected starts from the paths the caller passed in and changes only on taps;
 * the adapter redraws each cell from photos and selected, and "完成" hands selected back. loadPhotos
 * reads the image list from MediaStore once on create, and again after the storage permission
 * request is answered.
 */
package com.tellerel.aigastronomy.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tellerel.aigastronomy.R;
import com.midian.base.base.BaseActivity;
import com.midian.base.util.UIHelper;
import com.midian.base.widget.BaseLibTopbarView;

import java.io.File;
import java.util.ArrayList;

/**
 * 相册多选. The "dataList" extra holds the paths already chosen (an empty "" add slot is ignored),
 * which start selected. "完成" returns RESULT_OK with the selected local paths as "dataList".
 */
public class ActivityPhotoAlbum extends BaseActivity {
    @BindView(R.id.topbar)
    BaseLibTopbarView topbar;
    @BindView(R.id.gridView)
    GridView gridView;

    /**
     * Paths the grid shows, in query order, with no duplicates and only files that existed when
     * they were read.
     */
    private ArrayList<String> photos = new ArrayList<>();
    /**
     * Returned as it stands, so the caller gets its earlier paths first (even ones not found on
     * this device), then new taps in tap order.
     */
    private ArrayList<String> selected = new ArrayList<>();
    private BaseAdapter adapter;

    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            intent.putStringArrayListExtra("dataList", selected);
            setResult(RESULT_OK, intent);
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_album);
        ButterKnife.bind(this);
        topbar.setTitle("相册");
        topbar.setLeftImageButton(R.drawable.icon_back, UIHelper.finish(_activity));
        topbar.setRightText("完成", listener);

        ArrayList<String> dataList = getIntent().getStringArrayListExtra("dataList");
        if (dataList != null) {
            for (String s : dataList) {
                // Null, "" and repeated paths are dropped, so a caller's add slot never becomes a
                // selection.
                if (s != null && !s.equals("") && !selected.contains(s)) {
                    selected.add(s);
                }
            }
        }

        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return photos.size();
            }

            @Override
            public Object getItem(int i) {
                return photos.get(i);
            }

            @Override
            public long getItemId(int i) {
                return i;
            }

            @Override
            public View getView(int i, View view, ViewGroup parent) {
                if (view == null) {
                    view = LayoutInflater.from(_activity).inflate(R.layout.item_photo_album, parent, false);
                }
                ImageView ivPhoto = (ImageView) view.findViewById(R.id.ivPhoto);
                CheckBox cb = (CheckBox) view.findViewById(R.id.cb);
                ac.setImage(ivPhoto, "file://" + photos.get(i));
                // Set on every bind because cells are recycled and may still carry another photo's
                // check state.
                cb.setChecked(selected.contains(photos.get(i)));
                return view;
            }
        };
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                String path = photos.get(i);
                if (selected.contains(path)) {
                    // path is a String, so this is remove(Object) and drops the entry by equality,
                    // not by position.
                    selected.remove(path);
                } else {
                    selected.add(path);
                }
                adapter.notifyDataSetChanged();
            }
        });

        // Runs after the adapter is set, because loadPhotos ends by notifying it.
        loadPhotos();
        // Asks for the permission only on Android 6.0 and later, only when nothing could be read,
        // and only if it is not yet granted.
        if (photos.isEmpty() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1001);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1001) {
            // Reloads whatever the user answered; loadPhotos catches a failing query, so a denied
            // read leaves the grid with what could be read.
            loadPhotos();
        }
    }

    /**
     * Device pictures, newest first, from MediaStore.
     */
    private void loadPhotos() {
        // Cleared first so the reload after the permission answer does not list paths twice.
        photos.clear();
        Cursor cursor = null;
        try {
            cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
            while (cursor != null && cursor.moveToNext()) {
                // Index 0 is DATA, the only column requested.
                String path = cursor.getString(0);
                // Paths whose file is gone, and repeated paths, are skipped.
                if (path != null && new File(path).exists() && !photos.contains(path)) {
                    photos.add(path);
                }
            }
        } catch (Exception e) {
            // A failed query is logged, and the grid keeps the paths added before the failure.
            e.printStackTrace();
        } finally {
            // Closed in finally, so the cursor is released both on a normal exit and after an
            // exception.
            if (cursor != null) {
                cursor.close();
            }
        }
        adapter.notifyDataSetChanged();
    }
}
