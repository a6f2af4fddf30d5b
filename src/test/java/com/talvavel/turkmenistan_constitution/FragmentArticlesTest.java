package com.talvavel.turkmenistan_constitution;

import static com.talvavel.turkmenistan_constitution.TestApp.item;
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

    // the start of each highlight in the first article's text
    private static void assertHighlights(MainActivity main, String query) {
        TextView text = (TextView) item(main, R.id.recycler_dictionary, 0, R.id.article_text);
        String article = text.getText().toString().toLowerCase();
        BackgroundColorSpan[] spans = ((Spanned) text.getText()).getSpans(0, article.length(), BackgroundColorSpan.class);
        assertTrue(spans.length > 0);
        assertEquals(article.indexOf(query), ((Spanned) text.getText()).getSpanStart(spans[0]));
        assertEquals(query.length(), ((Spanned) text.getText()).getSpanEnd(spans[0]) - article.indexOf(query));
    }

    @Test
    public void listShowsTitlesOnlyWhereSetInTheStoredTextSize() {
        MainActivity main = TestApp.start().get();
        assertEquals(View.VISIBLE, item(main, R.id.recycler_dictionary, 0, R.id.article_title_container).getVisibility());
        assertEquals(View.GONE, item(main, R.id.recycler_dictionary, 1, R.id.article_title_container).getVisibility());
        assertEquals(15 + 2, ((TextView) item(main, R.id.recycler_dictionary, 1, R.id.article_text)).getTextSize(), 0.01);
        assertEquals("Статья 2", ((TextView) item(main, R.id.recycler_dictionary, 1, R.id.article_number_text)).getText().toString());
    }

    @Test
    public void searchFiltersByTextOrNumberAndHighlightsTheMatch() {
        MainActivity main = TestApp.start().get();
        SearchView searchView = main.findViewById(R.id.dictionary_search_view);
        RecyclerView list = main.findViewById(R.id.recycler_dictionary);

        searchView.setQuery("государств", false);
        TestApp.settle();
        assertEquals(3, list.getAdapter().getItemCount());
        assertHighlights(main, "государств");

        // a letter with a diacritic is highlighted too
        searchView.setQuery("высшей", false);
        TestApp.settle();
        assertEquals(1, list.getAdapter().getItemCount());
        assertHighlights(main, "высшей");

        searchView.setQuery("19", false);
        TestApp.settle();
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Статья 19", ((TextView) item(main, R.id.recycler_dictionary, 0, R.id.article_number_text)).getText().toString());

        searchView.setQuery("nothing like this", false);
        TestApp.settle();
        assertEquals(0, list.getAdapter().getItemCount());

        searchView.setQuery("", false);
        TestApp.settle();
        assertEquals(4, list.getAdapter().getItemCount());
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

        BottomSheetBehavior<RelativeLayout> sheet = BottomSheetBehavior.from((RelativeLayout) main.findViewById(R.id.fragment_articles_container));
        main.findViewById(R.id.toolbar_close_image).performClick();
        TestApp.settle();
        assertEquals(BottomSheetBehavior.STATE_HALF_EXPANDED, sheet.getState());

        item(main, R.id.recycler_view_sections, 3, R.id.sections_text_container).performClick();
        TestApp.settle();
        assertEquals(BottomSheetBehavior.STATE_COLLAPSED, sheet.getState());
        RecyclerView list = main.findViewById(R.id.recycler_dictionary);
        LinearLayoutManager layoutManager = (LinearLayoutManager) list.getLayoutManager();
        assertEquals(3, layoutManager.findLastCompletelyVisibleItemPosition());

        // the close image toggles back and forth
        main.findViewById(R.id.toolbar_close_image).performClick();
        TestApp.settle();
        assertEquals(BottomSheetBehavior.STATE_HALF_EXPANDED, sheet.getState());
        main.findViewById(R.id.toolbar_close_image).performClick();
        TestApp.settle();
        assertEquals(BottomSheetBehavior.STATE_COLLAPSED, sheet.getState());
    }

    @Test
    public void readingPositionMovesTheProgressAndIsKeptAcrossARestart() {
        ActivityController<MainActivity> app = TestApp.start();
        RecyclerView list = app.get().findViewById(R.id.recycler_dictionary);
        list.smoothScrollToPosition(3);
        TestApp.settle();
        int position = ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition();
        assertTrue(position > 0);
        assertEquals(position * 100, ((ProgressBar) app.get().findViewById(R.id.progress_bar_dictionary)).getProgress());

        app = TestApp.restart(app);
        list = app.get().findViewById(R.id.recycler_dictionary);
        assertEquals(position, ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition());
    }
}
