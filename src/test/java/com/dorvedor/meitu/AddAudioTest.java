/*
 * Robolectric tests of AddAudioActivity that run real ffmpeg work. setUp makes a 4-second test
 * video in APP_DIR, adds a sine track to the audio media store and starts the activity on that
 * video. The tests tap a track in the built-in tab, the device tab or the pop-up list, wait for
 * the player to switch to the mix, and check its streams and length with ffprobe. Others check
 * save and share, a failed mix, a pick made while a mix is running, and cleanup of the picker's
 * frames on leaving.
 */
package com.dorvedor.meitu;

import android.content.Intent;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.widget.AdapterView;

import com.dorvedor.meitu.activity.AddAudioActivity;
import com.dorvedor.meitu.config.Config;
import com.dorvedor.meitu.fragment.TabFragment;
import com.dorvedor.meitu.fragment.TabFragment2;
import com.github.hiteshsondhi88.libffmpeg.FFmpeg;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import cn.jzvd.JZVideoPlayerStandard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AddAudioTest {
    private String video;
    private String song;
    private ActivityController<AddAudioActivity> controller;
    private AddAudioActivity activity;

    @Before
    public void setUp() throws Exception {
        Device.setUp();
        video = new File(Config.APP_DIR, "slides.mp4").getPath();
        new File(Config.APP_DIR).mkdirs();
        // The 4 seconds here are the length the first test expects the mix to have.
        Device.ffmpeg("-f", "lavfi", "-i", "testsrc=size=160x120:rate=25", "-t", "4", "-pix_fmt", "yuv420p", video);
        song = Device.addMedia(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "song.mp3", "sine=frequency=880");
        // These are the same three extras the photo picker sends on success, here with a duration
        // of 2.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddAudioActivity.class)
                .putExtra("picDir", Config.getCatchPath(Config.PIC_TEMP, "")).putExtra("imageVideo", video).putExtra("duration", 2);
        controller = Robolectric.buildActivity(AddAudioActivity.class, intent).setup();
        activity = controller.get();
    }

    private AdapterView<?> tab(Class<?> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // Matches the exact class, since TabFragment2 extends TabFragment and an instanceof
            // check would match both.
            if (fragment.getClass() == type) {
                return (AdapterView<?>) fragment.getView();
            }
        }
        return null;
    }

    /** Taps row of list and returns what ffprobe tells of the mix that the player then shows. */
    private String mixAfterTapping(AdapterView<?> list, int row) throws Exception {
        final JZVideoPlayerStandard player = activity.findViewById(R.id.videoview);
        // Pointing the player back at the source first means the wait below ends only on a URL set
        // by this tap, not on a mix left from an earlier one.
        player.setUp(video, 0, "");
        list.performItemClick(null, row, row);
        Device.await(() -> player.getCurrentUrl().toString().endsWith("mix.mp4"));
        String mix = player.getCurrentUrl().toString();
        assertEquals(Config.APP_DIR, new File(mix).getParent());
        // With one video and one audio stream the output is three lines, the codec types and then
        // the format duration, for example video, audio, 4.0.
        return Device.ffmpeg("ffprobe", "-v", "error", "-show_entries", "stream=codec_type:format=duration", "-of", "csv=p=0", mix);
    }

    @Test
    public void bundledTrackIsMixedIntoTheVideo() throws Exception {
        String probe = mixAfterTapping(tab(TabFragment.class), 2);
        assertTrue(probe, probe.contains("video") && probe.contains("audio"));
        // The third line is the duration; 4.0 within 0.3 matches the 4-second source.
        assertEquals(4.0, Double.parseDouble(probe.trim().split("\n")[2]), 0.3);
        // Saving after a successful mix toasts saved_to_phone, and sharing then sends the mix.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.home_menu_item));
        assertEquals(activity.getString(R.string.saved_to_phone), ShadowToast.getTextOfLatestToast());
        assertTrue(shared().endsWith("mix.mp4"));
    }

    @Test
    public void deviceTrackAndPopUpTrackAreMixed() throws Exception {
        // Row 0 is the track added in setUp.
        String probe = mixAfterTapping(tab(TabFragment2.class), 0);
        assertTrue(probe, probe.contains("video") && probe.contains("audio"));
        activity.findViewById(R.id.push_listview).performClick();
        probe = mixAfterTapping((AdapterView<?>) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), 9);
        assertTrue(probe, probe.contains("video") && probe.contains("audio"));
    }

    @Test
    public void aTrackPickedWhileTheMixRunsIsMixedAfterIt() throws Exception {
        activity.findViewById(R.id.push_listview).performClick();
        AdapterView<?> popUp = (AdapterView<?>) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        tab(TabFragment.class).performItemClick(null, 1, 1);
        FFmpeg engine = FFmpeg.getInstance(activity);
        // Busy-waits until the first mix is under way, so that the next tap lands while it runs.
        while (!engine.isFFmpegCommandRunning()) {
            Thread.sleep(1);
        }
        popUp.performItemClick(null, 4, 4);
        // The tap does not wait on the screen's thread for the first mix to end.
        assertTrue(engine.isFFmpegCommandRunning());
        final JZVideoPlayerStandard player = activity.findViewById(R.id.videoview);
        // The pop-up's mix is 6 s long, the tab's 4 s.
        Device.await(() -> {
            try {
                return Math.abs(Double.parseDouble(Device.ffmpeg("ffprobe", "-v", "error", "-show_entries", "format=duration",
                        "-of", "csv=p=0", player.getCurrentUrl().toString())) - 6) < 0.3;
            } catch (AssertionError e) {
                return false;
            }
        });
    }

    @Test
    public void aTrackThatCannotBeReadLeavesTheVideoWithoutOne() throws Exception {
        // Opening the file for writing and closing it truncates the track to zero bytes.
        new FileOutputStream(song).close();
        tab(TabFragment2.class).performItemClick(null, 0, 0);
        // The progress dialog closing marks the end of the failed mix.
        Device.await(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(activity.getString(R.string.mix_failed), ShadowToast.getTextOfLatestToast());
        // After the failure no track counts as picked, so the no-track checks must still hold.
        saveWithoutTrackAsksForOneAndShareSendsTheOriginal();
    }

    @Test
    public void saveWithoutTrackAsksForOneAndShareSendsTheOriginal() {
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.home_menu_item));
        assertEquals(activity.getString(R.string.select_music), ShadowToast.getTextOfLatestToast());
        assertTrue(shared().endsWith("slides.mp4"));
    }

    private String shared() {
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.share_menu_item));
        // The started intent wraps the send in EXTRA_INTENT, as Intent.createChooser does;
        // getNextStartedActivity also consumes it.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        return send.getParcelableExtra(Intent.EXTRA_STREAM).toString();
    }

    @Test
    public void leavingClearsThePickersFrames() throws Exception {
        // Named like a frame the picker writes, with the index first and then the photo name.
        final File frame = new File(Config.getCatchPath(Config.PIC_TEMP, "0_a.png"));
        frame.createNewFile();
        controller.pause().stop().destroy();
        // Waits for the file to disappear rather than checking right after destroy.
        Device.await(() -> !frame.exists());
    }
}
