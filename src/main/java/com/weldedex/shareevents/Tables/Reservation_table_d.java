/*
 * Carries the values of one record as plain mutable fields. These include ids and counts, a float
 * price and an int mainprice, two address, latitude and longitude pairs kept as text, several date
 * strings, int cancel fields, and commission and retainer amounts. No method computes anything:
 * each getter returns its field, and each setter overwrites it with no check. The constructors are
 * a ladder of overloads that all take the same leading parameters in field-declaration order and
 * differ only in how far down that list they go. Any field past a constructor's last parameter
 * keeps Java's default of 0, 0.0f or null.
 */
package com.weldedex.shareevents.Tables;

public class Reservation_table_d {
	
	/**
	 * id and reservation_id are stored independently; nothing in this class ties one to the other
	 * or checks either for uniqueness.
	 */
	private int id;
	private int type_id;
	private int quantity;
	private int reservation_id;
	/**
	 * Stored as a plain int; no code here gives meaning to particular values, so callers must
	 * agree on them among themselves.
	 */
	private int del;
	/**
	 * A float keeps only about seven significant decimal digits, so a value such as 123456.78f is
	 * already rounded when stored.
	 */
	private float price;
	private String address1;
	private String address2;
	/**
	 * Coordinates are kept as text and never parsed or range-checked here; a caller needing
	 * numbers must parse them itself and handle null or non-numeric strings.
	 */
	private String lat1;
	private String lat2;
	private String lon1;
	private String lon2;
	/**
	 * Dates and times in this class are plain strings with no enforced format, so comparing or
	 * sorting them depends on whatever format the producer used.
	 */
	private String ret_date;
	private String time_d;
	private int bid;
	/**
	 * The four cancel-related fields are independent ints; setting one does not change any other,
	 * and nothing here keeps them consistent.
	 */
	private int canceled;
	private int cancel_user;
	private int cancel_clint;
	private int cacel_timeout;
	private int pay_id;
	private int user_id;
	private int clint_id; 
	private int sp_id ;
	private int  added;
	private int  sp_id2;
	private int  user_id2;
	private int group_id ;
	private int runn ;
	private String canceled_date;
	private String cancel_reason ;
	private String f_date ;
	private String note ;
	/**
	 * Both amounts are floats with the same precision limits as price; this class never derives
	 * one from another.
	 */
	private float commission;
	private float retainer ;
	private int  rent_or;
	private int  close_r;
	private String  location;
	private int bsp_id;
	private int pay;
	/**
	 * Only the 40-argument constructor and setMainprice assign this field, so objects from every
	 * other constructor report 0 here.
	 */
	private int mainprice ;
	
	
	
	
	
	
	
	public void setMainprice(int mainprice) {
		this.mainprice = mainprice;
	}


	public int getMainprice() {
		return mainprice;
	}


	/**
	 * This is the widest overload, and its parameter order must match the field list. Many
	 * neighbours share a type: for example, swapping the lat1 and lon1 arguments still compiles
	 * but stores each value in the wrong field.
	 */
	public Reservation_table_d(int id, int type_id, int quantity,
			int reservation_id, int del, float price, String address1,
			String address2, String lat1, String lat2, String lon1,
			String lon2, String ret_date, String time_d, int bid,
			int canceled, int cancel_user, int cancel_clint,
			int cacel_timeout, int pay_id, int user_id, int clint_id,
			int sp_id, int added, int sp_id2, int user_id2, int group_id,
			int runn, String canceled_date, String cancel_reason,
			String f_date, String note, float commission, float retainer,
			int rent_or, int close_r, String location, int bsp_id,
			int pay, int mainprice) {
		super();
		this.id = id;
		this.type_id = type_id;
		this.quantity = quantity;
		this.reservation_id = reservation_id;
		this.del = del;
		this.price = price;
		this.address1 = address1;
		this.address2 = address2;
		this.lat1 = lat1;
		this.lat2 = lat2;
		this.lon1 = lon1;
		this.lon2 = lon2;
		this.ret_date = ret_date;
		this.time_d = time_d;
		this.bid = bid;
		this.canceled = canceled;
		this.cancel_user = cancel_user;
		this.cancel_clint = cancel_clint;
		this.cacel_timeout = cacel_timeout;
		this.pay_id = pay_id;
		this.user_id = user_id;
		this.clint_id = clint_id;
		this.sp_id = sp_id;
		this.added = added;
		this.sp_id2 = sp_id2;
		this.user_id2 = user_id2;
		this.group_id = group_id;
		this.runn = runn;
		this.canceled_date = canceled_date;
		this.cancel_reason = cancel_reason;
		this.f_date = f_date;
		this.note = note;
		this.commission = commission;
		this.retainer = retainer;
		this.rent_or = rent_or;
		this.close_r = close_r;
		this.location = location;
		this.bsp_id = bsp_id;
		this.pay = pay;
		this.mainprice = mainprice;
	}


