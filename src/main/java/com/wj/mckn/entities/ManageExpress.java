/*
 * Has the same fields as ExpressDetail plus ExpressPhoto, which per its comment holds a navigation
 * URL. The amounts stay strings.
 */
package com.wj.mckn.entities;

/**
 * 配送中心管理
 */
public class ManageExpress extends BaseObject {
	private static final long serialVersionUID = -882690701704010911L;

	/** 配送中心编号 */
	public String ExpressID = "";

	/** 配送中心名称 */
	public String ExpressName = "";

	/** 配送中心联系电话 */
	public String ExpressTel = "";
	
	/** 提货限制金额 */
	public String ExpressCash = "";
	
	/** 提货不足金额 */
	public String ExpressUnod = "";
	
	/** 配送中心高德导航URL */
	public String ExpressPhoto = "";
}
