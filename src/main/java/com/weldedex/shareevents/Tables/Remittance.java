/*
 * Holds one entry of two int and six String values, all supplied together through the single
 * constructor, since the class has no no-argument constructor. Its setters and getters copy values
 * in and out unchanged. amount, Transfer_number and account_number are kept as Strings, so no
 * numeric parsing or validation happens here.
 */
package com.weldedex.shareevents.Tables;

public class Remittance {
    private int Temp_id,flag;
    private String name,Transfer_number,amount,account_number,user_id,phone;

    /**
     * The parameter order differs from the field order: flag comes after account_number and before
     * user_id. Callers must follow this signature rather than the field list.
     */
    public Remittance(int temp_id, String name, String transfer_number, String amount, String account_number, int flag,
                      String user_id, String phone) {
        Temp_id = temp_id;
        this.name = name;
        Transfer_number = transfer_number;
        this.amount = amount;
        this.account_number = account_number;
        this.flag = flag;
        this.user_id=user_id;
        this.phone = phone;
    }
    public void setUser_id(String s){
        this.user_id=s;
    }
    public String getUser_id(){
        return this.user_id;
    }

    public void setTemp_id(int i){
        this.Temp_id=i;
    }
    public void setName(String s){
        this.name=s;
    }
    public void setTransfer_number(String s){
        this.Transfer_number=s;
    }
    public void setAmount(String s){
        this.amount=s;
    }
    public void setAccount_number(String s){
        this.account_number=s;
    }
    public void setFlag(int i){
        this.flag=i;
    }
    public int getTemp_id(){
        return this.Temp_id;
    }
    public String getName(){
        return this.name;
    }
    public String getTransfer_number(){
        return this.Transfer_number;
    }
    public String getAmount(){
        return this.amount;
    }
    public String getAccount_number(){
        return this.account_number;
    }
    public int getFlag(){
        return this.flag;
    }
}
