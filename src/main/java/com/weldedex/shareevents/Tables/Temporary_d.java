/*
 * Holds one record of int, float and String values and does nothing beyond storing and returning
 * them. Callers build it either through the no-argument constructor plus setters or through one of
 * many overloaded constructors, each of which copies a different subset of its arguments and
 * leaves every other field at the Java default of 0, 0.0f or null. Several fields are reachable
 * through two differently spelled setter and getter pairs that share one field, so a write through
 * either name is seen through both. No method reads one field to compute another, and since every
 * field is an int, float or String, instances go through Java serialization without extra
 * handling.
 */
package com.weldedex.shareevents.Tables;

import java.io.Serializable;

/**
 * A getter never fails on a field that was never written; it returns 0, 0.0f or null, so a real
 * zero or null cannot be told apart from "never set" by looking at the object alone.
 */
public class Temporary_d implements Serializable {
    /**
     * Every constructor except the no-argument one assigns id, and setId can replace it at any
     * time; no uniqueness or range check is made.
     */
    private int id;
    private int type_id;
    private int quantity;
    private int temporary_id;
    private int del;
    /**
     * price, commission and retainer are floats, so decimal amounts are held only approximately; a
     * price passed as 19.99 reads back as the nearest float, not as an exact decimal.
     */
    private float price;
    private int bid;
    private int canceled;
    private int cancel_clint;
    private int cacel_timeout;
    private int aprov;
    private int sp_id;
    private int clint_id;
    private int user_id;
    /**
     * The lat and lon fields, time_d and canceled_date are plain Strings with no parsing or format
     * check; whatever text a constructor or setter receives, null included, is returned unchanged.
     */
    private String lat1;
    private String lat2;
    private String lon1;
    private String lon2;
    private String time_d;
    private String canceled_date;
    private String cancel_reason;

    private int cancel_user;
    private int amount_disable;
    private int commission_disable;
    private int retainer_disable;
    private int added;
    private float commission;
    private float retainer;
    private String note;

    private int sp_id2;
    private int user_id2;
    private int group_id;

    /**
     * closeit is set only by setCloseit and by the constructors whose parameter list names
     * closeit; the overloads that take sent followed by a String never touch it, so it stays 0
     * there.
     */
    private int runn;
    private int aprov2;
    private int closeit;
    private int sent;
    /**
     * location is filled only by setLocation and by the constructors whose final String parameters
     * include location; every other constructor leaves it null.
     */
    private String location;
    /**
     * oldprice and oldretainer are package-private rather than private and have no setters, so
     * apart from direct writes by classes in this package, only the constructor ending in oldprice
     * and oldretainer gives them a value; every other path leaves them null.
     */
    String oldprice;
    String oldretainer;
    /**
     * bsp_id has a getter but no setter; only the constructor ending in an int bsp_id after
     * location assigns it, so objects built any other way report 0.
     */
    private int bsp_id;
    public int getBsp_id() {
        return bsp_id;
    }
    public String getOldprice() {
        return oldprice;
    }

    public String getOldretainer() {
        return oldretainer;
    }

    /**
     * Widest constructor: copies every field except bsp_id, which stays 0. Its parameters do not
     * follow field declaration order: aprov and sp_id come straight after canceled, cancel_user
     * follows the three disable values, and price, commission and retainer come before all the
     * Strings, so arguments must be matched by position against this list, not against the field
     * list above.
     */
    public Temporary_d(int id, int type_id, int quantity, int temporary_id, int del, int bid, int canceled, int aprov, int sp_id, int clint_id, int user_id, int amount_disable, int commission_disable, int retainer_disable, int cancel_user, int cancel_clint, int cacel_timeout, int added, float price, float commission, float retainer, String lat1, String lat2, String lon1, String lon2, String time_d, String canceled_date, String cancel_reason, String note, int sp_id2, int user_id2, int group_id, int runn, int aprov2, int closeit,int sent, String location, String oldprice, String oldretainer) {
        this.id = id;
        this.type_id = type_id;
        this.quantity = quantity;
        this.temporary_id = temporary_id;
        this.del = del;
        this.bid = bid;
        this.canceled = canceled;
        this.aprov = aprov;
        this.sp_id = sp_id;
        this.clint_id = clint_id;
        this.user_id = user_id;
        this.amount_disable = amount_disable;
        this.commission_disable = commission_disable;
        this.retainer_disable = retainer_disable;
        this.cancel_user = cancel_user;
        this.cancel_clint = cancel_clint;
        this.cacel_timeout = cacel_timeout;
        this.added = added;
        this.price = price;
        this.commission = commission;
        this.retainer = retainer;
        this.lat1 = lat1;
        this.lat2 = lat2;
        this.lon1 = lon1;
        this.lon2 = lon2;
        this.time_d = time_d;
        this.canceled_date = canceled_date;
        this.cancel_reason = cancel_reason;
        this.note = note;
        this.sp_id2 = sp_id2;
        this.user_id2 = user_id2;
        this.group_id = group_id;
        this.runn = runn;
        this.aprov2 = aprov2;
        this.closeit = closeit;
        this.sent =sent;
        this.location =location;
        this.oldprice =oldprice;
        this.oldretainer =oldretainer;
    }

