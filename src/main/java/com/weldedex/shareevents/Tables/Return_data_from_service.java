/*
 * Holds an int id and four text fields, with matching getters and setters. It implements
 * Serializable so instances can go through standard Java object serialization; every field is an
 * int or a String, so the whole object graph can be serialized.
 */
package com.weldedex.shareevents.Tables;

import java.io.Serializable;

public class Return_data_from_service implements Serializable {
	
	/**
	 * The fields have package access, so code in the same package can read or change them without
	 * the accessors. id starts at 0 unless a constructor or setId sets it.
	 */
	int id=0; 
	String date;
	String c_name;
	String client_name;
	/**
	 * reservation_id is held as a String here, so callers holding an int id must convert it.
	 */
	String reservation_id;
	
	
	
	/**
	 * Leaves id at 0 and all four strings null.
	 */
	public Return_data_from_service() {
		super();
	}
	public Return_data_from_service(int id,String date, String c_name,
			String client_name, String reservation_id) {
		super();
		this.id=id;
		this.date = date;
		this.c_name = c_name;
		this.client_name = client_name;
		this.reservation_id = reservation_id;
	}
	
	/**
	 * This constructor does not take an id, so the object keeps the field's initial value of 0
	 * until setId is called.
	 */
	public Return_data_from_service(String date, String c_name,
			String client_name, String reservation_id) {
		super();
		this.date = date;
		this.c_name = c_name;
		this.client_name = client_name;
		this.reservation_id = reservation_id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getId() {
		return id;
	}
	public void setDate(String date) {
		this.date = date;
	}
	public void setC_name(String c_name) {
		this.c_name = c_name;
	}
	public void setClient_name(String client_name) {
		this.client_name = client_name;
	}
	public void setReservation_id(String reservation_id) {
		this.reservation_id = reservation_id;
	}
	public String getDate() {
		return date;
	}
	public String getC_name() {
		return c_name;
	}
	public String getClient_name() {
		return client_name;
	}
	public String getReservation_id() {
		return reservation_id;
	}

}
