/*
 * Lists the sections as number-and-title rows; rows with an empty title hide the title area.
 * Tapping a row collapses the bottom sheet around the articles container, then asks
 * FragmentArticles to scroll to this row's position. The position is passed unchanged, so it is
 * used directly as an index into the articles list.
 */
package com.talvavel.turkmenistan_constitution;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.List;

public class RecyclerViewSectionsAdapter extends RecyclerView.Adapter<RecyclerViewSectionsAdapter.ViewHolder> {

    // Variables
    private Context mContext;
    private List<Model> listdata;


    // RecyclerView Adapter Constructor
    public RecyclerViewSectionsAdapter(Context context, List<Model> listdata) {
        this.mContext = context;
        this.listdata = listdata;
    }


    // RecyclerView ViewHolder Constructor. Declaring Text Views.
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView mTitle;
        public TextView mNumber;
        public RelativeLayout titleContainer;
        public RelativeLayout textContainer;

        public ViewHolder(View itemView) {
            super(itemView);

            this.mTitle = itemView.findViewById(R.id.sections_title_text);
            this.mNumber = itemView.findViewById(R.id.sections_number_text);
            this.titleContainer = itemView.findViewById(R.id.sections_title_container);
            this.textContainer = itemView.findViewById(R.id.sections_text_container);
        }
    }


    // Inflating List_item Layout.
    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //Displaying the layout.
        View mView = LayoutInflater.from(mContext).inflate(R.layout.recycler_view_sections_item, parent, false);

        return new ViewHolder(mView);
    }



    // Filling TextViews
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final Model myListData = listdata.get(position);

        // VISIBLE must be restored in the else branch because recycled holders may still have GONE
        // from an earlier untitled row.
        if (myListData.getTitle().equals("")){
            holder.titleContainer.setVisibility(View.GONE);
        } else {
            holder.titleContainer.setVisibility(View.VISIBLE);
            holder.mTitle.setText(myListData.getTitle());
        }

        holder.mNumber.setText(myListData.getNumber());

        holder.textContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requires the context to be MainActivity and that view to have a
                // BottomSheetBehavior, or from() throws.
                BottomSheetBehavior.from(((MainActivity) mContext).findViewById(R.id.fragment_articles_container)).setState(BottomSheetBehavior.STATE_COLLAPSED);
                // Uses the position bound with this holder, not getAdapterPosition().
                FragmentArticles.scrollToPosition(position);
            }
        });
    }


    // Return the size of your data set (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return listdata.size();
    }

}