    /**
     * Same list as the widest constructor minus the trailing oldprice and oldretainer, which stay
     * null; here the int just before sent is stored in closeit.
     */
    public Temporary_d(int id, int type_id, int quantity, int temporary_id, int del, int bid, int canceled, int aprov, int sp_id, int clint_id, int user_id, int amount_disable, int commission_disable, int retainer_disable, int cancel_user, int cancel_clint, int cacel_timeout, int added, float price, float commission, float retainer, String lat1, String lat2, String lon1, String lon2, String time_d, String canceled_date, String cancel_reason, String note, int sp_id2, int user_id2, int group_id, int runn, int aprov2, int closeit,int sent, String location) {
        this.id = id;
        this.type_id = type_id;
        this.quantity = quantity;
        this.temporary_id = temporary_id;
        this.del = del;
        this.bid = bid;
        this.canceled = canceled;
        this.aprov = aprov;
        this.sp_id = sp_id;
        this.clint_id = clint_id;
        this.user_id = user_id;
        this.amount_disable = amount_disable;
        this.commission_disable = commission_disable;
        this.retainer_disable = retainer_disable;
        this.cancel_user = cancel_user;
        this.cancel_clint = cancel_clint;
        this.cacel_timeout = cacel_timeout;
        this.added = added;
        this.price = price;
        this.commission = commission;
        this.retainer = retainer;
        this.lat1 = lat1;
        this.lat2 = lat2;
        this.lon1 = lon1;
        this.lon2 = lon2;
        this.time_d = time_d;
        this.canceled_date = canceled_date;
        this.cancel_reason = cancel_reason;
        this.note = note;
        this.sp_id2 = sp_id2;
        this.user_id2 = user_id2;
        this.group_id = group_id;
        this.runn = runn;
        this.aprov2 = aprov2;
        this.closeit = closeit;
        this.sent =sent;
        this.location =location;
    }

    // The String parameter before location is accepted but not stored.
    public Temporary_d(int id, int type_id, int quantity, int temporary_id, int del, int bid, int canceled, int aprov, int sp_id, int clint_id, int user_id, int amount_disable, int commission_disable, int retainer_disable, int cancel_user, int cancel_clint, int cacel_timeout, int added, float price, float commission, float retainer, String lat1, String lat2, String lon1, String lon2, String time_d, String canceled_date, String cancel_reason, String note, int sp_id2, int user_id2, int group_id, int runn, int aprov2, int sent, String unused, String location) {
        this.id = id;
        this.type_id = type_id;
        this.quantity = quantity;
        this.temporary_id = temporary_id;
        this.del = del;
        this.bid = bid;
        this.canceled = canceled;
        this.aprov = aprov;
        this.sp_id = sp_id;
        this.clint_id = clint_id;
        this.user_id = user_id;
        this.amount_disable = amount_disable;
        this.commission_disable = commission_disable;
        this.retainer_disable = retainer_disable;
        this.cancel_user = cancel_user;
        this.cancel_clint = cancel_clint;
        this.cacel_timeout = cacel_timeout;
        this.added = added;
        this.price = price;
        this.commission = commission;
        this.retainer = retainer;
        this.lat1 = lat1;
        this.lat2 = lat2;
        this.lon1 = lon1;
        this.lon2 = lon2;
        this.time_d = time_d;
        this.canceled_date = canceled_date;
        this.cancel_reason = cancel_reason;
        this.note = note;
        this.sp_id2 = sp_id2;
        this.user_id2 = user_id2;
        this.group_id = group_id;
        this.runn = runn;
        this.aprov2 = aprov2;
        this.sent =sent;
        this.location =location;
    }

