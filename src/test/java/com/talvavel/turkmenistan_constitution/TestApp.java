package com.talvavel.turkmenistan_constitution;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

// starts the app as Android does: the launcher activity, then the activity it hands on to
final class TestApp {
    private TestApp() {
    }

    static ActivityController<MainActivity> start() {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class,
                shadowOf(splash).getNextStartedActivity()).setup();
        settle();
        return main;
    }

    static ActivityController<MainActivity> restart(ActivityController<MainActivity> main) {
        main.pause().stop().destroy();
        return start();
    }

    // lets layout, scrolling and animations finish
    static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }
}
