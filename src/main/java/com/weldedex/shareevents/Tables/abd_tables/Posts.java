package com.weldedex.shareevents.Tables.abd_tables;

import java.util.ArrayList;

/**
 * One post of the feed or one story: its kind (a_typ) decides how it is shown, images is the list of
 * its picture URLs and video_url a YouTube id. post_image is the provider's picture ("image" when none).
 */
public class Posts {
    private int id, post_kind, sp_id, comments, likes, likee, level, activity_type_id;
    private String date, store_name, post_text, video_url, post_image;
    private ArrayList<String> images;

    /**
     * Mind the argument order: video_url comes before post_kind and sp_id, and images comes before
     * post_image. Swapping two Strings or two ints still compiles.
     */
    public Posts(int id, String date, String store_name, String post_text, String video_url, int post_kind, int sp_id,
                 ArrayList<String> images, String post_image, int comments, int likes, int likee, int level,
                 int activity_type_id) {
        this.id = id;
        this.date = date;
        this.store_name = store_name;
        this.post_text = post_text;
        this.video_url = video_url;
        this.post_kind = post_kind;
        this.sp_id = sp_id;
        this.images = images;
        this.post_image = post_image;
        this.comments = comments;
        this.likes = likes;
        this.likee = likee;
        this.level = level;
        this.activity_type_id = activity_type_id;
    }

    public int get_post_id() {
        return id;
    }

    public String get_post_date() {
        return date;
    }

    /**
     * The title is the store's name.
     */
    public String get_post_title() {
        return store_name;
    }

    public String get_post_text() {
        return post_text;
    }

    public String get_video_url() {
        return video_url;
    }

    /**
     * getPost_kind and get_post_kind return the same field.
     */
    public int getPost_kind() {
        return post_kind;
    }

    public int get_post_kind() {
        return post_kind;
    }

    public ArrayList<String> getImages() {
        return images;
    }

    public String getPost_image() {
        return post_image;
    }

    public int getComments() {
        return comments;
    }

    public int getLikes() {
        return likes;
    }

    // 1 when the signed-in user likes the post.
    public int getLikee() {
        return likee;
    }

    public int getLevel() {
        return level;
    }
}
