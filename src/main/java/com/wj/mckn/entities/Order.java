/*
 * Carries one order for list display, and implements Serializable directly rather than through
 * BaseObject. State uses the numeric codes listed on its field. LatestTime is a count of seconds
 * held as a string, so a countdown must parse it and multiply by 1000; for example, "90" becomes
 * 90000 ms. GoodsList starts null rather than empty, and OperateType has no default, so both must
 * be null-checked before use.
 */
package com.wj.mckn.entities;

import android.annotation.SuppressLint;

import java.io.Serializable;
import java.util.List;

/**
 * 订单列表
 */
@SuppressLint("DefaultLocale")
public class Order implements Serializable {
	private static final long serialVersionUID = -7465837032895572202L;

	/** 订单ID */
	public String OrderId = "";

	/** 订单时间 */
	public String OrderTime = "";
	
	/** 支付类型ID(支付类型：0微信支付，1支付宝支付，2余额支付) */
	public int PayTypeId = 0;

	/** 支付类型name ，如 微信支付 支付宝支付*/
	public String PayTypeName = "";

	/**
	 * 距离最晚支付时间 格式为秒（倒计时显示，需要毫秒单位）
	 * 取消订单的方式：PayTypeId = 0或者1时需要手动取消，根据最晚支付时间把状态(State)置为1
	 */
	public String LatestTime = "";

	/** 订单的状况(OrderState: 0待确认之前，1已取消，2待确认；3已确认；4待付款；5已付款；6待自提，7未完全自提，8已完全自提,10已签收) */
	public int State = 0;

	/** 商业编号 */
	public String ShopID = "";

	/** 商业名称 */
	public String ShopName = "";

	/** 商业联系电话 */
	public String ShopPhone = "";

	/** 配送中心联系电话 */
	public String ExpressPhone = "";

	/** 商品总数量 */
	public int GoodsNum = 0;

	/** 商品总金额(原始总金额) */
	public double TotalMoney = 0.0;

	/** 支付金额(实际支付金额，带商品促销折扣) */
	public double PayMoney = 0.0;

	/** 商品列表 */
	public List<Goods> GoodsList = null;

	/** 餐饮编号 */
	public String RestaurantID = "";

	/** 餐饮名称 */
	public String RestaurantName = "";

	/** 餐饮联系电话 */
	public String RestaurantPhone = "";

	/** 提货金额 */
	public double ExpressMoney = 0.0;

	/** 操作类型 只判断0(不可操作)和1(可操作) */
	public String OperateType;
}
