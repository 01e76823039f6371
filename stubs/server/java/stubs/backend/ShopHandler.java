/*
 * Stand-in for program 2's server, http://courier.example/ccshop/interface (and the same path on
 * www.shop-service.example, www.shop.example and shop.example), which can't be had here. The app
 * posts one form parameter, `command` = {"module":"courier","method":...,"params":{...}} (see
 * com.zj.footcitycourie.util.UrlMake); the answer is {"result":"100","params":{...}} or
 * {"result":"101","errorMsg":"<message for the user>"}. It does the work on the couriers and orders
 * of shop-seed.json; every new ShopHandler starts from the seed again. Codes for the phone are
 * printed to System.out, where the SMS would go. GET img/<name>.png answers one placeholder PNG.
 */
package stubs.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/** Stand-in for program 2's interface (/ccshop/interface). */
public class ShopHandler {

	private static final byte[] PNG = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAABAAAAAQCAYAAAAf8/9hAAAAGklEQVR42mP4v933PyWYYdSAUQNGDRguBgAApLQCLhEp9f8AAAAASUVORK5CYII=");
	/** The status texts the app compares (program 2's strings); the list types pick them. */
	private static final String TO_SHIP = "待发货", TO_RECEIVE = "待收货", TO_SIGN = "待签收", SIGNED = "已签收", DELETED = "已删除";

	/** The code of the latest SMS, for tests (also printed to the log). */
	public static volatile String lastCode;

	private final int pageSize;
	private final JSONArray couriers, orders;
	/** Codes sent, by phone: {code, cid (binding a new phone) or none (forgotten password)}. */
	private final Map<String, String[]> codes = new HashMap<String, String[]>();
	/** Phones whose forgotten-password code was checked, so resetPwd may set a password. */
	private final List<String> validated = new ArrayList<String>();
	private final Random random = new Random();

