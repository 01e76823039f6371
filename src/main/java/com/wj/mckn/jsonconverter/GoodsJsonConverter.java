/*
 * Turns JSON text into Goods objects. JsonToObj parses one JSON object and JsonToObjList parses a
 * JSON array, and both pass each parsed key-to-string map to MapToSingle, which copies known short
 * keys into Goods fields. Numeric fields go through TypeUtil conversions, and the rest are copied
 * as strings. The class keeps no fields, so one instance can be reused across calls.
 */
package com.wj.mckn.jsonconverter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.wj.mckn.entities.Goods;
import com.wj.mckn.utils.TypeUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GoodsJsonConverter extends AbstractJsonConverter<Goods> {

    public GoodsJsonConverter() {
    }

    @Override
    public Goods JsonToObj(String json) {
        Goods goods = null;
        Map<String, String> map = JSON.parseObject(json,
                new TypeReference<Map<String, String>>() {
                });
        // An empty object such as {} yields null rather than a Goods with unset fields.
        if (map != null && map.size() > 0) {
            goods = MapToSingle(map);
        }
        return goods;
    }

    private Goods MapToSingle(Map<String, String> map) {
        Goods goods;
        if (map != null && map.size() > 0) {
            goods = new Goods();
            // A key missing from the map leaves its string field null, since Map.get returns null
            // for absent keys.
            goods.GoodsId = map.get("gdid");
            goods.GoodsName = map.get("gdn");
            goods.GoodsImgURL = map.get("gpurl");
            goods.SKUID = map.get("skuid");
            goods.CategroyID = map.get("skun");
            goods.CurrentPrice = TypeUtil.toDouble(map
                    .get("cp"));
            goods.PrimePeice = TypeUtil.toDouble(map
                    .get("pp"));
            goods.Unit = map.get("unit");
            goods.GoodsAllNum = TypeUtil.toInt(map
                    .get("qut"));
            // GoodsSequence comes from gdseq; like the other numeric fields, its value depends on
            // how TypeUtil.toInt treats a missing or malformed string.
            goods.GoodsSequence = TypeUtil.toInt(map.get("gdseq"));
        } else {
            goods = null;
        }
        return goods;
    }

    @Override
    public List<Goods> JsonToObjList(String json) {
        List<Goods> returnValue = null;
        List<Map<String, String>> list = JSON.parseObject(json,
                new TypeReference<List<Map<String, String>>>() {
                });
        // An empty array yields null rather than an empty list, so callers must check for null.
        if (list != null && list.size() > 0) {
            returnValue = new ArrayList<Goods>();
            for (Map<String, String> map : list) {
                Goods item = MapToSingle(map);
                // Array entries that are null or empty objects make MapToSingle return null and
                // are skipped; for example, [{"gdid":"7"},{}] gives a one-element list.
                if (item != null) {
                    returnValue.add(item);
                }
            }
        }
        return returnValue;
    }

    @Override
    public String ObjToJson(Goods obj) {
        return null;
    }

    @Override
    public String ObjListToJson(List<Goods> objList) {
        return null;
    }

}
