/*
 * Holds the contact name, phone and detailed address for a shop, each defaulting to an empty
 * string.
 */
package com.wj.mckn.entities;

/**
 * 商业联系人信息
 */
public class ShopDetail extends BaseObject {
	private static final long serialVersionUID = -882690701704010911L;

	/** 联系人名称 */
	public String ContactName = "";
	
	/** 联系人电话 */
	public String ContactPhone = "";

	/** 详细地址 */
	public String DetailAddress = "";
}
