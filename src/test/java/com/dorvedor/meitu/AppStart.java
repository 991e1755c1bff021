/*
 * Boots the app under Robolectric after Device.setUp has prepared the card and ffmpeg. start
 * resolves the launcher intent, builds that activity, moves the main looper's clock one second,
 * builds whatever the splash started, and prints the view tree under the content root. launch
 * turns an intent's component class name into a fully set-up activity, and print walks the views
 * depth-first.
 */
package com.dorvedor.meitu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start under Robolectric, the host here; not a test (mvn test -Dtest=AppStart runs it). It
 * starts the launcher activity as the launcher's intent does, lets the splash's second pass and prints
 * the screen then shown.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        Device.setUp();
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = launch(intent);
        // Without this second of looper time the splash has started nothing yet,
        // getNextStartedActivity gives null, and launch throws.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Activity shown = launch(shadowOf(splash).getNextStartedActivity());
        System.out.println("Screen: " + shown.getClass().getSimpleName());
        print(shown.findViewById(android.R.id.content), "");
    }

    @SuppressWarnings("unchecked")
    private static Activity launch(Intent intent) throws Exception {
        // The intent must name a component; with none, getComponent() is null and this line
        // throws.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup() runs create, start, postCreate, resume and visible, so the views exist before
        // print reads them.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void print(View view, String indent) {
        // Views with no id (View.NO_ID is -1) are skipped, since looking up an entry name for them
        // would throw.
        String id = view.getId() > 0 ? " #" + view.getResources().getResourceEntryName(view.getId()) : "";
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + text);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Each level adds two spaces, so a child of the content root's first child prints
                // four spaces in.
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
