/*
 * Holds one reservation record made of ints, Strings and two float amounts. Six constructors each
 * fill a different subset of fields and leave the rest at Java defaults: 0 for ints, 0.0 for
 * floats and null for Strings. After construction, callers read and change values through setters
 * and getters that copy them without checks. A getter on a field that the chosen constructor
 * skipped returns that default rather than failing. Dates and coordinates are Strings and are
 * never parsed here.
 */
package com.weldedex.shareevents.Tables;

public class Reservation_table {
    /**
     * None of these ints is range-checked. Each stays 0 unless a constructor or setter assigns it,
     * and only the 25-argument constructor assigns bid.
     */
    private int id,user_id,client_id,user2_id,temp_id,del,services_providor_id,canceled,
            user_inserted,user_cancel,bid;
    /**
     * Dates and coordinates are stored as Strings exactly as given, so any caller that computes
     * with lat1, lat2, lon1 or lon2 must parse them first. They stay null under the constructors
     * that omit them.
     */
    private String insert_date,delivery_date,return_date,cancel_date,clint_name,address_from,
           address_to,lat1,lat2,lon1,lon2;
    /**
     * total and retainer are floats, so they are subject to float rounding. Every constructor
     * except the no-argument one sets both.
     */
    private float total,retainer;
    /**
     * clint_phon has package access rather than private, and only the 25-argument constructor
     * assigns it.
     */
    String clint_phon;

    /**
     * Leaves every field at its default, for callers that fill the record through the setters.
     */
    public Reservation_table() {
    }

    /**
     * Fills the ten ints, the four dates and both amounts. The client name, addresses,
     * coordinates, bid and clint_phon stay at their defaults.
     */
    public Reservation_table(int id, int user_id, int client_id, int user2_id, int temp_id, int del,
                             int services_providor_id, int canceled, int user_inserted, int user_cancel,
                             String insert_date, String delivery_date, String return_date, String cancel_date,
                             float total, float retainer) {
        this.id = id;
        this.user_id = user_id;
        this.client_id = client_id;
        this.user2_id = user2_id;
        this.temp_id = temp_id;
        this.del = del;
        this.services_providor_id = services_providor_id;
        this.canceled = canceled;
        this.user_inserted = user_inserted;
        this.user_cancel = user_cancel;
        this.insert_date = insert_date;
        this.delivery_date = delivery_date;
        this.return_date = return_date;
        this.cancel_date = cancel_date;
        this.total = total;
        this.retainer = retainer;
    }
    /**
     * The fullest constructor takes the same 23 values as the coordinate overload, plus bid and
     * clint_phon at the end. It is the only code here that sets either of those two fields.
     */
    public Reservation_table(int id, int user_id, int client_id, int user2_id, int temp_id, int del,
                             int services_providor_id, int canceled, int user_inserted, int user_cancel,
                             String insert_date, String delivery_date, String return_date, String cancel_date,
                             String clint_name,String address_from,String address_to,String lat1,String lat2,
                             String lon1,String lon2,float total, float retainer,int bid,String clint_phon) {
        this.id = id;
        this.user_id = user_id;
        this.client_id = client_id;
        this.user2_id = user2_id;
        this.temp_id = temp_id;
        this.del = del;
        this.services_providor_id = services_providor_id;
        this.canceled = canceled;
        this.user_inserted = user_inserted;
        this.user_cancel = user_cancel;
        this.insert_date = insert_date;
        this.delivery_date = delivery_date;
        this.return_date = return_date;
        this.cancel_date = cancel_date;
        this.clint_name = clint_name;
        this.address_from= address_from;
        this.address_to= address_to;
        this.lat1=lat1;
        this.lat2=lat2;
        this.lon1=lon1;
        this.lon2=lon2;
        this.total = total;
        this.retainer = retainer;
        this.bid=bid;
        this.clint_phon=clint_phon;
    }
    /**
     * Matches the 25-argument constructor without bid and clint_phon, which stay 0 and null. The
     * seven name, address and coordinate Strings come before total and retainer.
     */
    public Reservation_table(int id, int user_id, int client_id, int user2_id, int temp_id, int del,
                             int services_providor_id, int canceled, int user_inserted, int user_cancel,
                             String insert_date, String delivery_date, String return_date, String cancel_date,
                             String clint_name,String address_from,String address_to,String lat1,String lat2,
                             String lon1,String lon2,float total, float retainer) {
        this.id = id;
        this.user_id = user_id;
        this.client_id = client_id;
        this.user2_id = user2_id;
        this.temp_id = temp_id;
        this.del = del;
        this.services_providor_id = services_providor_id;
        this.canceled = canceled;
        this.user_inserted = user_inserted;
        this.user_cancel = user_cancel;
        this.insert_date = insert_date;
        this.delivery_date = delivery_date;
        this.return_date = return_date;
        this.cancel_date = cancel_date;
        this.clint_name = clint_name;
        this.address_from= address_from;
        this.address_to= address_to;
        this.lat1=lat1;
        this.lat2=lat2;
        this.lon1=lon1;
        this.lon2=lon2;
        this.total = total;
        this.retainer = retainer;
    }
    /**
     * The location setters and getters store and return the Strings unchanged, so a coordinate
     * that was never set reads as null.
     */
    public void setAddress_from(String s){
        this.address_from=s;
    }
    public void setAddress_to(String s){
        this.address_to=s;
    }
    public void setLat1(String s){
        this.lat1=s;
    }
    public void setLat2(String s){
        this.lat2=s;
    }
    public void setLon1(String s){
        this.lon1=s;
    }
    public void setLon2(String s){
        this.lon2=s;
    }
    public String getAddress_from(){
        return this.address_from;
    }
    public String getAddress_to(){
        return this.address_to;
    }
    public String getLat1(){
        return this.lat1;
    }
    public String getLat2(){
        return this.lat2;
    }
    public String getLon1(){
        return this.lon1;
    }
    public String getLon2(){
        return this.lon2;
    }

