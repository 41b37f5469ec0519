// Stand-in for the screens of PictureSelector 2.x (not served). The device part is plain: a list of the
// images (and videos) in the device's media store with check marks, the system camera, a picture
// preview and a video player. Picked media go back to the caller as LocalMedia in the result.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * One activity serves four modes, chosen by EXTRA_MODE. Gallery lists media store images as
 * checkable file names, adding videos when the mime type is not image. Camera launches the system
 * capture intent. Preview cycles through the passed selection on each tap, and video plays the
 * given path. Gallery and camera both end in finishWithResult, which crops when asked and returns
 * the selection under PictureSelector.EXTRA_RESULT.
 */
public class PicturePickerActivity extends Activity {
    static final String EXTRA_MODE = "mode";
    static final String EXTRA_MEDIA = "media";
    static final String EXTRA_POSITION = "position";
    static final String EXTRA_PATH = "path";
    static final String EXTRA_MIME_TYPE = "mime_type";
    static final String EXTRA_MAX = "max";
    static final String EXTRA_MIN = "min";
    static final String EXTRA_SINGLE = "single";
    static final String EXTRA_GIF = "gif";
    static final String EXTRA_CROP = "crop";
    static final String EXTRA_ASPECT_X = "aspect_x";
    static final String EXTRA_ASPECT_Y = "aspect_y";
    static final int MODE_GALLERY = 0;
    static final int MODE_CAMERA = 1;
    static final int MODE_PREVIEW = 2;
    static final int MODE_VIDEO = 3;
    private static final int REQUEST_CAPTURE = 1;

