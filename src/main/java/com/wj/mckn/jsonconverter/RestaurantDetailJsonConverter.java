/*
 * Parses a single JSON object into a RestaurantDetail by reading it as a map of strings and
 * copying seven keyed values into fields. Every field, coordinates included, is kept as a string
 * with no numeric conversion.
 */
package com.wj.mckn.jsonconverter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.wj.mckn.entities.RestaurantDetail;

import java.util.List;
import java.util.Map;

public class RestaurantDetailJsonConverter extends AbstractJsonConverter<RestaurantDetail> {

    @Override
    public RestaurantDetail JsonToObj(String json) {

        RestaurantDetail restaurantDetail = null;
        Map<String, String> map = JSON.parseObject(json,
                new TypeReference<Map<String, String>>() {
                });

        // An empty object such as {} returns null instead of a RestaurantDetail.
        if (map != null && map.size() > 0) {
            restaurantDetail = MapToSingle(map);
        }
        return restaurantDetail;

    }

    private RestaurantDetail MapToSingle(Map<String, String> map) {
        RestaurantDetail restaurantDetail;
        if (map != null && map.size() > 0) {
            restaurantDetail = new RestaurantDetail();
            // Keys absent from the map leave their fields null, and keys not listed here are
            // ignored.
            restaurantDetail.ConsigneeName = map.get("pes");
            restaurantDetail.ConsigneePhone = map.get("pho");
            restaurantDetail.RegionalName = map.get("an");
            restaurantDetail.RegionalCode = map.get("ac");
            restaurantDetail.DetailAddress = map.get("addr");
            // Lng and Lat are stored as strings, not parsed to numbers.
            restaurantDetail.Lng = map.get("lng");
            restaurantDetail.Lat = map.get("lat");
        } else {
            restaurantDetail = null;
        }
        return restaurantDetail;
    }

    @Override
    public List<RestaurantDetail> JsonToObjList(String json) {
        return null;
    }

    @Override
    public String ObjToJson(RestaurantDetail obj) {
        return null;
    }

    @Override
    public String ObjListToJson(List<RestaurantDetail> objList) {
        return null;
    }

}