    /**
     * Same as the previous overload plus a trailing bsp_id, and it is the only constructor that
     * sets that field; closeit, oldprice and oldretainer keep their defaults.
     */
    public Temporary_d(int id, int type_id, int quantity, int temporary_id, int del, int bid, int canceled, int aprov, int sp_id, int clint_id, int user_id, int amount_disable, int commission_disable, int retainer_disable, int cancel_user, int cancel_clint, int cacel_timeout, int added, float price, float commission, float retainer, String lat1, String lat2, String lon1, String lon2, String time_d, String canceled_date, String cancel_reason, String note, int sp_id2, int user_id2, int group_id, int runn, int aprov2, int sent, String unused, String location, int bsp_id) {
        this.id = id;
        this.type_id = type_id;
        this.quantity = quantity;
        this.temporary_id = temporary_id;
        this.del = del;
        this.bid = bid;
        this.canceled = canceled;
        this.aprov = aprov;
        this.sp_id = sp_id;
        this.clint_id = clint_id;
        this.user_id = user_id;
        this.amount_disable = amount_disable;
        this.commission_disable = commission_disable;
        this.retainer_disable = retainer_disable;
        this.cancel_user = cancel_user;
        this.cancel_clint = cancel_clint;
        this.cacel_timeout = cacel_timeout;
        this.added = added;
        this.price = price;
        this.commission = commission;
        this.retainer = retainer;
        this.lat1 = lat1;
        this.lat2 = lat2;
        this.lon1 = lon1;
        this.lon2 = lon2;
        this.time_d = time_d;
        this.canceled_date = canceled_date;
        this.cancel_reason = cancel_reason;
        this.note = note;
        this.sp_id2 = sp_id2;
        this.user_id2 = user_id2;
        this.group_id = group_id;
        this.runn = runn;
        this.aprov2 = aprov2;
        this.sent =sent;
        this.location =location;
        this.bsp_id =bsp_id;
    }

    /**
     * setLocation and setSent are the only way to fill location and sent on an object built by an
     * overload whose list ends before them.
     */
    public void setLocation(String location) {
        this.location = location;
    }

    public String getLocation() {
        return location;
    }

    /**
     * Leaves every int at 0, every float at 0.0f and every String null; all values must then come
     * from setters, and because none exist for oldprice, oldretainer or bsp_id, those keep their
     * defaults unless a class in this package writes the two package-private fields directly.
     */
    public Temporary_d() {
    }

    public int getSent() {
        return sent;
    }

    public void setSent(int sent) {
        this.sent = sent;
    }

    /**
     * These setters and the getters after them only copy the value; no range is checked, so any
     * int, negatives included, is stored and returned as given.
     */
    public void setGroup_id(int group_id) {
        this.group_id = group_id;
    }

    public void setRunn(int runn) {
        this.runn = runn;
    }

    public void setAprov2(int aprov2) {
        this.aprov2 = aprov2;
    }

    public void setCloseit(int closeit) {
        this.closeit = closeit;
    }

    public int getGroup_id() {
        return group_id;
    }

    public int getRunn() {
        return runn;
    }

    public int getAprov2() {
        return aprov2;
    }

    public int getCloseit() {
        return closeit;
    }

    /**
     * Ends at closeit, so sent stays 0 and location, oldprice and oldretainer stay null.
     */
    public Temporary_d(int id, int type_id, int quantity, int temporary_id, int del, int bid, int canceled, int aprov, int sp_id, int clint_id, int user_id, int amount_disable, int commission_disable, int retainer_disable, int cancel_user, int cancel_clint, int cacel_timeout, int added, float price, float commission, float retainer, String lat1, String lat2, String lon1, String lon2, String time_d, String canceled_date, String cancel_reason, String note, int sp_id2, int user_id2, int group_id, int runn, int aprov2, int closeit) {
        this.id = id;
        this.type_id = type_id;
        this.quantity = quantity;
        this.temporary_id = temporary_id;
        this.del = del;
        this.bid = bid;
        this.canceled = canceled;
        this.aprov = aprov;
        this.sp_id = sp_id;
        this.clint_id = clint_id;
        this.user_id = user_id;
        this.amount_disable = amount_disable;
        this.commission_disable = commission_disable;
        this.retainer_disable = retainer_disable;
        this.cancel_user = cancel_user;
        this.cancel_clint = cancel_clint;
        this.cacel_timeout = cacel_timeout;
        this.added = added;
        this.price = price;
        this.commission = commission;
        this.retainer = retainer;
        this.lat1 = lat1;
        this.lat2 = lat2;
        this.lon1 = lon1;
        this.lon2 = lon2;
        this.time_d = time_d;
        this.canceled_date = canceled_date;
        this.cancel_reason = cancel_reason;
        this.note = note;
        this.sp_id2 = sp_id2;
        this.user_id2 = user_id2;
        this.group_id = group_id;
        this.runn = runn;
        this.aprov2 = aprov2;
        this.closeit = closeit;
    }

