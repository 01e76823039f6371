/*
 * Describes one delivery centre: its id, name and phone, plus the pickup limit and shortfall
 * amounts. All of these are kept as strings rather than numbers.
 */
package com.wj.mckn.entities;

/**
 * 配送中心详情
 */
public class ExpressDetail extends BaseObject {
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
}
