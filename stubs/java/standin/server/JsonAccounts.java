/*
 * STAND-IN trace server (see TraceServer and JsonTasks): the JSON task codes of accounts, devices
 * and uploads: the wine logins and password change, the MHQ machines, pictures (10049), farming
 * records, handset parameters and the area lookup of 10037.
 */
package standin.server;

import static standin.server.JsonTasks.ERR_DEVICE;
import static standin.server.JsonTasks.ERR_PASSWORD;
import static standin.server.JsonTasks.ERR_REGISTERED;
import static standin.server.JsonTasks.ERR_REQUEST;
import static standin.server.JsonTasks.bytes;
import static standin.server.JsonTasks.failure;
import static standin.server.JsonTasks.num;
import static standin.server.JsonTasks.ok;
import static standin.server.JsonTasks.parse;
import static standin.server.JsonTasks.str;
import static standin.server.JsonTasks.with;

import cn.net.valsavik.address.AddressUtil;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import standin.server.JsonTasks.Failure;

class JsonAccounts {
	private final JsonTasks t;
	/** pictures uploaded (by name.extension), and those still coming with the index of their last frame */
	private final Map<String, byte[]> pictures = new HashMap<String, byte[]>();
	private final Map<String, ByteArrayOutputStream> uploads = new HashMap<String, ByteArrayOutputStream>();
	private final Map<String, Integer> uploadIndex = new HashMap<String, Integer>();
	/** passwords changed, by wine account (company_id/iemi_id) or MHQ device id */
	private final Map<String, String> passwords = new HashMap<String, String>();
	/** MAC addresses registered by 10073, by MHQ device id */
	private final Map<String, String> macs = new HashMap<String, String>();
	/** farming records by type (10048) */
	private final Map<Integer, JsonArray> records = new HashMap<Integer, JsonArray>();

	JsonAccounts(JsonTasks t) {
		this.t = t;
	}

	void register(TraceServer server) {
		t.json(server, 10053, false, this::wineLogin);
		t.json(server, 10084, false, this::wineLogin);
		t.json(server, 10070, false, this::mhqLogin);
		t.json(server, 10073, false, this::mhqFirst);
		t.json(server, 10037, false, this::area);
		server.register(10049, this::picture);
		t.json(server, 10055, true, this::changePassword);
		t.json(server, 10069, true, (s, q) -> ok("products", t.project(t.ofCompany("handsetProducts",
				mhq(q, false).get("companyId").getAsInt()))));
		t.json(server, 10071, true, this::mhqPassword);
		t.json(server, 10072, true, (s, q) -> ok("device_id", str(mhq(q, true), "device_id")));
		t.json(server, 10081, true, this::mhqPicture);
		t.json(server, 10048, true, this::record);
		t.json(server, 20025, true, this::handsetParameter);
	}

	JsonObject wineAccount(JsonObject q) throws Failure {
		for (JsonElement e : t.seedList("wineAccounts")) {
			JsonObject a = e.getAsJsonObject();
			if (str(a, "company_id").equals(str(q, "company_id")) && str(a, "iemi_id").equals(str(q, "iemi_id"))) {
				return a;
			}
		}
		throw new Failure(ERR_DEVICE, "设备不存在:" + str(q, "iemi_id"));
	}

	String password(String key, JsonObject account) {
		String p = passwords.get(key);
		return p != null ? p : str(account, "password");
	}

	JsonObject wineLogin(TraceServer.Session s, JsonObject q) throws Failure {
		JsonObject a = wineAccount(q);
		if (!password(str(q, "company_id") + "/" + str(q, "iemi_id"), a).equals(str(q, "password"))) {
			throw new Failure(ERR_PASSWORD, "密码错误");
		}
		s.loggedIn = true;
		s.companyId = a.get("companyId").getAsInt();
		return account(a);
	}

	JsonObject account(JsonObject a) {
		JsonObject o = ok("iResult", 0);
		for (String f : new String[] { "company_id", "iemi_id", "work_mode", "rule" }) {
			o.add(f, a.get(f));
		}
		return o;
	}