    /**
     * Shares its argument count with the overload further down that ends in int sent, String
     * unused; a final int argument selects this one, where the int right after aprov2 becomes
     * closeit, while a final String selects the other, where that same int becomes sent.
     */
    public Temporary_d(int id, int type_id, int quantity, int temporary_id, int del, int bid, int canceled, int aprov, int sp_id, int clint_id, int user_id, int amount_disable, int commission_disable, int retainer_disable, int cancel_user, int cancel_clint, int cacel_timeout, int added, float price, float commission, float retainer, String lat1, String lat2, String lon1, String lon2, String time_d, String canceled_date, String cancel_reason, String note, int sp_id2, int user_id2, int group_id, int runn, int aprov2, int closeit, int sent) {
        this.id = id;
        this.type_id = type_id;
        this.quantity = quantity;
        this.temporary_id = temporary_id;
        this.del = del;
        this.bid = bid;
        this.canceled = canceled;
        this.aprov = aprov;
        this.sp_id = sp_id;
        this.clint_id = clint_id;
        this.user_id = user_id;
        this.amount_disable = amount_disable;
        this.commission_disable = commission_disable;
        this.retainer_disable = retainer_disable;
        this.cancel_user = cancel_user;
        this.cancel_clint = cancel_clint;
        this.cacel_timeout = cacel_timeout;
        this.added = added;
        this.price = price;
        this.commission = commission;
        this.retainer = retainer;
        this.lat1 = lat1;
        this.lat2 = lat2;
        this.lon1 = lon1;
        this.lon2 = lon2;
        this.time_d = time_d;
        this.canceled_date = canceled_date;
        this.cancel_reason = cancel_reason;
        this.note = note;
        this.sp_id2 = sp_id2;
        this.user_id2 = user_id2;
        this.group_id = group_id;
        this.runn = runn;
        this.aprov2 = aprov2;
        this.closeit = closeit;
        this.sent =sent;
    }

    /**
     * Ends at aprov2, so closeit, sent, location and every field after them keep their defaults.
     */
    public Temporary_d(int id, int type_id, int quantity, int temporary_id, int del, int bid, int canceled, int aprov, int sp_id, int clint_id, int user_id, int amount_disable, int commission_disable, int retainer_disable, int cancel_user, int cancel_clint, int cacel_timeout, int added, float price, float commission, float retainer, String lat1, String lat2, String lon1, String lon2, String time_d, String canceled_date, String cancel_reason, String note, int sp_id2, int user_id2, int group_id, int runn, int aprov2) {
        this.id = id;
        this.type_id = type_id;
        this.quantity = quantity;
        this.temporary_id = temporary_id;
        this.del = del;
        this.bid = bid;
        this.canceled = canceled;
        this.aprov = aprov;
        this.sp_id = sp_id;
        this.clint_id = clint_id;
        this.user_id = user_id;
        this.amount_disable = amount_disable;
        this.commission_disable = commission_disable;
        this.retainer_disable = retainer_disable;
        this.cancel_user = cancel_user;
        this.cancel_clint = cancel_clint;
        this.cacel_timeout = cacel_timeout;
        this.added = added;
        this.price = price;
        this.commission = commission;
        this.retainer = retainer;
        this.lat1 = lat1;
        this.lat2 = lat2;
        this.lon1 = lon1;
        this.lon2 = lon2;
        this.time_d = time_d;
        this.canceled_date = canceled_date;
        this.cancel_reason = cancel_reason;
        this.note = note;
        this.sp_id2 = sp_id2;
        this.user_id2 = user_id2;
        this.group_id = group_id;
        this.runn = runn;
        this.aprov2 = aprov2;
    }

