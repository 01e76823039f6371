/*
 * Process-wide holder of the logged-in user, created eagerly so getInstance never returns null.
 * Every field stays null until setdata fills all five at once; after that, setPhone alone can
 * change the phone.
 */
package com.zj.footcitycourie.model;

/**
 * 当前登录的配送员
 */
public class UserObj {

	private static UserObj instance = new UserObj();

	private String id;
	private String name;
	private String phone;
	private String idCard;
	private String headimg;

	public static UserObj getInstance() {
		return instance;
	}

	public void setdata(String id, String name, String phone, String idCard, String headimg) {
		this.id = id;
		this.name = name;
		this.phone = phone;
		this.idCard = idCard;
		this.headimg = headimg;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getHeadimg() {
		return headimg;
	}
}
