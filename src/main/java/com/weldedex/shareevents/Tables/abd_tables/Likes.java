package com.weldedex.shareevents.Tables.abd_tables;

/**
 * One like of a post, on a date.
 */
public class Likes {
    /**
     * Filled only through the setters below. The class has no constructor with arguments and no
     * getters.
     */
    private int post_id;
    private String like_date;

    public void setPost_id(int post_id) {
        this.post_id = post_id;
    }

    public void setLike_date(String like_date) {
        this.like_date = like_date;
    }
}