    /**
     * Takes sent right after aprov2 and ignores the trailing String argument; closeit stays 0 and
     * location stays null.
     */
    public Temporary_d(int id, int type_id, int quantity, int temporary_id, int del, int bid, int canceled, int aprov, int sp_id, int clint_id, int user_id, int amount_disable, int commission_disable, int retainer_disable, int cancel_user, int cancel_clint, int cacel_timeout, int added, float price, float commission, float retainer, String lat1, String lat2, String lon1, String lon2, String time_d, String canceled_date, String cancel_reason, String note, int sp_id2, int user_id2, int group_id, int runn, int aprov2, int sent, String unused) {
        this.id = id;
        this.type_id = type_id;
        this.quantity = quantity;
        this.temporary_id = temporary_id;
        this.del = del;
        this.bid = bid;
        this.canceled = canceled;
        this.aprov = aprov;
        this.sp_id = sp_id;
        this.clint_id = clint_id;
        this.user_id = user_id;
        this.amount_disable = amount_disable;
        this.commission_disable = commission_disable;
        this.retainer_disable = retainer_disable;
        this.cancel_user = cancel_user;
        this.cancel_clint = cancel_clint;
        this.cacel_timeout = cacel_timeout;
        this.added = added;
        this.price = price;
        this.commission = commission;
        this.retainer = retainer;
        this.lat1 = lat1;
        this.lat2 = lat2;
        this.lon1 = lon1;
        this.lon2 = lon2;
        this.time_d = time_d;
        this.canceled_date = canceled_date;
        this.cancel_reason = cancel_reason;
        this.note = note;
        this.sp_id2 = sp_id2;
        this.user_id2 = user_id2;
        this.group_id = group_id;
        this.runn = runn;
        this.aprov2 = aprov2;
        this.sent =sent;
    }

    /**
     * Ignores its final String argument, so the object it builds matches the one from the overload
     * ending at note; sp_id2, user_id2 and every later field stay at their defaults.
     */
    public Temporary_d(int id, int type_id, int quantity, int temporary_id, int del, int bid, int canceled, int aprov, int sp_id, int clint_id, int user_id, int amount_disable, int commission_disable, int retainer_disable, int cancel_user, int cancel_clint, int cacel_timeout, int added, float price, float commission, float retainer, String lat1, String lat2, String lon1, String lon2, String time_d, String canceled_date, String cancel_reason, String note, String unused) {
        this.id = id;
        this.type_id = type_id;
        this.quantity = quantity;
        this.temporary_id = temporary_id;
        this.del = del;
        this.bid = bid;
        this.canceled = canceled;
        this.aprov = aprov;
        this.sp_id = sp_id;
        this.clint_id = clint_id;
        this.user_id = user_id;
        this.amount_disable = amount_disable;
        this.commission_disable = commission_disable;
        this.retainer_disable = retainer_disable;
        this.cancel_user = cancel_user;
        this.cancel_clint = cancel_clint;
        this.cacel_timeout = cacel_timeout;
        this.added = added;
        this.price = price;
        this.commission = commission;
        this.retainer = retainer;
        this.lat1 = lat1;
        this.lat2 = lat2;
        this.lon1 = lon1;
        this.lon2 = lon2;
        this.time_d = time_d;
        this.canceled_date = canceled_date;
        this.cancel_reason = cancel_reason;
        this.note = note;
    }

    /**
     * setSp_id2 and setUser_id2 store the value as given; nothing compares them with sp_id or
     * user_id.
     */
    public void setSp_id2(int sp_id2) {
        this.sp_id2 = sp_id2;
    }

    public void setUser_id2(int user_id2) {
        this.user_id2 = user_id2;
    }

    public int getSp_id2() {
        return sp_id2;
    }

    public int getUser_id2() {
        return user_id2;
    }


    /**
     * Same as the overload ending at note, plus sp_id2 and user_id2; group_id and the fields after
     * it stay at defaults.
     */
    public Temporary_d(int id, int type_id, int quantity, int temporary_id, int del, int bid, int canceled, int aprov, int sp_id, int clint_id, int user_id, int amount_disable, int commission_disable, int retainer_disable, int cancel_user, int cancel_clint, int cacel_timeout, int added, float price, float commission, float retainer, String lat1, String lat2, String lon1, String lon2, String time_d, String canceled_date, String cancel_reason, String note, int sp_id2, int user_id2) {
        this.id = id;
        this.type_id = type_id;
        this.quantity = quantity;
        this.temporary_id = temporary_id;
        this.del = del;
        this.bid = bid;
        this.canceled = canceled;
        this.aprov = aprov;
        this.sp_id = sp_id;
        this.clint_id = clint_id;
        this.user_id = user_id;
        this.amount_disable = amount_disable;
        this.commission_disable = commission_disable;
        this.retainer_disable = retainer_disable;
        this.cancel_user = cancel_user;
        this.cancel_clint = cancel_clint;
        this.cacel_timeout = cacel_timeout;
        this.added = added;
        this.price = price;
        this.commission = commission;
        this.retainer = retainer;
        this.lat1 = lat1;
        this.lat2 = lat2;
        this.lon1 = lon1;
        this.lon2 = lon2;
        this.time_d = time_d;
        this.canceled_date = canceled_date;
        this.cancel_reason = cancel_reason;
        this.note = note;
        this.sp_id2 = sp_id2;
        this.user_id2 = user_id2;
    }

