/*
 * Product detail with the same identity and price fields as Goods. Here, however, GoodsAllNum
 * means how many pieces of a bulk item can be bought, not a cart count.
 */
package com.wj.mckn.entities;

/**
 * 商品详情信息
 */
public class GoodsDetail extends BaseObject {
	private static final long serialVersionUID = -882690701704010911L;

	/** 商品ID */
	public String GoodsId = "";
	
	/** 商品图片URL */
	public String GoodsImgURL = "";

	/** 商品名称 */
	public String GoodsName = "";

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

	/** 大计量商品的可购件数 */
	public int GoodsAllNum = 0;
}
