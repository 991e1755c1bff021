package com.dorvedor.meitu;

import android.content.Intent;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.GridView;

import com.dorvedor.meitu.activity.AddAudioActivity;
import com.dorvedor.meitu.activity.activity.BLPhotoPickActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MakeVideoTest {

    @Before
    public void setUp() throws Exception {
        Device.setUp();
        Device.addMedia(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "a.png", "color=c=red:s=64x48");
        Device.addMedia(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "b.jpg", "color=c=blue:s=40x80");
    }

    @Test
    public void twoPickedPhotosMakeAFourSecondVideoAndOpenAddAudio() throws Exception {
        BLPhotoPickActivity picker = Robolectric.setupActivity(BLPhotoPickActivity.class);
        GridView grid = picker.findViewById(R.id.photo_grid);
        grid.performItemClick(null, 0, 0);
        grid.performItemClick(null, 1, 1);
        picker.findViewById(R.id.done_btn).performClick();
        final ShadowActivity shadow = shadowOf(picker);
        Device.await(() -> picker.isFinishing());
        Intent next = shadow.getNextStartedActivity();
        assertEquals(AddAudioActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("duration", 0));
        System.out.println(next.getStringExtra("imageVideo") + " " + next.getStringExtra("picDir"));
    }
}
