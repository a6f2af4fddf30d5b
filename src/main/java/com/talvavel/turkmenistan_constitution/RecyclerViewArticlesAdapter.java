/*
 * Shows the articles as a scrollable list, lets the user filter it by a search phrase and bookmark
 * individual articles. The adapter keeps two lists: the caller's list, which it shows and clears
 * and refills in place on each filter, and a private copy of every article taken at construction.
 * The active search phrase is stored so that binding can highlight each match in bold on yellow.
 * Bookmark toggles are written to ArticleDataBase, then the bookmarks adapter reloads. That
 * adapter calls refreshList back here when a bookmark is removed on its side.
 */
package com.talvavel.turkmenistan_constitution;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.BackgroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talvavel.turkmenistan_constitution.data.ArticleDataBase;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class RecyclerViewArticlesAdapter extends RecyclerView.Adapter<RecyclerViewArticlesAdapter.ViewHolder> {

    // Variables
    private String searchText = "";
    private Context mContext;
    /**
     * The list actually shown; filter clears and refills it, so the caller's list object changes
     * too.
     */
    private List<Model> listdata;
    /**
     * Snapshot of every article at construction; filter and refreshList search this, not the shown
     * list.
     */
    private ArrayList<Model> allArticles;
    private ArticleDataBase articleDataBase;
    /**
     * Base size from the database; titles, numbers and article text are drawn at this plus 5, 4
     * and 2.
     */
    private int textSize;

    // RecyclerView Adapter Constructor
    public RecyclerViewArticlesAdapter(Context context, List<Model> listdata) {
        this.mContext = context;
        this.listdata = listdata;
        allArticles = new ArrayList<Model>();
        allArticles.addAll(listdata);
        this.articleDataBase = new ArticleDataBase(mContext);
        this.textSize = articleDataBase.getTextSize(1);
    }


    // RecyclerView ViewHolder Constructor. Declaring Text Views.
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView mTitle;
        public TextView mNumber;
        public TextView mText;
        public ImageView bookmarkImage;
        public RelativeLayout titleContainer;
        public RelativeLayout textContainer;

        public ViewHolder(View itemView) {
            super(itemView);

            this.mTitle = itemView.findViewById(R.id.article_title_text);
            this.mNumber = itemView.findViewById(R.id.article_number_text);
            this.mText = itemView.findViewById(R.id.article_text);
            this.bookmarkImage = itemView.findViewById(R.id.bookmark_image);
            this.titleContainer = itemView.findViewById(R.id.article_title_container);
            this.textContainer = itemView.findViewById(R.id.article_text_container);
        }
    }


    // Inflating List_item Layout.
    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //Displaying the layout.
        View mView = LayoutInflater.from(mContext).inflate(R.layout.recycler_view_articles_item, parent, false);

        return new ViewHolder(mView);
    }


    // Filling TextViews
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final Model myListData = listdata.get(position);

        // Holders are recycled, so the else branch must set VISIBLE again or a row reused after an
        // untitled article would keep its title hidden.
        if (myListData.getTitle().equals("")) {
            holder.titleContainer.setVisibility(View.GONE);
        } else {
            holder.titleContainer.setVisibility(View.VISIBLE);
            holder.mTitle.setText(myListData.getTitle());
            holder.mTitle.setTextSize(textSize + 5);
        }

        String text = myListData.getArticle();

        if (searchText == null || searchText.equalsIgnoreCase("")) {
            holder.mText.setText(myListData.getArticle());
            holder.mText.setTextSize(textSize + 2);


        } else {
            // Decomposes accented letters and drops the combining marks so a plain-letter query
            // still matches, e.g. "Ýurt" becomes "yurt".
            String strippedText = Normalizer.normalize(text, Normalizer.Form.NFD)
                    .replaceAll("\\p{InCombiningDiacriticalMarks}+", "")
                    .toLowerCase();


            // strip the query the same way
            String query = Normalizer.normalize(searchText, Normalizer.Form.NFD).replaceAll("\\p{InCombiningDiacriticalMarks}+", "");
            // Indices come from the stripped copy but the spans are set on the original text,
            // which lines up when stripping keeps the length, as with precomposed letters.
            int startIndex = strippedText.indexOf(query);

            if (startIndex < 0) {
                holder.mText.setText(myListData.getArticle());
                holder.mText.setTextSize(textSize + 2);

            } else {
                Spannable spannable = new SpannableString(text);

                while (startIndex >= 0) {
                    // Clamping keeps the span inside the original text if the stripped copy is
                    // longer, so setSpan never gets an out-of-range index.
                    startIndex = Math.min(startIndex, text.length());
                    int endIndex = Math.min(startIndex + query.length(), text.length());

                    spannable.setSpan(new StyleSpan(Typeface.BOLD), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannable.setSpan(new BackgroundColorSpan(Color.YELLOW), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    // Searching again from endIndex skips overlapping matches; the loop stops when
                    // indexOf returns -1. For query "yurt" in "yurt ... yurt" the spans are 0..4
                    // and then the second occurrence.
                    startIndex = strippedText.indexOf(query, endIndex);
                }

                holder.mText.setText(spannable);
                holder.mText.setTextSize(textSize + 2);
            }
        }

        holder.mNumber.setText(myListData.getNumber());
        holder.mNumber.setTextSize(textSize + 4);
        holder.bookmarkImage.setImageResource(myListData.getBookmark());

        holder.bookmarkImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Animation myAnim = AnimationUtils.loadAnimation(mContext, R.anim.listen_animation);

                myAnim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Any icon other than the empty border counts as bookmarked, so a tap
                        // always flips between the two drawables.
                        if (myListData.getBookmark() == R.drawable.ic_bookmark_border_black_24dp) {
                            myListData.setBookmark(R.drawable.ic_bookmark_red_24dp);

                            Toast.makeText(
                                    mContext, R.string.word_added, Toast.LENGTH_LONG).show();
                        } else {
                            myListData.setBookmark(R.drawable.ic_bookmark_border_black_24dp);

                            Toast.makeText(
                                    mContext, R.string.word_removed, Toast.LENGTH_LONG).show();
                        }
                        // Persist first so the bookmarks adapter, which reloads from the database
                        // on the next line, sees the new state.
                        articleDataBase.updateArticleBookMark(myListData);

                        FragmentBookmarks.adapter.refreshAdapter();

                        // Uses the position captured when this row was bound. The model is passed
                        // as the payload.
                        notifyItemChanged(position, myListData);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                view.startAnimation(myAnim);
            }
        });


        holder.textContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                BottomSheetDialogShareCopy bottomSheetDialog = new BottomSheetDialogShareCopy();
                bottomSheetDialog.setValues(mContext, myListData);
                // The context must be a MainActivity, or this cast throws.
                bottomSheetDialog.show(((MainActivity) mContext).getSupportFragmentManager(), "ModalBottomSheet");

            }
        });

    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
        notifyDataSetChanged();
    }

    /**
     * Updates the bookmark of the article whose id matches and rebinds its row only if the current
     * filter still shows it. Stops at the first id match.
     */
    public void refreshList(Model model) {

        for (int i = 0; i < allArticles.size(); i++) {
            if (model.getId() == allArticles.get(i).getId()) {

                allArticles.get(i).setBookmark(model.getBookmark());

                if (listdata.contains(allArticles.get(i))) {
                    listdata.set(listdata.indexOf(allArticles.get(i)), allArticles.get(i));
                    // the row's place in the list shown, which a search may have filtered
                    notifyItemChanged(listdata.indexOf(allArticles.get(i)), model);
                }
                break;

            }
        }

    }


    // Return the size of your data set (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return listdata.size();
    }

    // Filters the articles by text or number
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        listdata.clear();
        if (charText.length() == 0) {
            listdata.addAll(allArticles);
            searchText = "";
        } else {
            for (Model model : allArticles) {
                if (model.getArticle().toLowerCase(Locale.getDefault()).contains(charText)
                        || model.getNumber().toLowerCase(Locale.getDefault()).contains(charText)) {
                    listdata.add(model);
                    // Set only when an article matches, so a search with no results leaves the
                    // previous phrase in place.
                    searchText = charText;
                }
            }
        }
        notifyDataSetChanged();
    }

}