    /**
     * Fills every field from id through note in the long-form parameter order; sp_id2 and
     * everything after it remain 0 or null.
     */
    public Temporary_d(int id, int type_id, int quantity, int temporary_id, int del, int bid, int canceled, int aprov, int sp_id, int clint_id, int user_id, int amount_disable, int commission_disable, int retainer_disable, int cancel_user, int cancel_clint, int cacel_timeout, int added, float price, float commission, float retainer, String lat1, String lat2, String lon1, String lon2, String time_d, String canceled_date, String cancel_reason, String note) {
        this.id = id;
        this.type_id = type_id;
        this.quantity = quantity;
        this.temporary_id = temporary_id;
        this.del = del;
        this.bid = bid;
        this.canceled = canceled;
        this.aprov = aprov;
        this.sp_id = sp_id;
        this.clint_id = clint_id;
        this.user_id = user_id;
        this.amount_disable = amount_disable;
        this.commission_disable = commission_disable;
        this.retainer_disable = retainer_disable;
        this.cancel_user = cancel_user;
        this.cancel_clint = cancel_clint;
        this.cacel_timeout = cacel_timeout;
        this.added = added;
        this.price = price;
        this.commission = commission;
        this.retainer = retainer;
        this.lat1 = lat1;
        this.lat2 = lat2;
        this.lon1 = lon1;
        this.lon2 = lon2;
        this.time_d = time_d;
        this.canceled_date = canceled_date;
        this.cancel_reason = cancel_reason;
        this.note = note;
    }

    /**
     * setAprov writes the same field as setAprove further down, and setClint_id the same field as
     * setClient_id, so either spelling works and whichever call comes last decides the stored
     * value.
     */
    public void setAprov(int aprov) {
        this.aprov = aprov;
    }

    public void setClint_id(int clint_id) {
        this.clint_id = clint_id;
    }

    public void setAmount_disable(int amount_disable) {
        this.amount_disable = amount_disable;
    }

    public void setCommission_disable(int commission_disable) {
        this.commission_disable = commission_disable;
    }

    public void setRetainer_disable(int retainer_disable) {
        this.retainer_disable = retainer_disable;
    }

    /**
     * setCancel_clint and setCacel_timeout share their fields with setCancel_clinet and
     * setCancel_time_out below; a later call through either spelling replaces the value written
     * through the other.
     */
    public void setCancel_user(int cancel_user) {
        this.cancel_user = cancel_user;
    }

    public void setCancel_clint(int cancel_clint) {
        this.cancel_clint = cancel_clint;
    }

    public void setCacel_timeout(int cacel_timeout) {
        this.cacel_timeout = cacel_timeout;
    }

    public void setAdded(int added) {
        this.added = added;
    }

    /**
     * Neither setter bounds its float, so negative, infinite or NaN values are stored as given and
     * returned unchanged by the getters.
     */
    public void setCommission(float commission) {
        this.commission = commission;
    }

    public void setRetainer(float retainer) {
        this.retainer = retainer;
    }

    /**
     * Either String setter stores null as given, and the matching getter then returns null.
     */
    public void setCancel_reason(String cancel_reason) {
        this.cancel_reason = cancel_reason;
    }

    public void setNote(String note) {
        this.note = note;
    }

    /**
     * getAprov and getAprove return the same field, as do getClint_id and getClient_id.
     */
    public int getAprov() {
        return aprov;
    }

    public int getClint_id() {
        return clint_id;
    }

    public int getAmount_disable() {
        return amount_disable;
    }

    public int getCommission_disable() {
        return commission_disable;
    }

    public int getRetainer_disable() {
        return retainer_disable;
    }