    private final List<LocalMedia> rows = new ArrayList<>();
    private ArrayList<LocalMedia> selection;
    private ListView listView;
    private Button okButton;
    private int maxNum;
    private int minNum;
    private boolean single;
    private int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent in = getIntent();
        selection = in.getParcelableArrayListExtra(EXTRA_MEDIA);
        if (selection == null) {
            selection = new ArrayList<>();
        }
        switch (in.getIntExtra(EXTRA_MODE, MODE_GALLERY)) {
            case MODE_PREVIEW:
                showPreview(in.getIntExtra(EXTRA_POSITION, 0));
                break;
            case MODE_VIDEO:
                playVideo(in.getStringExtra(EXTRA_PATH));
                break;
            case MODE_CAMERA:
                openCamera();
                break;
            default:
                showGallery(in);
        }
    }

    private void showGallery(Intent in) {
        maxNum = in.getIntExtra(EXTRA_MAX, 9);
        minNum = in.getIntExtra(EXTRA_MIN, 0);
        single = in.getBooleanExtra(EXTRA_SINGLE, false);
        boolean gif = in.getBooleanExtra(EXTRA_GIF, true);
        query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, false, gif);
        if (in.getIntExtra(EXTRA_MIME_TYPE, PictureMimeType.ofImage()) != PictureMimeType.ofImage()) {
            query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, true, gif);
        }
        List<String> names = new ArrayList<>();
        for (LocalMedia media : rows) {
            names.add(new File(media.getPath()).getName());
        }
        okButton = new Button(this);
        okButton.setVisibility(single ? View.GONE : View.VISIBLE);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selection.size() < minNum) {
                    Toast.makeText(PicturePickerActivity.this, "至少选择" + minNum + "张", Toast.LENGTH_SHORT).show();
                } else {
                    finishWithResult();
                }
            }
        });
        listView = new ListView(this);
        listView.setChoiceMode(single ? ListView.CHOICE_MODE_SINGLE : ListView.CHOICE_MODE_MULTIPLE);
        listView.setAdapter(new ArrayAdapter<>(this, single ? android.R.layout.simple_list_item_single_choice
                : android.R.layout.simple_list_item_multiple_choice, names));
        for (int i = 0; i < rows.size(); i++) {
            if (indexOf(rows.get(i).getPath()) >= 0) {
                listView.setItemChecked(i, true);
            }
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                onRowClick(pos);
            }
        });
        TextView empty = new TextView(this);
        empty.setText("没有可选的图片");
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(okButton);
        layout.addView(empty);
        layout.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        listView.setEmptyView(empty);
        setContentView(layout);
        updateOkButton();
    }

    private void onRowClick(int pos) {
        LocalMedia media = rows.get(pos);
        if (single) {
            selection.clear();
            selection.add(media);
            finishWithResult();
            return;
        }
        // The selection is matched by path, so media passed in with the intent line up with
        // freshly queried rows. At the maxNum limit, the row the list has just checked is
        // unchecked again.
        int index = indexOf(media.getPath());
        if (index >= 0) {
            selection.remove(index);
        } else if (selection.size() >= maxNum) {
            listView.setItemChecked(pos, false);
            Toast.makeText(this, "最多选择" + maxNum + "张", Toast.LENGTH_SHORT).show();
        } else {
            selection.add(media);
        }
        updateOkButton();
    }

    private void updateOkButton() {
        okButton.setText("确定(" + selection.size() + "/" + maxNum + ")");
    }

    private int indexOf(String path) {
        for (int i = 0; i < selection.size(); i++) {
            if (path.equals(selection.get(i).getPath())) {
                return i;
            }
        }
        return -1;
    }

    private void query(Uri uri, boolean video, boolean gif) {
        String[] columns = video
                ? new String[]{MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.MIME_TYPE, MediaStore.Video.VideoColumns.DURATION}
                : new String[]{MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.MIME_TYPE};
        Cursor cursor;
        try {
            cursor = getContentResolver().query(uri, columns, null, null, MediaStore.MediaColumns.DATE_ADDED + " DESC");
        } catch (SecurityException e) {
            // No storage permission: nothing to list.
            return;
        }
        if (cursor == null) {
            return;
        }
        try {
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                String type = cursor.getString(1);
                if (path == null || (!gif && "image/gif".equals(type))) {
                    continue;
                }
                rows.add(new LocalMedia(path, video ? cursor.getLong(2) : 0,
                        video ? PictureConfig.TYPE_VIDEO : PictureMimeType.ofImage(), type));
            }
        } finally {
            cursor.close();
        }
    }

    /** Crops the picked pictures if asked, then hands the selection back. */
    private void finishWithResult() {
        if (getIntent().getBooleanExtra(EXTRA_CROP, false)) {
            for (LocalMedia media : selection) {
                if (!media.isCut() && PictureMimeType.isPictureType(media.getPictureType()) == PictureConfig.TYPE_IMAGE) {
                    String cutPath = crop(media.getPath());
                    if (cutPath != null) {
                        media.setCutPath(cutPath);
                        media.setCut(true);
                    }
                }
            }
        }
        setResult(RESULT_OK, new Intent().putParcelableArrayListExtra(PictureSelector.EXTRA_RESULT, selection));
        finish();
    }

    /** Saves the largest centred part of the picture with the asked aspect ratio; null if unreadable. */
    private String crop(String path) {
        Bitmap src = BitmapFactory.decodeFile(path);
        if (src == null) {
            return null;
        }
        int x = getIntent().getIntExtra(EXTRA_ASPECT_X, 0);
        int y = getIntent().getIntExtra(EXTRA_ASPECT_Y, 0);
        int w = src.getWidth();
        int h = src.getHeight();
        int cw = w;
        int ch = h;
        // The crop is centred with plain arithmetic, unlike PictureSelector, whose crop opens an
        // interactive uCrop screen. With aspect 1:1 on a 400x300 picture, ch starts at 400, which
        // exceeds h, so the crop becomes 300x300 taken from x 50. A missing ratio keeps the whole
        // picture.
        if (x > 0 && y > 0) {
            ch = w * y / x;
            if (ch > h) {
                ch = h;
                cw = h * x / y;
            }
        }
        return save(Bitmap.createBitmap(src, (w - cw) / 2, (h - ch) / 2, cw, ch), "crop_");
    }

    private String save(Bitmap bitmap, String prefix) {
        File file = new File(getCacheDir(), prefix + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file.getPath();
        } catch (IOException e) {
            return null;
        }
    }

    private void openCamera() {
        Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (capture.resolveActivity(getPackageManager()) == null) {
            Toast.makeText(this, "没有可用的相机", Toast.LENGTH_SHORT).show();
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        startActivityForResult(capture, REQUEST_CAPTURE);
    }

    /** The camera hands back a small picture in the "data" extra. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this thumbnail is saved as a JPEG, unlike PictureSelector, which hands the camera a
        // file to hold the full-size photo.
        Object photo = resultCode == RESULT_OK && data != null && data.getExtras() != null
                ? data.getExtras().get("data") : null;
        String path = photo instanceof Bitmap ? save((Bitmap) photo, "camera_") : null;
        if (path == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        selection.clear();
        selection.add(new LocalMedia(path, 0, PictureMimeType.ofImage(), "image/jpeg"));
        finishWithResult();
    }

    private void showPreview(int start) {
        if (selection.isEmpty()) {
            finish();
            return;
        }
        position = Math.max(0, Math.min(start, selection.size() - 1));
        final ImageView image = new ImageView(this);
        image.setBackgroundColor(Color.BLACK);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // A tap shows the next picture.
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Wraps past the last item: with 3 pictures, a tap on the third shows the first
                // again.
                position = (position + 1) % selection.size();
                showPicture(image);
            }
        });
        setContentView(image);
        showPicture(image);
    }

    private void showPicture(ImageView image) {
        LocalMedia media = selection.get(position);
        String path = media.isCompressed() ? media.getCompressPath()
                : media.isCut() ? media.getCutPath() : media.getPath();
        setTitle((position + 1) + "/" + selection.size());
        Glide.with(this).load(path).into(image);
    }

    private void playVideo(String path) {
        VideoView video = new VideoView(this);
        video.setMediaController(new MediaController(this));
        setContentView(video);
        video.setVideoPath(path);
        video.start();
    }
}
