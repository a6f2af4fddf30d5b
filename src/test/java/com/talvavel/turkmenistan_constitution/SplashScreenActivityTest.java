/*
 * Robolectric test of the launcher activity. On a first start it fills the database from two
 * string arrays, hands on to MainActivity and finishes, and a later start adds no rows. The arrays
 * hold articles as triples of number, title and text, so each array's length divided by 3 is its
 * article count.
 */
package com.talvavel.turkmenistan_constitution;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talvavel.turkmenistan_constitution.data.ArticleDataBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenActivityTest {

    @Test
    public void launchFillsTheDatabaseOnceAndOpensTheArticles() {
        String[] ru = RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.articles_ru);
        String[] tm = RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.articles_tm);
        ArticleDataBase articleDataBase = new ArticleDataBase(RuntimeEnvironment.getApplication());
        // The database is empty before the splash runs.
        assertEquals(0, articleDataBase.getArticleCount());

        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        assertEquals((ru.length + tm.length) / 3, articleDataBase.getArticleCount());
        // Language index 0 holds the articles_ru rows in array order and index 1 the articles_tm
        // rows, so tm[3] is the number of the second Turkmen-language article.
        Model first = articleDataBase.getArticleByIndex(0).get(0);
        assertEquals(ru[0], first.getNumber());
        assertEquals(ru[1], first.getTitle());
        assertEquals(ru[2], first.getArticle());
        assertEquals(tm[3], articleDataBase.getArticleByIndex(1).get(1).getNumber());

        // the splash hands on to the main activity
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        RecyclerView list = main.findViewById(R.id.recycler_dictionary);
        // The main list shows only the language-0 articles, ru.length / 3 of them, because the
        // default language is 0.
        assertEquals(ru.length / 3, list.getAdapter().getItemCount());
        TextView number = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.article_number_text);
        assertEquals(ru[0], number.getText().toString());

        // a second start adds no rows
        Robolectric.buildActivity(SplashScreenActivity.class).setup();
        // The count is unchanged, so a second launch does not repeat the insert.
        assertEquals((ru.length + tm.length) / 3, articleDataBase.getArticleCount());
    }
}