	/**
	 * This overload matches the widest one minus the final mainprice argument, so mainprice stays
	 * 0. Java picks among these overloads by argument count, because they all share the same
	 * leading types.
	 */
	public Reservation_table_d(int id, int type_id, int quantity,
			int reservation_id, int del, float price, String address1,
			String address2, String lat1, String lat2, String lon1,
			String lon2, String ret_date, String time_d, int bid,
			int canceled, int cancel_user, int cancel_clint,
			int cacel_timeout, int pay_id, int user_id, int clint_id,
			int sp_id, int added, int sp_id2, int user_id2, int group_id,
			int runn, String canceled_date, String cancel_reason,
			String f_date, String note, float commission, float retainer,
			int rent_or, int close_r, String location, int bsp_id,
			int pay) {
		super();
		this.id = id;
		this.type_id = type_id;
		this.quantity = quantity;
		this.reservation_id = reservation_id;
		this.del = del;
		this.price = price;
		this.address1 = address1;
		this.address2 = address2;
		this.lat1 = lat1;
		this.lat2 = lat2;
		this.lon1 = lon1;
		this.lon2 = lon2;
		this.ret_date = ret_date;
		this.time_d = time_d;
		this.bid = bid;
		this.canceled = canceled;
		this.cancel_user = cancel_user;
		this.cancel_clint = cancel_clint;
		this.cacel_timeout = cacel_timeout;
		this.pay_id = pay_id;
		this.user_id = user_id;
		this.clint_id = clint_id;
		this.sp_id = sp_id;
		this.added = added;
		this.sp_id2 = sp_id2;
		this.user_id2 = user_id2;
		this.group_id = group_id;
		this.runn = runn;
		this.canceled_date = canceled_date;
		this.cancel_reason = cancel_reason;
		this.f_date = f_date;
		this.note = note;
		this.commission = commission;
		this.retainer = retainer;
		this.rent_or = rent_or;
		this.close_r = close_r;
		this.location = location;
		this.bsp_id = bsp_id;
		this.pay = pay;
	}


	/**
	 * This overload stops after location, so bsp_id, pay and mainprice stay 0.
	 */
	public Reservation_table_d(int id, int type_id, int quantity,
			int reservation_id, int del, float price, String address1,
			String address2, String lat1, String lat2, String lon1,
			String lon2, String ret_date, String time_d, int bid,
			int canceled, int cancel_user, int cancel_clint,
			int cacel_timeout, int pay_id, int user_id, int clint_id,
			int sp_id, int added, int sp_id2, int user_id2, int group_id,
			int runn, String canceled_date, String cancel_reason,
			String f_date, String note, float commission, float retainer,
			int rent_or, int close_r, String location) {
		super();
		this.id = id;
		this.type_id = type_id;
		this.quantity = quantity;
		this.reservation_id = reservation_id;
		this.del = del;
		this.price = price;
		this.address1 = address1;
		this.address2 = address2;
		this.lat1 = lat1;
		this.lat2 = lat2;
		this.lon1 = lon1;
		this.lon2 = lon2;
		this.ret_date = ret_date;
		this.time_d = time_d;
		this.bid = bid;
		this.canceled = canceled;
		this.cancel_user = cancel_user;
		this.cancel_clint = cancel_clint;
		this.cacel_timeout = cacel_timeout;
		this.pay_id = pay_id;
		this.user_id = user_id;
		this.clint_id = clint_id;
		this.sp_id = sp_id;
		this.added = added;
		this.sp_id2 = sp_id2;
		this.user_id2 = user_id2;
		this.group_id = group_id;
		this.runn = runn;
		this.canceled_date = canceled_date;
		this.cancel_reason = cancel_reason;
		this.f_date = f_date;
		this.note = note;
		this.commission = commission;
		this.retainer = retainer;
		this.rent_or = rent_or;
		this.close_r = close_r;
		this.location = location;
	}


