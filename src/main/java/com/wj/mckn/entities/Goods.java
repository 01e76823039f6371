/*
 * Represents one product line with its current and original price, unit, and cart quantity. A
 * GoodsAllNum of 0 means the product is not in the cart. GoodsSequence orders goods when an
 * order's contents are queried. Prices are doubles starting at 0.0.
 */
package com.wj.mckn.entities;

/**
 * 商品信息
 */
public class Goods extends BaseObject {

	private static final long serialVersionUID = -7465837032895572202L;

	/** 商品ID */
	public String GoodsId = "";

	/** 商品名称 */
	public String GoodsName = "";

	/** 商品图片URL */
	public String GoodsImgURL = "";

	/** 商品促销标签 */
	public String SKUID = "";

	/** 商品促销类别 */
	public String CategroyID = "";

	/** 商品现价 */
	public double CurrentPrice = 0.0;

	/** 商品原价 */
	public double PrimePeice = 0.0;

	/** 商品单位（件、瓶等） */
	public String Unit = "";

	/** 商品的数量(购物车中商品数量，(0为未购买)) */
	public int GoodsAllNum = 0;

	/** 商品排序(查询订单时使用) */
	public int GoodsSequence = 0;
}
