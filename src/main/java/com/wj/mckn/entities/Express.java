/*
 * Holds a delivery centre's account and name behind getters and setters. Each setter returns this
 * so calls chain, for example new Express().setManlstAcc(a).setManlstName(n).
 */
package com.wj.mckn.entities;

/**
 * 配送中心
 */
public class Express extends BaseObject {
	private static final long serialVersionUID = -882690701704010911L;

	private String manlstAcc = "";

	private String manlstName = "";

	public Express() {
		this.manlstAcc = manlstAcc;
		this.manlstName = manlstName;
	}

	public String getManlstAcc() {
		return manlstAcc;
	}

	public Express setManlstAcc(String manlstAcc) {
		this.manlstAcc = manlstAcc;
		return this;
	}

	public String getManlstName() {
		return manlstName;
	}

	public Express setManlstName(String manlstName) {
		this.manlstName = manlstName;
		return this;
	}

}
