/*
 * Holds one record of ints and a date string, with accessors for every field except close_r. The
 * four constructors differ in whether they take sply_or_not and close_r and in where the String
 * date falls among the arguments. Java chooses among the two eight-argument forms purely by the
 * position of that String. No method validates or relates the values to one another.
 */
package com.weldedex.shareevents.Tables;

public class Return_table {
	
	private int id; 
	private int client_id;
	private int reservation_id;
	private int  services_providor_id;
	private int  user_id;
	private int del;
	private int sply_or_not ;
	private int close_r;
	private String date;
	

	/**
	 * Every int starts at 0 and date starts at null; callers fill the fields through the setters.
	 */
	public Return_table() {

	}
	
	
	
	/**
	 * In this form the date comes before sply_or_not, and close_r stays 0.
	 */
	public Return_table(int id, int client_id, int reservation_id,
			int services_providor_id, int user_id, int del, String date,int sply_or_not) {
		super();
		this.id = id;
		this.client_id = client_id;
		this.reservation_id = reservation_id;
		this.services_providor_id = services_providor_id;
		this.user_id = user_id;
		this.del = del;
		this.date = date;
		this.sply_or_not=sply_or_not;
	}



	/**
	 * This is the only constructor, and the only code in the class, that assigns close_r.
	 */
	public Return_table(int id, int client_id, int reservation_id,
			int services_providor_id, int user_id, int del, int sply_or_not,
			int close_r,String date) {
		super();
		this.id = id;
		this.client_id = client_id;
		this.reservation_id = reservation_id;
		this.services_providor_id = services_providor_id;
		this.user_id = user_id;
		this.del = del;
		this.sply_or_not = sply_or_not;
		this.close_r = close_r;
		this.date = date;
	}



	/**
	 * This form has the same count and types as the one that takes the date before sply_or_not;
	 * only the String's position differs. For example, (1,2,3,4,5,0,"d",1) goes to the earlier
	 * form and (1,2,3,4,5,0,1,"d") comes here. Both calls leave the object in the same state.
	 */
	public Return_table(int id, int client_id, int reservation_id,
			int services_providor_id, int user_id, int del, int sply_or_not,
			String date) {
		super();
		this.id = id;
		this.client_id = client_id;
		this.reservation_id = reservation_id;
		this.services_providor_id = services_providor_id;
		this.user_id = user_id;
		this.del = del;
		this.sply_or_not = sply_or_not;
		this.date = date;
	}



	/**
	 * sply_or_not and close_r are not taken here, so both stay 0.
	 */
	public Return_table(int id, int client_id, int reservation_id,
			int services_providor_id, int user_id, int del, String date) {
		super();
		this.id = id;
		this.client_id = client_id;
		this.reservation_id = reservation_id;
		this.services_providor_id = services_providor_id;
		this.user_id = user_id;
		this.del = del;
		this.date = date;
	}



	/**
	 * This reads 0 for objects from the seven-argument or no-argument constructor unless
	 * setSply_or_not was called.
	 */
	public int getSply_or_not() {
		return sply_or_not;
	}



	public void setSply_or_not(int sply_or_not) {
		this.sply_or_not = sply_or_not;
	}



	public int getId() {
		return id;
	}



	public int getClient_id() {
		return client_id;
	}



	public int getReservation_id() {
		return reservation_id;
	}



	public int getServices_providor_id() {
		return services_providor_id;
	}



	public int getUser_id() {
		return user_id;
	}



	public int getDel() {
		return del;
	}



	/**
	 * This returns null only for an object from the no-argument constructor when setDate has not
	 * been called, since every other constructor assigns date.
	 */
	public String getDate() {
		return date;
	}



	/**
	 * The id can be replaced at any time; nothing here keeps it unique or in step with
	 * reservation_id.
	 */
	public void setId(int id) {
		this.id = id;
	}



	public void setClient_id(int client_id) {
		this.client_id = client_id;
	}



	public void setReservation_id(int reservation_id) {
		this.reservation_id = reservation_id;
	}



	public void setServices_providor_id(int services_providor_id) {
		this.services_providor_id = services_providor_id;
	}



	public void setUser_id(int user_id) {
		this.user_id = user_id;
	}



	public void setDel(int del) {
		this.del = del;
	}



	public void setDate(String date) {
		this.date = date;
	}
	
	
		

}
