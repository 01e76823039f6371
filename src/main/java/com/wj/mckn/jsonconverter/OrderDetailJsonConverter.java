package com.wj.mckn.jsonconverter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.wj.mckn.entities.OrderDetail;
import com.wj.mckn.utils.TypeUtil;

import java.util.List;
import java.util.Map;

public class OrderDetailJsonConverter extends
        AbstractJsonConverter<OrderDetail> {

    @Override
    public OrderDetail JsonToObj(String json) {

        OrderDetail orderDetail = null;
        Map<String, String> map = JSON.parseObject(json,
                new TypeReference<Map<String, String>>() {
                });

        // An empty object such as {} makes this return null rather than an OrderDetail with unset
        // fields.
        if (map != null && map.size() > 0) {
            orderDetail = MapToSingle(map);
        }
        return orderDetail;
    }

    private OrderDetail MapToSingle(Map<String, String> map) {
        OrderDetail orderDetail;
        if (map != null && map.size() > 0) {
            orderDetail = new OrderDetail();
            // The order id comes from odcode here, while OrderJsonConverter reads odid for its
            // order id, so the two converters expect different key sets.
            orderDetail.OrderId = map.get("odcode");
            orderDetail.PayTypeId = TypeUtil.toInt(map.get("paytp"));
            orderDetail.PayTypeName = map.get("paytpn");
            orderDetail.LatestTime = map.get("arvtime");
            orderDetail.AlipayTypeId = TypeUtil.toInt(map.get("alipayid"));
            orderDetail.OrderTime = map.get("odtm");
            orderDetail.State = TypeUtil.toInt(map.get("state"));
            orderDetail.OperateType = map.get("opsts");
            // Keys absent from the map leave string fields null; numeric fields get whatever
            // TypeUtil returns for a null input.
            orderDetail.PayMoney = TypeUtil.toDouble(map.get("paymny"));
            orderDetail.TotalMoney = TypeUtil.toDouble(map.get("gdmny"));
            orderDetail.GoodsNum = TypeUtil.toInt(map.get("gdtol"));
            orderDetail.Freight = TypeUtil.toDouble(map.get("postage"));
            orderDetail.FreightHint = map.get("ptgdesc");
            orderDetail.CouponMoney = TypeUtil.toDouble(map.get("cpmny"));
            orderDetail.BuyPositionID = map.get("buyid");
            orderDetail.BuyPositionName = map.get("buyn");
            orderDetail.BuyPositionPhone = map.get("buytel");
            orderDetail.ExpressPhone = map.get("distel");
            orderDetail.MasPhone = map.get("mastel");
            orderDetail.Remark = map.get("remark");
            orderDetail.Invoice = map.get("invhed");

        } else {
            orderDetail = null;
        }
        return orderDetail;
    }

    @Override
    public List<OrderDetail> JsonToObjList(String json) {
        return null;
    }

    @Override
    public String ObjToJson(OrderDetail obj) {
        return null;
    }

    @Override
    public String ObjListToJson(List<OrderDetail> objList) {
        return null;
    }

}
