/*
 * Builds the option labels for two filter drop-downs from lists cached in UserCache: business
 * districts and couriers. Both arrays start with 全部, so option i+1 holds element i of the cached
 * list and option 0 stands for every entry. getDataTypeName maps the two type constants to their
 * heading labels.
 */
package com.wj.mckn.screen;

import com.wj.mckn.entities.Express;
import com.wj.mckn.entities.UserDistrict;
import com.wj.mckn.services.UserCache;

import java.util.ArrayList;
import java.util.List;

public class FilterDataSource {
	
	public final static int FILTER_DATA_TYPE_LOCATION = 1;
	public final static int FILTER_DATA_TYPE_COURIER = 2;
	
    /**
     * 获取当前快递员所属的商圈数据
     * @return
     */
    public static String[] createDistrictFilterItems() {
    	List<String> categoryOptions = new ArrayList<String>();
    	List<UserDistrict> districtList = UserCache.DistrictList;
    	// A null cache still yields a one-element array, {全部}, just as an empty list does.
    	if(districtList == null) {
    		categoryOptions.add("全部");
    	} else if(districtList != null) {
    		categoryOptions.add("全部");
    		for(int i=0; i<districtList.size(); i++) {
    			categoryOptions.add(districtList.get(i).getCbdName());
    		}
    	}
    	int size = categoryOptions.size();
    	String[] categories = categoryOptions.toArray(new String[size]);
    	return categories;
    }
    
    /**
     * 快递员下拉列表项
     * @return
     */
    public static String[] createCourierFilterItems(){
    	List<String> categoryOptions = new ArrayList<String>();
    	List<Express> manlstList = UserCache.ExpressList;
    	if(manlstList == null) {
    		categoryOptions.add("全部");
    	} else if(manlstList != null) {
    		categoryOptions.add("全部");
    		// Names are copied in list order, e.g. couriers [A, B] give {全部, A, B}.
    		for(int i=0; i<manlstList.size(); i++) {
    			categoryOptions.add(manlstList.get(i).getManlstName());
    		}
    	}
    	int size = categoryOptions.size();
    	String[] categories = categoryOptions.toArray(new String[size]);
    	return categories;
    }
    
    
	/**
	 * 获取数据类别名称
	 * @param dataType
	 * @return
	 */
	public static String getDataTypeName(int dataType){
		// Any other value, such as 0 or 3, gets an empty label.
		if (FILTER_DATA_TYPE_LOCATION == dataType) {
			return "所属商圈";
		} else if (FILTER_DATA_TYPE_COURIER == dataType) {
			return "快递员";
		} else {
			return "";
		}
	}
}