	JsonObject changePassword(TraceServer.Session s, JsonObject q) throws Failure {
		JsonObject a = wineAccount(q);
		String key = str(q, "company_id") + "/" + str(q, "iemi_id");
		newPassword(key, a, q);
		return account(a);
	}

	void newPassword(String key, JsonObject account, JsonObject q) throws Failure {
		if (!password(key, account).equals(str(q, "old_password"))) {
			throw new Failure(ERR_PASSWORD, "原密码错误");
		}
		passwords.put(key, str(q, "new_password"));
	}

	/** A seeded MHQ device, and its MAC address checked against the one registered. */
	JsonObject mhq(JsonObject q, boolean mac) throws Failure {
		JsonObject d = null;
		for (JsonElement e : t.seedList("mhqDevices")) {
			if (str(e.getAsJsonObject(), "device_id").equals(str(q, "device_id"))) {
				d = e.getAsJsonObject();
			}
		}
		if (d == null) {
			throw new Failure(ERR_DEVICE, "设备不存在:" + str(q, "device_id"));
		}
		if (mac && !mac(d).equalsIgnoreCase(str(q, "mac_addr"))) {
			throw new Failure(ERR_DEVICE, "MAC 地址不符:" + str(q, "mac_addr"));
		}
		return d;
	}

	String mac(JsonObject d) {
		String m = macs.get(str(d, "device_id"));
		return m != null ? m : str(d, "mac_addr");
	}

	JsonObject mhqFirst(TraceServer.Session s, JsonObject q) throws Failure {
		JsonObject d = mhq(q, false);
		if (!mac(d).isEmpty() && !mac(d).equalsIgnoreCase(str(q, "mac_addr"))) {
			throw new Failure(ERR_REGISTERED, "设备已注册:" + str(d, "device_id"));
		}
		macs.put(str(d, "device_id"), str(q, "mac_addr"));
		return ok("device_id", str(d, "device_id"));
	}

	JsonObject mhqLogin(TraceServer.Session s, JsonObject q) throws Failure {
		JsonObject d = mhq(q, true);
		s.loggedIn = true;
		s.companyId = d.get("companyId").getAsInt();
		return with(ok("device_id", str(d, "device_id")), "iResult", 0);
	}

	JsonObject mhqPassword(TraceServer.Session s, JsonObject q) throws Failure {
		JsonObject d = mhq(q, true);
		newPassword(str(d, "device_id"), d, q);
		return with(ok("device_id", str(d, "device_id")), "iResult", 0);
	}

	/** Succeeds when a picture named after the device has been uploaded. */
	JsonObject mhqPicture(TraceServer.Session s, JsonObject q) throws Failure {
		JsonObject d = mhq(q, true);
		int n = 0;
		for (String name : pictures.keySet()) {
			if (name.startsWith(str(d, "device_id"))) {
				n++;
			}
		}
		if (n == 0) {
			throw new Failure(ERR_REQUEST, "设备没有上传图片:" + str(d, "device_id"));
		}
		return ok("num", n);
	}

	// ---------------------------------------------------------------- other requests

	JsonObject area(TraceServer.Session s, JsonObject q) throws Failure {
		String code = str(q, "consArea");
		String name = parse(code) > 0 && parse(code) < Integer.MAX_VALUE
				? AddressUtil.searchCityNameByNum((int) parse(code)) : "";
		if (name.isEmpty()) {
			throw new Failure(ERR_REQUEST, "地区代码不存在:" + code);
		}
		return with(ok("consArea", code), "areaName", name);
	}

	/** Farming records by type (1 breed, 2 machine, 3 plant breed, 4 plant machine, 5 put stuff); an event they name must exist. */
	JsonObject record(TraceServer.Session s, JsonObject q) throws Failure {
		int type = num(q, "type");
		if (type < 1 || type > 5) {
			throw new Failure(ERR_REQUEST, "类型不合法:" + type);
		}
		JsonObject data = q.has("data") && q.get("data").isJsonObject() ? q.getAsJsonObject("data") : new JsonObject();
		String event = str(data, "event_id");
		if (!event.isEmpty() && t.find("events", event) == null) {
			throw new Failure(ERR_REQUEST, "事件不存在:" + event);
		}
		JsonArray done = records.get(type);
		if (done == null) {
			done = new JsonArray();
			records.put(type, done);
		}
		done.add(data);
		return ok("num", done.size());
	}