	/**
	 * This overload goes through bsp_id; pay and mainprice remain 0.
	 */
	public Reservation_table_d(int id, int type_id, int quantity,
			int reservation_id, int del, float price, 
			String address1, String address2, String lat1, String lat2,
			String lon1, String lon2, String ret_date, String time_d,
			int bid, int canceled, int cancel_user, 
			int cancel_clint, int cacel_timeout, int pay_id, int user_id,
			int clint_id, int sp_id, int added, 
			int sp_id2, int user_id2, int group_id, int runn, String canceled_date, String cancel_reason,
			String f_date, String note, float commission, float retainer, int rent_or, int close_r, String location, int bsp_id) 
	{
		super();
		this.id = id;
		this.type_id = type_id;
		this.quantity = quantity;
		this.reservation_id = reservation_id;
		this.del = del;
		this.price = price;
		this.address1 = address1;
		this.address2 = address2;
		this.lat1 = lat1;
		this.lat2 = lat2;
		this.lon1 = lon1;
		this.lon2 = lon2;
		this.ret_date = ret_date;
		this.time_d = time_d;
		this.bid = bid;
		this.canceled = canceled;
		this.cancel_user = cancel_user;
		this.cancel_clint = cancel_clint;
		this.cacel_timeout = cacel_timeout;
		this.pay_id = pay_id;
		this.user_id = user_id;
		this.clint_id = clint_id;
		this.sp_id = sp_id;
		this.added = added;
		this.sp_id2 = sp_id2;
		this.user_id2 = user_id2;
		this.group_id = group_id;
		this.runn = runn;
		this.canceled_date = canceled_date;
		this.cancel_reason = cancel_reason;
		this.f_date = f_date;
		this.note = note;
		this.commission = commission;
		this.retainer = retainer;
		this.rent_or = rent_or;
		this.close_r = close_r;
		this.location = location;
		this.bsp_id = bsp_id;
	}


	/**
	 * This overload stops at close_r, so location stays null and bsp_id, pay and mainprice stay 0.
	 */
	public Reservation_table_d(int id, int type_id, int quantity,
			int reservation_id, int del, float price, 
			String address1, String address2, String lat1, String lat2,
			String lon1, String lon2, String ret_date, String time_d,
			int bid, int canceled, int cancel_user, 
			int cancel_clint, int cacel_timeout, int pay_id, int user_id,
			int clint_id, int sp_id, int added, 
			int sp_id2, int user_id2, int group_id, int runn, String canceled_date, String cancel_reason,
			String f_date, String note, float commission, float retainer, int rent_or, int close_r) 
	{
		super();
		this.id = id;
		this.type_id = type_id;
		this.quantity = quantity;
		this.reservation_id = reservation_id;
		this.del = del;
		this.price = price;
		this.address1 = address1;
		this.address2 = address2;
		this.lat1 = lat1;
		this.lat2 = lat2;
		this.lon1 = lon1;
		this.lon2 = lon2;
		this.ret_date = ret_date;
		this.time_d = time_d;
		this.bid = bid;
		this.canceled = canceled;
		this.cancel_user = cancel_user;
		this.cancel_clint = cancel_clint;
		this.cacel_timeout = cacel_timeout;
		this.pay_id = pay_id;
		this.user_id = user_id;
		this.clint_id = clint_id;
		this.sp_id = sp_id;
		this.added = added;
		this.sp_id2 = sp_id2;
		this.user_id2 = user_id2;
		this.group_id = group_id;
		this.runn = runn;
		this.canceled_date = canceled_date;
		this.cancel_reason = cancel_reason;
		this.f_date = f_date;
		this.note = note;
		this.commission = commission;
		this.retainer = retainer;
		this.rent_or = rent_or;
		this.close_r = close_r;
	}


	/**
	 * Only the first fourteen fields are set. Every field from bid onward keeps its default: ints
	 * 0, floats 0.0f, Strings null.
	 */
	public Reservation_table_d(int id, int type_id, int quantity,
			int reservation_id, int del, float price, String address1,
			String address2, String lat1, String lat2, String lon1,
			String lon2, String ret_date, String time_d) {
		super();
		this.id = id;
		this.type_id = type_id;
		this.quantity = quantity;
		this.reservation_id = reservation_id;
		this.del = del;
		this.price = price;
		this.address1 = address1;
		this.address2 = address2;
		this.lat1 = lat1;
		this.lat2 = lat2;
		this.lon1 = lon1;
		this.lon2 = lon2;
		this.ret_date = ret_date;
		this.time_d = time_d;
	}


