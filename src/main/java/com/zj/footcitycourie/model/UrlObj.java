/*
 * Holds the three parts of one API call. The params map is kept by reference, so entries put into
 * it after construction still reach the command that UrlMake builds.
 */
package com.zj.footcitycourie.model;

import java.util.HashMap;

/**
 * 接口请求：模块、方法和参数，由UrlMake拼成command
 */
public class UrlObj {

	private String module;
	private String method;
	private HashMap<String, Object> params;

	public UrlObj(String module, String method, HashMap<String, Object> params) {
		this.module = module;
		this.method = method;
		this.params = params;
	}

	public String getModule() {
		return module;
	}

	public String getMethod() {
		return method;
	}

	public HashMap<String, Object> getParams() {
		return params;
	}
}
