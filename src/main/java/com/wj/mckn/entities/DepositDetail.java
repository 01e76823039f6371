/*
 * One points record: when the points were earned, by which type, how many, and the related order
 * number.
 */
package com.wj.mckn.entities;

/**
 * 积分详情
 */
public class DepositDetail extends BaseObject {
	private static final long serialVersionUID = -882690701704010911L;

	/** 积分获得时间 */
	public String Date = "";

	/** 积分类型 (签到|线上) */
	public String DepositType = "";

	/** 积分获得 */
	public double DepositPrice = 0.0;
	
	/** 订单编号*/
	public String OrderID = "";
}
