/*
 * Holds one basket line as plain Serializable fields, with seven constructors that each fill a
 * different subset. Fields a constructor skips stay 0 or null, so getters such as getType_id,
 * getQuntity, getWait or getTime_d return meaningful values only when the object came from a
 * constructor or setter that assigns them. Several overloads share the same leading eight
 * parameters and differ only in what follows wait, so the number and types of the trailing
 * arguments decide which constructor runs.
 */
package com.weldedex.shareevents.Tables;

import java.io.Serializable;

public class Basket_detail implements Serializable {

    /**
     * Each of these private fields has both a getter and a setter, and no method derives one from
     * another, for example no total from quntity and price.
     */
    private int id,type_id,quntity,price,group_id;
    private String image,type_name,store_name;
    /**
     * wait and res_type are package-private, so same-package code can change them without going
     * through setWait or setRes_type.
     */
    int wait,res_type;
    int user_id2,sp_id2,flag;
    String time_d;
    /**
     * sp_id and activity_type have getters but no setters, so outside this package the
     * eight-argument constructor is the only way to assign them.
     */
    int sp_id;
    int activity_type;

    public void setRes_type(int res_type) {
        this.res_type = res_type;
    }

    public int getRes_type() {
        return res_type;
    }

    /**
     * Only this constructor and setRes_type assign res_type; it differs from the time_d overload
     * just by its last parameter being an int rather than a String.
     */
    public Basket_detail(int id, int type_id, int quntity, int price, int group_id, String image, String type_name, String store_name, int wait, int res_type) {
        this.id = id;
        this.type_id = type_id;
        this.quntity = quntity;
        this.price = price;
        this.group_id = group_id;
        this.image = image;
        this.type_name = type_name;
        this.store_name = store_name;
        this.wait = wait;
        this.res_type=res_type;
    }

    public void setTime_d(String time_d) {
        this.time_d = time_d;
    }

    public void setUser_id2(int user_id2) {
        this.user_id2 = user_id2;
    }

    public void setSp_id2(int sp_id2) {
        this.sp_id2 = sp_id2;
    }

    public String getTime_d() {
        return time_d;
    }

    public int getUser_id2() {
        return user_id2;
    }

    public int getSp_id2() {
        return sp_id2;
    }

    /**
     * Takes sp_id in place of type_id and quntity, so both of those stay 0, and wait stays 0, for
     * objects built here.
     */
    public Basket_detail(int id,int sp_id, int price, int group_id, String image, String type_name,
                         String store_name,int activity_type) {
        this.id = id;
        this.sp_id = sp_id;
        this.price = price;
        this.group_id = group_id;
        this.image = image;
        this.type_name = type_name;
        this.store_name = store_name;
        this.activity_type=activity_type;


    }



    public Basket_detail(int id, int type_id, int quntity, int price, int group_id, String image, String type_name, String store_name) {
        this.id = id;
        this.type_id = type_id;
        this.quntity = quntity;
        this.price = price;
        this.group_id = group_id;
        this.image = image;
        this.type_name = type_name;
        this.store_name = store_name;
    }

    /**
     * Apart from their setters, this is the only constructor that assigns user_id2 and sp_id2;
     * every other overload leaves them 0.
     */
    public Basket_detail(int id, int type_id, int quntity, int price, int group_id, String image, String type_name, String store_name, int wait, int user_id2, int sp_id2) {
        this.id = id;
        this.type_id = type_id;
        this.quntity = quntity;
        this.price = price;
        this.group_id = group_id;
        this.image = image;
        this.type_name = type_name;
        this.store_name = store_name;
        this.wait = wait;
        this.user_id2=user_id2;
        this.sp_id2=sp_id2;
    }

    public int getSp_id() {
        return sp_id;
    }

    public int getActivity_type() {
        return activity_type;
    }

    /**
     * A call with nine arguments ending in int wait selects this overload; adding an int res_type
     * selects the ten-argument one, and adding a String selects the time_d one.
     */
    public Basket_detail(int id, int type_id, int quntity, int price, int group_id, String image, String type_name, String store_name, int wait) {
        this.id = id;
        this.type_id = type_id;
        this.quntity = quntity;
        this.price = price;
        this.group_id = group_id;
        this.image = image;
        this.type_name = type_name;
        this.store_name = store_name;
        this.wait = wait;
    }

    /**
     * The last parameter unused is accepted but never stored, so whatever is passed there is lost.
     */
    public Basket_detail(int id, int type_id, int quntity, int price, int group_id, String image, String type_name, String store_name, int wait,int flag,String unused) {
        this.id = id;
        this.type_id = type_id;
        this.quntity = quntity;
        this.price = price;
        this.group_id = group_id;
        this.image = image;
        this.type_name = type_name;
        this.store_name = store_name;
        this.wait = wait;
        // flag has a getter but no setter, so this constructor is the only place that assigns it.
        this.flag = flag;
    }

    public int getFlag() {
        return flag;
    }

    /**
     * time_d is stored as the given String, with no date parsing or format check.
     */
    public Basket_detail(int id, int type_id, int quntity, int price, int group_id, String image, String type_name, String store_name, int wait, String time_d) {
        this.id = id;
        this.type_id = type_id;
        this.quntity = quntity;
        this.price = price;
        this.group_id = group_id;
        this.image = image;
        this.type_name = type_name;
        this.store_name = store_name;
        this.wait = wait;
        this.time_d = time_d;
    }


    public int getWait() {
        return wait;
    }

    public void setWait(int wait) {
        this.wait = wait;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setType_id(int type_id) {
        this.type_id = type_id;
    }

    public void setQuntity(int quntity) {
        this.quntity = quntity;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setGroup_id(int group_id) {
        this.group_id = group_id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }

    public void setStore_name(String store_name) {
        this.store_name = store_name;
    }

    public int getId() {
        return id;
    }

    public int getType_id() {
        return type_id;
    }

    public int getQuntity() {
        return quntity;
    }

    public int getPrice() {
        return price;
    }

    public int getGroup_id() {
        return group_id;
    }

    public String getImage() {
        return image;
    }

    public String getType_name() {
        return type_name;
    }

    public String getStore_name() {
        return store_name;
    }
}
