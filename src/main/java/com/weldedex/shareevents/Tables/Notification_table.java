/*
 * Holds one notification record as Serializable fields: many int ids and flags, date and note
 * Strings, and display Strings such as store and user names. Seven constructors each fill a
 * different subset, and any field a constructor skips stays 0 or null until a setter assigns it.
 * The overloads place shared parameters in different positions, so callers must match the exact
 * order of the overload they use. Most arguments are ints, so a mix-up still compiles and stores
 * values in the wrong fields.
 */
package com.weldedex.shareevents.Tables;

import java.io.Serializable;

public class Notification_table implements Serializable {
    /**
     * These fields are only stored and returned through their accessors; no method combines them
     * or checks their ranges.
     */
    private int id, notif_typ, user_id, clint_id, showen, del, h1, h2;
    private String n_date, notes;
    /**
     * Each of these six ints has a getter and a setter; the no-argument and ten-argument
     * constructors leave all of them 0.
     */
    private int sp_id,sp_id2,user_id2,t_id,closeit,bt;
    /**
     * img, store_name, user_name, user_image and store_name2 are package-private, so same-package
     * code can read them without the accessors.
     */
    String img;
    /**
     * txt is set by every constructor except the no-argument and ten-argument ones.
     */
    private String txt;
    String store_name,user_name,user_image,store_name2;

    /**
     * type_id has no getter or setter; only the fourteen-argument constructor assigns it, and only
     * same-package code can read it.
     */
    int type_id;

    /**
     * Same as the twenty-one-argument constructor below, plus a trailing store_name2; only this
     * constructor and setStore_name2 assign that field.
     */
    public Notification_table(int id, int notif_typ, int user_id, int clint_id, int showen, int del, int h1, int h2, String n_date, String notes, String txt, int sp_id, int sp_id2, int user_id2, int t_id, int closeit, int bt, String img, String store_name, String user_name, String user_image,String store_name2) {
        this.id = id;
        this.notif_typ = notif_typ;
        this.user_id = user_id;
        this.clint_id = clint_id;
        this.showen = showen;
        this.del = del;
        this.h1 = h1;
        this.h2 = h2;
        this.n_date = n_date;
        this.notes = notes;
        this.txt = txt;
        this.sp_id = sp_id;
        this.sp_id2 = sp_id2;
        this.user_id2 = user_id2;
        this.t_id = t_id;
        this.closeit = closeit;
        this.bt = bt;
        this.img = img;
        this.store_name = store_name;
        this.user_name = user_name;
        this.user_image = user_image;
        this.store_name2=store_name2;
    }

    public void setStore_name2(String store_name2) {
        this.store_name2 = store_name2;
    }

    public String getStore_name2() {
        return store_name2;
    }

