/*
 * Holds one feedback record: several int ids, text and date Strings, and a float Star rating. Four
 * constructors fill overlapping field sets and leave the rest at 0, 0.0f or null, while the
 * no-argument constructor sets nothing. Star, sp_id2, user_id2 and upgrade have no setters, so
 * outside this package they can only be set through the constructors.
 */
package com.weldedex.shareevents.Tables;

public class Feedback_table {

    int id, feed_typ, sp_id, clint_id, user_id;
    String phon_of, feed_txt, feed_date;
    float Star;
    int sp_id2,user_id2;
    String upgrade;

    /**
     * Differs from the next constructor only by the trailing upgrade String; neither takes
     * clint_id or phon_of, so those stay 0 and null.
     */
    public Feedback_table(int id, int feed_typ, int sp_id, int user_id, String feed_txt, String feed_date, float Star, int sp_id2, int user_id2, String upgrade) {
        this.id = id;
        this.feed_typ = feed_typ;
        this.sp_id = sp_id;
        this.user_id = user_id;
        this.feed_txt = feed_txt;
        this.feed_date = feed_date;
        this.Star = Star;
        this.sp_id2 = sp_id2;
        this.user_id2 = user_id2;
        this.upgrade = upgrade;
    }

    public Feedback_table(int id, int feed_typ, int sp_id, int user_id, String feed_txt, String feed_date, float Star, int sp_id2, int user_id2) {
        this.id = id;
        this.feed_typ = feed_typ;
        this.sp_id = sp_id;
        this.user_id = user_id;
        this.feed_txt = feed_txt;
        this.feed_date = feed_date;
        this.Star = Star;
        this.sp_id2 = sp_id2;
        this.user_id2 = user_id2;
    }

    public float getStar() {
        return Star;
    }

    /**
     * This is the only constructor that takes an int Star, and Java widens it to float, so 4 is
     * stored as 4.0f. phon_of comes after feed_date here but before feed_txt in the eight-argument
     * constructor, so String arguments must follow each overload's own order.
     */
    public Feedback_table(int id, int feed_typ, int sp_id, int clint_id, int user_id, String feed_txt, String feed_date, String phon_of,int Star) {
        this.id = id;
        this.feed_typ = feed_typ;
        this.sp_id = sp_id;
        this.clint_id = clint_id;
        this.user_id = user_id;
        this.feed_txt = feed_txt;
        this.feed_date = feed_date;
        this.phon_of = phon_of;
        this.Star = Star;
    }


    public Feedback_table() {
    }

    public Feedback_table(int id, int feed_typ, int sp_id, int clint_id, int user_id, String phon_of, String feed_txt, String feed_date) {
        this.id = id;
        this.feed_typ = feed_typ;
        this.sp_id = sp_id;
        this.clint_id = clint_id;
        this.user_id = user_id;
        this.phon_of = phon_of;
        this.feed_txt = feed_txt;
        this.feed_date = feed_date;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * The accessor names spell feed_type, while the field they read and write is feed_typ.
     */
    public void setFeed_type(int feed_typ) {
        this.feed_typ = feed_typ;
    }

    public void setSp_id(int sp_id) {
        this.sp_id = sp_id;
    }

    public void setClint_id(int clint_id) {
        this.clint_id = clint_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public void setPhon_of(String phon_of) {
        this.phon_of = phon_of;
    }

    public void setFeed_txt(String feed_txt) {
        this.feed_txt = feed_txt;
    }

    public void setFeed_date(String feed_date) {
        this.feed_date = feed_date;
    }

    public int getId() {
        return id;
    }

    public int getFeed_type() {
        return feed_typ;
    }

    public int getSp_id() {
        return sp_id;
    }

    public int getClint_id() {
        return clint_id;
    }

    public int getUser_id() {
        return user_id;
    }

    public String getPhon_of() {
        return phon_of;
    }

    public String getFeed_txt() {
        return feed_txt;
    }

    public String getFeed_date() {
        return feed_date;
    }
}
