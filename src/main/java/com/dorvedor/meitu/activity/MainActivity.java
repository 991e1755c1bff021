/*
 * Shows the video paths from the launching intent's "videoPaths" extra as a three-column grid of
 * thumbnails, and a tap on one plays that video full screen in the JZ player. Back first gives the
 * player a chance to leave full screen, and stopping the screen releases every player so nothing
 * keeps playing out of sight.
 */
package com.dorvedor.meitu.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import com.dorvedor.meitu.R;
import com.dorvedor.meitu.adapter.GalleryAdapter;

/**
 * 全部视频：显示 "videoPaths" 传入的视频，点击全屏播放
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        RecyclerView recyclerView = findViewById(R.id.main_recyclerView);
        // The launching intent must carry "videoPaths"; the adapter keeps this list and counts its
        // rows from the list's size.
        GalleryAdapter adapter = new GalleryAdapter(this, getIntent().getStringArrayListExtra("videoPaths"), R.layout.launch_recylerview_item);
        adapter.setOnItemClickListener(new GalleryAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(View v, int position, String videoPath) {
                JZVideoPlayerStandard.startFullscreen(MainActivity.this, JZVideoPlayerStandard.class, videoPath);
            }
        });
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onBackPressed() {
        // The player leaves full screen first; only then does back close this screen.
        if (!JZVideoPlayer.backPress()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Runs after super so that every player, full screen or inline, stops once this screen is
        // no longer visible.
        JZVideoPlayer.releaseAllVideos();
    }
}
