/*
 * Robolectric tests for the articles tab. They cover how list rows show titles, numbers and the
 * stored text size, and how the search view filters the list and highlights the match. They also
 * cover how the sections bottom sheet opens, closes and scrolls the list to a section's article,
 * and how the reading position drives the progress bar and returns after a restart. Each test
 * starts the app through TestApp and reads views from bound view holders, so only rows laid out on
 * screen can be checked.
 */
package com.talvavel.turkmenistan_constitution;

import static com.talvavel.turkmenistan_constitution.TestApp.item;
import static com.talvavel.turkmenistan_constitution.TestApp.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class FragmentArticlesTest {

    // types a query and counts the articles listed
    private static int search(MainActivity main, String query) {
        ((SearchView) main.findViewById(R.id.dictionary_search_view)).setQuery(query, false);
        // setQuery with false changes the text without submitting it, and settling lets the filter
        // run and the list lay out before the rows are counted.
        TestApp.settle();
        return ((RecyclerView) main.findViewById(R.id.recycler_dictionary)).getAdapter().getItemCount();
    }

    // the first highlight in the first article's text stands on the query
    private static void assertHighlights(MainActivity main, String query) {
        TextView text = (TextView) item(main, R.id.recycler_dictionary, 0, R.id.article_text);
        // Lowercased so indexOf finds the query regardless of case; the query passed in must
        // itself be lowercase to match.
        String article = text.getText().toString().toLowerCase();
        BackgroundColorSpan[] spans = ((Spanned) text.getText()).getSpans(0, article.length(), BackgroundColorSpan.class);
        assertTrue(spans.length > 0);
        // The first span must start at the query's first occurrence and cover exactly its length;
        // a 10-letter query found at 20 spans 20 to 30.
        assertEquals(article.indexOf(query), ((Spanned) text.getText()).getSpanStart(spans[0]));
        assertEquals(query.length(), ((Spanned) text.getText()).getSpanEnd(spans[0]) - article.indexOf(query));
    }

    @Test
    public void listShowsTitlesOnlyWhereSetInTheStoredTextSize() {
        MainActivity main = TestApp.start().get();
        // The title block is visible in the first row and gone in the second.
        assertEquals(View.VISIBLE, item(main, R.id.recycler_dictionary, 0, R.id.article_title_container).getVisibility());
        assertEquals(View.GONE, item(main, R.id.recycler_dictionary, 1, R.id.article_title_container).getVisibility());
        // The article text uses the stored size 15 plus 2.
        assertEquals(15 + 2, ((TextView) item(main, R.id.recycler_dictionary, 1, R.id.article_text)).getTextSize(), 0.01);
        assertEquals("Статья 2", ((TextView) item(main, R.id.recycler_dictionary, 1, R.id.article_number_text)).getText().toString());
    }

    @Test
    public void searchFiltersByTextOrNumberAndHighlightsTheMatch() {
        MainActivity main = TestApp.start().get();
        // Three articles hold this stem, and the first of them is checked for its highlight.
        assertEquals(3, search(main, "государств"));
        assertHighlights(main, "государств");

        // a letter with a diacritic is highlighted too
        assertEquals(1, search(main, "высшей"));
        assertHighlights(main, "высшей");

        // A query of digits finds article 19 by its number.
        assertEquals(1, search(main, "19"));
        assertEquals("Статья 19", ((TextView) item(main, R.id.recycler_dictionary, 0, R.id.article_number_text)).getText().toString());

        assertEquals(0, search(main, "nothing like this"));

        // An empty query lists all four articles again, and their text no longer carries spans.
        assertEquals(4, search(main, ""));
        assertTrue(!(((TextView) item(main, R.id.recycler_dictionary, 0, R.id.article_text)).getText() instanceof Spanned));
    }

    @Test
    public void sectionsSheetTogglesAndASectionTapScrollsToItsArticle() {
        MainActivity main = TestApp.start().get();
        RecyclerView sections = main.findViewById(R.id.recycler_view_sections);
        assertEquals(4, sections.getAdapter().getItemCount());
        assertEquals("Раздел I. Основы конституционного строя",
                ((TextView) item(main, R.id.recycler_view_sections, 0, R.id.sections_title_text)).getText().toString());
        assertEquals(View.GONE, item(main, R.id.recycler_view_sections, 1, R.id.sections_title_container).getVisibility());

        // The sections sheet's state is read from the behavior attached to the fragment's
        // container.
        BottomSheetBehavior<RelativeLayout> sheet = BottomSheetBehavior.from((RelativeLayout) main.findViewById(R.id.fragment_articles_container));
        tap(main.findViewById(R.id.toolbar_close_image));
        // One tap on the close image opens the sheet halfway.
        assertEquals(BottomSheetBehavior.STATE_HALF_EXPANDED, sheet.getState());

        // Tapping the fourth section collapses the sheet and scrolls until its article, at
        // position 3, is fully visible as the last row.
        tap(item(main, R.id.recycler_view_sections, 3, R.id.sections_text_container));
        assertEquals(BottomSheetBehavior.STATE_COLLAPSED, sheet.getState());
        RecyclerView list = main.findViewById(R.id.recycler_dictionary);
        LinearLayoutManager layoutManager = (LinearLayoutManager) list.getLayoutManager();
        assertEquals(3, layoutManager.findLastCompletelyVisibleItemPosition());

        // the close image toggles back and forth
        tap(main.findViewById(R.id.toolbar_close_image));
        assertEquals(BottomSheetBehavior.STATE_HALF_EXPANDED, sheet.getState());
        tap(main.findViewById(R.id.toolbar_close_image));
        assertEquals(BottomSheetBehavior.STATE_COLLAPSED, sheet.getState());
    }

    @Test
    public void readingPositionMovesTheProgressAndIsKeptAcrossARestart() {
        ActivityController<MainActivity> app = TestApp.start();
        RecyclerView list = app.get().findViewById(R.id.recycler_dictionary);
        // Scrolls towards the last article and lets the scroll finish before the first visible row
        // is read.
        list.smoothScrollToPosition(3);
        TestApp.settle();
        int position = ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition();
        assertTrue(position > 0);
        // The progress equals the first visible position times 100, so position 2 gives 200.
        assertEquals(position * 100, ((ProgressBar) app.get().findViewById(R.id.progress_bar_dictionary)).getProgress());

        // The list reopens at the same first visible row after a restart, so the position is
        // stored beyond the destroyed activity.
        app = TestApp.restart(app);
        list = app.get().findViewById(R.id.recycler_dictionary);
        assertEquals(position, ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition());
    }
}
