/*
 * Hosts the app's two tabs, an articles list and a bookmarks list, as fragments that share one
 * container and are only shown or hidden. Its text size and language come from the settings row
 * with id 1 in ArticleDataBase. The options menu shows the stored text size in an item title. From
 * that menu the user can open the text size dialog or flip the language. A language change starts
 * a new activity, so both fragments are built again from the new setting. The database helper
 * opened in onCreate is closed in onDestroy.
 */
package com.talvavel.turkmenistan_constitution;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.talvavel.turkmenistan_constitution.data.ArticleDataBase;

public class MainActivity extends AppCompatActivity {
    /**
     * Opened in onCreate and closed in onDestroy; the menu callbacks run in between and rely on
     * it.
     */
    private ArticleDataBase articleDataBase;
    /**
     * Kept from onCreateOptionsMenu so the text size dialog can be handed the menu; it stays null
     * until the menu has been created.
     */
    private Menu mMenu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        articleDataBase = new ArticleDataBase(this);

        // both fragments exist from the start, the bookmarks one hidden
        final FragmentArticles fragmentArticles;
        final FragmentBookmarks fragmentBookmarks;
        // The fragments are added only on a first creation. After recreation the fragment manager
        // has already restored both under their tags, so adding them again would stack a second
        // pair in the container.
        if (savedInstanceState == null) {
            fragmentArticles = new FragmentArticles();
            fragmentBookmarks = new FragmentBookmarks();
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, fragmentArticles, "articles")
                    .add(R.id.container, fragmentBookmarks, "bookmarks")
                    .hide(fragmentBookmarks)
                    .commit();
        } else {
            // a recreated activity gets both back from its saved state
            fragmentArticles = (FragmentArticles) getSupportFragmentManager().findFragmentByTag("articles");
            fragmentBookmarks = (FragmentBookmarks) getSupportFragmentManager().findFragmentByTag("bookmarks");
        }

        // bottom navigation
        BottomNavigationView navigation = findViewById(R.id.navigation);
        navigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                // Any item other than the articles one is treated as the bookmarks tab.
                boolean articles = item.getItemId() == R.id.navigation_articles;
                getSupportFragmentManager().beginTransaction()
                        .hide(articles ? fragmentBookmarks : fragmentArticles)
                        .show(articles ? fragmentArticles : fragmentBookmarks)
                        .commit();
                // Returning true lets the bottom bar mark the tapped item as selected.
                return true;
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        mMenu = menu;
        // With the default settings row, the title reads as the text_size string followed by ":
        // 15".
        String text = getResources().getString(R.string.text_size) + ": " + articleDataBase.getTextSize(1);
        menu.findItem(R.id.menu_item_text_size).setTitle(text);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.menu_item_text_size) {
            new DialogTextSize(this, mMenu);
            return true;
        }
        // Subtracting the stored language from 1 flips it, 0 to 1 and 1 to 0, as long as the
        // stored value is one of those two.
        if (item.getItemId() == R.id.menu_item_language) {
            // switch to the other language and load it in both tabs
            articleDataBase.updateLanguage("1", 1 - articleDataBase.getLanguage(1));
            // The old activity finishes after starting the new one, so the new instance replaces
            // it rather than stacking above it.
            startActivity(new Intent(this, MainActivity.class));
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        articleDataBase.close();
    }
}
