/*
 * Lists bookmarked articles and shows a placeholder layout while there are none. Each time the
 * view is created, the adapter is rebuilt from getLikedArticle and stored in a static field, which
 * DialogTextSize uses to push text size changes. A data observer re-checks the adapter's item
 * count after changes, inserts and removals, so the placeholder returns when the last bookmark is
 * removed.
 */
package com.talvavel.turkmenistan_constitution;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talvavel.turkmenistan_constitution.data.ArticleDataBase;

public class FragmentBookmarks extends Fragment {
    static RecyclerViewBookmarksAdapter adapter;
    private LinearLayout linearLayout;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bookmarks, container, false);
        // database
        final ArticleDataBase articleDataBase = new ArticleDataBase(getContext());

        // recycler view
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view_bookmarks);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemViewCacheSize(20);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new RecyclerViewBookmarksAdapter(getContext(), articleDataBase.getLikedArticle());
        recyclerView.setAdapter(adapter);

        // linear layout
        // if no bookmarks
        linearLayout = view.findViewById(R.id.no_name_layout);
        // Shown by default, then the database check below decides its initial state.
        linearLayout.setVisibility(View.VISIBLE);
        // check the database
        if (articleDataBase.getLikedArticle().size() == 0){
            linearLayout.setVisibility(View.VISIBLE);
        }else {
            linearLayout.setVisibility(View.GONE);
        }

        // liked data changed
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                checkEmpty();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                super.onItemRangeInserted(positionStart, itemCount);
                checkEmpty();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                super.onItemRangeRemoved(positionStart, itemCount);
                checkEmpty();
            }

            void checkEmpty(){
                // For example, removing the only bookmark gives a count of 0 and shows the
                // placeholder, and inserting one hides it again.
                linearLayout.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
            }
        });

        return view;
    }
}
