/*
 * Holds one area's code and name with chaining setters, for example new
 * UserDistrict().setCbdCode(c).setCbdName(n). Both fields start as empty strings, so the getters
 * return null only if null was set.
 */
package com.wj.mckn.entities;

public class UserDistrict extends BaseObject {

	private static final long serialVersionUID = -882690701704010911L;

	/** 区域ID */
	private String cbdCode = "";

	/** 区域名称 */
	private String cbdName = "";

	
	/** 区域构造器 */
	public UserDistrict(){
		
		this.cbdCode = cbdCode;
		this.cbdName = cbdName;
	}
	
	public String getCbdCode() {
		return cbdCode;
	}

	/**
	 * 区域ID
	 * @param cbdCode
	 */
	public UserDistrict setCbdCode(String cbdCode) {
		// Returns this so a call to the name setter can follow directly.
		this.cbdCode = cbdCode;
		return this;
	}

	public String getCbdName() {
		return cbdName;
	}

	/**
	 * 区域名称
	 * @param cbdName
	 */
	public UserDistrict setCbdName(String cbdName) {
		this.cbdName = cbdName;
		return this;
	}
}
