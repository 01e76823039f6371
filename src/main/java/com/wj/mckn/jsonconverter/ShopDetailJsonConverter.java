/*
 * Parses one JSON object into a ShopDetail by reading it as a string map and copying the keys pes,
 * pho and addr into contact name, phone and address.
 */
package com.wj.mckn.jsonconverter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.wj.mckn.entities.ShopDetail;

import java.util.List;
import java.util.Map;

public class ShopDetailJsonConverter extends AbstractJsonConverter<ShopDetail> {

    @Override
    public ShopDetail JsonToObj(String json) {
        ShopDetail shopDetail = null;
        Map<String, String> map = JSON.parseObject(json,
                new TypeReference<Map<String, String>>() {
                });

        // An empty object yields null rather than an empty ShopDetail.
        if (map != null && map.size() > 0) {
            shopDetail = MapToSingle(map);
        }
        return shopDetail;

    }

    private ShopDetail MapToSingle(Map<String, String> map) {
        ShopDetail shopDetail;
        if (map != null && map.size() > 0) {
            shopDetail = new ShopDetail();
            // RestaurantDetailJsonConverter reads the same keys pes, pho and addr. Here other keys
            // are ignored, and missing ones leave their fields null.
            shopDetail.ContactName = map.get("pes");
            shopDetail.ContactPhone = map.get("pho");
            shopDetail.DetailAddress = map.get("addr");
        } else {
            shopDetail = null;
        }
        return shopDetail;
    }

    @Override
    public List<ShopDetail> JsonToObjList(String json) {
        return null;
    }

    @Override
    public String ObjToJson(ShopDetail obj) {
        return null;
    }

    @Override
    public String ObjListToJson(List<ShopDetail> objList) {
        return null;
    }


}
