/*
 * Serializable value object for one order as the list and detail screens use it: the shop, the
 * order codes, the time, the status, the courier fee, the total, the receiver and the product
 * lines. The constructor sets every scalar field. The product list is attached afterwards through
 * setProducts, so getProducts returns null until that call. After construction, only the status
 * and the product list can change.
 */
package com.zj.footcitycourie.model;

import java.io.Serializable;
import java.util.List;

/**
 * 订单：店铺、单号、时间、状态、配送费、总价、收货人及商品
 */
public class OrderItemInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private int shopId;
	private String shopName;
	private String orderCode;
	private String orderId;
	private String orderTiem;
	private String orderStatu;
	private String courierMoney;
	/**
	 * allPrice and gfMoney are doubles, while courierMoney keeps the String it was given; nothing
	 * here parses, adds or rounds these amounts.
	 */
	private double allPrice;
	private String address;
	private String addName;
	private String addTel;
	private double gfMoney;
	private List<OrderProduct> products;

	public OrderItemInfo(int shopId, String shopName, String orderCode, String orderId, String orderTiem,
			String orderStatu, String courierMoney, double allPrice, String address, String addName,
			String addTel, double gfMoney) {
		this.shopId = shopId;
		this.shopName = shopName;
		this.orderCode = orderCode;
		this.orderId = orderId;
		this.orderTiem = orderTiem;
		this.orderStatu = orderStatu;
		this.courierMoney = courierMoney;
		this.allPrice = allPrice;
		this.address = address;
		this.addName = addName;
		this.addTel = addTel;
		this.gfMoney = gfMoney;
	}

	public String getShopName() {
		return shopName;
	}

	public String getOrderCode() {
		return orderCode;
	}

	public String getOrderId() {
		return orderId;
	}

	public String getOrderTiem() {
		return orderTiem;
	}

	public String getOrderStatu() {
		return orderStatu;
	}

	public void setOrderStatu(String orderStatu) {
		this.orderStatu = orderStatu;
	}

	public String getCourierMoney() {
		return courierMoney;
	}

	public double getAllPrice() {
		return allPrice;
	}

	public String getAddress() {
		return address;
	}

	public String getAddName() {
		return addName;
	}

	public String getAddTel() {
		return addTel;
	}

	public List<OrderProduct> getProducts() {
		return products;
	}

	/**
	 * Stores the given list reference as it is, so later changes made to that list show through
	 * getProducts.
	 */
	public void setProducts(List<OrderProduct> products) {
		this.products = products;
	}
}
