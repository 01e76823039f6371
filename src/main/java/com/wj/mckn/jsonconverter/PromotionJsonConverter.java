/*
 * Parses JSON into PromotionDetail objects, a single object with JsonToObj or an array with
 * JsonToObjList, and each map goes through MapToSingle. Only one field is filled: SalePromotion,
 * read from the key prn.
 */
package com.wj.mckn.jsonconverter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.wj.mckn.entities.PromotionDetail;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PromotionJsonConverter extends AbstractJsonConverter<PromotionDetail> {

    @Override
    public PromotionDetail JsonToObj(String json) {
        PromotionDetail promotionDetail = null;
        Map<String, String> map = JSON.parseObject(json,
                new TypeReference<Map<String, String>>() {
                });
        // An empty object gives null rather than a PromotionDetail.
        if (map != null && map.size() > 0) {
            promotionDetail = MapToSingle(map);
        }
        return promotionDetail;
    }

    private PromotionDetail MapToSingle(Map<String, String> map) {
        PromotionDetail promotionDetail;
        if (map != null && map.size() > 0) {
            promotionDetail = new PromotionDetail();
            // Keys other than prn are ignored. A non-empty map without prn still yields a
            // PromotionDetail, with SalePromotion null.
            promotionDetail.SalePromotion = map.get("prn");
        } else {
            promotionDetail = null;
        }
        return promotionDetail;
    }

    @Override
    public List<PromotionDetail> JsonToObjList(String json) {
        List<PromotionDetail> returnValue = null;
        List<Map<String, String>> list = JSON.parseObject(json,
                new TypeReference<List<Map<String, String>>>() {
                });
        // An empty array gives null, and null or empty entries are left out; for example,
        // [{"prn":"x"},{}] yields a list of one.
        if (list != null && list.size() > 0) {
            returnValue = new ArrayList<PromotionDetail>();
            for (Map<String, String> map : list) {
                PromotionDetail item = MapToSingle(map);
                if (item != null) {
                    returnValue.add(item);
                }
            }
        }
        return returnValue;
    }

    @Override
    public String ObjToJson(PromotionDetail obj) {
        return null;
    }

    @Override
    public String ObjListToJson(List<PromotionDetail> objList) {
        return null;
    }
}
