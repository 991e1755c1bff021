package com.dorvedor.meitu;

import android.content.Intent;
import android.os.Looper;

import com.dorvedor.meitu.activity.LaunchActivity;
import com.dorvedor.meitu.activity.SplashNoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Test
    public void splashOpensLaunchActivityAfterOneSecond() {
        SplashNoActivity splash = Robolectric.setupActivity(SplashNoActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(LaunchActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        Robolectric.buildActivity(LaunchActivity.class, next).setup();
    }
}
