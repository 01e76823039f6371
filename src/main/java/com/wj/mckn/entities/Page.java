/*
 * Paging totals from a list query: the total page count and the total record count.
 */
package com.wj.mckn.entities;

/**
 * 分页信息
 */
public class Page extends BaseObject{
	
	private static final long serialVersionUID = -7465837032895572202L;

	/** 总页数 */
	public int PageCount = 0;
	
	/** 总行数 */
	public int RecordCount = 0;

}
