/*
 * Read-only record of one comment row: the constructor fills every field, and the getters expose
 * all of them except post_id.
 */
package com.weldedex.shareevents.Tables.abd_tables;

/**
 * One comment on a post, with its author's name and picture.
 */
public class Comments {
    private int comment_id, post_id, user_id;
    private String comment_txt, comment_date, username, user_image;

    /**
     * The arguments come in the order comment id, post id, text, date, then the author's id, name
     * and picture. This differs from the order of the field declarations, so callers must follow
     * this order.
     */
    public Comments(int comment_id, int post_id, String comment_txt, String comment_date, int user_id, String username,
                    String user_image) {
        this.comment_id = comment_id;
        this.post_id = post_id;
        this.comment_txt = comment_txt;
        this.comment_date = comment_date;
        this.user_id = user_id;
        this.username = username;
        this.user_image = user_image;
    }

    public int getComment_id() {
        return comment_id;
    }

    public String getComment_txt() {
        return comment_txt;
    }

    public String getComment_date() {
        return comment_date;
    }

    public int getUser_id() {
        return user_id;
    }

    public String getUsername() {
        return username;
    }

    public String getUser_image() {
        return user_image;
    }
}
