/*
 * STAND-IN trace server (see TraceServer): handlers of the JSON task codes, those of
 * cn.net.valsavik.prot.handset (10016-10087), of .handset.newProt (20001-20045) and the hand-built
 * 10037; those of accounts, devices and uploads are in JsonAccounts. A request body is the JSON of the client's bean; the reply is one JSON frame, or for the
 * paged lists several frames counting down to index 0. A refused request is answered inside the
 * JSON (result 1, iResult 1, errcode, errmsg), as these readers never look at the reply's task code.
 */
package standin.server;

import cn.net.valsavik.address.AddressUtil;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jymf.common.LableUtil;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

class JsonTasks {
	/** errcode: unknown label, or a label range that is none */
	static final int ERR_LABEL = 65471;
	/** errcode: wrong password */
	static final int ERR_PASSWORD = 65459;
	/** errcode: unknown device or company, or a session that has not logged in */
	static final int ERR_DEVICE = 65528;
	/** errcode: label out already */
	static final int ERR_OUT = 65485;
	/** errcode: used already (label activated, packed elsewhere, invoiced; order shipped) */
	static final int ERR_USED = 1183;
	/** errcode: device registered already, with another MAC address */
	static final int ERR_REGISTERED = 1186;
	/** errcode: label sold already */
	static final int ERR_SOLD = 1190;
	/** errcode: a request that cannot be carried out as sent */
	static final int ERR_REQUEST = 1064;
	/** items per frame of a paged list */
	static final int PAGE = 3;
	/** the most labels one range may hold */
	static final int MAX_RANGE = 100000;
	/** label operations by opt (as task 19: 1 out, 2 in, 3 sale, 4 back) */
	static final String[] OPS = { null, "out", "in", "sale", "back" };
	/** task 10047 lists and the field they come in, by type */
	static final String[] PLAN_LISTS = { null, "breedPlans", "machPlans", "putStuffs", "events", "plantBreedPlans",
			"plantMachPlans" };
	static final String[] PLAN_FIELDS = { null, "plans", "plans", "put_stuffs", "events", "plans", "plans" };

	/** A refused request. */
	static class Failure extends Exception {
		final int errcode;

		Failure(int errcode, String errmsg) {
			super(errmsg);
			this.errcode = errcode;
		}
	}

	/** Answers one request with one JSON object. */
	interface Json {
		JsonObject handle(TraceServer.Session s, JsonObject q) throws Failure;
	}

	private final Seed seed;
	/** orders shipped by 20030: id to labels */
	private final Map<String, JsonArray> shipped = new HashMap<String, JsonArray>();

	private JsonTasks(Seed seed) {
		this.seed = seed;
	}

