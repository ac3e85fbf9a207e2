package com.galdero.lmsy.data.pojo.bookstore;

import java.io.Serializable;

/**
 * An article in a book-store list; pic is empty for one without a picture.
 */
public class BookStoreListPojo implements Serializable {
    private int id;
    private String title;
    private String pic = "";
    private int view_count;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getPic() {
        return pic;
    }

    public int getView_count() {
        return view_count;
    }
}
