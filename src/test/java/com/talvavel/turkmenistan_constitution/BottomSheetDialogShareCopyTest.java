/*
 * Robolectric tests for the sheet that opens when an article's text is tapped, checking its copy
 * and share rows end to end from a started app. Each test starts through TestApp and taps the
 * first article in the articles or bookmarks list. It then finds the sheet by its
 * "ModalBottomSheet" tag, taps one row, and inspects the clipboard, the snackbar or the intent the
 * activity started. One test recreates the activity with the sheet open, to show that the restored
 * sheet still acts on the same article.
 */
package com.talvavel.turkmenistan_constitution;

import static com.talvavel.turkmenistan_constitution.TestApp.item;
import static com.talvavel.turkmenistan_constitution.TestApp.showTab;
import static com.talvavel.turkmenistan_constitution.TestApp.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class BottomSheetDialogShareCopyTest {
    /**
     * The text expected on the clipboard and in the share intent for the first article: its
     * section heading, its number and its text, one per line.
     */
    private static final String TEXT = "Раздел I. Основы конституционного строя\nСтатья 1\n"
            + "Туркменистан – демократическое, правовое и светское государство, в котором государственное управление "
            + "осуществляется в форме президентской республики.";

    // taps an article's text, then a row of the sheet that opens
    private static void tapSheetRow(MainActivity main, int listId, int rowId) {
        tap(item(main, listId, 0, R.id.article_text_container));
        DialogFragment sheet = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("ModalBottomSheet");
        tap(sheet.getDialog().findViewById(rowId));
        // After a row tap the sheet must be gone from the fragment manager.
        assertNull(main.getSupportFragmentManager().findFragmentByTag("ModalBottomSheet"));
    }

    @Test
    public void copyPutsTheArticleOnTheClipboard() {
        MainActivity main = TestApp.start().get();
        tapSheetRow(main, R.id.recycler_dictionary, R.id.dialog_copy_text_container);

        ClipData clip = ((ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip();
        // The clip is labelled with the app name.
        assertEquals(main.getString(R.string.app_name), clip.getDescription().getLabel().toString());
        assertEquals(TEXT, clip.getItemAt(0).getText().toString());
        // The copy row also shows a snackbar with the text_copied string.
        TextView snackbar = main.findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals(main.getString(R.string.text_copied), snackbar.getText().toString());
    }

    @Test
    public void copyStillWorksWhenTheSheetIsRecreatedAsOnRotation() {
        ActivityController<MainActivity> app = TestApp.start();
        tap(item(app.get(), R.id.recycler_dictionary, 0, R.id.article_text_container));
        // recreate rebuilds the activity as a rotation would, so the sheet found next is the
        // restored one, not the one the tap opened.
        MainActivity main = app.recreate().get();
        DialogFragment sheet = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("ModalBottomSheet");
        tap(sheet.getDialog().findViewById(R.id.dialog_copy_text_container));

        ClipData clip = ((ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip();
        assertEquals(TEXT, clip.getItemAt(0).getText().toString());
    }

    @Test
    public void shareFromTheBookmarksTabStartsAChooser() {
        MainActivity main = TestApp.start().get();
        // Bookmarks the first article first, so the bookmarks list has a row at position 0 to tap.
        tap(item(main, R.id.recycler_dictionary, 0, R.id.bookmark_image));
        showTab(main, R.id.navigation_bookmarks);
        tapSheetRow(main, R.id.recycler_view_bookmarks, R.id.dialog_share_text_container);

        // The share row starts a chooser wrapping an ACTION_SEND intent, and each of its extras is
        // checked in turn.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(main.getString(R.string.share), chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals(main.getString(R.string.app_name), send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(TEXT, send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