	static void register(TraceServer server) {
		final JsonTasks t = new JsonTasks(server.seed);
		new JsonAccounts(t).register(server);
		// lists in frames
		t.list(server, 10016, (s, q) -> one("products", t.products(q)), "currPackNo", "currPackCount");
		t.list(server, 10047, t::plans, "index");
		t.list(server, 10050, (s, q) -> one("ac", t.seedList("stations")), "index");
		t.list(server, 20011, (s, q) -> one("ac", t.seedList("stations")), "index");
		t.list(server, 20012, (s, q) -> one("ac", t.seedList("trainStations")), "index");
		t.list(server, 20013, (s, q) -> one("customer", t.seedList("consignees")), "index");
		t.list(server, 20014, (s, q) -> one("customer", t.seedList("taConsignees")), "index");
		t.list(server, 20015, (s, q) -> one("list", t.seedList("taAddresses")), "index");
		t.list(server, 20020, (s, q) -> one("user", t.seedList("responsibleUsers")), "index");
		t.list(server, 20024, (s, q) -> one("list", t.seedList("dealers")), "index");
		t.list(server, 10054, t::dealers, "index");
		t.list(server, 20031, t::orders, "index");
		t.list(server, 20034, (s, q) -> one("list", t.seedList("liqueurGroups")), "index");
		t.list(server, 20037, (s, q) -> one("list", t.seedList("liqueurDealers")), "index");
		t.list(server, 10087, t::carNumbers, "index");
		// one-frame lists and checks
		for (int code : new int[] { 20001, 20006, 20036, 10080 }) {
			t.json(server, code, true, (s, q) -> ok("products", t.products(q)));
		}
		t.json(server, 20045, true, (s, q) -> ok("farmers", t.ofCompany("farmers", t.company(str(q, "company_id")))));
		t.json(server, 10064, true, (s, q) -> ok("list", t.seedList("certificates")));
		t.json(server, 10065, true, (s, q) -> ok("list", t.seedList("lands")));
		t.json(server, 10086, true, (s, q) -> ok("company_id", t.company(str(q, "company_id"))));
		t.json(server, 10061, true, t::checkPackage);
		t.json(server, 20009, true, t::checkPackage);
		t.json(server, 20032, true, t::order);
		// queries
		for (int code : new int[] { 10058, 10083, 20019, 20022 }) {
			t.json(server, code, true, t::query);
		}
		t.json(server, 20017, true, t::checkLabels);
		t.json(server, 20042, true, t::consume);
		// activation, packing and label operations
		for (int code : new int[] { 10018, 10059, 10060, 10063, 10067, 10079, 20002, 20007, 20033, 20038, 20040, 20041,
				20044 }) {
			t.json(server, code, true, t::activate);
		}
		t.json(server, 10062, true, (s, q) -> t.pack(t.label(str(q, "package_id")), t.labels(q.get("single"))));
		t.json(server, 20003, true, (s, q) -> t.pack(t.label(str(q, "package_id")), t.labels(q.get("single"))));
		t.json(server, 10074, true, (s, q) -> t.pack(t.label(str(q, "package_id")), t.labels(q.get("list"))));
		t.json(server, 20004, true, t::unpack);
		t.json(server, 10056, true, (s, q) -> t.operate(t.labels(q), 2, null, 0));
		t.json(server, 10057, true, (s, q) -> with(t.operate(t.labels(q), 1, str(q, "second_id"), 0), "label_id",
				str(q, "label_id")));
		t.json(server, 10082, true, (s, q) -> t.operate(t.planned(q), num(q, "opt"), str(q, "second_id"), 0));
		t.json(server, 20018, true, (s, q) -> t.operate(t.planned(q), num(q, "opt"), null, num(q, "area_id")));
		t.json(server, 20005, true, (s, q) -> t.operate(t.labels(q), num(q, "opt"), null, num(q, "sales_area")));
		t.json(server, 20035, true, (s, q) -> t.operate(t.labels(q), num(q, "opt"), str(q, "dealer_id"),
				num(q, "sales_area")));
		t.json(server, 20027, true, (s, q) -> t.operate(t.counted(q, t.labels(q)), num(q, "opt"), str(q, "dealer_id"),
				num(q, "area_id")));
		t.json(server, 20028, true, (s, q) -> t.operate(t.labels(q), num(q, "opt"), null, 0));
		t.json(server, 20026, true, t::warehouse);
		t.json(server, 20029, true, t::exchange);
		t.json(server, 20043, true, t::counter);
		t.json(server, 10051, true, t::invoice);
		t.json(server, 20010, true, t::invoice);
		t.json(server, 20016, true, t::invoice);
		t.json(server, 20030, true, t::ship);
	}

	// ---------------------------------------------------------------- plumbing

	void json(TraceServer server, int code, final boolean login, final Json h) {
		server.register(code, (s, r) -> {
			JsonObject reply;
			synchronized (this) {
				try {
					reply = h.handle(s, request(s, r, login));
				} catch (Failure f) {
					reply = failure(f);
				}
			}
			s.reply(r.taskCode, bytes(reply));
		});
	}

	/** A paged list: h answers {field: all items}, sent PAGE items a frame, the end fields counting down to 0. */
	private void list(TraceServer server, int code, final Json h, final String... ends) {
		server.register(code, (s, r) -> {
			JsonObject all;
			synchronized (this) {
				try {
					all = h.handle(s, request(s, r, true));
				} catch (Failure f) {
					s.reply(r.taskCode, bytes(failure(f)));
					return;
				}
			}
			Map.Entry<String, JsonElement> e = all.entrySet().iterator().next();
			JsonArray items = e.getValue().getAsJsonArray();
			int n = Math.max(1, (items.size() + PAGE - 1) / PAGE);
			for (int p = 0; p < n; p++) {
				JsonArray page = new JsonArray();
				for (int i = p * PAGE; i < items.size() && i < (p + 1) * PAGE; i++) {
					page.add(items.get(i));
				}
				JsonObject o = ok(e.getKey(), page);
				for (String end : ends) {
					o.addProperty(end, n - 1 - p);
				}
				s.reply((short) (n - 1 - p), r.taskCode, bytes(o));
			}
		});
	}

