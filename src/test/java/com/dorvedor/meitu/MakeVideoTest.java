/*
 * Drives the photo-to-video flow. setUp clears the device, adds three solid-colour images to the
 * media store through Debian's ffmpeg and opens the picker. One test picks photos, presses done
 * and waits for the background work to finish the picker. It then checks the AddAudio intent's
 * extras and uses ffprobe to measure the video's length. The other test checks that done with
 * nothing picked shows a toast and goes nowhere.
 */
package com.dorvedor.meitu;

import android.content.Intent;
import android.provider.MediaStore;
import android.widget.GridView;

import com.dorvedor.meitu.activity.AddAudioActivity;
import com.dorvedor.meitu.activity.activity.BLPhotoPickActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MakeVideoTest {
    private BLPhotoPickActivity picker;

    @Before
    public void setUp() throws Exception {
        Device.setUp();
        Device.addMedia(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "a.png", "color=c=red:s=64x48");
        Device.addMedia(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "b.jpg", "color=c=blue:s=40x80");
        Device.addMedia(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "c.jpg", "color=c=green:s=40x80");
        picker = Robolectric.setupActivity(BLPhotoPickActivity.class);
    }

    @Test
    public void twoPickedPhotosMakeAFourSecondVideoAndOpenAddAudio() throws Exception {
        GridView grid = picker.findViewById(R.id.photo_grid);
        // Positions 0, 1 and 2, then 1 again; the second click on 1 must unpick it, leaving two
        // photos, as the duration of 2 and the two files in picDir confirm.
        for (int position : new int[]{0, 1, 2, 1}) {
            grid.performItemClick(null, position, position);
        }
        picker.findViewById(R.id.done_btn).performClick();
        // Encoding runs off the main thread; await idles the looper until the picker finishes,
        // failing after a minute.
        Device.await(() -> picker.isFinishing());
        Intent next = shadowOf(picker).getNextStartedActivity();
        assertEquals(AddAudioActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("duration", 0));
        assertEquals(2, new File(next.getStringExtra("picDir")).list().length);
        String seconds = Device.ffmpeg("ffprobe", "-v", "error", "-show_entries", "format=duration", "-of", "csv=p=0", next.getStringExtra("imageVideo"));
        // ffprobe prints the duration in seconds; about 4.0, within 0.2, is expected for the two
        // photos.
        assertEquals(4.0, Double.parseDouble(seconds.trim()), 0.2);
    }

    @Test
    public void doneWithNonePickedStartsNothing() {
        picker.findViewById(R.id.done_btn).performClick();
        assertEquals(picker.getString(R.string.select_pictures), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(picker).getNextStartedActivity());
        assertFalse(picker.isFinishing());
    }
}
