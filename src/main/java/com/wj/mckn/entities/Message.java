/*
 * Holds a message's time with its shop and restaurant text. Like Order, it implements Serializable
 * directly instead of extending BaseObject.
 */
package com.wj.mckn.entities;

import android.annotation.SuppressLint;

import java.io.Serializable;

/**
 * 消息管理
 */
@SuppressLint("DefaultLocale")
public class Message implements Serializable {
	private static final long serialVersionUID = -7465837032895572202L;
	
	/** 时间 */
	public String time = "";
	
	/** 商业 */
	public String shop = "";
	
	/** 餐饮 */
	public String restaurant = "";

}
