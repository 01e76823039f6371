/*
 * Parses JSON into ManageExpress objects, one object through JsonToObj or an array through
 * JsonToObjList, and both hand each parsed map to MapToSingle. All six fields are copied as
 * strings, with no numeric conversion, from the keys id, name, tel, cash, unod and photo.
 */
package com.wj.mckn.jsonconverter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.wj.mckn.entities.ManageExpress;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ManageExpressJsonConverter extends AbstractJsonConverter<ManageExpress> {

    @Override
    public ManageExpress JsonToObj(String json) {
        ManageExpress returnValue = null;
        Map<String, String> map = JSON.parseObject(json,
                new TypeReference<Map<String, String>>() {
                });
        // Returns null for an empty object, not an empty ManageExpress.
        if (map != null && map.size() > 0) {
            returnValue = MapToSingle(map);
        }
        return returnValue;
    }

    private ManageExpress MapToSingle(Map<String, String> map) {
        ManageExpress obj;
        if (map != null && map.size() > 0) {
            obj = new ManageExpress();
            // Absent keys leave the matching field null.
            obj.ExpressID = map.get("id");
            obj.ExpressName = map.get("name");
            obj.ExpressTel = map.get("tel");
            obj.ExpressCash = map.get("cash");
            obj.ExpressUnod = map.get("unod");
            obj.ExpressPhoto = map.get("photo");
        } else {
            obj = null;
        }
        return obj;
    }

    @Override
    public List<ManageExpress> JsonToObjList(String json) {
        List<ManageExpress> returnValue = null;
        List<Map<String, String>> list = JSON.parseObject(json,
                new TypeReference<List<Map<String, String>>>() {
                });
        // An empty array gives null instead of an empty list.
        if (list != null && list.size() > 0) {
            returnValue = new ArrayList<ManageExpress>();
            for (Map<String, String> map : list) {
                ManageExpress item = MapToSingle(map);
                // Null or empty array entries are dropped, so the result can be shorter than the
                // input array.
                if (item != null) {
                    returnValue.add(item);
                }
            }
        }
        return returnValue;
    }

    @Override
    public String ObjToJson(ManageExpress obj) {
        return null;
    }

    @Override
    public String ObjListToJson(List<ManageExpress> objList) {
        return null;
    }

}
