/*
 * Shows only the bookmarked articles, each with a remove button and a tap target that opens the
 * share/copy sheet. Removing a bookmark writes the change to ArticleDataBase and tells the
 * articles adapter through refreshList so its icon updates. It then drops the row locally. The
 * articles adapter calls refreshAdapter after its own toggles, and refreshAdapter reloads the
 * whole list from getLikedArticle.
 */
package com.talvavel.turkmenistan_constitution;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talvavel.turkmenistan_constitution.data.ArticleDataBase;

import java.util.List;

public class RecyclerViewBookmarksAdapter extends RecyclerView.Adapter<RecyclerViewBookmarksAdapter.ViewHolder> {

    // Variables
    private Context mContext;
    /**
     * The caller's list; remove and refreshAdapter change it in place.
     */
    private List<Model> listdata;
    private ArticleDataBase articleDataBase;
    private int textSize;



    // RecyclerView Adapter Constructor
    public RecyclerViewBookmarksAdapter(Context context, List<Model> listdata) {
        this.mContext = context;
        this.listdata = listdata;
        this.articleDataBase = new ArticleDataBase(mContext);
        this.textSize = articleDataBase.getTextSize(1);
    }


    // RecyclerView ViewHolder Constructor. Declaring Text Views.
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView mNumber;
        public TextView mText;
        public ImageView removeImage;
        public RelativeLayout textContainer;

        public ViewHolder(View itemView) {
            super(itemView);

            this.mNumber = itemView.findViewById(R.id.article_number_text);
            this.mText = itemView.findViewById(R.id.article_text);
            this.removeImage = itemView.findViewById(R.id.remove_image);
            this.textContainer = itemView.findViewById(R.id.article_text_container);
        }
    }


    // Inflating List_item Layout.
    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //Displaying the layout.
        View mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_view_bookmarks_item, parent, false);

        return new ViewHolder(mView);
    }


    // Filling TextViews
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final Model myListData = listdata.get(position);

        holder.mNumber.setText(myListData.getNumber());
        holder.mNumber.setTextSize(textSize+3);
        holder.mText.setText(myListData.getArticle());
        holder.mText.setTextSize(textSize+2);


        holder.removeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Animation myAnim = AnimationUtils.loadAnimation(mContext, R.anim.listen_animation);

                view.startAnimation(myAnim);
                // The model is marked unbookmarked before it is saved, so the stored row and the
                // articles list both get the empty icon.
                myListData.setBookmark(R.drawable.ic_bookmark_border_black_24dp);
                articleDataBase.updateArticleBookMark(myListData);
                // Must run before the row is removed, since refreshList finds the article by id in
                // its own snapshot, not in this list.
                FragmentArticles.adapter.refreshList(myListData);
                listdata.remove(myListData);
                // A full refresh rather than notifyItemRemoved, so every row is bound again and
                // listeners hold current positions.
                notifyDataSetChanged();
            }
        });

        holder.textContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                BottomSheetDialogShareCopy bottomSheetDialog = new BottomSheetDialogShareCopy();
                bottomSheetDialog.setValues(mContext, myListData);
                bottomSheetDialog.show(((MainActivity)mContext).getSupportFragmentManager(), "ModalBottomSheet");

            }
        });

    }


    // Return the size of your data set (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return listdata.size();
    }

    public void setTextSize(int size){
        this.textSize = size;
        notifyDataSetChanged();
    }

    /**
     * Discards the local list and rebuilds it from the database, so the order and contents follow
     * getLikedArticle.
     */
    public void refreshAdapter(){
        listdata.clear();
        listdata.addAll(articleDataBase.getLikedArticle());
        notifyDataSetChanged();
    }

}
