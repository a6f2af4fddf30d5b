/*
 * Robolectric tests for the text size dialog opened from the options menu. Its plus and minus
 * buttons change the number it shows, the size used by both article lists and the menu title. The
 * value is stored in settings row 1, survives a restart, and is held between 10 and 25.
 */
package com.talvavel.turkmenistan_constitution;

import static com.talvavel.turkmenistan_constitution.TestApp.item;
import static com.talvavel.turkmenistan_constitution.TestApp.showTab;
import static com.talvavel.turkmenistan_constitution.TestApp.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.widget.TextView;

import com.talvavel.turkmenistan_constitution.data.ArticleDataBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DialogTextSizeTest {

    private static Dialog openDialog(MainActivity main) {
        // Runs the menu action as a tap on the text size item would, then lets the dialog show
        // before taking it.
        TestApp.menu(main).performIdentifierAction(R.id.menu_item_text_size, 0);
        TestApp.settle();
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Taps a button the given number of times and returns the number the dialog shows afterwards.
     */
    private static int tapUntil(Dialog dialog, int buttonId, int times) {
        for (int i = 0; i < times; i++) {
            tap(dialog.findViewById(buttonId));
        }
        return Integer.parseInt(((TextView) dialog.findViewById(R.id.dialog_text_size_number)).getText().toString());
    }

    private static float articleTextSize(MainActivity main, int listId) {
        return ((TextView) item(main, listId, 0, R.id.article_text)).getTextSize();
    }

    @Test
    public void plusAndMinusChangeTheSizeEverywhereAndItIsKept() {
        ActivityController<MainActivity> app = TestApp.start();
        MainActivity main = app.get();
        // The bookmark gives the bookmarks tab a row whose text size can be checked later.
        tap(item(main, R.id.recycler_dictionary, 0, R.id.bookmark_image));
        assertEquals(main.getString(R.string.text_size) + ": 15", TestApp.menu(main).findItem(R.id.menu_item_text_size).getTitle());

        Dialog dialog = openDialog(main);
        assertEquals(17, tapUntil(dialog, R.id.dialog_text_size_plus, 2));
        assertEquals(16, tapUntil(dialog, R.id.dialog_text_size_minus, 1));
        // An article's text is drawn at the stored size plus 2, so size 16 gives 18.
        assertEquals(16 + 2, articleTextSize(main, R.id.recycler_dictionary), 0.01);
        assertEquals(main.getString(R.string.text_size) + ": 16", TestApp.menu(main).findItem(R.id.menu_item_text_size).getTitle());
        tap(dialog.findViewById(R.id.dialog_text_size_close));
        assertFalse(dialog.isShowing());
        showTab(main, R.id.navigation_bookmarks);
        assertEquals(16 + 2, articleTextSize(main, R.id.recycler_view_bookmarks), 0.01);

        // A restart destroys the activity and starts again from the splash, so the values read
        // next come from the database.
        main = TestApp.restart(app).get();
        assertEquals(16, new ArticleDataBase(main).getTextSize(1));
        assertEquals(16 + 2, articleTextSize(main, R.id.recycler_dictionary), 0.01);
    }

    @Test
    public void theSizeStaysWithinTenAndTwentyFive() {
        MainActivity main = TestApp.start().get();
        Dialog dialog = openDialog(main);
        // From 15, six minus taps would reach 9, yet the number stops at 10. From there, sixteen
        // plus taps would reach 26 but stop at 25.
        assertEquals(10, tapUntil(dialog, R.id.dialog_text_size_minus, 6));
        assertEquals(25, tapUntil(dialog, R.id.dialog_text_size_plus, 16));
        assertEquals(25, new ArticleDataBase(main).getTextSize(1));
    }
}
