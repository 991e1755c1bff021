/*
 * Drives the home screens under Robolectric. setUp clears the card and fills Config.APP_DIR with
 * four empty files, which the lists are expected to count as two. Each test builds an activity,
 * clicks a view and takes the started intent from the shadow's queue. It often builds the next
 * activity from that intent. The tests cover the splash timing, the list refresh on restart,
 * playback, the settings and live links, and the storage permission paths, granted and denied.
 */
package com.dorvedor.meitu;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;

import com.dorvedor.meitu.activity.LaunchActivity;
import com.dorvedor.meitu.activity.MainActivity;
import com.dorvedor.meitu.activity.PlayVideoWebViewActivity;
import com.dorvedor.meitu.activity.SettingsActivity;
import com.dorvedor.meitu.activity.SplashNoActivity;
import com.dorvedor.meitu.activity.activity.BLPhotoPickActivity;
import com.dorvedor.meitu.config.Config;
import com.dorvedor.meitu.model.BLPickerParam;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.time.Duration;

import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.PermissionActivity;

import cn.jzvd.JZVideoPlayerManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * Path of a.mp4, which the first list row is expected to play once xmp4 is gone.
     */
    private File video;

    @Before
    public void setUp() throws Exception {
        Device.setUp();
        // createNewFile below fails unless the folder exists.
        new File(Config.APP_DIR).mkdirs();
        video = new File(Config.APP_DIR, "a.mp4");
        // The lists count two of these four names, so the missing dot, the upper case and the .txt
        // decide which names pass the filter.
        for (String name : new String[]{"a.mp4", "xmp4", "b.MP4", "c.txt"}) {
            new File(Config.APP_DIR, name).createNewFile();
        }
    }

    /**
     * Takes the oldest started intent off the shadow's queue and returns its class name; an empty
     * queue gives null and this throws.
     */
    private static String started(ShadowActivity activity) {
        return activity.getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void splashOpensLaunchActivityAfterOneSecond() {
        SplashNoActivity splash = Robolectric.setupActivity(SplashNoActivity.class);
        // The splash's start is delayed by one second of looper time, and the splash must also
        // finish itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(LaunchActivity.class.getName(), started(shadowOf(splash)));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void homeListHoldsTheMp4FilesAndTakesNewOnesOnRestart() throws Exception {
        ActivityController<LaunchActivity> controller = Robolectric.buildActivity(LaunchActivity.class).setup();
        RecyclerView list = controller.get().findViewById(R.id.videos_recyclerView);
        assertEquals(2, list.getAdapter().getItemCount());
        new File(Config.APP_DIR, "d.mp4").createNewFile();
        // The new d.mp4 only shows after home goes through pause, stop, restart, start and resume,
        // raising the count from 2 to 3.
        controller.pause().stop().restart().start().resume();
        assertEquals(3, list.getAdapter().getItemCount());
    }

    @Test
    public void tappingASavedVideoPlaysItFullScreen() {
        // With xmp4 removed, row 0 is expected to be a.mp4.
        new File(Config.APP_DIR, "xmp4").delete();
        LaunchActivity home = Robolectric.setupActivity(LaunchActivity.class);
        RecyclerView list = home.findViewById(R.id.videos_recyclerView);
        list.getChildAt(0).performClick();
        // The click must start the shared JZ player on the file's path.
        assertEquals(video.getPath(), JZVideoPlayerManager.getCurrentJzvd().getCurrentUrl());
    }

    @Test
    public void buttonsOpenSettingsAndLivePages() {
        LaunchActivity home = Robolectric.setupActivity(LaunchActivity.class);
        home.findViewById(R.id.iv_settings).performClick();
        assertEquals(SettingsActivity.class.getName(), started(shadowOf(home)));
        // The settings intent was already taken, so the next one taken is the live page's,
        // carrying the url extra.
        home.findViewById(R.id.iv_live).performClick();
        assertEquals("http://hd.huya.com/liveoperation/?promoter=huya_app_213", shadowOf(home).getNextStartedActivity().getStringExtra("url"));
        RecyclerView live = home.findViewById(R.id.live_recyclerView);
        assertEquals(4, live.getAdapter().getItemCount());
        // Row 1 of the four live entries opens a web activity, which is expected to load the live
        // URL with a gid parameter appended.
        live.getChildAt(1).performClick();
        Intent page = shadowOf(home).getNextStartedActivity();
        PlayVideoWebViewActivity web = Robolectric.buildActivity(PlayVideoWebViewActivity.class, page).setup().get();
        assertEquals("http://hd.huya.com/liveoperation/?promoter=huya_app_213&gid=2165",
                shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void withStorageGrantedMoreShowsAllVideosAndStartOpensThePicker() {
        // With storage already granted, the clicks are expected to start MainActivity and the
        // picker with no permission screen between.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Permission.STORAGE);
        LaunchActivity home = Robolectric.setupActivity(LaunchActivity.class);
        home.findViewById(R.id.tv_more).performClick();
        Intent all = shadowOf(home).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, all).setup().get();
        assertEquals(2, ((RecyclerView) main.findViewById(R.id.main_recyclerView)).getAdapter().getItemCount());
        home.findViewById(R.id.start_btn).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(BLPickerParam.REQUEST_CODE_PHOTO_PICKER, pick.requestCode);
        assertEquals(BLPhotoPickActivity.class.getName(), pick.intent.getComponent().getClassName());
    }

    @Test
    public void alwaysDeniedStorageOffersSettingsAndRechecksOnReturn() {
        LaunchActivity home = Robolectric.setupActivity(LaunchActivity.class);
        home.findViewById(R.id.tv_more).performClick();
        Intent request = shadowOf(home).getNextStartedActivity();
        // Without the grant, tv_more starts the permission library's activity; building it from
        // that intent lets the test call its result callback.
        PermissionActivity asking = Robolectric.buildActivity(PermissionActivity.class, request).setup().get();
        // Request code 1 and one denial for each of the two STORAGE permissions stand for the user
        // refusing, after which a dialog offers settings.
        asking.onRequestPermissionsResult(1, Permission.STORAGE, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs any work the button click posted before the started activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult settings = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.getAction());
        // Cleared so the only intent left is the one the recheck starts.
        shadowOf(home).clearNextStartedActivities();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Permission.STORAGE);
        // Returning from settings, even as RESULT_CANCELED, makes home check the permission again,
        // which now passes and opens MainActivity.
        shadowOf(home).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        assertEquals(MainActivity.class.getName(), started(shadowOf(home)));
    }
}
