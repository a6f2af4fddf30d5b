/*
 * Holds one article row: database id, language index, bookmark flag, title, number and body text.
 * Only the bookmark can change after construction, through setBookmark.
 */
package com.talvavel.turkmenistan_constitution;

public class Model {
    private int id;
    private int language_index;
    private int bookmark;
    private String title;
    private String number;
    private String article;

    /**
     * The constructor takes bookmark before title, in a different order from the field
     * declarations.
     */
    public Model(int id, int language_index, int bookmark, String title, String number, String article) {
        this.id = id;
        this.language_index = language_index;
        this.title = title;
        this.number = number;
        this.article = article;
        this.bookmark = bookmark;
    }

    public int getLanguageIndex() {
        return language_index;
    }

    public void setBookmark(int bookmark) {
        this.bookmark = bookmark;
    }

    public String getTitle() {
        return title;
    }

    public String getNumber() {
        return number;
    }

    public String getArticle() {
        return article;
    }

    public int getId() {
        return id;
    }

    public int getBookmark() {
        return bookmark;
    }

}