    public void setStore_name(String store_name) {
        this.store_name = store_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public void setUser_image(String user_image) {
        this.user_image = user_image;
    }

    public String getStore_name() {
        return store_name;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getUser_image() {
        return user_image;
    }

    /**
     * Here user_id is the last parameter rather than the third, as in the longer constructors, and
     * txt follows img; clint_id, h1, h2, closeit, bt and the name fields stay 0 or null.
     */
    public Notification_table(int id, int notif_typ, int showen, int del, int t_id, String n_date, String notes, int sp_id, int sp_id2, int user_id2, String img, String txt,int user_id) {
        this.id = id;
        this.notif_typ = notif_typ;
        this.showen = showen;
        this.del = del;
        this.t_id = t_id;
        this.n_date = n_date;
        this.notes = notes;
        this.sp_id = sp_id;
        this.sp_id2 = sp_id2;
        this.user_id2 = user_id2;
        this.img = img;
        this.txt = txt;
        this.user_id=user_id;

    }
    /**
     * Identical to the thirteen-argument constructor except for a trailing int type_id.
     */
    public Notification_table(int id, int notif_typ, int showen, int del, int t_id, String n_date, String notes, int sp_id, int sp_id2, int user_id2, String img, String txt,int user_id,int type_id) {
        this.id = id;
        this.notif_typ = notif_typ;
        this.showen = showen;
        this.del = del;
        this.t_id = t_id;
        this.n_date = n_date;
        this.notes = notes;
        this.sp_id = sp_id;
        this.sp_id2 = sp_id2;
        this.user_id2 = user_id2;
        this.img = img;
        this.txt = txt;
        this.user_id=user_id;
        this.type_id=type_id;
    }

    /**
     * txt sits right after notes here, but the eighteen-argument constructor below takes it last,
     * after img.
     */
    public Notification_table(int id, int notif_typ, int user_id, int clint_id, int showen, int del, int h1, int h2, String n_date, String notes, String txt, int sp_id, int sp_id2, int user_id2, int t_id, int closeit, int bt, String img, String store_name, String user_name, String user_image) {
        this.id = id;
        this.notif_typ = notif_typ;
        this.user_id = user_id;
        this.clint_id = clint_id;
        this.showen = showen;
        this.del = del;
        this.h1 = h1;
        this.h2 = h2;
        this.n_date = n_date;
        this.notes = notes;
        this.txt = txt;
        this.sp_id = sp_id;
        this.sp_id2 = sp_id2;
        this.user_id2 = user_id2;
        this.t_id = t_id;
        this.closeit = closeit;
        this.bt = bt;
        this.img = img;
        this.store_name = store_name;
        this.user_name = user_name;
        this.user_image = user_image;
    }

    /**
     * Sets no store_name, user_name or user_image, so their getters return null for objects built
     * here.
     */
    public Notification_table(int id, int notif_typ, int user_id, int clint_id, int showen, int del, int h1, int h2, String n_date, String notes, int sp_id, int sp_id2, int user_id2, int t_id, int closeit, int bt, String img, String txt) {
        this.id = id;
        this.notif_typ = notif_typ;
        this.user_id = user_id;
        this.clint_id = clint_id;
        this.showen = showen;
        this.del = del;
        this.h1 = h1;
        this.h2 = h2;
        this.n_date = n_date;
        this.notes = notes;
        this.sp_id = sp_id;
        this.sp_id2 = sp_id2;
        this.user_id2 = user_id2;
        this.t_id = t_id;
        this.closeit = closeit;
        this.bt = bt;
        this.img = img;
        this.txt = txt;

    }

    public void setSp_id(int sp_id) {
        this.sp_id = sp_id;
    }

    public void setSp_id2(int sp_id2) {
        this.sp_id2 = sp_id2;
    }

    public void setUser_id2(int user_id2) {
        this.user_id2 = user_id2;
    }

    public void setT_id(int t_id) {
        this.t_id = t_id;
    }

    public void setCloseit(int closeit) {
        this.closeit = closeit;
    }

    public void setBt(int bt) {
        this.bt = bt;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setTxt(String txt) {
        this.txt = txt;
    }

    public int getSp_id() {
        return sp_id;
    }

    public int getSp_id2() {
        return sp_id2;
    }

    public int getUser_id2() {
        return user_id2;
    }

    public int getT_id() {
        return t_id;
    }

    public int getCloseit() {
        return closeit;
    }

    public int getBt() {
        return bt;
    }

    public String getImg() {
        return img;
    }

    public String getTxt() {
        return txt;
    }

    /**
     * Leaves every field at its default, so each value must be filled in through the setters.
     */
    public Notification_table() {
    }

    /**
     * Only the first ten fields are set; sp_id through txt, the name fields and type_id keep their
     * defaults.
     */
    public Notification_table(int id, int notif_typ, int user_id, int clint_id, int showen, int del, int h1, int h2, String n_date, String notes) {
        this.id = id;
        this.notif_typ = notif_typ;
        this.user_id = user_id;
        this.clint_id = clint_id;
        this.showen = showen;
        this.del = del;
        this.h1 = h1;
        this.h2 = h2;
        this.n_date = n_date;
        this.notes = notes;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setNotif_typ(int notif_typ) {
        this.notif_typ = notif_typ;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }


    public void setClint_id(int clint_id) {
        this.clint_id = clint_id;
    }


    public void setShowen(int showen) {
        this.showen = showen;
    }

    public void setDel(int del) {
        this.del = del;
    }

    public void setH1(int h1) {
        this.h1 = h1;
    }

    public void setH2(int h2) {
        this.h2 = h2;
    }

    public void setN_date(String n_date) {
        this.n_date = n_date;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public int getId() {
        return id;
    }

    public int getNotif_typ() {
        return notif_typ;
    }

    public int getUser_id() {
        return user_id;
    }


    public int getClint_id() {
        return clint_id;
    }


    public int getShowen() {
        return showen;
    }

    public int getDel() {
        return del;
    }

    public int getH1() {
        return h1;
    }

    public int getH2() {
        return h2;
    }

    public String getN_date() {
        return n_date;
    }

    public String getNotes() {
        return notes;
    }
}