	/** The parameters are a JSON text whose imei must be the request's. */
	JsonObject handsetParameter(TraceServer.Session s, JsonObject q) throws Failure {
		JsonObject p;
		try {
			p = JsonParser.parseString(str(q, "handset_parameter")).getAsJsonObject();
		} catch (RuntimeException e) {
			throw new Failure(ERR_REQUEST, "手持机参数不是 JSON");
		}
		if (!str(q, "imei").equals(str(p, "imei"))) {
			throw new Failure(ERR_REQUEST, "参数中的 imei 不符:" + str(p, "imei"));
		}
		return ok("num", p.size());
	}

	// ---------------------------------------------------------------- pictures (10049)

	/** One frame of a picture; a descriptor that carries no picture is not answered. */
	void picture(TraceServer.Session s, TraceServer.Request r) throws IOException {
		JsonObject reply;
		synchronized (t) {
			try {
				if (!s.loggedIn) {
					throw new Failure(ERR_DEVICE, "未登录");
				}
				reply = upload(r.body);
			} catch (Failure f) {
				reply = failure(f);
			}
		}
		if (reply != null) {
			s.reply(r.taskCode, bytes(reply));
		}
	}

	/**
	 * A frame is S length (in UTF-8 bytes) + JSON descriptor + picture bytes, or in the old form the JSON
	 * straight away. Frames of one picture are numbered 1, 2, ... and the last 0; the last one
	 * completes the picture if the sizes agree.
	 */
	JsonObject upload(byte[] b) throws Failure {
		String json;
		int off = 0;
		if (b.length > 0 && (b[0] == '{' || b[0] == 'n')) {
			String t = new String(b, StandardCharsets.UTF_8);
			json = b[0] == 'n' ? "null" : t.substring(0, t.indexOf('}') + 1);
		} else if (b.length >= 2) {
			json = new String(b, 2, Math.min(b.length - 2, ((b[0] & 0xFF) << 8) | (b[1] & 0xFF)), StandardCharsets.UTF_8);
			off = 2;
		} else {
			throw new Failure(ERR_REQUEST, "图片包为空");
		}
		off += json.getBytes(StandardCharsets.UTF_8).length;
		JsonObject d;
		try {
			d = JsonParser.parseString(json).getAsJsonObject();
		} catch (RuntimeException e) {
			throw new Failure(ERR_REQUEST, "缺少图片描述");
		}
		String name = str(d, "PictureName") + "." + str(d, "extendName");
		int index = num(d, "indexPicture");
		byte[] chunk = Arrays.copyOfRange(b, off, b.length);
		if (num(d, "PictureSize") == 0 && chunk.length == 0) {
			pictures.remove(name);
			uploads.remove(name);
			return null;
		}
		ByteArrayOutputStream buf = uploads.get(name);
		int expected = buf == null ? 1 : uploadIndex.get(name) + 1;
		if (index != 0 && index != expected) {
			uploads.remove(name);
			throw new Failure(ERR_REQUEST, "分包序号 " + index + " 应为 " + expected);
		}
		if (buf == null) {
			buf = new ByteArrayOutputStream();
			uploads.put(name, buf);
		}
		buf.write(chunk, 0, chunk.length);
		uploadIndex.put(name, index);
		if (index != 0) {
			return ok("num", buf.size());
		}
		uploads.remove(name);
		if (buf.size() != num(d, "PictureSize")) {
			throw new Failure(ERR_REQUEST, "图片大小 " + buf.size() + " 与 " + num(d, "PictureSize") + " 不符");
		}
		pictures.put(name, buf.toByteArray());
		return ok("num", buf.size());
	}
}
