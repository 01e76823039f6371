/*
 * A restaurant's delivery address: contact, region code and name, street detail, and longitude and
 * latitude. The coordinates are strings and must be parsed before any numeric use.
 */
package com.wj.mckn.entities;

/***
 * 餐饮收货地址
 */
public class RestaurantDetail extends BaseObject {
	private static final long serialVersionUID = -882690701704010911L;

	/** 收货信息联系人姓名 */
	public String ConsigneeName = "";
	
	/** 收货信息联系人电话 */
	public String ConsigneePhone = "";

	/** 区域编码 */
	public String RegionalCode = "";
	
	/** 区域名称 */
	public String RegionalName = "";

	/** 详细地址 */
	public String DetailAddress = "";

	/** 经度 */
	public String Lng = "";

	/** 纬度 */
	public String Lat = "";
}
