/*
 * Robolectric test of the language menu item. It checks that the item finishes the activity and
 * starts a new one showing the other language, that bookmarks are kept per language, and that the
 * choice survives a restart.
 */
package com.talvavel.turkmenistan_constitution;

import static com.talvavel.turkmenistan_constitution.TestApp.item;
import static com.talvavel.turkmenistan_constitution.TestApp.showTab;
import static com.talvavel.turkmenistan_constitution.TestApp.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LanguageTest {

    // picks the language item and opens the activity it starts
    private static MainActivity switchLanguage(MainActivity main) {
        TestApp.menu(main).performIdentifierAction(R.id.menu_item_language, 0);
        // The language item must finish the current activity after starting the new one.
        assertTrue(main.isFinishing());
        return TestApp.next(main).get();
    }

    private static String firstNumber(MainActivity main, int listId) {
        return ((TextView) item(main, listId, 0, R.id.article_number_text)).getText().toString();
    }

    @Test
    public void switchingShowsTheOtherLanguageAndIsKept() {
        MainActivity main = TestApp.start().get();
        // Bookmarks the second article in the first language, to check that it is hidden in the
        // other language and still there later.
        tap(item(main, R.id.recycler_dictionary, 1, R.id.bookmark_image));

        main = switchLanguage(main);
        assertEquals("1-nji madda", firstNumber(main, R.id.recycler_dictionary));
        // The new activity holds a single articles fragment.
        assertEquals(1, main.getSupportFragmentManager().getFragments().stream()
                .filter(fragment -> fragment instanceof FragmentArticles).count());
        tap(item(main, R.id.recycler_dictionary, 2, R.id.bookmark_image));
        showTab(main, R.id.navigation_bookmarks);
        // Only the bookmark made in this language is listed; the earlier one belongs to the other
        // language.
        assertEquals(1, ((RecyclerView) main.findViewById(R.id.recycler_view_bookmarks)).getAdapter().getItemCount());
        assertEquals("3-nji madda", firstNumber(main, R.id.recycler_view_bookmarks));

        // kept across a restart
        main = TestApp.start().get();
        // A fresh start from the splash keeps the switched language.
        assertEquals("1-nji madda", firstNumber(main, R.id.recycler_dictionary));

        main = switchLanguage(main);
        assertEquals("Статья 1", firstNumber(main, R.id.recycler_dictionary));
        showTab(main, R.id.navigation_bookmarks);
        // Back in the first language, its earlier bookmark, article 2, is listed again.
        assertEquals("Статья 2", firstNumber(main, R.id.recycler_view_bookmarks));
    }
}
