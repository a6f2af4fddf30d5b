/*
 * On first launch, when the database holds no articles, it fills the database from two string
 * arrays. In every case it then opens MainActivity and finishes itself so it does not stay on the
 * back stack.
 */
package com.talvavel.turkmenistan_constitution;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.talvavel.turkmenistan_constitution.data.ArticleDataBase;

import java.util.ArrayList;
import java.util.List;

public class SplashScreenActivity extends AppCompatActivity {

    private ArticleDataBase articleDataBase;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        articleDataBase = new ArticleDataBase(getApplicationContext());

        if (articleDataBase.getArticleCount() == 0) {
            createDataBase();
        }

        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    private void createDataBase() {

        String[][] text = {
                getResources().getStringArray(R.array.articles_ru),
                getResources().getStringArray(R.array.articles_tm)
        };

        List<Model> modelList = new ArrayList<>();

        // Each article takes three consecutive entries: number, title, text
        for (int i = 0; i < text.length; i++) {
            // Each pass reads three entries: the loop's j++ plus the two ++j below. Entries 0, 1,
            // 2 give one article and the next starts at 3. An array length that is not a multiple
            // of three would index past the end.
            for (int j = 0; j < text[i].length; j++) {
                int bookmark = R.drawable.ic_bookmark_border_black_24dp;
                String number = text[i][j];
                String title = text[i][++j];
                String article = text[i][++j];

                // The second argument is the array index i: 0 for articles_ru rows and 1 for
                // articles_tm rows. Every article starts unbookmarked.
                Model model = new Model(0, i, bookmark, title, number, article);
                modelList.add(model);

            }
        }
        articleDataBase.createArticleList(modelList);

    }


}
