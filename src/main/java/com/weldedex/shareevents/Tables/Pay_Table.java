/*
 * Holds one record of twenty int values and two String values as a mutable object, with a matching
 * setter and getter for each that copy the value in or out with no check or conversion. Callers
 * either build a filled record with the 22-argument constructor or start from the empty one and
 * set fields one by one. Nothing else touches the state, so every value is whatever the last
 * constructor or setter call stored.
 */
package com.weldedex.shareevents.Tables;

public class Pay_Table {
    /**
     * Every int field starts at 0 until a constructor or setter assigns it. No range or sign is
     * enforced, so amount and the other ints may hold any int value, including negatives.
     */
    private int id, sp_id,amount,sp_id2,wallet_no,rese_id,del,typ_id,qu,group_id,sp_id_get,agent_id,vno,vno2,bank_id,h1,
    h2,temp_id,code_st,first;

    /**
     * Both dates are kept as raw Strings. No format is checked or parsed, and both stay null after
     * the no-argument constructor until a setter assigns them.
     */
    private String dat_s,dat_insert;

    /**
     * Creates a record with every int at 0 and both Strings null, for callers that fill fields
     * through the setters.
     */
    public Pay_Table() {
    }

    /**
     * Takes the twenty ints in field declaration order, then the two Strings. The first twenty
     * parameters are all int, so swapping two of them still compiles; callers must follow this
     * exact order.
     */
    public Pay_Table(int id, int sp_id, int amount, int sp_id2, int wallet_no, int rese_id, int del, int typ_id, int qu,
                     int group_id, int sp_id_get, int agent_id, int vno, int vno2, int bank_id, int h1, int h2, int temp_id,
                     int code_st, int first, String dat_s, String dat_insert) {
        this.id = id;
        this.sp_id = sp_id;
        this.amount = amount;
        this.sp_id2 = sp_id2;
        this.wallet_no = wallet_no;
        this.rese_id = rese_id;
        this.del = del;
        this.typ_id = typ_id;
        this.qu = qu;
        this.group_id = group_id;
        this.sp_id_get = sp_id_get;
        this.agent_id = agent_id;
        this.vno = vno;
        this.vno2 = vno2;
        this.bank_id = bank_id;
        this.h1 = h1;
        this.h2 = h2;
        this.temp_id = temp_id;
        this.code_st = code_st;
        this.first = first;
        this.dat_s = dat_s;
        this.dat_insert = dat_insert;
    }

    public void setId(int i){
        this.id=i;
    }
    public void setSp_id(int i){
        this.sp_id=i;
    }
    public void setAmount(int i){
        this.amount=i;
    }
    public void setSp_id2(int i){
        this.sp_id2=i;
    }
    public void setWallet_no(int i){
        this.wallet_no= i;
    }
    public void setRese_id(int i){
        this.rese_id=i;
    }
    public void setDel(int i){
        this.del=i;
    }
    public void setTyp_id(int i){
        this.typ_id=i;
    }
    public void setQu(int i){
        this.qu=i;
    }
    public void setGroup_id(int i){
        this.group_id=i;
    }
    public void setSp_id_get(int i){
        this.sp_id_get=i;
    }
    public void setAgent_id(int i){
        this.agent_id=i;
    }
    public void setVno(int i){
        this.vno=i;
    }
    public void setVno2(int i){
        this.vno2=i;
    }
    public void setBank_id(int i){
        this.bank_id=i;
    }
    public void setH1(int i){
        this.h1=i;
    }
    public void setH2(int i){
        this.h2=i;
    }
    public void setTemp_id(int i){
        this.temp_id=i;
    }
    /**
     * Writes code_st despite the W_code name. getW_code reads the same field, and the constructor
     * fills it from its code_st parameter.
     */
    public void setW_code(int i){
        this.code_st=i;
    }
    /**
     * Writes the first field. The accessor pair is spelled Firstt, so callers use setFirstt and
     * getFirstt.
     */
    public void setFirstt(int i){
        this.first=i;
    }
    public void setDat_s(String s){
        this.dat_s=s;
    }
    public void setDat_insert(String s){
        this.dat_insert=s;
    }


    /**
     * Getters return the stored value as is. A field that was never set reads as 0, or as null for
     * the two date Strings.
     */
    public int getId(){
        return this.id;
    }
    public int getSp_id(){
        return this.sp_id;
    }
    public int getAmount(){
        return this.amount;
    }
    public int getSp_id2(){
        return this.sp_id2;
    }
    public int getWallet_no(){
        return this.wallet_no;
    }
    public int getRese_id(){
        return this.rese_id;
    }
    public int getDel(){
        return this.del;
    }
    public int getTyp_id(){
        return this.typ_id;
    }
    public int getQu(){
        return this.qu;
    }
    public int getGroup_id(){
        return this.group_id;
    }
    public int getSp_id_get(){
        return this.sp_id_get;
    }
    public int getAgent_id(){
        return this.agent_id;
    }
    public int getVno(){
        return this.vno;
    }
    public int getVno2(){
        return this.vno2;
    }
    public int getBank_id(){
        return this.bank_id;
    }
    public int getH1(){
        return this.h1;
    }
    public int getH2(){
        return this.h2;
    }
    public int getTemp_id(){
        return this.temp_id;
    }
    public int getW_code(){
        return this.code_st;
    }
    public int getFirstt(){
        return this.first;
    }
    public String getDat_s(){
        return this.dat_s;
    }
    public String getDat_insert(){
        return this.dat_insert;
    }

}
