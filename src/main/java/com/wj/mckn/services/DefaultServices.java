/*
 * Sends every web-service request as a JSON POST and turns the JSON reply into a result map. post
 * checks connectivity, serialises the conditions through BusinessFunction and returns the raw
 * body. Each public method then reads the reply's result and data keys and shapes them
 * differently: a parsed string map, a bare status, a converted T, a list of T, or the raw data
 * string. Every method puts the server's result string under "result", or "-1024" when the reply
 * has none.
 */
package com.wj.mckn.services;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.wj.mckn.app.MyApplication;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.http.client.HttpComponentsClientHttpRequestFactory;
import org.springframework.http.converter.StringHttpMessageConverter;
import org.springframework.web.client.RestTemplate;

/**
 * 
 * @Description: 默认执行WS服务泛型(T)
 */
public class DefaultServices<T> {
	
	/**
	 * post执行请求返回json字符串(protected)
	 * @param url web地址
	 * @param conditions 请求条件Map参数
	 * @return 返回json字符串(json格式需另行解析)
	 * @throws Exception 异常
	 */
	protected String post(String url,Map<String,String> conditions) throws Exception{
		try {
			/** 检测网络是否可用 */
			final ConnectionDetector connDetector = new ConnectionDetector(MyApplication.getInstance().ApplicationContext);
		    // With no connection, NetWorkNotConnectionException is thrown before any request is
		    // built.
		    boolean isConnection = connDetector.getConnectingState().isConnection;
		    if (!isConnection) {
		        throw new NetWorkNotConnectionException();
		    }
		    
			/** 生成访问接口 */
			RestTemplate restTemplate = new RestTemplate();
			restTemplate.setRequestFactory(new HttpComponentsClientHttpRequestFactory());
			// A UTF-8 string converter is appended to the template's converter list for the String
			// body and reply.
			restTemplate.getMessageConverters().add(new StringHttpMessageConverter(Charset.forName("UTF-8")));
			/** 将请求参数转换成json字符串 */
			String json = BusinessFunction.ToJsonConditions(conditions);
			/** 执行提交，返回请求结果 */
			return restTemplate.postForObject(url,json, String.class);
		} catch (Exception ex) {
			// Exceptions are rethrown unchanged, so callers see network and HTTP failures
			// directly.
			throw ex;
		}
	}
	
	
	/**
	 * 返回查询结果，data解析为Map
	 * @param url web 地址
	 * @param conditions 请求参数
	 * @return
	 * @throws Exception
	 */
	public Map<String, Object> QueryMapString(String url,Map<String,String> conditions) throws Exception{
		Map<String, Object> returnValue = new HashMap<String, Object>();
		String json = post(url,conditions);
		// The reply is read as a flat string map; data comes back as a string and is parsed again
		// below.
		Map<String, String> map = JSON.parseObject(json,new TypeReference<Map<String, String>>(){});
		// A null map, an empty object or a missing result key all end in the -1024 branch.
		if(map != null && map.size() >0 && map.get("result") != null){
			String result = map.get("result");
			returnValue.put("result", result);
			if (result.equals("0")){//执行成功
				String dataJson = map.get("data");
				if(StringUtils.toTrim(dataJson).equals("")){
					returnValue.put("data", null);
				}else{
					// E.g. result "0" with data holding {"name":"a"} gives the entry data =
					// {name=a}.
					Map<String, String> resultMap = JSON.parseObject(map.get("data"),new TypeReference<Map<String, String>>(){});
					returnValue.put("data", resultMap);
				}	
			}else if(result.equals("10000")){//执行出错
				String msg = map.get("data");
				returnValue.put("msg", msg);
			}
		}else{
			returnValue.put("result", "-1024");
		}
		return returnValue;
	}
	
