/*
 * Holds four double values fixed at construction, which have no setters, plus int price and
 * quntity fields that start at 0 and can be changed later.
 */
package com.weldedex.shareevents.Tables;

public class Result {
	private double qu;
	private double sell;
	private double res;
	private double ret;
	private int price;
	private int quntity;
	public Result(double qu, double sell, double res, double ret) {
		super();
		this.qu = qu;
		this.sell = sell;
		this.res = res;
		this.ret = ret;
		// These two are reset to 0 explicitly, although Java would already default them to 0.
		price=0;
		quntity=0;
	}
	public int getPrice() {
		return price;
	}
	public int getQuntity() {
		return quntity;
	}
	public void setPrice(int price) {
		this.price = price;
	}
	public void setQuntity(int quntity) {
		this.quntity = quntity;
	}
	public double getQu() {
		return qu;
	}
	public double getSell() {
		return sell;
	}
	public double getRes() {
		return res;
	}
	public double getRet() {
		return ret;
	}

	
}