    public int getCancel_user() {
        return cancel_user;
    }

    /**
     * getCancel_clint returns the same field as getCancel_clinet, and getCacel_timeout the same as
     * getCancel_time_out.
     */
    public int getCancel_clint() {
        return cancel_clint;
    }

    public int getCacel_timeout() {
        return cacel_timeout;
    }

    public int getAdded() {
        return added;
    }

    public float getCommission() {
        return commission;
    }

    public float getRetainer() {
        return retainer;
    }

    public String getCancel_reason() {
        return cancel_reason;
    }

    public String getNote() {
        return note;
    }

    /**
     * Short-form order: from this constructor on, cancel_clint and cacel_timeout sit right after
     * canceled and before aprov, whereas the long forms above put aprov in that slot. Example: the
     * eighth argument here sets cancel_clint, but the eighth argument of a long form sets aprov,
     * so an argument list moved between the two forms must be reordered. cancel_user, the disable
     * values, commission, retainer, note and later fields stay at defaults.
     */
    public Temporary_d(int id, int type_id, int quantity, int temporary_id, int del, int bid, int canceled, int cancel_clint, int cacel_timeout, int aprov, int sp_id, int clint_id, int user_id, float price, String lat1, String lat2, String lon1, String lon2, String time_d, String canceled_date, String cancel_reason) {
        this.id = id;
        this.type_id = type_id;
        this.quantity = quantity;
        this.temporary_id = temporary_id;
        this.del = del;
        this.bid = bid;
        this.canceled = canceled;
        this.cancel_clint = cancel_clint;
        this.cacel_timeout = cacel_timeout;
        this.aprov = aprov;
        this.sp_id = sp_id;
        this.clint_id = clint_id;
        this.user_id = user_id;
        this.price = price;
        this.lat1 = lat1;
        this.lat2 = lat2;
        this.lon1 = lon1;
        this.lon2 = lon2;
        this.time_d = time_d;
        this.canceled_date = canceled_date;
        this.cancel_reason = cancel_reason;
    }

    /**
     * Sets only id, type_id, quantity, temporary_id, del and price; every other field keeps its
     * default.
     */
    public Temporary_d(int id, int type_id, int quantity, int temporary_id, int del, float price) {
        this.id = id;
        this.type_id = type_id;
        this.quantity = quantity;
        this.temporary_id = temporary_id;
        this.del = del;
        this.price = price;
    }
    /**
     * Same as the previous short form without cancel_reason, which stays null.
     */
    public Temporary_d(int id, int type_id, int quantity, int temporary_id, int del, int bid, int canceled, int cancel_clint, int cacel_timeout, int aprov, int sp_id, int clint_id, int user_id, float price, String lat1, String lat2, String lon1, String lon2, String time_d, String canceled_date) {
        this.id = id;
        this.type_id = type_id;
        this.quantity = quantity;
        this.temporary_id = temporary_id;
        this.del = del;
        this.bid = bid;
        this.canceled = canceled;
        this.cancel_clint = cancel_clint;
        this.cacel_timeout = cacel_timeout;
        this.aprov = aprov;
        this.sp_id = sp_id;
        this.clint_id = clint_id;
        this.user_id = user_id;
        this.price = price;
        this.lat1 = lat1;
        this.lat2 = lat2;
        this.lon1 = lon1;
        this.lon2 = lon2;
        this.time_d = time_d;
        this.canceled_date = canceled_date;
    }

    /**
     * Extends the short form with cancel_user and a second value for cancel_clint and
     * cacel_timeout; the eighth and ninth arguments are stored first and then replaced by the last
     * two, so only the last two decide those fields.
     */
    public Temporary_d(int id, int type_id, int quantity, int temporary_id, int del, int bid, int canceled, int cancel_clint, int cacel_timeout, int aprov, int sp_id, int clint_id, int user_id, float price, String lat1, String lat2, String lon1, String lon2, String time_d, String canceled_date, String cancel_reason, int cancel_user, int cancel_clint2, int cacel_timeout2) {
        this.id = id;
        this.type_id = type_id;
        this.quantity = quantity;
        this.temporary_id = temporary_id;
        this.del = del;
        this.bid = bid;
        this.canceled = canceled;
        this.cancel_clint = cancel_clint;
        this.cacel_timeout = cacel_timeout;
        this.aprov = aprov;
        this.sp_id = sp_id;
        this.clint_id = clint_id;
        this.user_id = user_id;

        this.price = price;
        this.lat1 = lat1;
        this.lat2 = lat2;
        this.lon1 = lon1;
        this.lon2 = lon2;
        this.time_d = time_d;
        this.canceled_date = canceled_date;
        this.cancel_reason = cancel_reason;

        this.cancel_user = cancel_user;
        // Replaces the value stored from the eighth argument at the start of this constructor.
        // Example: passing 1 as the eighth and 3 as the twenty-third argument leaves
        // getCancel_clint() returning 3; the next line does the same for cacel_timeout with the
        // ninth and last arguments.
        this.cancel_clint = cancel_clint2;
        this.cacel_timeout = cacel_timeout2;



    }

