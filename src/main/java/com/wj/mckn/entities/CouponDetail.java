/*
 * An entity with no fields of its own; it only inherits Serializable from BaseObject.
 */
package com.wj.mckn.entities;

/**
 * 优惠券明细
 */
public class CouponDetail extends BaseObject {
	private static final long serialVersionUID = -882690701704010911L;
}