	private static JsonObject request(TraceServer.Session s, TraceServer.Request r, boolean login) throws Failure {
		if (login && !s.loggedIn) {
			throw new Failure(ERR_DEVICE, "未登录");
		}
		try {
			return JsonParser.parseString(r.text()).getAsJsonObject();
		} catch (RuntimeException e) {
			throw new Failure(ERR_REQUEST, "请求不是 JSON 对象");
		}
	}

	static byte[] bytes(JsonObject o) {
		return Seed.GSON.toJson(o).getBytes(StandardCharsets.UTF_8);
	}

	static JsonObject ok() {
		JsonObject o = new JsonObject();
		o.addProperty("result", 0);
		o.addProperty("errcode", 0);
		return o;
	}

	static JsonObject ok(String name, Object value) {
		return with(ok(), name, value);
	}

	static JsonObject one(String name, JsonArray items) {
		JsonObject o = new JsonObject();
		o.add(name, items);
		return o;
	}

	static JsonObject with(JsonObject o, String name, Object value) {
		if (value instanceof JsonElement) {
			o.add(name, (JsonElement) value);
		} else if (value instanceof Number) {
			o.addProperty(name, (Number) value);
		} else if (value != null) {
			o.addProperty(name, value.toString());
		}
		return o;
	}

	static JsonObject failure(Failure f) {
		JsonObject o = new JsonObject();
		o.addProperty("result", 1);
		o.addProperty("iResult", 1);
		o.addProperty("errcode", f.errcode);
		o.addProperty("errmsg", f.getMessage());
		return o;
	}

	/** A text field, "" when absent. */
	static String str(JsonObject o, String name) {
		JsonElement e = o.get(name);
		return e == null || e.isJsonNull() ? "" : e.getAsString();
	}

	/** A number field, 0 when absent. */
	static int num(JsonObject o, String name) throws Failure {
		try {
			return o.has(name) ? o.get(name).getAsInt() : 0;
		} catch (RuntimeException e) {
			throw new Failure(ERR_REQUEST, name + " 不是数字");
		}
	}

	static long parse(String s) {
		try {
			return Long.parseLong(s.trim());
		} catch (RuntimeException e) {
			return -1;
		}
	}

