/*
 * Stand-in for program 1's server, http://www.service.example/app/service/<path>, which can't be
 * had here. It answers the paths of com.wj.mckn.services.* the way DefaultServices reads them: the
 * request body is one JSON object (the task's params plus sid, role, dt, vt, appv); the answer is
 * {"result":"0","data":{...}} or {"result":"10000","data":"<message for the user>"}. It does the
 * work on the data of service-seed.json (accounts with MD5 passwords, districts, couriers, shops,
 * buyers, goods, orders, deposits); every new ServiceHandler starts from the seed again.
 * Sessions: ExpUser/Login gives a new sid; every other path except SysConfig/GetConfig4App needs a
 * sid from a login since the last start. GET img/<name>.png answers one placeholder PNG.
 */
package stubs.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;

/** Stand-in for program 1's service (/app/service/<path>). */
public class ServiceHandler {

	/** How the app names this server; image URLs in the answers start with it. */
	static final String BASE = "http://www.service.example/app/service/";
	private static final byte[] PNG = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAEAAAABACAYAAACqaXHeAAAAZElEQVR42u3QQREAAAgDoPUPsaqaw5MHBUjb+SwCBAgQIECAAAECBAgQIECAAAECBAgQIECAAAECBAgQIECAAAECBAgQIECAAAECBAgQIECAAAECBAgQIECAAAECBAgQIEDAfQvwIpKkM3c6YgAAAABJRU5ErkJggg==");
	private static final String MD5_OF_EMPTY = "d41d8cd98f00b204e9800998ecf8427e";
	private static final String[] PAY_TYPES = {"微信支付", "支付宝支付", "余额支付"};
	/** opsts by the caller's role, for the states 32 to 38 (see the header of opsts). */
	private static final Map<String, String[]> OPS = Map.of(
			"1", new String[] {"17", "157", "567", "567", "5", "", "17"},
			"2", new String[] {"", "237", "3467", "678", "", "", ""},
			"3", new String[] {"7", "57", "567", "567", "", "", "7"});
	private static final Set<String> PATHS = Set.of("SysConfig/GetConfig4App", "ExpUser/Login",
			"ExpUser/GetUserInfo", "Member/UpdateInfo", "Member/UpdatePassword", "Push/SaveDeviceInfo",
			"ExpOrder/GetOrderList", "BzOrder/GetOrderDetail", "ExpOrder/DeliveryAccept",
			"ExpOrder/DeliveryRefuse", "ExpOrder/GetAvaliableDeliveryManList", "ExpOrder/DeliveryAppoint",
			"ExpOrder/DeliveryArrive", "ExpDeliveryMan/GetDeliveryManList", "ExpCommision/GetCommision",
			"ExpCommision/GetMonthList", "ExpDeposit/GetDeposit");

	/** For tests of the app's error paths: the next answer is this text as it stands, once. */
	public static volatile String nextRawAnswer;

	private final JSONObject config, shops, buyers, goods;
	private final JSONArray districts, accounts, orders, deposits;
	private final Map<String, JSONObject> sessions = new HashMap<String, JSONObject>();
	/** Push devices saved by Push/SaveDeviceInfo, by account. */
	public final Map<String, JSONObject> devices = new HashMap<String, JSONObject>();

