/*
 * Shows a bottom sheet with two actions for one article: copy its title, number and text to the
 * clipboard, or send the same text through the system share chooser. setValues supplies the
 * article, and onAttach replaces the stored context with the one the sheet is attached to. Each
 * tap dismisses the sheet first, then reads mContext and myModel, which stay set after dismissal.
 */
package com.talvavel.turkmenistan_constitution;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.snackbar.Snackbar;

public class BottomSheetDialogShareCopy extends BottomSheetDialogFragment {
    private Context mContext;
    private Model myModel;

    /**
     * myModel must be set here before either row is tapped, because both click handlers read it
     * without a null check.
     */
    public void setValues(Context context, Model model){
        this.mContext = context;
        this.myModel = model;
        // keep the article when the sheet is recreated, as on rotation
        setRetainInstance(true);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // the activity the sheet is shown in now
        this.mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bottom_sheet_dialog_share_copy, container, false);
        RelativeLayout copyContainer = view.findViewById(R.id.dialog_copy_text_container);
        RelativeLayout shareContainer = view.findViewById(R.id.dialog_share_text_container);

        copyContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                // copy
                ClipboardManager clipboardManager = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                // The clip label is the app name, and the text is title, number and article body
                // joined by newline characters, one per line.
                ClipData clipData = ClipData.newPlainText(mContext.getResources().getString(R.string.app_name), myModel.getTitle() + "\n" + myModel.getNumber() + "\n" + myModel.getArticle());
                clipboardManager.setPrimaryClip(clipData);

                // The cast requires the sheet to be attached to a MainActivity, since the Snackbar
                // is anchored to that activity's container view; any other host throws
                // ClassCastException.
                Snackbar.make(((MainActivity) mContext).findViewById(R.id.container), getResources().getString(R.string.text_copied), Snackbar.LENGTH_LONG).show();
            }
        });

        shareContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();

                // share
                Intent intentShare = new Intent(Intent.ACTION_SEND);
                // A plain-text ACTION_SEND carries the same three-line text as the copy row, with
                // the app name as the subject.
                intentShare.setType("text/plain");
                String shareText = mContext.getResources().getString(R.string.app_name);
                intentShare.putExtra(Intent.EXTRA_SUBJECT, shareText);
                intentShare.putExtra(Intent.EXTRA_TEXT, myModel.getTitle() + "\n" + myModel.getNumber() + "\n" + myModel.getArticle());
                // createChooser always shows the picker, titled with the share string, instead of
                // opening a remembered default app.
                mContext.startActivity(Intent.createChooser(intentShare, mContext.getResources().getString(R.string.share)));
            }
        });
        return view;
    }
}