	static long now() {
		return Long.parseLong(new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
	}

	/** yyyyMMddHHmmss as yyyy-MM-dd HH:mm:ss; null for 0 */
	static String time(long t) {
		if (t == 0) {
			return null;
		}
		String s = String.valueOf(t);
		return s.substring(0, 4) + "-" + s.substring(4, 6) + "-" + s.substring(6, 8) + " " + s.substring(8, 10) + ":"
				+ s.substring(10, 12) + ":" + s.substring(12, 14);
	}

	JsonArray seedList(String name) {
		JsonArray a = seed.lists.get(name);
		return a == null ? new JsonArray() : a.deepCopy();
	}

	JsonObject find(String list, String id) {
		for (JsonElement e : seedList(list)) {
			if (id.equals(str(e.getAsJsonObject(), "id"))) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	JsonArray ofCompany(String list, int companyId) {
		JsonArray out = new JsonArray();
		for (JsonElement e : seedList(list)) {
			if (e.getAsJsonObject().get("companyId").getAsInt() == companyId) {
				out.add(e);
			}
		}
		return out;
	}

	/** id and name of each item */
	JsonArray project(JsonArray items) {
		JsonArray out = new JsonArray();
		for (JsonElement e : items) {
			JsonObject o = new JsonObject();
			o.addProperty("id", str(e.getAsJsonObject(), "id"));
			o.addProperty("name", str(e.getAsJsonObject(), "name"));
			out.add(o);
		}
		return out;
	}

	/** A company named by its own id, by a handset's device id or by a wine account's company_id. */
	int company(String id) throws Failure {
		long v = parse(id);
		for (Seed.Company c : seed.companies) {
			if (c.id == v) {
				return c.id;
			}
		}
		Seed.Account a = seed.account(seed.devices, v);
		if (a != null) {
			return a.companyId;
		}
		for (JsonElement e : seedList("wineAccounts")) {
			if (id.equals(str(e.getAsJsonObject(), "company_id"))) {
				return e.getAsJsonObject().get("companyId").getAsInt();
			}
		}
		throw new Failure(ERR_DEVICE, "厂商不存在:" + id);
	}

	JsonArray products(JsonObject q) throws Failure {
		return project(ofCompany("handsetProducts", company(str(q, "company_id"))));
	}

	// ---------------------------------------------------------------- labels

	/** A label of a seeded range, by its id. */
	Seed.Label label(String id) throws Failure {
		long v = parse(id);
		if (v <= 0 || seed.labelAccount(v) == null) {
			throw new Failure(ERR_LABEL, "标签不合法:" + id);
		}
		return seed.label(v);
	}

	/** Labels of an array of ids, or of objects with a label_id. */
	List<Seed.Label> labels(JsonElement ids) throws Failure {
		List<Seed.Label> out = new ArrayList<Seed.Label>();
		if (ids != null && ids.isJsonArray()) {
			for (JsonElement e : ids.getAsJsonArray()) {
				out.add(label(e.isJsonObject() ? str(e.getAsJsonObject(), "label_id") : e.getAsString()));
			}
		}
		return out;
	}

	/** The labels a request names: single, labels, label_id and vid, and a range in batcher or in the request. */
	List<Seed.Label> labels(JsonObject q) throws Failure {
		List<Seed.Label> out = new ArrayList<Seed.Label>();
		for (String f : new String[] { "single", "labels", "label_id", "vid" }) {
			JsonElement e = q.get(f);
			if (e != null && e.isJsonPrimitive()) {
				out.add(label(e.getAsString()));
			} else {
				out.addAll(labels(e));
			}
		}
		JsonObject b = q.has("batcher") && q.get("batcher").isJsonObject() ? q.getAsJsonObject("batcher") : q;
		if (!str(b, "start_label_id").isEmpty() || !str(b, "end_label_id").isEmpty()) {
			out.addAll(range(str(b, "start_label_id"), str(b, "end_label_id")));
		}
		if (out.isEmpty()) {
			throw new Failure(ERR_LABEL, "没有标签");
		}
		return out;
	}

	/** The labels from start to end, both of one seeded range; their check digits are LableUtil's. */
	List<Seed.Label> range(String start, String end) throws Failure {
		long a = label(start).label / 10000;
		long b = label(end).label / 10000;
		if (a > b || b - a >= MAX_RANGE || seed.labelAccount(a) != seed.labelAccount(b)) {
			throw new Failure(ERR_LABEL, "标签段不合法:" + start + "-" + end);
		}
		List<Seed.Label> out = new ArrayList<Seed.Label>();
		for (long x = a; x <= b; x++) {
			out.add(seed.label(Long.parseLong(LableUtil.getCheckNum(String.valueOf(x)))));
		}
		return out;
	}

	/** The labels of a request whose plan_num, when given, bounds their number. */
	List<Seed.Label> planned(JsonObject q) throws Failure {
		List<Seed.Label> ls = labels(q);
		int plan = num(q, "plan_num");
		if (plan > 0 && ls.size() > plan) {
			throw new Failure(ERR_REQUEST, "标签数 " + ls.size() + " 超出计划数 " + plan);
		}
		return ls;
	}

	/** The labels of a request whose actual_num may not pass their number. */
	List<Seed.Label> counted(JsonObject q, List<Seed.Label> ls) throws Failure {
		if (num(q, "actual_num") > ls.size()) {
			throw new Failure(ERR_REQUEST, "实际数量 " + num(q, "actual_num") + " 超出标签数 " + ls.size());
		}
		return ls;
	}

	JsonObject activate(TraceServer.Session s, JsonObject q) throws Failure {
		List<Seed.Label> ls = labels(q);
		for (Seed.Label l : ls) {
			if (l.activated) {
				throw new Failure(ERR_USED, "标签已激活:" + l.label);
			}
		}
		if (q.has("package_id") && !str(q, "package_id").isEmpty()) {
			pack(label(str(q, "package_id")), ls);
		}
		long product = parse(str(q, "product_id"));
		long t = now();
		for (Seed.Label l : ls) {
			l.activated = true;
			l.activeTime = t;
			l.did("activate");
			if (product > 0) {
				l.productId = product;
			}
			if (parse(str(q, "area_id")) > 0) {
				l.area = (int) parse(str(q, "area_id"));
			}
		}
		return ok("num", ls.size());
	}

	JsonObject pack(Seed.Label box, List<Seed.Label> ls) throws Failure {
		for (Seed.Label l : ls) {
			if (l == box) {
				throw new Failure(ERR_LABEL, "箱码不能装入自身:" + l.label);
			}
			if (l.parent != 0 && l.parent != box.label) {
				throw new Failure(ERR_USED, "标签已装入 " + l.parent + ":" + l.label);
			}
		}
		for (Seed.Label l : ls) {
			l.parent = box.label;
			l.did("pack");
		}
		if (box.packTime == 0) {
			box.packTime = now();
		}
		return ok("num", ls.size());
	}

	JsonObject unpack(TraceServer.Session s, JsonObject q) throws Failure {
		long box = label(str(q, "package_id")).label;
		int n = 0;
		for (Seed.Label l : seed.labels.values()) {
			if (l.parent == box) {
				l.parent = 0;
				l.did("unpack");
				n++;
			}
		}
		if (n == 0) {
			throw new Failure(ERR_LABEL, "箱内没有标签:" + box);
		}
		return ok("num", n);
	}

	/** A package is known when labels are packed into it, or as a seeded work package. */
	JsonObject checkPackage(TraceServer.Session s, JsonObject q) throws Failure {
		String id = str(q, "package_id");
		long box = parse(id);
		int n = 0;
		for (Seed.Label l : seed.labels.values()) {
			if (l.parent == box) {
				n++;
			}
		}
		if (n == 0 && find("workPackages", id) == null) {
			throw new Failure(ERR_LABEL, "包码不存在:" + id);
		}
		return ok("num", n);
	}

	/** Checks every label for the operation first, then does it to all. */
	JsonObject operate(List<Seed.Label> ls, int opt, String dealer, int area) throws Failure {
		String op = opt > 0 && opt < OPS.length ? OPS[opt] : null;
		if (op == null) {
			throw new Failure(ERR_REQUEST, "操作类型不合法:" + opt);
		}
		for (Seed.Label l : ls) {
			check(l, op);
		}
		for (Seed.Label l : ls) {
			apply(l, op, dealer, area);
		}
		JsonObject o = ok("num", ls.size());
		o.addProperty("iResult", 0);
		return o;
	}

	void check(Seed.Label l, String op) throws Failure {
		if ("out".equals(op) && l.stockOut) {
			throw new Failure(ERR_OUT, "标签已出库:" + l.label);
		} else if ("back".equals(op) && !l.stockOut) {
			throw new Failure(ERR_REQUEST, "标签未出库:" + l.label);
		} else if ("in".equals(op) && l.count("in") > 0 && !l.stockOut) {
			throw new Failure(ERR_USED, "标签已入库:" + l.label);
		} else if ("sale".equals(op) && l.count("sale") > 0) {
			throw new Failure(ERR_SOLD, "标签已销售:" + l.label);
		}
	}

	void apply(Seed.Label l, String op, String dealer, int area) {
		l.did(op);
		if ("out".equals(op)) {
			l.stockOut = true;
			if (dealer != null && !dealer.isEmpty() && !"0".equals(dealer)) {
				l.dealer = dealer;
			}
		} else if ("in".equals(op) || "back".equals(op)) {
			l.stockOut = false;
		}
		if (area > 0) {
			l.area = area;
		}
	}

	JsonObject warehouse(TraceServer.Session s, JsonObject q) throws Failure {
		List<Seed.Label> all = new ArrayList<Seed.Label>();
		JsonElement list = q.get("list");
		for (JsonElement e : list != null && list.isJsonArray() ? list.getAsJsonArray() : new JsonArray()) {
			JsonObject w = e.getAsJsonObject();
			all.addAll(counted(w, range(str(w, "start"), str(w, "end"))));
		}
		if (all.isEmpty()) {
			throw new Failure(ERR_LABEL, "没有标签");
		}
		return operate(all, num(q, "opt"), str(q, "dealer_id"), num(q, "area_id"));
	}

	JsonObject exchange(TraceServer.Session s, JsonObject q) throws Failure {
		if (num(q, "from") == num(q, "to")) {
			throw new Failure(ERR_REQUEST, "调出与调入相同:" + num(q, "from"));
		}
		List<Seed.Label> ls = labels(q);
		for (Seed.Label l : ls) {
			l.did("exchange");
			l.area = num(q, "area_code");
		}
		return ok("num", ls.size());
	}

	/** Each label with its own opt. */
	JsonObject counter(TraceServer.Session s, JsonObject q) throws Failure {
		List<Seed.Label> ls = labels(q.get("single"));
		List<String> ops = new ArrayList<String>();
		for (JsonElement e : q.getAsJsonArray("single")) {
			int opt = num(e.getAsJsonObject(), "opt");
			if (opt <= 0 || opt >= OPS.length) {
				throw new Failure(ERR_REQUEST, "操作类型不合法:" + opt);
			}
			ops.add(OPS[opt]);
		}
		for (int i = 0; i < ls.size(); i++) {
			check(ls.get(i), ops.get(i));
		}
		for (int i = 0; i < ls.size(); i++) {
			apply(ls.get(i), ops.get(i), null, 0);
		}
		return ok("num", ls.size());
	}

	/** Waybills (10051, 20010 with the labels in order) and TA invoices (20016): a label goes on one only. */
	JsonObject invoice(TraceServer.Session s, JsonObject q) throws Failure {
		List<Seed.Label> ls = labels(q.has("order") ? q.getAsJsonObject("order") : q);
		for (Seed.Label l : ls) {
			if (l.count("invoice") > 0) {
				throw new Failure(ERR_USED, "标签已开单:" + l.label);
			}
		}
		for (Seed.Label l : ls) {
			l.did("invoice");
		}
		return ok("num", ls.size());
	}

	// ---------------------------------------------------------------- orders

	JsonObject ship(TraceServer.Session s, JsonObject q) throws Failure {
		String id = str(q, "id");
		if (find("ythOrders", id) == null) {
			throw new Failure(ERR_REQUEST, "订单不存在:" + id);
		}
		if (shipped.containsKey(id)) {
			throw new Failure(ERR_USED, "订单已发货:" + id);
		}
		JsonArray done = new JsonArray();
		for (Seed.Label l : labels(q)) {
			l.did("ship");
			done.add(l.label);
		}
		shipped.put(id, done);
		return ok("num", done.size());
	}

	JsonObject orders(TraceServer.Session s, JsonObject q) {
		JsonArray open = new JsonArray();
		for (JsonElement e : seedList("ythOrders")) {
			if (!shipped.containsKey(str(e.getAsJsonObject(), "id"))) {
				open.add(e);
			}
		}
		return one("list", open);
	}

	JsonObject order(TraceServer.Session s, JsonObject q) throws Failure {
		JsonObject o = find("ythOrders", str(q, "id"));
		if (o == null) {
			throw new Failure(ERR_REQUEST, "订单不存在:" + str(q, "id"));
		}
		JsonArray labels = shipped.get(str(q, "id"));
		return with(ok("name", str(o, "name")), "label_id", labels == null ? new JsonArray() : labels);
	}

	// ---------------------------------------------------------------- lists

	JsonObject plans(TraceServer.Session s, JsonObject q) throws Failure {
		int type = num(q, "type");
		if (type <= 0 || type >= PLAN_LISTS.length) {
			throw new Failure(ERR_REQUEST, "类型不合法:" + type);
		}
		String from = str(q, "date_start");
		String to = str(q, "date_end");
		JsonArray out = new JsonArray();
		for (JsonElement e : seedList(PLAN_LISTS[type])) {
			String date = str(e.getAsJsonObject(), "date");
			if ((from.isEmpty() || date.compareTo(from) >= 0) && (to.isEmpty() || date.compareTo(to) <= 0)) {
				out.add(e);
			}
		}
		return one(PLAN_FIELDS[type], out);
	}

	JsonObject dealers(TraceServer.Session s, JsonObject q) throws Failure {
		int type = num(q, "type");
		JsonArray out = new JsonArray();
		for (JsonElement e : seedList("dealers")) {
			if (type == 0 || num(e.getAsJsonObject(), "type") == type) {
				out.add(e);
			}
		}
		return one("list", out);
	}

	/** The seeded plate numbers and those bound to labels since. */
	JsonObject carNumbers(TraceServer.Session s, JsonObject q) {
		Set<String> cars = new LinkedHashSet<String>();
		for (JsonElement e : seedList("carNumbers")) {
			cars.add(str(e.getAsJsonObject(), "carNo"));
		}
		for (Seed.Label l : seed.labels.values()) {
			if (l.carNo != null && !l.carNo.isEmpty()) {
				cars.add(l.carNo);
			}
		}
		JsonArray out = new JsonArray();
		for (String c : cars) {
			JsonObject o = new JsonObject();
			o.addProperty("carNo", c);
			out.add(o);
		}
		return one("list", out);
	}

	// ---------------------------------------------------------------- queries

	/** What is known of a label (10058, 10083, 20019 and 20022 each read their part). */
	JsonObject query(TraceServer.Session s, JsonObject q) throws Failure {
		Seed.Label l = label(str(q, "label_id"));
		JsonObject product = find("handsetProducts", String.valueOf(l.productId));
		JsonObject dealer = l.dealer == null ? null : find("dealers", l.dealer);
		JsonObject o = ok("iResult", 0);
		o.addProperty("label_id", str(q, "label_id"));
		o.addProperty("product_name", product == null ? "" : str(product, "name"));
		o.addProperty("second_name", dealer == null ? "" : str(dealer, "name"));
		o.addProperty("dealer_id", l.dealer);
		o.addProperty("area_name", l.area > 0 ? AddressUtil.searchCityNameByNum(l.area) : "");
		o.addProperty("pop_time", time(l.activeTime));
		o.addProperty("package_id", l.parent == 0 ? "" : String.valueOf(l.parent));
		o.addProperty("first_consume_time", time(l.firstConsTime));
		o.addProperty("produce_time", l.produceDate > 0 ? String.valueOf(l.produceDate) : null);
		return o;
	}

	/** Sorts labels by what keeps them from use: unknown, activated twice, not activated, out, not packed. */
	JsonObject checkLabels(TraceServer.Session s, JsonObject q) throws Failure {
		String[] kinds = { "label_invalid", "label_double_active", "label_not_active", "label_stock_out",
				"label_not_package" };
		JsonObject o = ok();
		JsonArray[] found = new JsonArray[kinds.length];
		for (int k = 0; k < kinds.length; k++) {
			found[k] = new JsonArray();
			o.add(kinds[k], found[k]);
		}
		JsonElement ids = q.get("labels");
		for (JsonElement e : ids != null && ids.isJsonArray() ? ids.getAsJsonArray() : new JsonArray()) {
			long v = parse(e.getAsString());
			Seed.Label l = seed.labels.get(v);
			int k;
			if (v <= 0 || seed.labelAccount(v) == null) {
				k = 0;
			} else if (l == null || !l.activated) {
				k = 2;
			} else if (l.count("activate") > 1) {
				k = 1;
			} else if (l.stockOut) {
				k = 3;
			} else if (l.parent == 0) {
				k = 4;
			} else {
				continue;
			}
			JsonObject one = new JsonObject();
			one.addProperty("label_id", e.getAsString());
			found[k].add(one);
		}
		return o;
	}

	/** A consumer's check of an activated label: the first one is recorded, a later one is refused with its time. */
	JsonObject consume(TraceServer.Session s, JsonObject q) throws Failure {
		Seed.Label l = label(str(q, "label_id"));
		if (!l.activated) {
			throw new Failure(ERR_LABEL, "标签未激活:" + l.label);
		}
		if (l.firstConsTime != 0) {
			throw new Failure(ERR_USED, "标签已于 " + time(l.firstConsTime) + " 验证");
		}
		l.firstConsTime = now();
		return ok();
	}
}
