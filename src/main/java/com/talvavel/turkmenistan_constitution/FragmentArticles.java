/*
 * Lists the articles for the stored language, with a search box that filters the list on each
 * keystroke, a progress bar that follows the reading position, and a collapsible bottom sheet of
 * sections. onCreate builds the static adapter before onCreateView attaches it. The static adapter
 * and recyclerView let other classes reach the current list: DialogTextSize changes the text size,
 * and scrollToPosition jumps to an item. The first visible item index is saved to default
 * SharedPreferences under "constitution_last_pos" in onDestroy and restored when the view is next
 * created.
 */
package com.talvavel.turkmenistan_constitution;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SearchView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talvavel.turkmenistan_constitution.data.ArticleDataBase;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

public class FragmentArticles extends Fragment {
    private int lastPosition;
    /**
     * Static, so it is shared across instances; true means the next tap on the arrow half-expands
     * the sheet.
     */
    private static boolean expandSheet = true;
    private ArticleDataBase articleDataBase;
    /**
     * Set in onCreate and read from other classes, so it always refers to the most recently
     * created fragment's adapter.
     */
    static RecyclerViewArticlesAdapter adapter;
    static RecyclerView recyclerView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_articles, container, false);

        setSectionsBottomSheet(view);

        recyclerView = view.findViewById(R.id.recycler_dictionary);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemViewCacheSize(20);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        // Uses the adapter made in onCreate, which runs before onCreateView.
        recyclerView.setAdapter(adapter);

        // set progress bar

        final ProgressBar progressBar = view.findViewById(R.id.progress_bar_dictionary);
        // Each item spans 100 progress units, so 300 items give a maximum of 30000, and reading
        // position p maps to p*100.
        progressBar.setMax(adapter.getItemCount() * 100);

        // get last view position
        lastPosition = PreferenceManager.getDefaultSharedPreferences(getContext()).getInt("constitution_last_pos", 0);
        // scroll to last position
        recyclerView.scrollToPosition(lastPosition);
        // The restored position is applied without animation, for example position 42 sets
        // progress to 4200.
        progressBar.setProgress(lastPosition * 100);

        // scroll listener
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // get position
                lastPosition = layoutManager.findFirstVisibleItemPosition();

                // set progress bar
                float startPosition = progressBar.getProgress();
                float endPosition = lastPosition * 100;
                ProgressBarAnimation progressBarAnimation = new ProgressBarAnimation(progressBar, startPosition, endPosition);
                progressBarAnimation.setDuration(500);
                progressBar.startAnimation(progressBarAnimation);
            }
        });

        // search
        final SearchView searchView = view.findViewById(R.id.dictionary_search_view);
        searchView.setQueryHint(getString(R.string.search));
        // Shows a Done action on the keyboard instead of a search action.
        searchView.setImeOptions(EditorInfo.IME_ACTION_DONE);
        searchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping anywhere on the view opens the search field, not only the icon.
                searchView.setIconified(false);
            }
        });
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                searchView.clearFocus();
                // Returning false lets SearchView also run its default submit handling after focus
                // is cleared.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                // TextUtils.isEmpty treats null and "" alike, so clearing the query restores the
                // full list through filter("").
                if (TextUtils.isEmpty(query)){
                    adapter.filter("");
                    // clear text
                }else {
                    // filter recycler view
                    adapter.filter(query);
                }
                // Returning true marks each text change as handled here.
                return true;
            }
        });
        return view;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        articleDataBase = new ArticleDataBase(getContext());
        // The language index is read from database row 1, and the sections adapter in
        // setSectionsBottomSheet is built from the same query.
        adapter = new RecyclerViewArticlesAdapter(getContext(), articleDataBase.getArticleByIndex(articleDataBase.getLanguage(1)));
    }

    static void scrollToPosition(int newPosition){
        // Needs onCreateView to have run so that recyclerView is set; it scrolls the most recently
        // created list, using a fresh RecyclerView.State.
        recyclerView.getLayoutManager().smoothScrollToPosition(recyclerView, new RecyclerView.State(), newPosition);
    }

    @Override
    public void onDestroy() {
        // Saves in onDestroy, not onDestroyView; lastPosition holds the last scroll-listener
        // value, or the restored one if the user never scrolled.
        super.onDestroy();

        // save the last position
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getContext()).edit();
        editor.putInt("constitution_last_pos", lastPosition);
        editor.apply();
        // Closes the database opened in onCreate, after its last use in this fragment.
        articleDataBase.close();
    }

    /**
     * Called from onCreateView, so articleDataBase is already open from onCreate when the sections
     * adapter is built here.
     */
    private void setSectionsBottomSheet(View view){
        // sections bottom sheet
        RelativeLayout layoutBottomSheet = view.findViewById(R.id.fragment_articles_container);
        final BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from(layoutBottomSheet);
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        // adapter
        RecyclerViewSectionsAdapter sectionsAdapter = new RecyclerViewSectionsAdapter(getContext(), articleDataBase.getArticleByIndex(articleDataBase.getLanguage(1)));
        RecyclerView recyclerViewSections = view.findViewById(R.id.recycler_view_sections);
        recyclerViewSections.setHasFixedSize(true);
        recyclerViewSections.setItemViewCacheSize(20);
        recyclerViewSections.setDrawingCacheEnabled(true);
        recyclerViewSections.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        recyclerViewSections.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerViewSections.setAdapter(sectionsAdapter);
        final ImageView stateImage = view.findViewById(R.id.toolbar_close_image);
        stateImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Alternates on each tap: half-expand when the flag is true, collapse otherwise,
                // flipping the flag each time.
                if (expandSheet){
                    expandSheet = false;
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HALF_EXPANDED);
                }else {
                    expandSheet = true;
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                }
            }
        });

        bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // Keeps the flag in step with drags: fully expanded means the next tap collapses,
                // and collapsed means the next tap half-expands; other states leave it unchanged.
                if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED){
                    expandSheet = false;
                }
                if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED){
                    expandSheet = true;
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                // slideOffset runs from 0 when collapsed to 1 when expanded, so the arrow turns
                // from 0 to 180 degrees; half-expanded gives an angle in between.
                stateImage.setRotation(slideOffset * 180);
            }
        });
    }
}
