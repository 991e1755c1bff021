/*
 * Lets the user pick a soundtrack for a picture video and plays the result in place. A track can
 * be picked from a built-in list in the first tab or the popup, or as a file path from the second
 * tab. Each pick names a new output file and calls addAudioToVideo. That method runs two FFmpeg
 * commands: it first trims the track to a temp MP3, then mixes it into the video. The second
 * command keeps being retried until the first ends. The mix callback then reloads the player
 * through the main-thread Handler and has the media scanner index the file, which save and share
 * use afterwards.
 */
package com.dorvedor.meitu.activity;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.ColorInt;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import com.bumptech.glide.Glide;
import com.github.hiteshsondhi88.libffmpeg.ExecuteBinaryResponseHandler;
import com.github.hiteshsondhi88.libffmpeg.FFmpeg;
import com.github.hiteshsondhi88.libffmpeg.LoadBinaryResponseHandler;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegCommandAlreadyRunningException;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegNotSupportedException;
import com.lafonapps.common.BaseActivity;
import com.dorvedor.meitu.R;
import com.dorvedor.meitu.adapter.ListviewAdapter;
import com.dorvedor.meitu.adapter.MyFragmentPagerAdapter;
import com.dorvedor.meitu.config.Config;
import com.dorvedor.meitu.fragment.TabFragment;
import com.dorvedor.meitu.fragment.TabFragment2;
import com.dorvedor.meitu.tool.FileHelper;

