/*
 * Converts T and lists of T to and from JSON text; DefaultServices calls JsonToObj and
 * JsonToObjList on reply data.
 */
package com.wj.mckn.services;

import java.util.List;

public interface IJsonConverter<T> {

	public String ObjToJson(T obj);
	public String ObjListToJson(List<T> list);
	
	public T JsonToObj(String json);
	public List<T> JsonToObjList(String json);
	
	public String JsonToString(String json,String jsonKey);

}
