/*
 * Robolectric tests for bookmarking. The bookmark image in the articles list toggles a bookmark
 * and shows a toast. The bookmarks tab lists the current language's bookmarked articles and can
 * remove them, and the empty view shows only when none are left. The flags persist in the database
 * across restarts. A second test checks that tab switches still hide and show the restored
 * fragments after the activity is recreated.
 */
package com.talvavel.turkmenistan_constitution;

import static com.talvavel.turkmenistan_constitution.TestApp.item;
import static com.talvavel.turkmenistan_constitution.TestApp.showTab;
import static com.talvavel.turkmenistan_constitution.TestApp.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.DatabaseUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.talvavel.turkmenistan_constitution.data.ArticleDataBase;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FragmentBookmarksTest {

    /**
     * Returns the drawable resource a row's bookmark image was created from, so the red and
     * outline icons can be told apart.
     */
    private static int bookmarkIcon(MainActivity main, int position) {
        ImageView image = (ImageView) item(main, R.id.recycler_dictionary, position, R.id.bookmark_image);
        return shadowOf(image.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void bookmarksAreAddedListedKeptAndRemoved() {
        ActivityController<MainActivity> app = TestApp.start();
        MainActivity main = app.get();
        RecyclerView bookmarks = main.findViewById(R.id.recycler_view_bookmarks);
        // With no bookmarks yet, the empty view in the bookmarks tab is visible.
        assertEquals(View.VISIBLE, main.findViewById(R.id.no_name_layout).getVisibility());

        // a second tap takes the bookmark away again
        tap(item(main, R.id.recycler_dictionary, 0, R.id.bookmark_image));
        tap(item(main, R.id.recycler_dictionary, 0, R.id.bookmark_image));
        // The toast follows the latest tap: "removed" after the second tap, "added" after the
        // third.
        assertEquals(main.getString(R.string.word_removed), ShadowToast.getTextOfLatestToast());
        tap(item(main, R.id.recycler_dictionary, 0, R.id.bookmark_image));
        assertEquals(main.getString(R.string.word_added), ShadowToast.getTextOfLatestToast());
        tap(item(main, R.id.recycler_dictionary, 2, R.id.bookmark_image));
        // Rows 0 and 2 are now bookmarked and row 1 is not.
        assertEquals(R.drawable.ic_bookmark_red_24dp, bookmarkIcon(main, 2));
        assertEquals(R.drawable.ic_bookmark_border_black_24dp, bookmarkIcon(main, 1));
        assertEquals(View.GONE, main.findViewById(R.id.no_name_layout).getVisibility());
        // stored as a flag, not as the icon's resource id, which another build may number otherwise
        assertEquals(2, DatabaseUtils.longForQuery(new ArticleDataBase(main).getReadableDatabase(),
                "SELECT SUM(bookmark) FROM articles", null));

        // both are listed in the bookmarks tab, and kept across a restart
        main = TestApp.restart(app).get();
        showTab(main, R.id.navigation_bookmarks);
        bookmarks = main.findViewById(R.id.recycler_view_bookmarks);
        // Both bookmarked articles come back after the restart in id order, so the second row is
        // article 3.
        assertEquals(2, bookmarks.getAdapter().getItemCount());
        TextView number = (TextView) item(main, R.id.recycler_view_bookmarks, 1, R.id.article_number_text);
        assertEquals("Статья 3", number.getText().toString());
        // Bookmark numbers are drawn at the stored size 15 plus 3.
        assertEquals(15 + 3, number.getTextSize(), 0.01);

        // removing one there updates the database and the articles tab
        tap(item(main, R.id.recycler_view_bookmarks, 0, R.id.remove_image));
        // Removing from the bookmarks tab drops the row at once and clears its flag, leaving
        // article 3 as the only bookmark.
        assertEquals(1, bookmarks.getAdapter().getItemCount());
        assertEquals("Статья 3", new ArticleDataBase(main).getLikedArticle().get(0).getNumber());
        assertEquals(View.GONE, main.findViewById(R.id.no_name_layout).getVisibility());
        showTab(main, R.id.navigation_articles);
        // The articles tab shows the outline icon again for the first article.
        assertEquals(R.drawable.ic_bookmark_border_black_24dp, bookmarkIcon(main, 0));

        showTab(main, R.id.navigation_bookmarks);
        tap(item(main, R.id.recycler_view_bookmarks, 0, R.id.remove_image));
        assertEquals(0, new ArticleDataBase(main).getLikedArticle().size());
        // Once the last bookmark is removed, the empty view returns.
        assertEquals(View.VISIBLE, main.findViewById(R.id.no_name_layout).getVisibility());
    }

    @Test
    public void tabsSwitchTheFragmentsThatARecreatedActivityGetsBack() {
        MainActivity main = TestApp.start().recreate().get();
        showTab(main, R.id.navigation_bookmarks);
        List<Fragment> fragments = main.getSupportFragmentManager().getFragments();
        // Recreation must not add a second pair of fragments. The first one added, articles, is
        // hidden while bookmarks is shown.
        assertEquals(2, fragments.size());
        assertTrue(fragments.get(0).isHidden());
        assertFalse(fragments.get(1).isHidden());
    }
}