import gdut.bsx.share2.FileUtil;
import gdut.bsx.share2.Share2;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddAudioActivity extends BaseActivity {

    private ViewPager mViewPager;
    private TabLayout mTabLayout;
    private MyFragmentPagerAdapter myFragmentPagerAdapter;
    private TabLayout.Tab one;
    private TabLayout.Tab two;

    /**
     * Path of the latest mix. It is null until a track is picked and is cleared again when that
     * mix fails. Save and share test it to choose between the mix and the plain video.
     */
    private String outputUrl;

    /**
     * Intent extras read in initUI: the frames folder, which is deleted in onDestroy, the source
     * video, and a length that is doubled into seconds for the trim.
     */
    private String pic_dir;
    private String imageVideo;
    private int duration;

    /**
     * Set to null in onBackPressed and onDestroy after its processes are killed.
     */
    private FFmpeg ffmpeg;
    private ProgressDialog progressDialog;
    /**
     * Created on the main thread, so messages and delayed retries run there. A message with what
     * == 1 points the player at outputUrl.
     */
    private Handler handler;

    private JZVideoPlayerStandard jzVideoPlayerStandard;

    private TextView textView;
    private PopupWindow popWindow;
    private ListView listView;
    private List<Map<String, Object>> listData;
    private ListviewAdapter listAdapter;

    private LinearLayout bannerViewContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_audio);
        showBannerAd();
        setToolbar();
        // initUI only installs click listeners that use ffmpeg and handler, so creating those
        // afterwards is fine as long as nothing is picked before onCreate returns.
        initUI();
        ffmpeg = FFmpeg.getInstance(this);
        // The binary has to be loaded before any execute call. A load failure or an unsupported
        // device is ignored here.
        loadFFMpegBinary();

        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 1) {
                    jzVideoPlayerStandard.setUp(outputUrl, 0, "");
                }
            }
        };
        bannerViewContainer = findViewById(R.id.banner_view_container);
    }

    private void loadFFMpegBinary() {
        try {
            ffmpeg.loadBinary(new LoadBinaryResponseHandler() {
                @Override
                public void onFailure() {
                }
            });
        } catch (FFmpegNotSupportedException e) {
        }
    }

    /**
     * Used for the trim step. It shows the shared progress dialog but never dismisses it; the mix
     * step's callbacks close it.
     */
    void excuteCMD(final String[] command, final int flag) {
        try {
            ffmpeg.execute(command, new ExecuteBinaryResponseHandler() {
                @Override
                public void onFailure(String s) {
                }

                @Override
                public void onSuccess(String s) {
                }

                @Override
                public void onProgress(String s) {
                    // The same text is set on every progress line; the FFmpeg output itself is not
                    // shown.
                    progressDialog.setMessage(getString(R.string.progress_title));
                }

                @Override
                public void onStart() {
                    progressDialog.show();
                }

                @Override
                public void onFinish() {
                }
            });
        } catch (FFmpegCommandAlreadyRunningException e) {
            // A busy engine throws this at once. The retry below runs on the handler's thread
            // after 100 ms and repeats until the command is accepted.
            ffmpeg = FFmpeg.getInstance(AddAudioActivity.this);
            // The engine runs one command at a time, so ask again once the running one has had
            // time to end.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    excuteCMD(command, flag);
                }
            }, 100);
        }
    }

    /**
     * Used for the final mix step. On success it closes the dialog, points the player at outputUrl
     * and asks the media scanner to index the file. On failure no mix exists, so save and share
     * go back to the video without a track.
     */
    void excuteCMD(final String[] command) {
        try {
            ffmpeg.execute(command, new ExecuteBinaryResponseHandler() {
                @Override
                public void onFailure(String s) {
                    // The last argument is the file this mix writes; a newer pick keeps its own.
                    if (command[command.length - 1].equals(outputUrl)) {
                        outputUrl = null;
                    }
                    Toast.makeText(AddAudioActivity.this, getString(R.string.mix_failed), Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onSuccess(String s) {
                    // The player is updated through the handler with message what = 1 rather than
                    // directly from this callback.
                    progressDialog.dismiss();
                    Message msg = new Message();
                    msg.what = 1;
                    handler.sendMessage(msg);
                    updateGallery(outputUrl);
                }

                @Override
                public void onProgress(String s) {
                    progressDialog.setMessage(getString(R.string.progress_title));
                }

                @Override
                public void onStart() {
                    progressDialog.show();
                }

                @Override
                public void onFinish() {
                    // Runs after success or failure, so the dialog closes on either outcome.
                    progressDialog.dismiss();

                }
            });
        } catch (FFmpegCommandAlreadyRunningException e) {
            // This branch is what orders the mix after the trim. addAudioToVideo submits the mix
            // while the trim is still running, so it lands here and is retried every 100 ms.
            ffmpeg = FFmpeg.getInstance(AddAudioActivity.this);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    excuteCMD(command);
                }
            }, 100);
        }
    }

    /**
     * Asks the media scanner to index the file so it shows up in the gallery. The callback only
     * logs the path and the content URI it got.
     */
    private void updateGallery(String filename) {
        MediaScannerConnection.scanFile(this, new String[]{filename}, null, new MediaScannerConnection.OnScanCompletedListener() {

            @Override
            public void onScanCompleted(String path, Uri uri) {
                Log.i("ExternalStorage", "Scanned " + path + ":");
                Log.i("ExternalStorage", "-> uri=" + uri);
            }
        });
    }

    /**
     * If the player library consumes the press, the screen stays open. Otherwise the running
     * FFmpeg work is killed, and all queued retries and player messages are dropped before the
     * activity finishes.
     */
    @Override
    public void onBackPressed() {
        if (JZVideoPlayer.backPress()) {

        } else {
            if (ffmpeg != null) {
                ffmpeg.killRunningProcesses();
                ffmpeg = null;
            }
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
                handler = null;
            }
            super.onBackPressed();
        }
    }


    /**
     * Returns the container looked up in onCreate, which is null before that lookup.
     */
    @Override
    public ViewGroup getBannerView() {
        return bannerViewContainer;
    }

    /**
     * This screen offers no float, native, video or interstitial slot, so each of these returns
     * null.
     */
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

    /**
     * Releases the player whenever the screen is hidden.
     */
    @Override
    protected void onStop() {
        super.onStop();
        JZVideoPlayer.releaseAllVideos();
    }

    /**
     * The action bar title is hidden and shown in a custom TextView instead. The up arrow arrives
     * in onOptionsItemSelected as android.R.id.home.
     */
    private void setToolbar() {
        final Toolbar mToolbar = findViewById(R.id.toolbar_audio_ac);
        final TextView mTitle = findViewById(R.id.toolbar_audio_ac_title);
        mToolbar.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        mToolbar.setTitleTextColor(Color.WHITE);
        mToolbar.setNavigationIcon(R.drawable.icon_back);
        mTitle.setText(getString(R.string.synthesize));
        setSupportActionBar(mToolbar);

        final ActionBar actionBar = getSupportActionBar();
        if (null != actionBar) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }
        setStatusBarColor(getResources().getColor(R.color.colorPrimary));
    }

    /**
     * Only acts on API 21 and above. The flag has to be added for setStatusBarColor to take
     * effect.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void setStatusBarColor(@ColorInt int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            if (window != null) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(color);
            }
        }
    }

    private void initUI() {
        pic_dir = getIntent().getStringExtra("picDir");
        imageVideo = getIntent().getStringExtra("imageVideo");
        // If the caller gives no length, 20 is used, which gives a 40-second trim through the
        // tabs.
        duration = getIntent().getIntExtra("duration", 20);
        Log.e("TAG-INFO", pic_dir + "||" + imageVideo + "||" + duration);

        // One dialog is shared by the trim and mix steps. Tapping outside it does not close it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle(null);
        progressDialog.setCanceledOnTouchOutside(false);

        mViewPager = findViewById(R.id.viewPager);
        //页面集合
        ArrayList<Fragment> fragments = new ArrayList<>();
        //往集合中添加页面
        TabFragment tabFragment = new TabFragment();
        TabFragment2 tabFragment2 = new TabFragment2();

        // The first tab reports a list position. That position is looked up in listData, which
        // setListData fills further down but before any tap. For example, position 0 gives
        // APP_DIR/assets/res_audio_1.
        tabFragment.setOnItemClickListener(new TabFragment.ListOnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The name has second resolution ("yyyy_MM_dd_HH_mm_ss" + "mix.mp4"), so each mix
                // keeps its own file.
                outputUrl = Config.APP_DIR + File.separator + dateFormat() + "mix.mp4";
                addAudioToVideo(imageVideo, Config.APP_DIR + File.separator + "assets" + File.separator + listData.get(position).get("audioPath").toString(), duration * 2, outputUrl);
            }
        });
        // The second tab reports a full audio path, which is used as given.
        tabFragment2.setOnItemClickListener(new TabFragment2.ListOnItemClickListener() {
            @Override
            public void onItemClick(int position, String path) {
                outputUrl = Config.APP_DIR + File.separator + dateFormat() + "mix.mp4";
                addAudioToVideo(imageVideo, path, duration * 2, outputUrl);
                Log.e("PATH", "====" + path);
            }
        });

        fragments.add(tabFragment);
        fragments.add(tabFragment2);

        // The titles follow the order of the fragments list: built-in first, external second.
        myFragmentPagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), fragments, new String[]{getString(R.string.internal_audio), getString(R.string.external_audio)});
        mViewPager.setAdapter(myFragmentPagerAdapter);

        mTabLayout = findViewById(R.id.tabLayout);
        mTabLayout.setupWithViewPager(mViewPager);
        //tab的图标
        one = mTabLayout.getTabAt(0);
        two = mTabLayout.getTabAt(1);

        one.setIcon(R.drawable.icon_peiyue);
        two.setIcon(R.drawable.icon_peiyue);

        jzVideoPlayerStandard = findViewById(R.id.videoview);
        jzVideoPlayerStandard.topContainer.setVisibility(View.GONE);
        // The player starts on the unmixed video, and Glide loads a frame of it as the thumbnail.
        jzVideoPlayerStandard.setUp(imageVideo, 0, "");
        Glide.with(this).load(imageVideo).into(jzVideoPlayerStandard.thumbImageView);

        textView = findViewById(R.id.push_listview);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPopWindow();
            }
        });
        setListData();
        FileHelper.getInstance(getApplicationContext()).copyAssetsToSD("audios", "DD/assets");
    }


    /**
     * Builds a new list view, adapter and popup on every tap. Picks made here trim to duration * 2
     * + 2 seconds, so a length of 20 gives 42, two more than the tabs give.
     */
    private void showPopWindow() {
        View view = LayoutInflater.from(this).inflate(R.layout.pop_listview, null);
        listView = view.findViewById(R.id.audio_listview);
        listView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                boolean back = false;
                // Back on the list closes only the popup, not the activity.
                if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK && popWindow != null && popWindow.isShowing()) {
                    popWindow.dismiss();
                    back = true;
                }
                return back;
            }
        });
        listAdapter = new ListviewAdapter(this, listData);
        listView.setAdapter(listAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                listAdapter.setSelectedPosition(i);
                // Redraws the rows so that the selected position shows.
                listAdapter.notifyDataSetInvalidated();
                outputUrl = Config.APP_DIR + File.separator + dateFormat() + "mix.mp4";
                addAudioToVideo(imageVideo, Config.APP_DIR + File.separator + "assets" + File.separator + listData.get(i).get("audioPath").toString(), duration * 2 + 2, outputUrl);
            }
        });
        popWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, dip2px(200));
        // The popup must be focusable so the list gets the back key handled above.
        popWindow.setFocusable(true);
        popWindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.colorWhite)));
        popWindow.setOutsideTouchable(true);
        popWindow.setTouchable(true);
        popWindow.setAnimationStyle(R.style.popWindow_anim);
        popWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Converts dp to pixels, rounding to the nearest pixel. For example, 200 dp at density 2.625
     * gives 525 + 0.5, which is cast down to 525.
     */
    int dip2px(int dp) {
        float scale = getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Fills ten rows with the keys index, audio_name and audioPath. The audioPath value is a file
     * name that the pick handlers join onto APP_DIR/assets.
     */
    private void setListData() {
        listData = new ArrayList<>();

        Map<String, Object> map1 = new HashMap<>();
        map1.put("index", "1、");
        map1.put("audio_name", "audio_1");
        map1.put("audioPath", "res_audio_1");

        Map<String, Object> map2 = new HashMap<>();
        map2.put("index", "2、");
        map2.put("audio_name", "audio_2");
        map2.put("audioPath", "res_audio_2");

        Map<String, Object> map3 = new HashMap<>();
        map3.put("index", "3、");
        map3.put("audio_name", "audio_3");
        map3.put("audioPath", "res_audio_3");

        Map<String, Object> map4 = new HashMap<>();
        map4.put("index", "4、");
        map4.put("audio_name", "audio_4");
        map4.put("audioPath", "res_audio_4");

        Map<String, Object> map5 = new HashMap<>();
        map5.put("index", "5、");
        map5.put("audio_name", "audio_5");
        map5.put("audioPath", "res_audio_5");

        Map<String, Object> map6 = new HashMap<>();
        map6.put("index", "6、");
        map6.put("audio_name", "audio_6");
        map6.put("audioPath", "res_audio_6");

        Map<String, Object> map7 = new HashMap<>();
        map7.put("index", "7、");
        map7.put("audio_name", "audio_7");
        map7.put("audioPath", "res_audio_7");

        Map<String, Object> map8 = new HashMap<>();
        map8.put("index", "8、");
        map8.put("audio_name", "audio_8");
        map8.put("audioPath", "res_audio_8");

        Map<String, Object> map9 = new HashMap<>();
        map9.put("index", "9、");
        map9.put("audio_name", "audio_9");
        map9.put("audioPath", "res_audio_9");

        Map<String, Object> map10 = new HashMap<>();
        map10.put("index", "10、");
        map10.put("audio_name", "audio_10");
        map10.put("audioPath", "res_audio_10");

        listData.add(map1);
        listData.add(map2);
        listData.add(map3);
        listData.add(map4);
        listData.add(map5);
        listData.add(map6);
        listData.add(map7);
        listData.add(map8);
        listData.add(map9);
        listData.add(map10);
    }

    /**
     * The parameter outputUrl shadows the field. Every caller passes the field's fresh value, so
     * the two agree. The temp MP3 is named by the current milliseconds, so picks in quick
     * succession do not share a file.
     */
    void addAudioToVideo(String videoFileName, String audioPath, int duration, String outputUrl) {
        String temp = Config.getCatchPath(Config.RINGTONE_TEMP, System.currentTimeMillis() + ".mp3");
        String[] cmd;
        // The trim range is in milliseconds. For example, a duration of 40 gives {0, 40000}.
        cmd = Config.CMD_CUT_AUDIO(audioPath, temp, new int[]{0, duration * 1000}, 0);
        excuteCMD(cmd, 0);
        cmd = Config.getAUDIO_ADD_VIDEO_CMD_TEST(videoFileName, temp, duration * 1000, outputUrl);
        // This is submitted while the trim still runs. The busy retry in the one-argument
        // excuteCMD holds it back until the temp file is complete.
        excuteCMD(cmd);
    }

    /**
     * Stops FFmpeg and drops pending messages before deleting anything, so no retry fires on a
     * torn-down screen.
     */
    @Override
    protected void onDestroy() {
        if (ffmpeg != null) {
            ffmpeg.killRunningProcesses();
            ffmpeg = null;
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        // The picker's frames are no longer needed once this screen is done.
        if (pic_dir != null) {
            deleteAllFiles(new File(pic_dir));
        }
        super.onDestroy();
    }

    /**
     * Runs on a new thread so that onDestroy does not wait for disk I/O. Only the folder's direct
     * children are handled; non-empty subfolders stay because File.delete fails on them. The
     * folder itself is kept. Each file's MediaStore image row is removed by its _data path, and an
     * exception on one file does not stop the loop.
     */
    private void deleteAllFiles(final File dir) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                File files[] = dir.listFiles();
                if ((files != null) && (files.length > 0)) {
                    for (File file : files) {
                        try {
                            file.delete();
                            getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "_data = ?", new String[]{file.getAbsolutePath()});
                        } catch (Exception e) {

                        }
                    }
                }
            }
        }).start();
    }

    /**
     * A new formatter is made on each call, using the default locale and time zone.
     */
    String dateFormat() {
        Date nowDate = new Date();
        SimpleDateFormat format = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");
        return format.format(nowDate);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.share_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Save and share fall through to super after their break, while home returns true at once.
        // Home goes through onBackPressed, so it gets the same cleanup.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            case R.id.home_menu_item:
                if (outputUrl != null) {
                    saveVideo();
                } else {
                    Toast.makeText(this, getString(R.string.select_music), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.share_menu_item:
                if (outputUrl != null) {
                    new Share2.Builder(this).setContentType("*/*").setShareFileUri(FileUtil.getFileUri(this, "*/*", new File(outputUrl))).setTitle("分享给朋友").build().shareBySystem();
                } else {
                    // If no mix exists yet or the last one failed, the plain source video is
                    // shared instead.
                    new Share2.Builder(this).setContentType("*/*").setShareFileUri(FileUtil.getFileUri(this, "*/*", new File(imageVideo))).setTitle("分享给朋友").build().shareBySystem();
                }
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The mix is already written at outputUrl. Saving only shows a toast and rescans the file so
     * that the gallery lists it.
     */
    void saveVideo() {
        Toast.makeText(this, getString(R.string.saved_to_phone), Toast.LENGTH_SHORT).show();
        updateGallery(outputUrl);
    }
}
