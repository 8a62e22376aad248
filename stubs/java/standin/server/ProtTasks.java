/*
 * STAND-IN trace server (see TraceServer): handlers of the task codes of the Prot classes directly in
 * cn.net.valsavik.prot: binary (301, 302, 6-23, 101-105) and early JSON (10001-10078: bean JSON with a
 * CRC16, answered with errcode, errmsg and result). It shares the label state and helpers of BinaryTasks.
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.DataInputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import standin.server.TraceServer.Payload;
import standin.server.TraceServer.Request;
import standin.server.TraceServer.Session;

class ProtTasks extends BinaryTasks {
	/** A user of tasks 101-105 and the labels it queried. */
	static class User {
		String pwd;
		final List<Long> history = new ArrayList<Long>();
	}

	private final Map<String, User> users = new HashMap<String, User>();
	private final Map<Session, User> sessionUsers = new WeakHashMap<Session, User>();

	ProtTasks(Seed seed) {
		super(seed);
	}

	void registerProt(TraceServer server) {
		reg(server, this::image301, 301);
		reg(server, this::image302, 302);
		reg(server, this::areaCode, 6);
		reg(server, this::upDown, 9);
		reg(server, this::upDownJson, 901);
		reg(server, this::uploadConflict, 10);
		reg(server, this::downConflicts, 1101, 1102);
		reg(server, this::solveConflicts, 12);
		reg(server, this::queryCount, 1303, 1304, 1305, 1306);
		reg(server, this::productDesc, 20, 2001);
		reg(server, this::configData, 23);
		reg(server, this::userLogin, 101);
		reg(server, this::userRegister, 102);
		reg(server, this::userInfo, 103);
		reg(server, this::activity, 104);
		reg(server, this::history, 105);
		reg(server, this::jsonLogin, 10001);
		reg(server, this::jsonImages, 10003);
		reg(server, this::jsonSalesArea, 10006);
		reg(server, this::jsonSupSub, 10009);
		reg(server, this::jsonQueryCount, 10013);
		reg(server, this::jsonProductDesc, 10020);
		reg(server, this::jsonProductInfo, 10021);
		reg(server, this::jsonLabelCounts, 10046);
		reg(server, this::jsonTransInfo, 10052);
		reg(server, this::jsonFireExtinguisher, 10068);
		reg(server, this::jsonFleeing, 10077);
		reg(server, this::jsonCheckUsed, 10078);
	}

	// ---- binary

	/** 301: L label, S image type; the label's product images as JSON text. */
	private void image301(Session s, Request r) throws IOException {
		DataInputStream in = r.in();
		Seed.Label l = known(in.readLong());
		if (l == null) {
			s.fail(ERR_INVALID_LABEL);
			return;
		}
		s.reply(r.taskCode, utf8(images(l.productId, in.readShort()).toString()));
	}

	/** 302 (ad server, no login): S image type; the images of that type. */
	private void image302(Session s, Request r) throws IOException {
		s.reply(r.taskCode, utf8(images(-1, r.in().readShort()).toString()));
	}

	/** 6: L label; I area, L product. */
	private void areaCode(Session s, Request r) throws IOException {
		Seed.Label l = known(r.in().readLong());
		if (l == null) {
			s.fail(ERR_INVALID_LABEL);
			return;
		}
		s.reply(r.taskCode, new Payload().i(l.area).l(l.productId).toBytes());
	}

	/** 9: L label, S type (1 up, 2 down); its package or its children, 8 bytes each, 0 if none. */
	private void upDown(Session s, Request r) throws IOException {
		DataInputStream in = r.in();
		long label = in.readLong();
		int type = in.readShort();
		Seed.Label l = known(label);
		if (l == null) {
			s.fail(ERR_INVALID_LABEL);
			return;
		}
		List<Long> related = new ArrayList<Long>();
		if (type == 1) {
			if (l.parent != 0) {
				related.add(l.parent);
			}
		} else {
			for (Seed.Label c : children(label)) {
				related.add(c.label);
			}
		}
		if (related.isEmpty()) {
			related.add(0L);
		}
		List<byte[]> packets = new ArrayList<byte[]>();
		for (int i = 0; i < related.size(); i += LABELS_PER_PACKET) {
			Payload p = new Payload();
			for (long id : related.subList(i, Math.min(related.size(), i + LABELS_PER_PACKET))) {
				p.l(id);
			}
			packets.add(p.toBytes());
		}
		packets(s, r.taskCode, packets);
	}

	/** 901: L label, S type; JSON (name, labelID, productID of each child) in packets of JSON_BYTES_PER_PACKET bytes, empty if none. */
	private void upDownJson(Session s, Request r) throws IOException {
		long label = r.in().readLong();
		if (known(label) == null) {
			s.fail(ERR_INVALID_LABEL);
			return;
		}
		JsonArray a = new JsonArray();
		for (Seed.Label c : children(label)) {
			JsonObject o = new JsonObject();
			JsonObject p = product(c.productId);
			o.addProperty("name", p == null ? "" : str(p, "name"));
			o.addProperty("labelID", String.valueOf(c.label));
			o.addProperty("productID", String.valueOf(c.productId));
			a.add(o);
		}
		byte[] json = a.size() == 0 ? new byte[0] : utf8(a.toString());
		List<byte[]> packets = new ArrayList<byte[]>();
		for (int i = 0; i == 0 || i < json.length; i += JSON_BYTES_PER_PACKET) {
			packets.add(Arrays.copyOfRange(json, i, Math.min(json.length, i + JSON_BYTES_PER_PACKET)));
		}
		packets(s, r.taskCode, packets);
	}

	/** 10: L label, I company, L product, I sale area, I conflict area, S type, F32 inspector. */
	private void uploadConflict(Session s, Request r) throws IOException {
		DataInputStream in = r.in();
		long label = in.readLong();
		int company = in.readInt();
		long product = in.readLong();
		int sale = in.readInt();
		int collision = in.readInt();
		int type = in.readShort();
		if (known(label) == null) {
			s.fail(ERR_INVALID_LABEL);
			return;
		}
		addConflict(company, label, product, String.valueOf(sale), String.valueOf(collision), type, fixed(in, 32));
		s.ok();
	}

	/** 1101/1102: I company, S page, S page size, S status; S length and a JSON page of conflicts (length 0 if none). */
	private void downConflicts(Session s, Request r) throws IOException {
		DataInputStream in = r.in();
		int company = in.readInt();
		int page = in.readShort();
		int size = in.readShort();
		int status = in.readShort();
		JsonArray rows = new JsonArray();
		int n = 0;
		for (JsonObject o : objects("conflicts")) {
			if (num(o, "companyId") == company && num(o, "iStatus") == status) {
				if (n >= (page - 1) * size && n < page * size) {
					rows.add(o);
				}
				n++;
			}
		}
		s.reply(r.taskCode, withLength(rows.size() == 0 ? "" : rows.toString()));
	}

	/** 12: I company, S status, S count, count x L conflict id. */
	private void solveConflicts(Session s, Request r) throws IOException {
		DataInputStream in = r.in();
		int company = in.readInt();
		int status = in.readShort();
		int count = in.readShort();
		int solved = 0;
		for (int i = 0; i < count && in.available() >= 8; i++) {
			long id = in.readLong();
			for (JsonObject o : objects("conflicts")) {
				if (num(o, "companyId") == company && num(o, "id") == id) {
					o.addProperty("iStatus", status);
					solved++;
				}
			}
		}
		if (solved == 0) {
			s.fail(ERR_UNKNOWN_ID);
		} else {
			s.ok();
		}
	}

	/** 1303-1306: L label, S label type, I area (0: query only), S code, S terminal; L first query, I count, I first area, L first time. */
	private void queryCount(Session s, Request r) throws IOException {
		DataInputStream in = r.in();
		long label = in.readLong();
		in.readShort();
		Seed.Label l = query(s, label, in.readInt());
		if (l == null) {
			s.fail(ERR_INVALID_LABEL);
			return;
		}
		s.reply(r.taskCode, new Payload().l(l.firstQueryTime).i(l.count("query")).i(l.firstConsArea).l(l.firstConsTime).toBytes());
	}

	/** 20/2001: L label, I company, L product; a JSON array holding the product description. */
	private void productDesc(Session s, Request r) throws IOException {
		DataInputStream in = r.in();
		long label = in.readLong();
		in.readInt();
		long productId = in.readLong();
		Seed.Label l = known(label);
		if (l == null) {
			s.fail(ERR_ILLEGAL_LABEL_20);
			return;
		}
		JsonObject p = product(productId) != null ? product(productId) : product(l.productId);
		if (p == null) {
			s.fail(ERR_UNKNOWN_ID);
			return;
		}
		JsonArray a = new JsonArray();
		a.add(description(l, p));
		s.reply(r.taskCode, utf8(a.toString()));
	}

	/** 23: S length, key 1, S length, key 2; S length and the value. */
	private void configData(Session s, Request r) throws IOException {
		DataInputStream in = r.in();
		String key1 = lenString(in);
		String key2 = lenString(in);
		for (JsonObject o : objects("configData")) {
			if (key1.equals(str(o, "key1")) && key2.equals(str(o, "key2"))) {
				s.reply(r.taskCode, withLength(str(o, "value")));
				return;
			}
		}
		s.fail(ERR_UNKNOWN_ID);
	}

	/** 101: F12 user, F8 password. */
	private void userLogin(Session s, Request r) throws IOException {
		DataInputStream in = r.in();
		User u = users.get(fixed(in, 12));
		if (u == null) {
			s.fail(ERR_NO_USER);
		} else if (!u.pwd.equals(fixed(in, 8))) {
			s.fail(ERR_PASSWORD);
		} else {
			sessionUsers.put(s, u);
			s.ok();
		}
	}

	/** 102: F12 user, F8 password. */
	private void userRegister(Session s, Request r) throws IOException {
		DataInputStream in = r.in();
		String name = fixed(in, 12);
		if (name.isEmpty() || users.containsKey(name)) {
			s.fail(ERR_DUPLICATE);
			return;
		}
		User u = new User();
		u.pwd = fixed(in, 8);
		users.put(name, u);
		sessionUsers.put(s, u);
		s.ok();
	}

	/** 103: F12 user, S gender, S age, F30 profession, F11 mobile. */
	private void userInfo(Session s, Request r) throws IOException {
		DataInputStream in = r.in();
		User u = users.get(fixed(in, 12));
		if (u == null) {
			s.fail(ERR_NO_USER);
			return;
		}
		s.ok();
	}

	/** 104: area (a short, or an int); the activity of that area, else the nationwide one, as JSON; empty if none. */
	private void activity(Session s, Request r) throws IOException {
		int area = r.body.length >= 4 ? r.in().readInt() : r.in().readShort();
		JsonObject found = null;
		for (JsonObject o : objects("activities")) {
			if (num(o, "area") == area || (found == null && num(o, "area") == 0)) {
				found = o;
			}
		}
		s.reply(r.taskCode, found == null ? new byte[0] : utf8(found.toString()));
	}

	/** 105: F12 user (right-aligned); JSON {from: the labels the user queried}. */
	private void history(Session s, Request r) throws IOException {
		User u = users.get(fixed(r.in(), 12));
		if (u == null) {
			s.fail(ERR_NO_USER);
			return;
		}
		JsonArray from = new JsonArray();
		for (long label : u.history) {
			Seed.Label l = known(label);
			JsonObject p = product(l.productId);
			JsonArray img = images(l.productId, 2);
			JsonObject o = new JsonObject();
			o.addProperty("prdname", p == null ? "" : str(p, "name"));
			o.addProperty("prdimgurl", img.size() == 0 ? "" : str(img.get(0).getAsJsonObject(), "url"));
			o.addProperty("label", String.valueOf(label));
			o.addProperty("firsttime", String.valueOf(l.firstQueryTime));
			o.addProperty("firstass", String.valueOf(l.firstConsArea));
			o.addProperty("prdshowurl", p == null ? "" : str(p, "url"));
			o.addProperty("state", l.count("cons") > 0 ? "1" : "0");
			from.add(o);
		}
		JsonObject o = new JsonObject();
		o.add("from", from);
		s.reply(r.taskCode, utf8(o.toString()));
	}

	// ---- early JSON (bean JSON and CRC16; the reply carries errcode, errmsg, result)

	/** 10001: by label, device, inspector, or a user of 102 with its password. */
	private void jsonLogin(Session s, Request r) throws IOException {
		JsonObject q = json(r);
		Seed.Account a = seed.labelAccount(num(q, "labelID"));
		if (a == null) {
			a = seed.account(seed.devices, num(q, "deviceID"));
		}
		if (a == null) {
			a = seed.account(seed.inspectors, num(q, "inspectorID"));
		}
		User u = users.get(str(q, "mobile").isEmpty() ? str(q, "account") : str(q, "mobile"));
		boolean userOk = u != null && (u.pwd.equals(str(q, "mobile_pwd")) || u.pwd.equals(str(q, "accountPwd")));
		if (a != null) {
			s.loggedIn = true;
			s.companyId = a.companyId;
		} else if (userOk) {
			sessionUsers.put(s, u);
		}
		reply(s, r, status(a != null || userOk ? 0 : ERR_NO_USER, a != null || userOk ? "" : "登录失败"));
	}

	/** 10003: {label_id, image_type}; the images. */
	private void jsonImages(Session s, Request r) throws IOException {
		JsonObject q = json(r);
		Seed.Label l = known(num(q, "label_id"));
		JsonObject o = statusOf(l);
		if (l != null) {
			o.add("images", images(l.productId, (int) num(q, "image_type")));
		}
		reply(s, r, o);
	}

	/** 10006: {label}; its sales area. */
	private void jsonSalesArea(Session s, Request r) throws IOException {
		Seed.Label l = known(num(json(r), "label"));
		JsonObject o = statusOf(l);
		if (l != null) {
			o.addProperty("area", l.area);
		}
		reply(s, r, o);
	}

	/** 10009: {packageId, type, uniqOfProduct}; the package's parent (sup) and children (sub). */
	private void jsonSupSub(Session s, Request r) throws IOException {
		long pkg = num(json(r), "packageId");
		Seed.Label l = known(pkg);
		JsonObject o = statusOf(l);
		if (l != null) {
			JsonArray sub = new JsonArray();
			for (Seed.Label c : children(pkg)) {
				sub.add(String.valueOf(c.label));
			}
			o.addProperty("packageId", String.valueOf(pkg));
			o.addProperty("sup", String.valueOf(l.parent));
			o.add("sub", sub);
		}
		reply(s, r, o);
	}

	/** 10013: {label_id, ..., cons_area, ...}; as 1303, in JSON. */
	private void jsonQueryCount(Session s, Request r) throws IOException {
		JsonObject q = json(r);
		Seed.Label l = query(s, num(q, "label_id"), (int) num(q, "cons_area"));
		JsonObject o = statusOf(l);
		if (l != null) {
			o.addProperty("cons_count", l.count("query"));
			o.addProperty("first_cons_area", l.firstConsArea);
			o.addProperty("first_cons_time", l.firstConsTime / 1000000);
			o.addProperty("first_query_time", String.valueOf(l.firstQueryTime));
			o.addProperty("play_id", 0);
			o.addProperty("play_url", "");
		}
		reply(s, r, o);
	}

	/** 10020: {company_id, label_id} (Prot10020ProductDesc) or {companyId, labelID, productId} (Prot10020ProductDesc16). */
	private void jsonProductDesc(Session s, Request r) throws IOException {
		JsonObject q = json(r);
		Seed.Label l = known(q.has("labelID") ? num(q, "labelID") : num(q, "label_id"));
		long productId = num(q, "productId");
		JsonObject p = l == null ? null : product(product(productId) != null ? productId : l.productId);
		JsonObject o = l == null ? status(ERR_ILLEGAL_LABEL_20, "非法追溯码") : p == null ? status(ERR_UNKNOWN_ID, "无数据") : description(l, p);
		if (p != null) {
			merge(o, status(0, ""));
		}
		reply(s, r, o);
	}

	/** 10021: {company_id, product_id}; the product's processes (gx), packing (bz) and materials (yl). */
	private void jsonProductInfo(Session s, Request r) throws IOException {
		JsonObject q = json(r);
		JsonObject p = product(num(q, "product_id"));
		if (p == null || num(p, "companyId") != num(q, "company_id")) {
			reply(s, r, status(ERR_UNKNOWN_ID, "无此产品"));
			return;
		}
		JsonObject o = status(0, "");
		for (String k : new String[] { "gx", "bz", "yl" }) {
			o.add(k, p.has(k) ? p.get(k) : new JsonArray());
		}
		reply(s, r, o);
	}

	/** 10046: {}; counts over the labels of the session's company. */
	private void jsonLabelCounts(Session s, Request r) throws IOException {
		if (!s.loggedIn) {
			reply(s, r, status(ERR_UNKNOWN_ID, "未登录"));
			return;
		}
		int labels = 0;
		int active = 0;
		Map<String, Integer> sums = new HashMap<String, Integer>();
		for (Seed.Label l : seed.labels.values()) {
			if (l.companyId == s.companyId) {
				labels++;
				active += l.activated ? 1 : 0;
				for (Map.Entry<String, Integer> e : l.counts.entrySet()) {
					sums.put(e.getKey(), e.getValue() + (sums.containsKey(e.getKey()) ? sums.get(e.getKey()) : 0));
				}
			}
		}
		JsonObject o = status(0, "");
		o.addProperty("name", companyName(s.companyId));
		o.addProperty("label_cnt", String.valueOf(labels));
		o.addProperty("jihuo_cnt", String.valueOf(active));
		String[][] keys = { { "saoma_cnt", "query" }, { "chaxun_cnt", "query" }, { "yanzheng_cnt", "cons" }, { "ruku_cnt", "in" },
				{ "chuku_cnt", "out" }, { "fanku_cnt", "back" } };
		for (String[] k : keys) {
			o.addProperty(k[0], String.valueOf(sums.containsKey(k[1]) ? sums.get(k[1]) : 0));
		}
		reply(s, r, o);
	}

	/** 10052: {label}; the transport order whose serial range holds the label. */
	private void jsonTransInfo(Session s, Request r) throws IOException {
		long label = num(json(r), "label");
		JsonObject o = statusOf(known(label));
		if (known(label) != null) {
			o = status(ERR_UNKNOWN_ID, "无物流信息");
			for (JsonObject t : objects("transports")) {
				if (serial(label) >= num(t, "from") && serial(label) <= num(t, "to")) {
					o = status(0, "");
					merge(o, t);
					o.remove("from");
					o.remove("to");
				}
			}
		}
		reply(s, r, o);
	}

	/** 10068: {label_id}; the label's product, date and batch. */
	private void jsonFireExtinguisher(Session s, Request r) throws IOException {
		long label = num(json(r), "label_id");
		Seed.Label l = known(label);
		JsonObject o = statusOf(l);
		if (l != null) {
			JsonObject p = product(l.productId);
			o.addProperty("label_id", String.valueOf(label));
			o.addProperty("product_name", p == null ? "" : str(p, "name"));
			o.addProperty("produce_date", l.produceDate);
			o.addProperty("batch", l.batch);
		}
		reply(s, r, o);
	}

	/** 10077: {label_id, company_id, product_id, sale_area, collision_area, collision_type, inspector_id}; a conflict. */
	private void jsonFleeing(Session s, Request r) throws IOException {
		JsonObject q = json(r);
		long label = num(q, "label_id");
		JsonObject o = statusOf(known(label));
		if (known(label) != null) {
			JsonObject c = addConflict((int) num(q, "company_id"), label, num(q, "product_id"), str(q, "sale_area"),
					str(q, "collision_area"), (int) num(q, "collision_type"), str(q, "inspector_id"));
			o.add("id", c.get("id"));
		}
		reply(s, r, o);
	}

	/** 10078: {label_id, company_id, device_id, sale_area}; whether the label was used (queried, consumed or sold). */
	private void jsonCheckUsed(Session s, Request r) throws IOException {
		long label = num(json(r), "label_id");
		Seed.Label l = known(label);
		JsonObject o = statusOf(l);
		if (l != null) {
			o.addProperty("label_id", String.valueOf(label));
			o.addProperty("used", l.count("query") + l.count("cons") + l.count("sale") > 0 ? 1 : 0);
			o.addProperty("query_count", l.count("query"));
		}
		reply(s, r, o);
	}

	/** Records a query (and a consumption when an area is given) of a label; null for an unknown label. */
	private Seed.Label query(Session s, long label, int area) {
		Seed.Label l = known(label);
		if (l == null) {
			return null;
		}
		l.did("query");
		if (l.firstQueryTime == 0) {
			l.firstQueryTime = now();
		}
		if (area != 0) {
			l.did("cons");
			if (l.firstConsTime == 0) {
				l.firstConsTime = now();
				l.firstConsArea = area;
			}
		}
		User u = sessionUsers.get(s);
		if (u != null && !u.history.contains(label)) {
			u.history.add(label);
		}
		return l;
	}

	private JsonObject addConflict(int company, long label, long product, String sale, String collision, int type, String inspector) {
		long id = 0;
		for (JsonObject o : objects("conflicts")) {
			id = Math.max(id, num(o, "id"));
		}
		JsonObject c = new JsonObject();
		c.addProperty("id", id + 1);
		c.addProperty("companyId", company);
		c.addProperty("iLabelId", String.valueOf(label));
		c.addProperty("iProductId", String.valueOf(product));
		c.addProperty("iSaleArea", sale);
		c.addProperty("iConllisionArea", collision);
		c.addProperty("iConllisionTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		c.addProperty("iConllisionType", type);
		c.addProperty("iStatus", 0);
		c.addProperty("inspectorId", inspector);
		list("conflicts").add(c);
		return c;
	}

	/** Images ({name, url}) of a type, of one product or (productId < 0) of any. */
	private JsonArray images(long productId, int type) {
		JsonArray a = new JsonArray();
		for (JsonObject o : objects("productImages")) {
			if (num(o, "type") == type && (productId < 0 || num(o, "productId") == productId)) {
				JsonObject i = new JsonObject();
				i.addProperty("name", str(o, "name"));
				i.addProperty("url", str(o, "url"));
				a.add(i);
			}
		}
		return a;
	}

	/** The description of task 20: the product, its company and the label's query count. */
	private JsonObject description(Seed.Label l, JsonObject p) {
		JsonObject o = new JsonObject();
		o.addProperty("id", String.valueOf(l.label));
		o.addProperty("name", str(p, "name"));
		o.addProperty("companyname", companyName((int) num(p, "companyId")));
		o.addProperty("companyUrl", "");
		o.addProperty("carType", str(p, "cType"));
		o.addProperty("companyTel", "");
		o.addProperty("description", str(p, "description"));
		o.addProperty("origin", str(p, "origin"));
		o.addProperty("code", str(p, "nid"));
		o.addProperty("descrip", str(p, "description"));
		o.addProperty("url", str(p, "url"));
		o.addProperty("numberID", str(p, "companyId"));
		o.addProperty("producer", str(p, "producer"));
		o.addProperty("query_des", "已查询" + l.count("query") + "次");
		return o;
	}
}