	public ServiceHandler() throws IOException {
		nextRawAnswer = null;
		try (InputStream in = ServiceHandler.class.getResourceAsStream("/service-seed.json")) {
			JSONObject seed = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8), Feature.OrderedField);
			config = seed.getJSONObject("config");
			shops = seed.getJSONObject("shops");
			buyers = seed.getJSONObject("buyers");
			goods = seed.getJSONObject("goods");
			districts = seed.getJSONArray("districts");
			accounts = seed.getJSONArray("accounts");
			orders = seed.getJSONArray("orders");
			deposits = seed.getJSONArray("deposits");
		}
	}

	public synchronized void handle(HttpExchange exchange) throws IOException {
		try {
			String path = exchange.getRequestURI().getPath().substring("/app/service/".length());
			if (path.startsWith("img/") && path.endsWith(".png")) {
				send(exchange, 200, "image/png", PNG);
			} else if (!"POST".equals(exchange.getRequestMethod()) || !PATHS.contains(path)) {
				send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
			} else {
				String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
				String raw = nextRawAnswer;
				nextRawAnswer = null;
				String answer = raw != null ? raw : answer(path, body);
				send(exchange, 200, "application/json;charset=UTF-8", answer.getBytes(StandardCharsets.UTF_8));
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		} finally {
			exchange.close();
		}
	}

	private static void send(HttpExchange exchange, int code, String type, byte[] bytes) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(code, bytes.length);
		exchange.getResponseBody().write(bytes);
	}

	private String answer(String path, String body) {
		JSONObject answer = new JSONObject(true);
		try {
			JSONObject req = JSON.parseObject(body);
			if (req == null) {
				throw new Fail("请求参数错误");
			}
			Object data = call(path, req);
			answer.put("result", "0");
			answer.put("data", data);
		} catch (JSONException e) {
			answer.put("result", "10000");
			answer.put("data", "请求参数错误");
		} catch (Fail e) {
			answer.put("result", "10000");
			answer.put("data", e.getMessage());
		}
		return answer.toJSONString();
	}

	/** A refusal: answered as "10000" with the message for the user. */
	static class Fail extends RuntimeException {
		Fail(String message) {
			super(message);
		}
	}

	private Object call(String path, JSONObject req) {
		if (path.equals("SysConfig/GetConfig4App")) {
			return config();
		}
		if (path.equals("ExpUser/Login")) {
			return login(req);
		}
		JSONObject me = sessions.get(req.getString("sid"));
		if (me == null) {
			throw new Fail("登录已失效，请重新登录");
		}
		switch (path) {
		case "ExpUser/GetUserInfo": return userInfo(me);
		case "Member/UpdateInfo": return updateNickname(me, req);
		case "Member/UpdatePassword": return updatePassword(me, req);
		case "Push/SaveDeviceInfo": return saveDevice(me, req);
		case "ExpOrder/GetOrderList": return orderList(me, req);
		case "BzOrder/GetOrderDetail": return orderDetail(me, req);
		case "ExpOrder/DeliveryAccept": return accept(me, req);
		case "ExpOrder/DeliveryRefuse": return sendBack(me, req);
		case "ExpOrder/GetAvaliableDeliveryManList": return freeCouriers(me, req);
		case "ExpOrder/DeliveryAppoint": return assign(me, req);
		case "ExpOrder/DeliveryArrive": return arrive(me, req);
		case "ExpDeliveryMan/GetDeliveryManList": return managedCouriers(me);
		case "ExpCommision/GetCommision": return commission(me);
		case "ExpCommision/GetMonthList": return monthList(me);
		default: return depositList(me);
		}
	}

	// ---- system and account ----

	private JSONObject config() {
		JSONObject data = new JSONObject(true);
		data.putAll(config);
		data.put("rsurl", BASE + config.getString("rsurl"));
		return data;
	}

	private JSONObject login(JSONObject req) {
		String acc = param(req, "ACC"), pw = param(req, "PW");
		if (acc.isEmpty() || pw.isEmpty()) {
			throw new Fail("请输入账号和密码");
		}
		JSONObject me = null;
		for (JSONObject a : list(accounts)) {
			if (a.getString("acc").equals(acc)) {
				me = a;
			}
		}
		if (me == null || !me.getString("pw").equalsIgnoreCase(pw)) {
			throw new Fail("账号或密码错误");
		}
		String sid = UUID.randomUUID().toString().replace("-", "");
		sessions.put(sid, me);
		JSONArray cbdlst = new JSONArray();
		for (JSONObject d : list(districts)) {
			if (inMyDistricts(me, d.getString("code"))) {
				cbdlst.add(obj("code", d.getString("code"), "name", d.getString("name")));
			}
		}
		JSONArray manlst = new JSONArray();
		for (JSONObject c : isCourier(me) ? Collections.singletonList(me) : couriersOf(me)) {
			manlst.add(obj("dmid", c.getString("id"), "name", c.getString("name")));
		}
		return obj("sid", sid, "role", role(me), "acc", acc, "nik", me.getString("nik"),
				"_cbdlst", cbdlst, "_manlst", manlst);
	}

	private JSONObject userInfo(JSONObject me) {
		String commission = "0", deposit = "0";
		if (isCourier(me)) {
			commission = money(sum(monthTotals(me).values())[3]);
			deposit = money(cash(me.getString("id")));
		}
		return obj("acc", me.getString("acc"), "name", me.getString("name"), "nik", me.getString("nik"),
				"role", role(me), "tel", me.getString("tel"), "img", BASE + me.getString("img"),
				"cmi", commission, "dps", deposit, "cre", me.getString("cre"));
	}

	private JSONObject updateNickname(JSONObject me, JSONObject req) {
		String nik = param(req, "nik");
		if (nik.isEmpty()) {
			throw new Fail("昵称不能为空");
		}
		if (nik.length() > 16) {
			throw new Fail("昵称不能超过16个字");
		}
		me.put("nik", nik);
		return obj("nik", nik);
	}

	private JSONObject updatePassword(JSONObject me, JSONObject req) {
		if (!me.getString("pw").equalsIgnoreCase(param(req, "opw"))) {
			throw new Fail("原密码不正确");
		}
		String npw = param(req, "npw");
		if (npw.isEmpty() || npw.equalsIgnoreCase(MD5_OF_EMPTY)) {
			throw new Fail("新密码不能为空");
		}
		me.put("pw", npw.toLowerCase());
		return new JSONObject();
	}

	private JSONObject saveDevice(JSONObject me, JSONObject req) {
		String acc = param(req, "acc"), cid = param(req, "cid");
		if (cid.isEmpty()) {
			throw new Fail("设备号不能为空");
		}
		if (!acc.isEmpty() && !acc.equals(me.getString("acc"))) {
			throw new Fail("账号与登录账号不符");
		}
		devices.put(me.getString("acc"), obj("at", param(req, "at"), "cid", cid));
		return obj("acc", me.getString("acc"), "cid", cid);
	}

	// ---- orders ----

	private JSONObject orderList(JSONObject me, JSONObject req) {
		int otp = number(req, "otp", 31), pidx = number(req, "pidx", 1), psize = number(req, "psize", 10);
		if (otp < 31 || otp > 38) {
			throw new Fail("订单类型错误");
		}
		if (pidx < 1 || psize < 1) {
			throw new Fail("分页参数错误");
		}
		String cbd = param(req, "cbdcode"), dm = param(req, "dmid");
		List<JSONObject> hits = new ArrayList<JSONObject>();
		for (JSONObject o : list(orders)) {
			if (visible(me, o) && (otp == 31 || state(o) == otp) && (cbd.isEmpty() || cbd.equals(o.getString("cbd")))
					&& (dm.isEmpty() || dm.equals(o.getString("dm")))) {
				hits.add(o);
			}
		}
		hits.sort((a, b) -> b.getString("odt").compareTo(a.getString("odt")));
		int rcnt = hits.size(), from = Math.min((pidx - 1) * psize, rcnt);
		JSONArray olst = new JSONArray();
		for (JSONObject o : hits.subList(from, Math.min(from + psize, rcnt))) {
			double[] sums = sums(o);
			JSONObject shop = shops.getJSONObject(o.getString("shop"));
			JSONObject buyer = buyers.getJSONObject(o.getString("buyer"));
			olst.add(obj("odid", o.getString("odid"), "odt", o.getString("odt"), "tolm", money(sums[0]),
					"paym", money(payMoney(o, sums)), "coms", o.getString("coms"), "toln", money(sums[2]),
					"state", o.getString("state"), "paytp", o.getString("paytp"), "paytpn", payTypeName(o),
					"arvtime", o.getString("arvtime"), "opsts", opsts(me, o), "spid", o.getString("shop"),
					"spn", shop.getString("spn"), "sptel", shop.getString("pho"), "distel", courierTel(o),
					"buyid", o.getString("buyer"), "buyn", buyer.getString("buyn"), "buytel", buyer.getString("pho"),
					"_gdlst", goodsList(o, true)));
		}
		JSONObject pgi = obj("pidx", String.valueOf(pidx), "psize", String.valueOf(psize),
				"pcnt", String.valueOf((rcnt + psize - 1) / psize), "rcnt", String.valueOf(rcnt));
		return obj("_olst", olst, "_pgi", pgi);
	}

	private JSONObject orderDetail(JSONObject me, JSONObject req) {
		JSONObject o = order(me, req);
		JSONObject shop = shops.getJSONObject(o.getString("shop"));
		JSONObject buyer = buyers.getJSONObject(o.getString("buyer"));
		double[] sums = sums(o);
		double postage = Double.parseDouble(o.getString("postage"));
		JSONObject odi = obj("odcode", o.getString("odid"), "paytp", o.getString("paytp"), "paytpn", payTypeName(o),
				"alipayid", o.getString("paytp"), "arvtime", o.getString("arvtime"), "odtm", o.getString("odt"),
				"state", o.getString("state"), "opsts", opsts(me, o), "paymny", money(payMoney(o, sums)),
				"gdmny", money(sums[0]), "gdtol", money(sums[2]), "postage", o.getString("postage"),
				"ptgdesc", postage == 0 ? "免运费" : "运费" + money(postage) + "元", "cpmny", o.getString("cpmny"),
				"buyid", o.getString("buyer"), "buyn", buyer.getString("buyn"), "buytel", buyer.getString("pho"),
				"distel", courierTel(o), "mastel", stationTel(o.getString("cbd")),
				"remark", o.getString("remark"), "invhed", o.getString("invhed"));
		JSONObject adi = new JSONObject(true);
		for (String key : new String[] {"pes", "pho", "an", "ac", "addr", "lng", "lat"}) {
			adi.put(key, buyer.getString(key));
		}
		JSONArray gflst = new JSONArray();
		for (Object prn : o.getJSONArray("prn")) {
			gflst.add(obj("prn", prn));
		}
		return obj("_adi", adi, "_madi", obj("pes", shop.getString("pes"), "pho", shop.getString("pho"),
				"addr", shop.getString("addr")), "_odi", odi, "_gdlst", goodsList(o, false), "_gflst", gflst);
	}

	/** Courier: takes an order assigned to him, promising the pickup time (33 -> 34). */
	private JSONObject accept(JSONObject me, JSONObject req) {
		onlyCourier(me, "只有配送员可以接单");
		JSONObject o = order(me, req);
		if (state(o) != 33) {
			throw new Fail("该订单当前不能接单");
		}
		String arvtime = param(req, "arvtime");
		try {
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			format.setLenient(false);
			format.parse(arvtime);
		} catch (ParseException e) {
			throw new Fail("请选择取货时间");
		}
		o.put("arvtime", arvtime);
		return moveTo(me, o, 34);
	}

	/** Courier: gives an order back to the station before the goods are picked up (33/34 -> 38). */
	private JSONObject sendBack(JSONObject me, JSONObject req) {
		onlyCourier(me, "只有配送员可以退单");
		JSONObject o = order(me, req);
		if (state(o) != 33 && state(o) != 34) {
			throw new Fail("该订单当前不能退单");
		}
		JSONObject summary = moveTo(me, o, 38);
		o.put("dm", "");
		o.put("arvtime", "");
		return summary;
	}

	private JSONObject freeCouriers(JSONObject me, JSONObject req) {
		JSONObject o = assignable(me, req);
		JSONArray dlst = new JSONArray();
		for (JSONObject c : free(o)) {
			String id = c.getString("id");
			dlst.add(obj("id", id, "name", c.getString("name"), "tel", c.getString("tel"),
					"cash", money(cash(id)), "unod", String.valueOf(unfinished(id))));
		}
		return obj("comi", o.getString("coms"), "_dlst", dlst);
	}

	/** Station master: gives an order to a free courier of its district (32/33/38 -> 33). */
	private JSONObject assign(JSONObject me, JSONObject req) {
		JSONObject o = assignable(me, req);
		String degid = param(req, "degid");
		if (degid.isEmpty()) {
			throw new Fail("请选择快递员");
		}
		boolean free = false;
		for (JSONObject c : free(o)) {
			free |= c.getString("id").equals(degid);
		}
		if (!free) {
			throw new Fail("该快递员不能接此订单");
		}
		o.put("dm", degid);
		o.put("arvtime", "");
		return moveTo(me, o, 33);
	}

	/** Courier: arrived at the seller (objtype 2: 34 -> 35) or at the buyer (objtype 1: 35 -> 36). */
	private JSONObject arrive(JSONObject me, JSONObject req) {
		onlyCourier(me, "只有配送员可以报到");
		JSONObject o = order(me, req);
		String objtype = param(req, "objtype");
		double lng, lat;
		try {
			lng = Double.parseDouble(param(req, "lng"));
			lat = Double.parseDouble(param(req, "lat"));
		} catch (NumberFormatException e) {
			throw new Fail("定位失败，请重试");
		}
		if (Math.abs(lng) > 180 || Math.abs(lat) > 90) {
			throw new Fail("定位失败，请重试");
		}
		int to;
		if ("2".equals(objtype)) {
			if (state(o) != 34) {
				throw new Fail("该订单不在待发货状态");
			}
			to = 35;
		} else if ("1".equals(objtype)) {
			if (state(o) != 35) {
				throw new Fail("该订单不在配送中");
			}
			to = 36;
		} else {
			throw new Fail("到达类型错误");
		}
		if (o.getJSONArray("arrivals") == null) {
			o.put("arrivals", new JSONArray());
		}
		o.getJSONArray("arrivals").add(obj("objtype", objtype, "lng", String.valueOf(lng), "lat", String.valueOf(lat),
				"time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date())));
		return moveTo(me, o, to);
	}

	private JSONObject assignable(JSONObject me, JSONObject req) {
		if (!"1".equals(role(me))) {
			throw new Fail("只有站长可以指派订单");
		}
		JSONObject o = order(me, req);
		if (state(o) != 32 && state(o) != 33 && state(o) != 38) {
			throw new Fail("该订单当前不能指派");
		}
		return o;
	}

	private JSONObject moveTo(JSONObject me, JSONObject o, int state) {
		o.put("state", String.valueOf(state));
		return obj("odcode", o.getString("odid"), "state", o.getString("state"), "opsts", opsts(me, o));
	}

	/** The order named by odcode, if the caller may see it. */
	private JSONObject order(JSONObject me, JSONObject req) {
		String odcode = param(req, "odcode");
		for (JSONObject o : list(orders)) {
			if (o.getString("odid").equals(odcode) && visible(me, o)) {
				return o;
			}
		}
		throw new Fail("订单不存在");
	}

	/** Couriers see the orders given to them; station masters and patrols those of their districts. */
	private boolean visible(JSONObject me, JSONObject o) {
		return isCourier(me) ? me.getString("id").equals(o.getString("dm")) : inMyDistricts(me, o.getString("cbd"));
	}

	/**
	 * The actions the caller may take on the order, one digit each: 1 assign, 2 accept, 3 send back,
	 * 4 arrived at the seller, 5 call the courier, 6 call the buyer, 7 call the shop, 8 arrived at
	 * the buyer. They follow from the state (32 to distribute, 33 to accept, 34 to pick up,
	 * 35 in delivery, 36 to settle, 37 done, 38 sent back) and the caller's role.
	 */
	private String opsts(JSONObject me, JSONObject o) {
		String[] byState = OPS.get(role(me));
		return byState == null ? "" : byState[state(o) - 32];
	}

	private JSONArray goodsList(JSONObject o, boolean withSequence) {
		JSONArray list = new JSONArray();
		int seq = 0;
		for (Object line : o.getJSONArray("goods")) {
			JSONArray l = (JSONArray) line;
			JSONObject g = goods.getJSONObject(l.getString(0));
			JSONObject item = obj("gdid", l.getString(0), "gdn", g.getString("gdn"), "gpurl", BASE + g.getString("gpurl"),
					"skuid", g.getString("skuid"), "skun", g.getString("skun"), "cp", g.getString("cp"),
					"pp", g.getString("pp"), "unit", g.getString("unit"), "qut", l.getString(1));
			if (withSequence) {
				item.put("gdseq", String.valueOf(++seq));
			}
			list.add(item);
		}
		return list;
	}

	/** {goods at the original price, goods at the current price, number of pieces}. */
	private double[] sums(JSONObject o) {
		double[] sums = new double[3];
		for (Object line : o.getJSONArray("goods")) {
			JSONArray l = (JSONArray) line;
			JSONObject g = goods.getJSONObject(l.getString(0));
			double qut = Double.parseDouble(l.getString(1));
			sums[0] += qut * Double.parseDouble(g.getString("pp"));
			sums[1] += qut * Double.parseDouble(g.getString("cp"));
			sums[2] += qut;
		}
		return sums;
	}

	private static double payMoney(JSONObject o, double[] sums) {
		return sums[1] - Double.parseDouble(o.getString("cpmny")) + Double.parseDouble(o.getString("postage"));
	}

	private static String payTypeName(JSONObject o) {
		return PAY_TYPES[Integer.parseInt(o.getString("paytp"))];
	}

	private String courierTel(JSONObject o) {
		for (JSONObject c : list(accounts)) {
			if (c.getString("id").equals(o.getString("dm"))) {
				return c.getString("tel");
			}
		}
		return stationTel(o.getString("cbd"));
	}

	private String stationTel(String cbd) {
		for (JSONObject a : list(accounts)) {
			if ("1".equals(role(a)) && inMyDistricts(a, cbd)) {
				return a.getString("tel");
			}
		}
		return config.getString("servicetel");
	}

	// ---- couriers, commission, deposits ----

	private JSONObject managedCouriers(JSONObject me) {
		if (isCourier(me)) {
			throw new Fail("没有查看快递员的权限");
		}
		JSONArray dlst = new JSONArray();
		for (JSONObject c : couriersOf(me)) {
			String id = c.getString("id");
			dlst.add(obj("id", id, "name", c.getString("name"), "tel", c.getString("tel"), "cash", money(cash(id)),
					"unod", String.valueOf(unfinished(id)), "photo", BASE + c.getString("img")));
		}
		return obj("_dlst", dlst);
	}

	/** Couriers working in any district of the caller's. */
	private List<JSONObject> couriersOf(JSONObject me) {
		List<JSONObject> couriers = new ArrayList<JSONObject>();
		for (JSONObject c : list(accounts)) {
			boolean shared = false;
			for (Object cbd : c.getJSONArray("cbd")) {
				shared |= inMyDistricts(me, (String) cbd);
			}
			if (isCourier(c) && shared) {
				couriers.add(c);
			}
		}
		return couriers;
	}

	/** Couriers on duty in the order's district, other than the one it is given to now. */
	private List<JSONObject> free(JSONObject o) {
		List<JSONObject> free = new ArrayList<JSONObject>();
		for (JSONObject c : list(accounts)) {
			if (isCourier(c) && "1".equals(c.getString("duty")) && inMyDistricts(c, o.getString("cbd"))
					&& !c.getString("id").equals(o.getString("dm"))) {
				free.add(c);
			}
		}
		return free;
	}

	private int unfinished(String courierId) {
		int n = 0;
		for (JSONObject o : list(orders)) {
			if (courierId.equals(o.getString("dm")) && state(o) >= 33 && state(o) <= 35) {
				n++;
			}
		}
		return n;
	}

	private double cash(String courierId) {
		double cash = 0;
		for (JSONObject d : list(deposits)) {
			if (courierId.equals(d.getString("dm"))) {
				cash += Double.parseDouble(d.getString("dpm"));
			}
		}
		return cash;
	}

	/** By month (newest first): {paid (done orders), unpaid (orders to settle), subsidy, total}. */
	private Map<String, double[]> monthTotals(JSONObject me) {
		Map<String, double[]> months = new TreeMap<String, double[]>(Collections.reverseOrder());
		for (JSONObject o : list(orders)) {
			if (me.getString("id").equals(o.getString("dm")) && (state(o) == 36 || state(o) == 37)) {
				double[] m = months.computeIfAbsent(o.getString("odt").substring(0, 7), k -> new double[4]);
				m[state(o) == 37 ? 0 : 1] += Double.parseDouble(o.getString("coms"));
			}
		}
		JSONObject subsidy = me.getJSONObject("subsidy");
		for (String month : subsidy.keySet()) {
			months.computeIfAbsent(month, k -> new double[4])[2] += Double.parseDouble(subsidy.getString(month));
		}
		for (double[] m : months.values()) {
			m[3] = m[0] + m[1] + m[2];
		}
		return months;
	}

	private static double[] sum(Iterable<double[]> rows) {
		double[] total = new double[4];
		for (double[] row : rows) {
			for (int i = 0; i < 4; i++) {
				total[i] += row[i];
			}
		}
		return total;
	}

	private static JSONObject commissionRow(String date, double[] m) {
		return obj("date", date, "pym", money(m[0]), "npym", money(m[1]), "ssm", money(m[2]), "tom", money(m[3]));
	}

	/** The courier's commission up to today. */
	private JSONObject commission(JSONObject me) {
		onlyCourier(me, "只有配送员有佣金");
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		return commissionRow(today, sum(monthTotals(me).values()));
	}

	private JSONObject monthList(JSONObject me) {
		onlyCourier(me, "只有配送员有佣金");
		JSONArray cmilst = new JSONArray();
		for (Map.Entry<String, double[]> m : monthTotals(me).entrySet()) {
			cmilst.add(commissionRow(m.getKey(), m.getValue()));
		}
		return obj("_cmilst", cmilst);
	}

	private JSONObject depositList(JSONObject me) {
		onlyCourier(me, "只有配送员有保证金");
		List<JSONObject> mine = new ArrayList<JSONObject>();
		for (JSONObject d : list(deposits)) {
			if (me.getString("id").equals(d.getString("dm"))) {
				mine.add(d);
			}
		}
		mine.sort((a, b) -> b.getString("date").compareTo(a.getString("date")));
		JSONArray deplst = new JSONArray();
		for (JSONObject d : mine) {
			deplst.add(obj("date", d.getString("date"), "odcode", d.getString("odcode"), "dpt", d.getString("dpt"),
					"dpm", d.getString("dpm")));
		}
		return obj("_deplst", deplst);
	}

	// ---- small helpers ----

	private static String role(JSONObject account) {
		return account.getString("role");
	}

	private static boolean isCourier(JSONObject account) {
		return "2".equals(role(account));
	}

	private static void onlyCourier(JSONObject me, String message) {
		if (!isCourier(me)) {
			throw new Fail(message);
		}
	}

	private static boolean inMyDistricts(JSONObject account, String cbd) {
		return account.getJSONArray("cbd").contains(cbd);
	}

	private static int state(JSONObject o) {
		return Integer.parseInt(o.getString("state"));
	}

	private static String param(JSONObject req, String key) {
		String value = req.getString(key);
		return value == null ? "" : value.trim();
	}

	private static int number(JSONObject req, String key, int absent) {
		String value = param(req, key);
		try {
			return value.isEmpty() ? absent : Integer.parseInt(value);
		} catch (NumberFormatException e) {
			throw new Fail("请求参数错误");
		}
	}

	private static String money(double value) {
		return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
	}

	@SuppressWarnings("unchecked")
	private static List<JSONObject> list(JSONArray array) {
		return (List<JSONObject>) (List<?>) array;
	}

	private static JSONObject obj(Object... keysAndValues) {
		JSONObject o = new JSONObject(true);
		for (int i = 0; i < keysAndValues.length; i += 2) {
			o.put((String) keysAndValues[i], keysAndValues[i + 1]);
		}
		return o;
	}
}
