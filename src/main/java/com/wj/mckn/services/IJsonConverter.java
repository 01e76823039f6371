package com.wj.mckn.services;

import java.util.List;

public interface IJsonConverter<T> {

	public String ObjToJson(T obj);
	public String ObjListToJson(List<T> list);
	
	public T JsonToObj(String obj);
	public List<T> JsonToObjList(String objList);
	
	public String JsonToString(String obj,String jsonKey);

}