	/**
	 * This overload goes through retainer. rent_or, close_r, bsp_id, pay and mainprice stay 0, and
	 * location stays null.
	 */
	public Reservation_table_d(int id, int type_id, int quantity,
			int reservation_id, int del, float price, String address1,
			String address2, String lat1, String lat2, String lon1,
			String lon2, String ret_date, String time_d, int bid,
			int canceled, int cancel_user, int cancel_clint,
			int cacel_timeout, int pay_id, int user_id, int clint_id,
			int sp_id, int added, int sp_id2, int user_id2, int group_id,
			int runn, String canceled_date, String cancel_reason,
			String f_date, String note, float commission, float retainer) {
		super();
		this.id = id;
		this.type_id = type_id;
		this.quantity = quantity;
		this.reservation_id = reservation_id;
		this.del = del;
		this.price = price;
		this.address1 = address1;
		this.address2 = address2;
		this.lat1 = lat1;
		this.lat2 = lat2;
		this.lon1 = lon1;
		this.lon2 = lon2;
		this.ret_date = ret_date;
		this.time_d = time_d;
		this.bid = bid;
		this.canceled = canceled;
		this.cancel_user = cancel_user;
		this.cancel_clint = cancel_clint;
		this.cacel_timeout = cacel_timeout;
		this.pay_id = pay_id;
		this.user_id = user_id;
		this.clint_id = clint_id;
		this.sp_id = sp_id;
		this.added = added;
		this.sp_id2 = sp_id2;
		this.user_id2 = user_id2;
		this.group_id = group_id;
		this.runn = runn;
		this.canceled_date = canceled_date;
		this.cancel_reason = cancel_reason;
		this.f_date = f_date;
		this.note = note;
		this.commission = commission;
		this.retainer = retainer;
	}


	/**
	 * This is the fourteen-argument form plus bid. All cancel, id, date and amount fields after
	 * bid keep their defaults.
	 */
	public Reservation_table_d(int id, int type_id, int quantity,
			int reservation_id, int del, float price, String address1,
			String address2, String lat1, String lat2, String lon1,
			String lon2, String ret_date, String time_d, int bid) {
		super();
		this.id = id;
		this.type_id = type_id;
		this.quantity = quantity;
		this.reservation_id = reservation_id;
		this.del = del;
		this.price = price;
		this.address1 = address1;
		this.address2 = address2;
		this.lat1 = lat1;
		this.lat2 = lat2;
		this.lon1 = lon1;
		this.lon2 = lon2;
		this.ret_date = ret_date;
		this.time_d = time_d;
		this.bid = bid;
	}

	/**
	 * The address and coordinate setters store the given reference as-is, null included, with no
	 * trimming or validation.
	 */
	public void setAddress1(String address1) {
		this.address1 = address1;
	}


	public void setAddress2(String address2) {
		this.address2 = address2;
	}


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


	public void setRet_date(String ret_date) {
		this.ret_date = ret_date;
	}


	public void setTime_d(String time_d) {
		this.time_d = time_d;
	}


	/**
	 * These getters return null when the object came from the no-argument or six-argument
	 * constructor and no setter has run since.
	 */
	public String getAddress1() {
		return address1;
	}


