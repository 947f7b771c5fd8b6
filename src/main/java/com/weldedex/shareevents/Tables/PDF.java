/*
 * Serializable pair of an int id and a String pdffile, both set by the constructor and changeable
 * afterwards through setters.
 */
package com.weldedex.shareevents.Tables;

import java.io.Serializable;

public class PDF implements Serializable {

	private int id;
	private String pdffile;
	
	public PDF(int id, String pdffile) {
		this.id = id;
		this.pdffile = pdffile;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setPdffile(String pdffile) {
		this.pdffile = pdffile;
	}
	public int getId() {
		return id;
	}
	public String getPdffile() {
		return pdffile;
	}	
	
	

}
