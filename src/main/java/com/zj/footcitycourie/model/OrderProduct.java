/*
 * Serializable line of an order: one product with its unit price, count, unit and image. The
 * constructor sets every field once and they are only read afterwards. Nothing here multiplies
 * price by count, so callers work out any line total.
 */
package com.zj.footcitycourie.model;

import java.io.Serializable;

/**
 * 订单中的一件商品
 */
public class OrderProduct implements Serializable {

	private static final long serialVersionUID = 1L;

	private int proId;
	private String proName;
	private double proPrice;
	private int proNum;
	private String proUnit;
	private String proImg;

	public OrderProduct(int proId, String proName, double proPrice, int proNum, String proUnit, String proImg) {
		this.proId = proId;
		this.proName = proName;
		this.proPrice = proPrice;
		this.proNum = proNum;
		this.proUnit = proUnit;
		this.proImg = proImg;
	}

	public String getProName() {
		return proName;
	}

	public double getProPrice() {
		return proPrice;
	}

	public int getProNum() {
		return proNum;
	}

	public String getProUnit() {
		return proUnit;
	}

	public String getProImg() {
		return proImg;
	}
}
