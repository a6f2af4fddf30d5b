package com.talvavel.turkmenistan_constitution;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.Menu;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

// starts the app as Android does: the launcher activity, then the activity it hands on to
final class TestApp {
    private TestApp() {
    }

    /**
     * Every test enters through the splash, so the database is filled as on a real launch.
     */
    static ActivityController<MainActivity> start() {
        return next(Robolectric.buildActivity(SplashScreenActivity.class).setup().get());
    }

    // opens the main activity that the given one started
    static ActivityController<MainActivity> next(Activity activity) {
        // Uses the exact intent the activity started, extras included.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup();
        settle();
        return main;
    }

    static ActivityController<MainActivity> restart(ActivityController<MainActivity> main) {
        // Destroying closes the database, so the next start sees only what was stored.
        main.pause().stop().destroy();
        return start();
    }

    // lets layout, scrolling and animations finish
    static void settle() {
        // Two seconds of main looper time lets queued posts and animations finish; anything longer
        // would still be running.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    static View item(Activity activity, int listId, int position, int id) {
        RecyclerView list = activity.findViewById(listId);
        // The view holder is null for a position not laid out, so this throws for rows off screen.
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    static void tap(View view) {
        view.performClick();
        settle();
    }

    // the options menu as the action bar holds it
    static Menu menu(MainActivity main) {
        // The options menu is read from the toolbar that appcompat uses as the action bar.
        return ((Toolbar) main.findViewById(androidx.appcompat.R.id.action_bar)).getMenu();
    }

    /**
     * setSelectedItemId fires the same listener as a user's tap.
     */
    static void showTab(MainActivity main, int itemId) {
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(itemId);
        settle();
    }
}
