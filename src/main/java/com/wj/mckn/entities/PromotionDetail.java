/*
 * Holds one promotion fee amount, kept as a string.
 */
package com.wj.mckn.entities;

/**
 * 促销费用明细
 */
public class PromotionDetail extends BaseObject {
	private static final long serialVersionUID = -882690701704010911L;
	
	/** 促销费用 */
	public String SalePromotion = "";
}
