/*
 * Holds one month's commission totals (paid, unpaid, subsidy and total) as doubles starting at
 * zero, with the date kept as text.
 */
package com.wj.mckn.entities;

/**
 * 佣金结算每个月的总佣金
 * 每条不同
 */
public class CommissionMonth extends BaseObject{
	private static final long serialVersionUID = -882690701704010911L;
	
	/** 时间 */
	public String Date = "";
	
	/** 已发放佣金 */
	public double PayCommission = 0;
	
	/** 未发放佣金 */
	public double NoPayCommission = 0;

	/** 补贴费用佣金 */
	public double SubsidyCommission = 0;

	/** 总佣金 */
	public double TotalCommission = 0;
}
