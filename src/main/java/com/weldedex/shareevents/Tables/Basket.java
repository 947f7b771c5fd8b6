/*
 * Carries one basket record as seven int fields and three String fields, each with a plain getter
 * and setter. All fields are package-private, so code in the same package can also read or write
 * them without the accessors. The no-argument constructor leaves every int at 0 and every String
 * null, while the ten-argument constructor assigns all ten fields.
 */
package com.weldedex.shareevents.Tables;

public class Basket {

    int id,basket_no,del,req_or,h1,h2,clint_id;
    String basket_name,open_date,ranq;

    public Basket() {
    }

    /**
     * The seven int parameters come first in a fixed order, so swapping two of them still compiles
     * but stores values in the wrong fields; open_date and ranq are stored as given, with no
     * format check.
     */
    public Basket(int id, int basket_no, int del, int req_or, int h1, int h2, int clint_id, String basket_name,  String open_date,String ranq) {
        this.id = id;
        this.basket_no = basket_no;
        this.del = del;
        this.req_or = req_or;
        this.h1 = h1;
        this.h2 = h2;
        this.clint_id = clint_id;
        this.basket_name = basket_name;
        this.open_date = open_date;
        this.ranq = ranq;


    }

    public void setId(int id) {
        this.id = id;
    }

    public void setBasket_no(int basket_no) {
        this.basket_no = basket_no;
    }

    public void setDel(int del) {
        this.del = del;
    }

    public void setReq_or(int req_or) {
        this.req_or = req_or;
    }

    public void setH1(int h1) {
        this.h1 = h1;
    }

    public void setH2(int h2) {
        this.h2 = h2;
    }

    public void setClint_id(int clint_id) {
        this.clint_id = clint_id;
    }

    public void setBasket_name(String basket_name) {
        this.basket_name = basket_name;
    }

    public void setOpen_date(String open_date) {
        this.open_date = open_date;
    }

    public void setRanq(String ranq) {
        this.ranq = ranq;
    }

    public int getId() {
        return id;
    }

    public int getBasket_no() {
        return basket_no;
    }

    public int getDel() {
        return del;
    }

    public int getReq_or() {
        return req_or;
    }

    public int getH1() {
        return h1;
    }

    public int getH2() {
        return h2;
    }

    public int getClint_id() {
        return clint_id;
    }

    public String getBasket_name() {
        return basket_name;
    }

    public String getOpen_date() {
        return open_date;
    }

    public String getRanq() {
        return ranq;
    }
}