	public ShopHandler() throws IOException {
		lastCode = null;
		try (InputStream in = ShopHandler.class.getResourceAsStream("/shop-seed.json")) {
			JSONObject seed = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8), Feature.OrderedField);
			pageSize = seed.getIntValue("pageSize");
			couriers = seed.getJSONArray("couriers");
			orders = seed.getJSONArray("orders");
		}
	}

	public synchronized void handle(HttpExchange exchange) throws IOException {
		try {
			if ("GET".equals(exchange.getRequestMethod()) && exchange.getRequestURI().getPath().contains("/img/")) {
				send(exchange, "image/png", PNG);
				return;
			}
			String command = null;
			for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
				if (pair.startsWith("command=")) {
					command = URLDecoder.decode(pair.substring(8), "UTF-8");
				}
			}
			JSONObject answer = new JSONObject(true);
			try {
				JSONObject cmd = JSON.parseObject(command, Feature.OrderedField);
				if (cmd == null || !"courier".equals(cmd.getString("module").trim())) {
					throw new Fail("未知的接口");
				}
				String method = cmd.getString("method");
				Object params = call(method, cmd.containsKey("params") ? cmd.getJSONObject("params") : new JSONObject());
				answer.put("result", "100");
				answer.put("params", params);
				if (method.equals("sendCodeForNewPhone") || method.equals("forgetPwd")) {
					answer.put("errorMsg", "验证码已发送");
				}
			} catch (Fail e) {
				answer.clear();
				answer.put("result", "101");
				answer.put("errorMsg", e.getMessage());
			} catch (RuntimeException e) {
				answer.clear();
				answer.put("result", "101");
				answer.put("errorMsg", "请求参数错误");
			}
			send(exchange, "application/json;charset=UTF-8", answer.toJSONString().getBytes(StandardCharsets.UTF_8));
		} finally {
			exchange.close();
		}
	}

	private static void send(HttpExchange exchange, String type, byte[] bytes) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(200, bytes.length);
		exchange.getResponseBody().write(bytes);
	}

	/** A refusal: answered with its message as errorMsg. */
	static class Fail extends RuntimeException {
		Fail(String message) {
			super(message);
		}
	}

	private Object call(String method, JSONObject p) {
		switch (method) {
		case "login": return login(p);
		case "getOrderListByType": return orderList(p);
		case "confirmReviceOrder": return move(p, TO_SHIP, TO_RECEIVE, "只有待发货的订单可以接单");
		case "confirmReceiveGood": return move(p, TO_RECEIVE, TO_SIGN, "只有待收货的订单可以确认收货");
		case "deleteOrder": return move(p, TO_SHIP, DELETED, "只有待发货的订单可以取消");
		case "modifyPwd": return modifyPwd(p);
		case "sendCodeForNewPhone": return sendCodeForNewPhone(p);
		case "valCodeForNewPhone": return valCodeForNewPhone(p);
		case "forgetPwd": return forgetPwd(p);
		case "validateCode": return validateCode(p);
		case "resetPwd": return resetPwd(p);
		default: throw new Fail("未知的接口");
		}
	}

	private JSONObject courier(String key, String value) {
		for (int i = 0; i < couriers.size(); i++) {
			if (couriers.getJSONObject(i).getString(key).equals(value)) {
				return couriers.getJSONObject(i);
			}
		}
		return null;
	}

	private JSONObject login(JSONObject p) {
		JSONObject me = courier("phone", p.getString("phone"));
		if (me == null || !me.getString("password").equals(p.getString("password"))) {
			throw new Fail("用户名或密码错误");
		}
		JSONObject user = new JSONObject(true);
		for (String key : new String[] {"id", "name", "phone", "idCard", "headImg"}) {
			user.put(key, me.get(key));
		}
		return user;
	}

	/** The courier's orders of one type (0 all but the deleted, 1 to ship, 2 to receive, 3 signed, 4 deleted), a page at a time. */
	private JSONObject orderList(JSONObject p) {
		String type = p.getString("type");
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (int i = 0; i < orders.size(); i++) {
			JSONObject o = orders.getJSONObject(i);
			String s = o.getString("status");
			boolean matchesType = "0".equals(type) ? !DELETED.equals(s) : "1".equals(type) ? TO_SHIP.equals(s)
					: "2".equals(type) ? TO_RECEIVE.equals(s) : "3".equals(type) ? TO_SIGN.equals(s) || SIGNED.equals(s)
					: DELETED.equals(s);
			if (o.getString("cId").equals(p.getString("cId")) && matchesType) {
				found.add(o);
			}
		}
		found.sort((a, b) -> b.getString("dealTime").compareTo(a.getString("dealTime")));
		int pageNo = Math.max(1, p.getIntValue("pageNo"));
		JSONArray page = new JSONArray();
		for (int i = (pageNo - 1) * pageSize; i < Math.min(found.size(), pageNo * pageSize); i++) {
			JSONObject o = new JSONObject(true);
			o.putAll(found.get(i));
			double goods = 0;
			for (Object g : o.getJSONArray("goodList")) {
				goods += ((JSONObject) g).getDoubleValue("price") * ((JSONObject) g).getIntValue("count");
			}
			o.put("gfMoney", goods);
			o.put("totalMoney", goods + o.getDoubleValue("epMoney"));
			page.add(o);
		}
		JSONObject answer = new JSONObject(true);
		answer.put("pageNo", pageNo);
		answer.put("pageCount", (found.size() + pageSize - 1) / pageSize);
		answer.put("orderList", page);
		return answer;
	}

	/** Moves one of the courier's orders from one status to the next. */
	private JSONObject move(JSONObject p, String from, String to, String refusal) {
		for (int i = 0; i < orders.size(); i++) {
			JSONObject o = orders.getJSONObject(i);
			if (o.getString("orderId").equals(p.getString("orderId")) && o.getString("cId").equals(p.getString("cid"))) {
				if (!from.equals(o.getString("status"))) {
					throw new Fail(refusal);
				}
				o.put("status", to);
				return new JSONObject();
			}
		}
		throw new Fail("订单不存在");
	}

	private JSONObject modifyPwd(JSONObject p) {
		JSONObject me = courier("id", p.getString("cId"));
		if (me == null || !me.getString("password").equals(p.getString("oldPwd"))) {
			throw new Fail("原密码错误");
		}
		me.put("password", p.getString("newPwd"));
		return new JSONObject();
	}

	private String sms(String phone, String cid) {
		if (phone == null || !phone.matches("1\\d{10}")) {
			throw new Fail("请输入正确的手机号");
		}
		String code = String.format("%06d", random.nextInt(1000000));
		codes.put(phone, new String[] {code, cid});
		lastCode = code;
		System.out.println("[shop stand-in] SMS to " + phone + ": 验证码 " + code);
		return code;
	}

	private JSONObject sendCodeForNewPhone(JSONObject p) {
		if (courier("id", p.getString("cid")) == null) {
			throw new Fail("用户不存在");
		}
		if (courier("phone", p.getString("phone")) != null) {
			throw new Fail("该手机号已被绑定");
		}
		sms(p.getString("phone"), p.getString("cid"));
		return new JSONObject();
	}

	/** The code, if it is the one sent to the phone for this purpose (a courier's id, or null); used once. */
	private String[] checkCode(JSONObject p, boolean forBinding) {
		String[] sent = codes.get(p.getString("phone"));
		if (sent == null || (sent[1] != null) != forBinding || !sent[0].equals(p.getString("code"))) {
			throw new Fail("验证码错误");
		}
		codes.remove(p.getString("phone"));
		return sent;
	}

	private JSONObject valCodeForNewPhone(JSONObject p) {
		String[] sent = checkCode(p, true);
		courier("id", sent[1]).put("phone", p.getString("phone"));
		return new JSONObject();
	}

	private JSONObject forgetPwd(JSONObject p) {
		if (courier("phone", p.getString("phone")) == null) {
			throw new Fail("该手机号未注册");
		}
		sms(p.getString("phone"), null);
		return new JSONObject();
	}

	private JSONObject validateCode(JSONObject p) {
		checkCode(p, false);
		validated.add(p.getString("phone"));
		return new JSONObject();
	}

	private JSONObject resetPwd(JSONObject p) {
		if (!validated.remove(p.getString("phone"))) {
			throw new Fail("请先验证手机号");
		}
		courier("phone", p.getString("phone")).put("password", p.getString("pwd"));
		return new JSONObject();
	}
}
