/*
 * Holds one user record as a Serializable value object. The record is made of numeric flags,
 * contact and login strings, an image string and a decoded Bitmap. It is filled either by
 * overloaded constructors that differ in which fields they take or by single-field setters.
 * Nothing validates a value or links one field to another, and no call order is needed. The Bitmap
 * is transient, so a serialized copy carries only the image string and reads imagebitmap back as
 * null.
 */
package com.weldedex.shareevents.Tables;

import android.graphics.Bitmap;

import java.io.Serializable;

public class Users implements Serializable {
    /**
     * checked is set only by the constructor (id, name, imagebitmap, checked) and by
     * setChecked. Every other constructor leaves it 0.
     */
    private int id, online, statuss, del, active ,checked;
    /**
     * Every one of these strings is stored exactly as passed. last_date stays a String and is
     * never parsed into a date type.
     */
    private String name, phone1, phone2, phone3, username, password, last_date , token;
    /**
     * Package-private, so classes in the same package can write it directly as well as through
     * setImage. It is filled by the 14-, 13- and 3-parameter constructors that take a String
     * image.
     */
    String image;
    /**
     * Java serialization skips this field. It is written only by the (id, name, imagebitmap,
     * checked) constructor, the 13-parameter constructor ending in a Bitmap, and setImagebitmap.
     */
    private transient Bitmap imagebitmap;

    /**
     * The only constructor that stores token. It takes image as a String, so imagebitmap stays
     * null.
     */
    public Users(int id, int online, int statuss, int del, int active, String name, String phone1, String phone2, String phone3, String username, String password, String last_date, String image, String token) {
        this.id = id;
        this.online = online;
        this.statuss = statuss;
        this.del = del;
        this.active = active;
        this.name = name;
        this.phone1 = phone1;
        this.phone2 = phone2;
        this.phone3 = phone3;
        this.username = username;
        this.password = password;
        this.last_date = last_date;
        this.image = image;
        this.token = token;
    }

    public Users() {
    }

    /**
     * online, statuss, del and active read 0, and every string, image included, reads null.
     */
    public Users(int id,String name,Bitmap imagebitmap,int checked) {
        this.id = id;
        this.name = name;
        this.imagebitmap = imagebitmap;
        this.checked = checked;
    }
    /**
     * Fills only id, name and the image string. checked stays 0 and imagebitmap stays null.
     */
    public Users(int id,String name,String image) {
        this.id = id;
        this.name = name;
        this.image = image;
    }

    public void setChecked(int checked) {
        this.checked = checked;
    }

    public int getChecked() {
        return checked;
    }

    /**
     * This shares its first twelve parameter types with the 13-parameter constructor ending in
     * String image. A literal null as the last argument matches both, so the call does not compile
     * until it is cast to Bitmap or String.
     */
    public Users(int id, int online, int statuss, int del, int active, String name, String phone1, String phone2, String phone3, String username, String password, String last_date,Bitmap imagebitmap) {
        this.id = id;
        this.online = online;
        this.statuss = statuss;
        this.del = del;
        this.active = active;
        this.name = name;
        this.phone1 = phone1;
        this.phone2 = phone2;
        this.phone3 = phone3;
        this.username = username;
        this.password = password;
        this.last_date = last_date;
        this.imagebitmap = imagebitmap;
    }

    public void setImagebitmap(Bitmap imagebitmap) {
        this.imagebitmap = imagebitmap;
    }

    public Bitmap getImagebitmap() {
        return imagebitmap;
    }

    /**
     * Takes neither image form, so image and imagebitmap both stay null.
     */
    public Users(int id, int online, int statuss, int del, int active, String name, String phone1, String phone2, String phone3, String username, String password, String last_date) {
        this.id = id;
        this.online = online;
        this.statuss = statuss;
        this.del = del;
        this.active = active;
        this.name = name;
        this.phone1 = phone1;
        this.phone2 = phone2;
        this.phone3 = phone3;
        this.username = username;
        this.password = password;
        this.last_date = last_date;
    }

    public Users(int id, int online, int statuss, int del, int active, String name, String phone1, String phone2, String phone3, String username, String password, String last_date, String image) {
        this.id = id;
        this.online = online;
        this.statuss = statuss;
        this.del = del;
        this.active = active;
        this.name = name;
        this.phone1 = phone1;
        this.phone2 = phone2;
        this.phone3 = phone3;
        this.username = username;
        this.password = password;
        this.last_date = last_date;
        this.image = image;
    }

    public int getId() {
        return id;
    }

    public int getOnline() {
        return online;
    }

    public int getStatuss() {
        return statuss;
    }

    public int getDel() {
        return del;
    }

    public int getActive() {
        return active;
    }

    public String getName() {
        return name;
    }

    public String getPhone1() {
        return phone1;
    }

    public String getPhone2() {
        return phone2;
    }

    public String getPhone3() {
        return phone3;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    public String getLast_date() {
        return last_date;
    }

    /**
     * Writes only the string, so imagebitmap keeps any Bitmap decoded earlier.
     */
    public void setImage(String image) {
        this.image = image;
    }

    public String getImage() {
        return image;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setOnline(int online) {
        this.online = online;
    }

    public void setStatuss(int statuss) {
        this.statuss = statuss;
    }

    public void setDel(int del) {
        this.del = del;
    }

    public void setActive(int active) {
        this.active = active;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone1(String phone1) {
        this.phone1 = phone1;
    }

    public void setPhone2(String phone2) {
        this.phone2 = phone2;
    }

    public void setPhone3(String phone3) {
        this.phone3 = phone3;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setLast_date(String last_date) {
        this.last_date = last_date;
    }
}
