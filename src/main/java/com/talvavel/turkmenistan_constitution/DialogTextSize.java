/*
 * Builds and shows a title-less dialog, from its constructor alone, that steps the shared article
 * text size by one within 10 to 25. The starting size comes from database row 1, and every step
 * writes back to that row, refreshes the number label, pushes the size into the static adapters of
 * FragmentArticles and FragmentBookmarks, and retitles the text-size menu item. The close button
 * only dismisses the dialog, because each change is already saved.
 */
package com.talvavel.turkmenistan_constitution;

import android.app.Dialog;
import android.content.Context;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvavel.turkmenistan_constitution.data.ArticleDataBase;

public class DialogTextSize {
    private Context mContext;
    private ArticleDataBase articleDataBase;
    private int text_size;

    public DialogTextSize(Context context, Menu myMenu) {
        this.mContext = context;
        this.articleDataBase = new ArticleDataBase(mContext);

        // dialog
        Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_text_size_layout);
        // WRAP_CONTENT sizes the window to the layout, and the transparent resource removes the
        // default window background behind it.
        dialog.getWindow().setLayout(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        TextView close = dialog.findViewById(R.id.dialog_text_size_close);
        TextView minus = dialog.findViewById(R.id.dialog_text_size_minus);
        TextView plus = dialog.findViewById(R.id.dialog_text_size_plus);
        TextView text_number = dialog.findViewById(R.id.dialog_text_size_number);

        // Row 1 holds the setting, and the handlers write to the same row as the string "1".
        text_size = articleDataBase.getTextSize(1);
        text_number.setText(String.valueOf(text_size));

        minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Lower bound: at 11 a tap gives 10, and at 10 a tap does nothing.
                if (text_size > 10){
                    text_size--;
                    articleDataBase.updateTextSize("1", text_size);
                    text_number.setText(String.valueOf(text_size));
                    // Both static adapters must already exist, so both fragments must have been
                    // created first; either being null throws NullPointerException here.
                    FragmentArticles.adapter.setTextSize(text_size);
                    FragmentBookmarks.adapter.setTextSize(text_size);
                    String text = mContext.getResources().getString(R.string.text_size) + ": " + text_size;
                    // The menu title repeats the value, for example "Text size: 14" if the string
                    // resource reads "Text size".
                    myMenu.findItem(R.id.menu_item_text_size).setTitle(text);
                }
            }
        });

        plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Upper bound: at 24 a tap gives 25, and at 25 a tap does nothing.
                if (text_size < 25){
                    text_size++;
                    articleDataBase.updateTextSize("1", text_size);
                    text_number.setText(String.valueOf(text_size));
                    FragmentArticles.adapter.setTextSize(text_size);
                    FragmentBookmarks.adapter.setTextSize(text_size);
                    String text = mContext.getResources().getString(R.string.text_size) + ": " + text_size;
                    myMenu.findItem(R.id.menu_item_text_size).setTitle(text);
                }
            }
        });

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