    /**
     * Fills the same fields as the 16-argument constructor plus clint_name. Here clint_name comes
     * last, after total and retainer, whereas the 23- and 25-argument forms put it before the
     * addresses. Addresses and coordinates stay null.
     */
    public Reservation_table(int id, int user_id, int client_id, int user2_id, int temp_id, int del,
                             int services_providor_id, int canceled, int user_inserted, int user_cancel,
                             String insert_date, String delivery_date, String return_date, String cancel_date,
                             float total, float retainer,String clint_name) {
        this.id = id;
        this.user_id = user_id;
        this.client_id = client_id;
        this.user2_id = user2_id;
        this.temp_id = temp_id;
        this.del = del;
        this.services_providor_id = services_providor_id;
        this.canceled = canceled;
        this.user_inserted = user_inserted;
        this.user_cancel = user_cancel;
        this.insert_date = insert_date;
        this.delivery_date = delivery_date;
        this.return_date = return_date;
        this.cancel_date = cancel_date;
        this.clint_name = clint_name;
        this.total = total;
        this.retainer = retainer;
    }

    public void setClint_name(String s){
        this.clint_name=s;
    }
    public String getClint_name(){
        return this.clint_name;
    }

    /**
     * Sets only id, the insert, delivery and return dates, total and retainer. Every other int
     * reads 0, and cancel_date, clint_name and the location Strings read null.
     */
    public Reservation_table(int id, String insert_date, String delivery_date, String return_date,
                             float total, float retainer) {

        this.id = id;
        this.insert_date = insert_date;
        this.delivery_date = delivery_date;
        this.return_date = return_date;
        this.total = total;
        this.retainer = retainer;
    }

    /**
     * Getters return the stored values as is. For example, after the six-argument constructor,
     * getUser_id returns 0 and getCancel_date returns null.
     */
    public int getId(){
        return this.id;
    }
    public int getUser_id(){
        return this.user_id;
    }
    public int getClient_id(){
        return this.client_id;
    }
    public int getUser2_id(){
        return this.user2_id;
    }
    public int getTemp_id(){
        return this.temp_id;
    }
    public int getDel(){
        return this.del;
    }
    public int getServices_providor_id(){
        return this.services_providor_id;
    }
    public int getCanceled(){
        return this.canceled;
    }
    public int getUser_inserted(){
        return this.user_inserted;
    }
    public int getUser_cancel(){
        return this.user_cancel;
    }
    public String getInsert_date(){
        return this.insert_date;
    }
    public String getDelivery_date(){
        return this.delivery_date;
    }
    public String getReturn_date(){
        return this.return_date;
    }
    public String getCancel_date(){
        return this.cancel_date;
    }
    public float getTotal(){
        return this.total;
    }
    public float getRetainer(){
        return this.retainer;
    }



    public void setId(int i){
        this.id=i;
    }
    public void setUser_id(int i){
        this.user_id=i;
    }
    public void setClient_id(int i){
        this.client_id=i;
    }
    public void setUser2_id(int i){
        this.user2_id=i;
    }
    public void setTemp_id(int i){
        this.temp_id=i;
    }
    public void setDel(int i){
        this.del=i;
    }
    public void setServices_providor_id(int i){
        this.services_providor_id=i;
    }
    public void setCanceled(int i){
        this.canceled=i;
    }
    public void setUser_inserted(int i){
        this.user_inserted=i;
    }
    public void setUser_cancel(int i){
        this.user_cancel=i;
    }
    public void setInsert_date(String s){
        this.insert_date=s;
    }
    public void setDelivery_date(String s){
        this.delivery_date=s;
    }
    public void setReturn_date(String s){
        this.return_date=s;
    }
    public void setCancel_date(String s){
        this.cancel_date=s;
    }
    /**
     * Setters overwrite values without checks. Calling setTotal(12.5f) makes getTotal() return
     * 12.5f. No relation between total and retainer is enforced, so retainer may exceed total.
     */
    public void setTotal(float f){
        this.total=f;
    }
    public void setRetainer(float f){
        this.retainer=f;
    }
}