    public void setBid(int bid) {
        this.bid = bid;
    }

    public void setCanceled(int canceled) {
        this.canceled = canceled;
    }

    /**
     * Writes the same field as setCancel_clint; nothing ties it to canceled, so cancel_clint may
     * be nonzero while canceled is 0, or the reverse.
     */
    public void setCancel_clinet(int cancel_clint) {
        this.cancel_clint = cancel_clint;
    }

    /**
     * Same field as setCacel_timeout; the two spellings are interchangeable and the last call
     * wins.
     */
    public void setCancel_time_out(int cacel_timeout) {
        this.cacel_timeout = cacel_timeout;
    }

    /**
     * Same field as setAprov; aprov2 is a separate field and is not changed by either.
     */
    public void setAprove(int aprov) {
        this.aprov = aprov;
    }

    public void setSp_id(int sp_id) {
        this.sp_id = sp_id;
    }

    /**
     * Same field as setClint_id; user_id and user_id2 are separate and untouched.
     */
    public void setClient_id(int clint_id) {
        this.clint_id = clint_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    /**
     * The lat and lon setters store text as given with no parsing, so a value that is not a number
     * is accepted and returned unchanged by the getters.
     */
    public void setLat1(String lat1) {
        this.lat1 = lat1;
    }

    public void setLat2(String lat2) {
        this.lat2 = lat2;
    }

    public void setLon1(String lon1) {
        this.lon1 = lon1;
    }

    public void setLon2(String lon2) {
        this.lon2 = lon2;
    }

    /**
     * No date format is enforced for time_d or canceled_date; the strings are kept exactly as
     * passed.
     */
    public void setTime_d(String time_d) {
        this.time_d = time_d;
    }

    public void setCanceled_date(String canceled_date) {
        this.canceled_date = canceled_date;
    }

    /**
     * Each getter returns whatever the last constructor or setter stored in its field, or the
     * default if neither wrote it.
     */
    public int getBid() {
        return bid;
    }

    public int getCanceled() {
        return canceled;
    }

    public int getCancel_clinet() {
        return cancel_clint;
    }

    public int getCancel_time_out() {
        return cacel_timeout;
    }

    public int getAprove() {
        return aprov;
    }

    public int getSp_id() {
        return sp_id;
    }

    public int getClient_id() {
        return clint_id;
    }

    public int getUser_id() {
        return user_id;
    }

    public String getLat1() {
        return lat1;
    }

    public String getLat2() {
        return lat2;
    }

    public String getLon1() {
        return lon1;
    }

    public String getLon2() {
        return lon2;
    }

    public String getTime_d() {
        return time_d;
    }

    public String getCanceled_date() {
        return canceled_date;
    }

    /**
     * id, type_id, quantity, temporary_id and del are assigned by every constructor except the
     * no-argument one, so on any object built with arguments these getters return caller-supplied
     * values.
     */
    public int getId() {
        return id;
    }

    public int getType_id() {
        return type_id;
    }

    /**
     * No method combines quantity with price, commission or retainer; each getter returns its own
     * stored value alone.
     */
    public int getQuantity() {
        return quantity;
    }

    public int getTemporary_id() {
        return temporary_id;
    }

    public int getDel() {
        return del;
    }

    public float getPrice() {
        return price;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setType_id(int type_id) {
        this.type_id = type_id;
    }

    /**
     * setQuantity accepts zero and negative values unchanged, and no other field is adjusted when
     * it changes.
     */
    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setTemporary_id(int temporary_id) {
        this.temporary_id = temporary_id;
    }

    public void setDel(int del) {
        this.del = del;
    }

    /**
     * Replaces price only; commission, retainer and oldprice keep whatever they held before.
     */
    public void setPrice(float price) {
        this.price = price;
    }
}
