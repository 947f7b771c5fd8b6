/*
 * Holds one activity-type record as plain fields: an int id and del, four String values
 * (activity_type, image, count, group_id) and an int rent_or. Five constructors fill different
 * subsets of these fields. Any field a constructor skips keeps its default, 0 for ints and null
 * for Strings, until a setter assigns it. No method reads one field to derive another.
 */
package com.weldedex.shareevents.Tables;

public class Activity_type {
    private int id,del;
    private String activity_type,image,count,group_id;
    private int rent_or;

    public void setRent_or(int rent_or) {
        this.rent_or = rent_or;
    }

    public int getRent_or() {
        return rent_or;
    }

    /**
     * Only this constructor and setRent_or assign rent_or, so objects built by the other
     * constructors report 0 from getRent_or.
     */
    public Activity_type(int id, String activity_type, String image, String group_id, int rent_or){
        this.id = id;
        this.activity_type = activity_type;
        this.image=image;
        this.group_id=group_id;
        this.rent_or=rent_or;

    }

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public Activity_type(int id,String activity_type,String image,String group_id) {
        this.id = id;
        this.activity_type = activity_type;
        this.image=image;
        this.group_id=group_id;

    }

    /**
     * Takes del but not group_id, so getGroup_id returns null for objects made here unless
     * setGroup_id runs later.
     */
    public Activity_type(int id, int del, String activity_type, String image) {
        this.id = id;
        this.del = del;
        this.activity_type = activity_type;
        this.image=image;
    }

    /**
     * count is kept as the String given, with no parsing or numeric check, so callers reading it
     * must convert it themselves.
     */
    public Activity_type(int id, int del, String activity_type,String image,String count) {
        this.id = id;
        this.del = del;
        this.activity_type = activity_type;
        this.image=image;
        this.count = count;
    }

    public Activity_type(int id, int del, String activity_type) {
        this.id = id;
        this.del = del;
        this.activity_type = activity_type;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getImage() {
        return image;
    }

    public Activity_type() {
    }


    public void setId(int id) {
        this.id = id;
    }


    public void setDel(int del) {
        this.del = del;
    }

    public void setActivity_type(String activity_type) {
        this.activity_type = activity_type;
    }

    public int getId() {
        return id;
    }

    public int getDel() {
        return del;
    }

    public String getActivity_type() {
        return activity_type;
    }
}