	public String getAddress2() {
		return address2;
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


	public String getRet_date() {
		return ret_date;
	}


	public String getTime_d() {
		return time_d;
	}



	/**
	 * Every field starts at its default, so a caller building an object this way must fill each
	 * needed value through the setters.
	 */
	public Reservation_table_d() {
		
	}
		
		/**
		 * This constructor has no explicit super() call, but Java inserts the same implicit call
		 * to Object's constructor. Only the first six fields are set here; all addresses, dates
		 * and later fields keep their defaults.
		 */
		public Reservation_table_d(int id, int type_id, int quantity, int reservation_id, int del,float price) 
		{
			this.id = id;
			this.type_id = type_id;
			this.quantity = quantity;
			this.reservation_id = reservation_id;
			this.del = del;
			this.price=price;
		}
		
		/**
		 * Plain accessors for the six fields that every constructor except the no-argument one
		 * sets.
		 */
		public int getId() {
			return id;
		}
		public int getType_id() {
			return type_id;
		}
		public int getQuantity() {
			return quantity;
		}
		public int getReservation_id() {
			return reservation_id;
		}
		public int getDel() {
			return del;
		}
		public float getPrice() {
			return price;
		}

		/**
		 * The id can be replaced after construction; nothing here prevents two objects from
		 * sharing one.
		 */
		public void setId(int id) {
			this.id = id;
		}

		public void setType_id(int type_id) {
			this.type_id = type_id;
		}

		public void setQuantity(int quantity) {
			this.quantity = quantity;
		}

		public void setReservation_id(int reservation_id) {
			this.reservation_id = reservation_id;
		}

		public void setDel(int del) {
			this.del = del;
		}

		public void setPrice(float price) {
			this.price = price;
		}

		/**
		 * The setters from here on overwrite single fields. Values are not checked against each
		 * other, for example canceled against canceled_date.
		 */
		public void setBid(int bid) {
			this.bid = bid;
		}

		public void setCanceled(int canceled) {
			this.canceled = canceled;
		}

		public void setCancel_user(int cancel_user) {
			this.cancel_user = cancel_user;
		}

		public void setCancel_clint(int cancel_clint) {
			this.cancel_clint = cancel_clint;
		}

		public void setCacel_timeout(int cacel_timeout) {
			this.cacel_timeout = cacel_timeout;
		}

		public void setPay_id(int pay_id) {
			this.pay_id = pay_id;
		}

		public void setUser_id(int user_id) {
			this.user_id = user_id;
		}

		public void setClint_id(int clint_id) {
			this.clint_id = clint_id;
		}

		public void setSp_id(int sp_id) {
			this.sp_id = sp_id;
		}

		public void setAdded(int added) {
			this.added = added;
		}

		public void setSp_id2(int sp_id2) {
			this.sp_id2 = sp_id2;
		}

		public void setUser_id2(int user_id2) {
			this.user_id2 = user_id2;
		}

		public void setGroup_id(int group_id) {
			this.group_id = group_id;
		}

		public void setRunn(int runn) {
			this.runn = runn;
		}

		public void setCanceled_date(String canceled_date) {
			this.canceled_date = canceled_date;
		}

		public void setCancel_reason(String cancel_reason) {
			this.cancel_reason = cancel_reason;
		}

		public void setF_date(String f_date) {
			this.f_date = f_date;
		}

		public void setNote(String note) {
			this.note = note;
		}

		public void setCommission(float commission) {
			this.commission = commission;
		}

		public void setRetainer(float retainer) {
			this.retainer = retainer;
		}

		public void setRent_or(int rent_or) {
			this.rent_or = rent_or;
		}

		public void setClose_r(int close_r) {
			this.close_r = close_r;
		}

		/**
		 * location is assigned only by the 37-, 38-, 39- and 40-argument constructors and by this
		 * setter.
		 */
		public void setLocation(String lacation) {
			this.location = lacation;
		}
		

		/**
		 * bsp_id is assigned only by the 38-, 39- and 40-argument constructors and by this setter.
		 */
		public void setBsp_id(int bsp_id) {
			this.bsp_id = bsp_id;
		}

		/**
		 * pay is assigned only by the 39- and 40-argument constructors and by this setter.
		 */
		public void setPay(int pay) {
			this.pay = pay;
		}

		/**
		 * This returns 0 for objects built by the no-argument, six-argument or fourteen-argument
		 * constructor unless setBid has been called.
		 */
		public int getBid() {
			return bid;
		}

		public int getCanceled() {
			return canceled;
		}

		public int getCancel_user() {
			return cancel_user;
		}

		public int getCancel_clint() {
			return cancel_clint;
		}

		public int getCacel_timeout() {
			return cacel_timeout;
		}

		public int getPay_id() {
			return pay_id;
		}

		public int getUser_id() {
			return user_id;
		}

		public int getClint_id() {
			return clint_id;
		}

		public int getSp_id() {
			return sp_id;
		}

		public int getAdded() {
			return added;
		}

		public int getSp_id2() {
			return sp_id2;
		}

		public int getUser_id2() {
			return user_id2;
		}

		public int getGroup_id() {
			return group_id;
		}

		public int getRunn() {
			return runn;
		}

		/**
		 * The date, reason and note getters return null unless an overload of 34 or more
		 * arguments, or the matching setter, supplied the value.
		 */
		public String getCanceled_date() {
			return canceled_date;
		}

		public String getCancel_reason() {
			return cancel_reason;
		}

		public String getF_date() {
			return f_date;
		}

		public String getNote() {
			return note;
		}

		public float getCommission() {
			return commission;
		}

		public float getRetainer() {
			return retainer;
		}

		/**
		 * rent_or and close_r are set only by constructors of 36 or more arguments, or by their
		 * setters; otherwise they read 0.
		 */
		public int getRent_or() {
			return rent_or;
		}

		public int getClose_r() {
			return close_r;
		}

		/**
		 * This returns null for objects from any constructor shorter than 37 arguments unless
		 * setLocation was called.
		 */
		public String getLocation() {
			return location;
		}
		public int getBsp_id() {
			return bsp_id;
		}

		/**
		 * This returns 0 unless the 39- or 40-argument constructor or setPay supplied a value.
		 */
		public int getPay() {
			return pay;
		}
		

}
