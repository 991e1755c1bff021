/*
 * Lets the user pick photos from the device's media store and turns them into a slideshow video.
 * onCreate loads every image path, newest first, into imageInfos and shows them in a grid whose
 * check boxes mirror pickedInfos; a tap toggles a photo in or out of pickedInfos, in tap order.
 * The done button calls makeVideo, which copies the picks into numbered frames and runs ffmpeg
 * through the libffmpeg callbacks. On success it hands the frames' folder, the video path and the
 * photo count to AddAudioActivity, then finishes.
 */
package com.dorvedor.meitu.activity.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.dorvedor.meitu.R;
import com.dorvedor.meitu.activity.AddAudioActivity;
import com.dorvedor.meitu.config.Config;
import com.dorvedor.meitu.model.ImageInfo;
import com.dorvedor.meitu.tool.FileHelper;
import com.github.hiteshsondhi88.libffmpeg.ExecuteBinaryResponseHandler;
import com.github.hiteshsondhi88.libffmpeg.FFmpeg;
import com.github.hiteshsondhi88.libffmpeg.LoadBinaryResponseHandler;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegCommandAlreadyRunningException;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegNotSupportedException;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 内置图片选择器：点击选中或取消图片，完成后把选中的图片合成幻灯片视频，再打开 AddAudioActivity
 */
public class BLPhotoPickActivity extends AppCompatActivity {
    // 每张图片在视频中显示的秒数
    private static final int SECONDS_PER_PHOTO = 2;
    /**
     * Every image found on the device, in the media store's newest-first order; filled once in
     * onCreate and not changed afterwards.
     */
    private final List<ImageInfo> imageInfos = new ArrayList<>();
    /**
     * The picked images, in the order they were tapped, which becomes their order in the video.
     * ImageInfo has no equals, so contains and remove match by identity; this works because every
     * entry comes from imageInfos.
     */
    private final List<ImageInfo> pickedInfos = new ArrayList<>();
    /**
     * Shown from ffmpeg's onStart and dismissed from onFinish, so it covers the whole encode
     * whether it succeeds or fails.
     */
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_pick);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.progress_title));
        progressDialog.setCanceledOnTouchOutside(false);
        // Only the DATA column, the file path, is requested, so column 0 below is the path.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                imageInfos.add(new ImageInfo(cursor.getString(0)));
            }
            cursor.close();
        }
        GridView gridView = findViewById(R.id.photo_grid);
        final BaseAdapter adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return imageInfos.size();
            }

            @Override
            public Object getItem(int position) {
                return imageInfos.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = getLayoutInflater().inflate(R.layout.photo_pick_item, parent, false);
                }
                ImageInfo imageInfo = imageInfos.get(position);
                Glide.with(BLPhotoPickActivity.this).load(imageInfo.path).into((ImageView) convertView.findViewById(R.id.photo_image));
                ((CheckBox) convertView.findViewById(R.id.photo_check)).setChecked(pickedInfos.contains(imageInfo));
                return convertView;
            }
        };
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                ImageInfo imageInfo = imageInfos.get(i);
                // remove returns false when the photo was not picked, so one tap adds it and the
                // next tap removes it.
                if (!pickedInfos.remove(imageInfo)) {
                    pickedInfos.add(imageInfo);
                }
                adapter.notifyDataSetChanged();
            }
        });
        findViewById(R.id.done_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                makeVideo();
            }
        });
    }

    /**
     * Copies the picked photos into frames under PIC_TEMP, makes a slideshow of them in APP_DIR, then
     * opens AddAudioActivity with the frames' folder, the video and the number of photos.
     */
    private void makeVideo() {
        if (pickedInfos.isEmpty()) {
            Toast.makeText(this, getString(R.string.select_pictures), Toast.LENGTH_SHORT).show();
            return;
        }
        final ArrayList<String> frames = new ArrayList<>();
        try {
            for (int i = 0; i < pickedInfos.size(); i++) {
                File photo = new File(pickedInfos.get(i).path);
                // The index prefix keeps photos with the same name apart and in pick order: two
                // IMG_1.jpg files from different folders become 0_IMG_1.jpg and 1_IMG_1.jpg.
                String frame = Config.getCatchPath(Config.PIC_TEMP, i + "_" + photo.getName());
                FileHelper.copy(new FileInputStream(photo), new File(frame));
                frames.add(frame);
            }
        } catch (IOException e) {
            // A copy that fails stops the whole job; frames already copied stay in the folder.
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
            return;
        }
        // Named by the current time, so each run writes a new file in APP_DIR.
        final String imageVideo = Config.APP_DIR + File.separator + System.currentTimeMillis() + ".mp4";
        FFmpeg ffmpeg = FFmpeg.getInstance(this);
        try {
            // A device the library ships no binary for runs the ffmpeg that is already in place.
            ffmpeg.loadBinary(new LoadBinaryResponseHandler());
        } catch (FFmpegNotSupportedException e) {
        }
        try {
            // Each frame shows for SECONDS_PER_PHOTO seconds, so three picks give a six-second
            // video.
            ffmpeg.execute(Config.getPICS_TO_VIDEO_CMD(frames, SECONDS_PER_PHOTO, imageVideo), new ExecuteBinaryResponseHandler() {
                @Override
                public void onStart() {
                    progressDialog.show();
                }

                @Override
                public void onSuccess(String s) {
                    Intent intent = new Intent(BLPhotoPickActivity.this, AddAudioActivity.class);
                    // All frames share one folder, so the first frame's parent names it.
                    intent.putExtra("picDir", new File(frames.get(0)).getParent());
                    intent.putExtra("imageVideo", imageVideo);
                    // This is the number of photos, not the video's length in seconds; with three
                    // picks it is 3.
                    intent.putExtra("duration", frames.size());
                    startActivity(intent);
                    // Finishing removes the picker from the back stack, so pressing back in
                    // AddAudioActivity does not return here.
                    finish();
                }

                @Override
                public void onFailure(String s) {
                    Toast.makeText(BLPhotoPickActivity.this, "视频生成失败", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onFinish() {
                    progressDialog.dismiss();
                }
            });
        } catch (FFmpegCommandAlreadyRunningException e) {
            // libffmpeg runs one command at a time; starting a second while one is running lands
            // here.
            Toast.makeText(this, "视频生成失败", Toast.LENGTH_SHORT).show();
        }
    }
}