	/**
	 * 执行并返回状态，不能携带额外内容数据
	 * @param url
	 * @param conditions
	 * @return
	 * @throws Exception
	 */
	public Map<String, Object> Execute(String url,Map<String,String> conditions) throws Exception{
		Map<String, Object> returnValue = new HashMap<String, Object>();
		String json = post(url,conditions);
		Map<String, String> map = JSON.parseObject(json,new TypeReference<Map<String, String>>(){});
		// Only the result code is returned; any data in the reply is dropped.
		if(map != null && map.size() >0 && map.get("result") != null){
			String result = map.get("result");
			returnValue.put("result", result);
		}else{
			returnValue.put("result", "-1024");
		}
		return returnValue;
	}
	
	
	/**
	 * 查询单个对象实例
	 * @param url web地址
	 * @param conditions 请求参数
	 * @param converter 实例转换接口
	 * @return 返回单个实例结果
	 * @throws Exception
	 */
	public Map<String, Object> QuerySingleObj(String url,Map<String,String> conditions,IJsonConverter<T> converter) throws Exception{
		Map<String, Object> returnValue = new HashMap<String, Object>();
		String json = post(url,conditions);
		Map<String, String> map = JSON.parseObject(json,new TypeReference<Map<String, String>>(){});
		if(map != null && map.size() >0 && map.get("result") != null){
			String result = map.get("result");
			returnValue.put("result", result);
			if (result.equals("0")){//执行成功
				String dataJson = map.get("data");
				if(StringUtils.toTrim(dataJson).equals("")){
					returnValue.put("data", null);
				}else{
					// The converter builds the T from the data text; blank data stores null.
					returnValue.put("data", converter.JsonToObj(map.get("data")));
				}
			}else if(result.equals("10000")){//执行出错
				String msg = map.get("data");
				returnValue.put("msg", msg);
			}else if (result.equals("3002")) {//按执行出错返回
				returnValue.put("result", "10000");
				String msg = map.get("data");
				returnValue.put("msg", msg);
			}
		}else{
			returnValue.put("result", "-1024");
		}
		return returnValue;
	}
	
	/**
	 * 查询对象实例列表
	 * @param url web地址
	 * @param conditions 请求参数
	 * @param converter 实例转换接口
	 * @return 返回实例列表结果
	 * @throws Exception
	 */
	public Map<String, Object> QueryObjList(String url,Map<String,String> conditions,IJsonConverter<T> converter)throws Exception{
		Map<String, Object> returnValue = new HashMap<String, Object>();
		String json = post(url,conditions);
		Map<String,String> map = JSON.parseObject(json,new TypeReference<Map<String,String>>(){});
		if(map != null && map.size() >0 && map.get("result") != null){
			String result = map.get("result");
			returnValue.put("result", result);
			if (result.equals("0")){//执行成功
				String dataJson = map.get("data");
				List<T> list;
				// Blank data gives an empty list rather than null; other text goes to the
				// converter.
				if(StringUtils.toTrim(dataJson).equals("")){
					list = new ArrayList<T>();
				}else{
					list = converter.JsonToObjList(map.get("data"));
				}
				returnValue.put("data", list);
			}else if(result.equals("10000")){//执行出错
				String msg = map.get("data");
				returnValue.put("msg", msg);
			}
		}else{
			returnValue.put("result", "-1024");
		}
		return returnValue;
	}
	
	/**
	 * 返回查询结果，data保持原字符串
	 * @param url web 地址
	 * @param conditions 请求参数
	 * @return
	 * @throws Exception
	 */
	public Map<String, Object> QueryString(String url,Map<String,String> conditions) throws Exception{
		Map<String, Object> returnValue = new HashMap<String, Object>();
		String json = post(url,conditions);
		Map<String, String> map = JSON.parseObject(json,new TypeReference<Map<String, String>>(){});
		if(map != null && map.size() >0 && map.get("result") != null){
			String result = map.get("result");
			returnValue.put("result", result);
			// data is copied as raw text whatever the result code, and may be null.
			returnValue.put("data", map.get("data"));
		}else{
			returnValue.put("result", "-1024");
		}
		return returnValue;
	}

}
