/*
 * Builds the home screen: a toolbar, an auto-playing image banner, a horizontal row of the .mp4
 * files found in Config.APP_DIR, and a two-column grid of live categories. onCreate runs
 * setToolbar, initViews, initData and showBannerAd in that order, because initData fills views
 * that initViews looks up. Two buttons and a text link lead to the picker or to MainActivity, each
 * behind a storage permission check. A grant, a denial or a later return from settings all route
 * back to the same two goto methods. The video list is rescanned in onRestart, and player
 * resources are released in onStop.
 */
package com.dorvedor.meitu.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import com.lafonapps.common.BaseActivity;
import com.dorvedor.meitu.R;
import com.dorvedor.meitu.adapter.GalleryAdapter;
import com.dorvedor.meitu.adapter.LaunchSpacesItemDecoration;
import com.dorvedor.meitu.adapter.LiveAdapter;
import com.dorvedor.meitu.adapter.LiveSpacesItemDecoration;
import com.dorvedor.meitu.config.Config;
import com.dorvedor.meitu.model.BLPickerParam;
import com.dorvedor.meitu.model.LiveModel;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.PermissionListener;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class LaunchActivity extends BaseActivity {

    /**
     * Request codes for the system settings dialog shown after a permanent storage denial.
     * onActivityResult matches them to resume the picker (1000) or the main screen (1001).
     */
    private static final int REQUEST_CODE_SETTING_FOR_PICK = 1000;
    private static final int REQUEST_CODE_SETTING_FOR_MAIN = 1001;
    private RelativeLayout bannerLayout;
    private Button iv_settings;
    private Banner banner;
    private Button startBtn, add_btn;
    private TextView tv_more;
    private List<Integer> images;
    /**
     * Absolute paths of the .mp4 files in Config.APP_DIR. Once created, refreshVideos keeps this
     * same list object, clearing and refilling it.
     */
    private ArrayList<String> videoPaths;
    private GalleryAdapter galleryAdapter;
    private ImageView iv_live;
    private TextView tv_live_more;//直播界面更多TextView
    private RecyclerView live_recyclerView;
    private ArrayList<LiveModel> liveModels;
    private RecyclerView videos_recyclerView;

    /**
     * These three arrays are parallel: entry i of the image, title and URL arrays describes one
     * live category. The grid click reads liveCategoryUrl[position], so all three must keep the
     * same length and order.
     */
    private int[] liveCategoryImageRes = {R.drawable.live_food, R.drawable.live_huwai, R.drawable.live_yiqi, R.drawable.live_yanzhi};
    private String[] liveCategoryTitle = {"美食", "户外", "星秀", "颜值"};
    private String[] liveCategoryUrl = {"http://hd.huya.com/liveoperation/?promoter=huya_app_213&gid=2752",
            "http://hd.huya.com/liveoperation/?promoter=huya_app_213&gid=2165",
            "http://hd.huya.com/liveoperation/?promoter=huya_app_213&gid=1663",
            "http://hd.huya.com/liveoperation/?promoter=huya_app_213&gid=2168"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launch);
        setToolbar();
        initViews();
        initData();
        showBannerAd();
    }

    /**
     * Field initializers like this run when the activity is constructed, before onCreate. That is
     * why initViews can attach this and the other listener fields even though they are declared
     * further down.
     */
    private View.OnClickListener liveMoreOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            PlayVideoWebViewActivity.start(LaunchActivity.this);
        }
    };

    private void initViews() {
        bannerLayout = findViewById(R.id.bannerLayout);
        iv_settings = findViewById(R.id.iv_settings);
        iv_settings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LaunchActivity.this, SettingsActivity.class));
            }
        });
        banner = findViewById(R.id.banner);
        initBanner();
        iv_live = findViewById(R.id.iv_live);
        iv_live.setImageResource(R.drawable.live_anim_list);
        // The cast holds only if live_anim_list is an animation-list drawable; start() then begins
        // its frame animation.
        AnimationDrawable animationDrawable = (AnimationDrawable) iv_live.getDrawable();
        animationDrawable.start();
        iv_live.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PlayVideoWebViewActivity.start(LaunchActivity.this);
            }
        });

        // The start and add buttons share one listener, so either leads to the picker after the
        // storage check.
        startBtn = findViewById(R.id.start_btn);
        startBtn.setOnClickListener(startMakeOnClickListener);
        add_btn = findViewById(R.id.add_btn);
        add_btn.setOnClickListener(startMakeOnClickListener);
        tv_more = findViewById(R.id.tv_more);
        tv_more.setOnClickListener(moreOnClickListener);
        tv_live_more = findViewById(R.id.tv_live_more);
        tv_live_more.setOnClickListener(liveMoreOnClickListener);
        videos_recyclerView = findViewById(R.id.videos_recyclerView);
        live_recyclerView = findViewById(R.id.live_recyclerView);
    }

    private void initBanner() {
        images = new ArrayList<>();
        images.add(R.drawable.big1);
        images.add(R.drawable.big2);
        images.add(R.drawable.big3);
        images.add(R.drawable.big4);
        // Images autoplay with a 1500 ms delay and a horizontal flip transition, and start() runs
        // after every option is set.
        banner.setBannerStyle(6);
        banner.setImageLoader(new GlideImageLoader());
        banner.setImages(images);
        banner.setBannerAnimation(Transformer.FlipHorizontal);
        banner.isAutoPlay(true);
        banner.setDelayTime(1500);
        banner.setIndicatorGravity(6);
        banner.start();
    }

    private void initData() {
        // refreshVideos must run first, because it creates videoPaths, which the adapter receives
        // below.
        refreshVideos();
        galleryAdapter = new GalleryAdapter(this, videoPaths, R.layout.launch_recylerview_item);
        videos_recyclerView.setAdapter(galleryAdapter);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        videos_recyclerView.setHasFixedSize(true);
        videos_recyclerView.setLayoutManager(manager);
        LaunchSpacesItemDecoration decoration = new LaunchSpacesItemDecoration(15);
        videos_recyclerView.addItemDecoration(decoration);
        galleryAdapter.setOnItemClickListener(new GalleryAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(View v, int position, String videoPath) {
                // Tapping a thumbnail plays that file fullscreen; onBackPressed and onStop below
                // handle leaving and releasing this player.
                JZVideoPlayerStandard.startFullscreen(LaunchActivity.this, JZVideoPlayerStandard.class, videoPath);
            }
        });

        liveModels = new ArrayList<>();
        for (int i = 0; i < liveCategoryImageRes.length; i++) {
            LiveModel liveModel = new LiveModel(liveCategoryImageRes[i], liveCategoryTitle[i]);
            liveModels.add(liveModel);
        }
        LiveAdapter liveAdapter = new LiveAdapter(this, liveModels);
        live_recyclerView.setAdapter(liveAdapter);
        // Two columns laid out vertically. GAP_HANDLING_NONE keeps the layout manager from moving
        // items to fill gaps between the columns.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, LinearLayoutManager.VERTICAL);
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        live_recyclerView.setLayoutManager(layoutManager);
        LiveSpacesItemDecoration liveSpacesItemDecoration = new LiveSpacesItemDecoration(20);
        live_recyclerView.addItemDecoration(liveSpacesItemDecoration);

        liveAdapter.setOnItemClickListener(new LiveAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // position indexes the URL array, so this relies on the adapter's items matching
                // liveModels one to one, as built from the image array above.
                PlayVideoWebViewActivity.start(LaunchActivity.this, liveCategoryUrl[position]);
            }
        });
    }

    /**
     * Rescans Config.APP_DIR and keeps only entries whose names end in "mp4"; for example, a file
     * named clip.mp4 is added by its absolute path. If the directory is missing or unreadable,
     * listFiles returns null and the list is left empty instead of throwing.
     */
    private void refreshVideos() {
        File file = new File(Config.APP_DIR);
        if (videoPaths != null) {
            videoPaths.clear();
        } else {
            videoPaths = new ArrayList<>();
        }
        File[] files = file.listFiles();
        if (files != null) {
            for (File file1 : files) {
                if (file1.getName().endsWith("mp4")) {
                    videoPaths.add(file1.getAbsolutePath());
                }
            }
        }
    }

    private View.OnClickListener moreOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // With storage already granted, this goes straight to MainActivity. Otherwise it
            // requests the permission under code 201, which the shared listener maps back to
            // gotoPhotoMainActivity.
            if (AndPermission.hasPermission(LaunchActivity.this, Permission.STORAGE)) {
                gotoPhotoMainActivity();
                return;
            }
            AndPermission.with(LaunchActivity.this)
                    .requestCode(201)
                    .permission(Permission.STORAGE)
                    .rationale(null)
                    .callback(listener)
                    .start();
        }
    };
    private View.OnClickListener startMakeOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (AndPermission.hasPermission(LaunchActivity.this, Permission.STORAGE)) {
                gotoPhotoPickActivity();
                return;
            }
            // Code 200 marks a picker request, so the listener can tell it apart from the 201
            // request sent by moreOnClickListener.
            AndPermission.with(LaunchActivity.this)
                    .requestCode(200)
                    .permission(Permission.STORAGE)
                    .rationale(null)
                    .callback(listener)
                    .start();
        }
    };


    private void setToolbar() {
        Toolbar mToolbar = findViewById(R.id.toolbar_launch_ac);
        TextView mTitle = findViewById(R.id.toolbar_launch_ac_title);
        mToolbar.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        mToolbar.setTitleTextColor(Color.WHITE);
        // The action bar's own title is hidden below, so the app name appears only through this
        // custom TextView in the toolbar layout.
        mTitle.setText(getString(R.string.app_name));
        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(false);
        }
        setStatusBarColor(getResources().getColor(R.color.colorPrimary));
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // When the user comes back to this screen, the folder is rescanned and the refreshed list
        // is handed to the adapter before redrawing. This lets files written there while away show
        // up.
        refreshVideos();
        galleryAdapter.setVideoPaths(videoPaths);
        galleryAdapter.notifyDataSetChanged();
    }

    private void gotoPhotoPickActivity() {
        BLPickerParam.startActivity(this);
    }

    private void gotoPhotoMainActivity() {
        Intent mainIntent = new Intent(this, MainActivity.class);
        // MainActivity receives the paths found by the most recent scan.
        mainIntent.putStringArrayListExtra("videoPaths", videoPaths);
        startActivity(mainIntent);
    }

    // 回调监听。
    private PermissionListener listener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantPermissions) {
            // The request code tells which entry point asked, so a grant continues to the matching
            // screen.
            if (requestCode == 200) {
                gotoPhotoPickActivity();
            } else if (requestCode == 201) {
                gotoPhotoMainActivity();
            }
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            if (requestCode == 200) {
                // The permission is rechecked here, and the flow continues if it is held. If the
                // user chose not to be asked again, the default settings dialog opens, and its
                // result returns to onActivityResult with REQUEST_CODE_SETTING_FOR_PICK.
                if (AndPermission.hasPermission(LaunchActivity.this, deniedPermissions)) {
                    gotoPhotoPickActivity();
                }

                if (AndPermission.hasAlwaysDeniedPermission(LaunchActivity.this, deniedPermissions)) {
                    // 用AndPermission默认的提示语。
                    AndPermission.defaultSettingDialog(LaunchActivity.this, REQUEST_CODE_SETTING_FOR_PICK).show();
                }
            }

            if (requestCode == 201) {
                // Same handling as the picker branch, but it continues to MainActivity and tags
                // the settings dialog with REQUEST_CODE_SETTING_FOR_MAIN.
                if (AndPermission.hasPermission(LaunchActivity.this, deniedPermissions)) {
                    gotoPhotoMainActivity();
                }

                if (AndPermission.hasAlwaysDeniedPermission(LaunchActivity.this, deniedPermissions)) {
                    // 用AndPermission默认的提示语。
                    AndPermission.defaultSettingDialog(LaunchActivity.this, REQUEST_CODE_SETTING_FOR_MAIN).show();
                }
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs on return from the settings screen. The check is repeated because the user may have
        // left without granting, in which case nothing happens.
        if (requestCode == REQUEST_CODE_SETTING_FOR_PICK) {
            if (AndPermission.hasPermission(this, Permission.STORAGE)) {
                gotoPhotoPickActivity();
            }
        }
        if (requestCode == REQUEST_CODE_SETTING_FOR_MAIN) {
            if (AndPermission.hasPermission(this, Permission.STORAGE)) {
                gotoPhotoMainActivity();
            }
        }
    }

    private void setStatusBarColor(@ColorInt int color) {
        // Window.setStatusBarColor exists only from API 21. FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is
        // needed for the window to paint the status bar background itself.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            if (window != null) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(color);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The video player gets the back press first; the activity closes only when backPress()
        // returns false.
        if (!JZVideoPlayer.backPress()) {
            super.onBackPressed();
        }
    }

    @Override
    public ViewGroup getBannerView() {
        // Of the BaseActivity slot getters, only the banner slot returns a container. The others
        // return null, and getAdType returns an empty array.
        return bannerLayout;
    }

    @Override
    public ViewGroup getFloatView() {
        return null;
    }

    @Override
    public ViewGroup getNativeLView() {
        return null;
    }

    @Override
    public ViewGroup getNativeMView() {
        return null;
    }

    @Override
    public ViewGroup getNativeSView() {
        return null;
    }

    @Override
    public ViewGroup getVedioView() {
        return null;
    }

    @Override
    public ViewGroup getInterstitalView() {
        return null;
    }

    @Override
    public String[] getAdType() {
        return new String[0];
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Releases all JZVideoPlayer playback whenever the screen stops being visible, so a video
        // started from the gallery does not outlive it.
        JZVideoPlayer.releaseAllVideos();
    }
}
