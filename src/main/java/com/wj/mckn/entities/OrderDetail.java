/*
 * Holds the full detail of one order: payment type and Alipay sub-type, state code, amounts,
 * freight, promotion discount, buyer and contact phones, remark and invoice. LatestTime is seconds
 * held as a string and needs converting to milliseconds for a countdown; for example, "30" gives
 * 30000. Amounts are doubles starting at 0.0, so they need formatting for display to avoid long
 * binary fractions.
 */
package com.wj.mckn.entities;

/**
 * 订单详情
 */
public class OrderDetail extends BaseObject {
	private static final long serialVersionUID = -882690701704010911L;

	/** 订单ID */
	public String OrderId = "";

	/** 支付类型ID(支付类型：0微信支付，1支付宝支付，2余额支付) */
	public int PayTypeId = 0;

	/** 支付类型name ，如 微信支付 支付宝支付*/
	public String PayTypeName = "";
	
	/**
	 * 距离最晚支付时间 格式为秒（倒计时显示，需要毫秒单位）
	 * 取消订单的方式：PayTypeId = 0或者1时需要手动取消，根据最晚支付时间把状态(State)置为1
	 */
	public String LatestTime = "";

	/** 支付宝支付子项目(aliPayType：1支付宝余额支付，2支付宝快捷支付)*/
	public int AlipayTypeId = 0;

	/** 订单时间 */
	public String OrderTime = "";

	/** 订单的状况(OrderState: 0待确认之前，1已取消，2待确认；3已确认；4待付款；5已付款；6待自提，7未完全自提，8已完全自提，10已签收) */
	public int State = 0;
	
	/** 操作(只判断0(不可操作)和1(可操作)) */
	public String OperateType = "";

	/** 支付金额(实际支付金额，待商品促销折扣) */
	public double PayMoney = 0.0;

	/** 商品总金额(原始总金额) */
	public double TotalMoney = 0.0;

	/** 商品总数量 */
	public int GoodsNum = 0;

	/** 运费|提货费 */
	public double Freight = 0.0;
	
	/** 运费|提货费说明 */
	public String FreightHint = "";

	/** 促销费 */
	public double CouponMoney = 0.0;

	/** 收货编号 */
	public String BuyPositionID = "";

	/** 收货名称 */
	public String BuyPositionName = "";

	/** 下单联系电话 */
	public String BuyPositionPhone = "";
	
	/** 配送中心联系电话*/
	public String ExpressPhone = "";
	
	/** 客户经理 */
	public String MasPhone = "";

	/** 备注 */
	public String Remark = "";

	/** 发票 */
	public String Invoice = "";

}
