/*
 * STAND-IN trace server (see TraceServer): handlers of the binary task codes of
 * cn.net.valsavik.prot.handset (5-37, with the JSON bodies of 35-37), and, through ProtTasks, those
 * of cn.net.valsavik.prot. Each reads the request as the client writes it and answers in the layout
 * the client reads, from the seed's lists and the label state. A label is known by its 12-digit
 * serial (the 16-digit label without its 4 check digits), which lies in a seeded range, and kept under
 * the id LableUtil gives that serial, so that a range and the single labels in it meet whatever check
 * digits a client sends.
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jymf.common.LableUtil;

import java.io.DataInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

import standin.server.TraceServer.Payload;
import standin.server.TraceServer.Request;
import standin.server.TraceServer.Session;

class BinaryTasks {
	/** errcodes the clients check for */
	static final int ERR_INVALID_LABEL = 65471;
	static final int ERR_START_LABEL = 65511;
	static final int ERR_END_LABEL = 65510;
	static final int ERR_DEVICE = 65520;
	static final int ERR_NO_PRODUCT = 65519;
	static final int ERR_LABEL_USED = 65515;
	static final int ERR_NO_BOX = 65496;
	static final int ERR_NO_TRAY = 65495;
	static final int ERR_ILLEGAL_LABEL_20 = 0xFFEE;
	static final int ERR_NO_USER = 0xFFC6;
	static final int ERR_PASSWORD = 65459;
	static final int ERR_DUPLICATE = 0x0426;
	static final int ERR_ALREADY_IN = 0xFFCE;
	static final int ERR_ALREADY_OUT = 0xFFCD;
	static final int ERR_NOT_IN = 0xFFCC;
	static final int ERR_ALREADY_BACK = 0xFFCB;
	static final int ERR_NOT_OUT = 0xFFCA;
	static final int ERR_ALREADY_SOLD = 0xFFBA;
	static final int ERR_STAT_TYPE = 0xFFC9;
	static final int ERR_NO_PRODUCT_ID = 0xFFC8;
	static final int ERR_CHILD_NOT_FOUND = 65465;
	static final int ERR_NOT_BOUND = 65464;
	static final int ERR_CANNOT_SELL = 65463;
	static final int ERR_NO_CAR = 65462;
	static final int ERR_UNKNOWN_ID = TraceServer.ERR_UNKNOWN_ID;
	/** products per packet (17, 1701, 1702, 2002) and labels per packet (9) */
	static final int PRODUCTS_PER_PACKET = 5;
	static final int LABELS_PER_PACKET = 50;
	/** bytes of JSON per packet (901), so a character may be split across two packets */
	static final int JSON_BYTES_PER_PACKET = 1000;
	/** the widest range of serials a range request may span */
	static final int MAX_RANGE = 50000;
	/** task 19 actions 1-4 */
	static final String[] ACTIONS = { null, "out", "in", "sale", "back" };

	final Seed seed;

	BinaryTasks(Seed seed) {
		this.seed = seed;
	}

	static void register(TraceServer server) {
		ProtTasks t = new ProtTasks(server.seed);
		t.registerProt(server);
		t.regLogin(server, t::setArea, 5);
		t.regLogin(server, t::pack, 7, 701);
		t.regLogin(server, t::unpack, 8);
		t.reg(server, t::products, 17, 1701, 2002);
		t.reg(server, t::wineProducts, 1702);
		t.reg(server, t::redWineProducts, 1703);
		t.regLogin(server, t::bind, 18);
		t.regLogin(server, t::bindList, 1801, 1803);
		t.regLogin(server, t::bindRange, 1802, 1804, 1805);
		t.regLogin(server, t::optLabel, 19, 1901, 1902);
		t.regLogin(server, t::trayBox, 24);
		t.regLogin(server, t::trayOut, 25);
		t.regLogin(server, t::goodsIds, 26);
		t.regLogin(server, t::production, 27);
		t.regLogin(server, t::productNid, 28);
		t.regLogin(server, t::addProduct, 29);
		t.regLogin(server, t::carIn, 30);
		t.regLogin(server, t::carOut, 31);
		t.regLogin(server, t::carBack, 32);
		t.regLogin(server, t::stockTake, 33);
		t.regLogin(server, t::carNo, 34);
		t.regLogin(server, t::carSubmit, 35);
		t.regLogin(server, t::carGet, 36);
		t.regLogin(server, t::carReturned, 37);
	}

	/** Registers h for the codes behind a login: a session that has none is refused. */
	void regLogin(TraceServer server, TraceServer.Handler h, int... codes) {
		reg(server, (s, r) -> {
			if (s.loggedIn) {
				h.handle(s, r);
			} else {
				s.fail(ERR_UNKNOWN_ID);
			}
		}, codes);
	}

	/** Registers h for the codes; one request at a time, since the lists are shared. */
	void reg(TraceServer server, TraceServer.Handler h, int... codes) {
		for (int code : codes) {
			server.register(code, (s, r) -> {
				synchronized (this) {
					h.handle(s, r);
				}
			});
		}
	}

	// ---- cn.net.valsavik.prot.handset

	/** 5: L first label, L last label (0), I area. */
	void setArea(Session s, Request r) throws IOException {
		DataInputStream in = r.in();
		Seed.Label l = known(in.readLong());
		in.readLong();
		if (l == null) {
			s.fail(ERR_INVALID_LABEL);
			return;
		}
		l.area = in.readInt();
		s.ok();
	}

	/** 7/701: L package, n x L child; one frame of at most 50 children. */
	void pack(Session s, Request r) throws IOException {
		DataInputStream in = r.in();
		long pkg = in.readLong();
		Seed.Label p = known(pkg);
		if (p == null) {
			s.fail(ERR_INVALID_LABEL);
			return;
		}
		List<Seed.Label> kids = new ArrayList<Seed.Label>();
		while (in.available() >= 8) {
			long child = in.readLong();
			Seed.Label k = known(child);
			if (k == null) {
				s.fail(ERR_INVALID_LABEL);
				return;
			}
			if (serial(child) == serial(pkg) || (k.parent != 0 && serial(k.parent) != serial(pkg))) {
				s.fail(ERR_LABEL_USED);
				return;
			}
			kids.add(k);
		}
		if (p.parent != 0) {
			s.fail(ERR_LABEL_USED);
			return;
		}
		for (Seed.Label k : kids) {
			k.parent = pkg;
		}
		if (p.packTime == 0) {
			p.packTime = now();
		}
		s.ok();
	}

	/** 8: L package. */
	void unpack(Session s, Request r) throws IOException {
		long pkg = r.in().readLong();
		List<Seed.Label> kids = known(pkg) == null ? Collections.<Seed.Label>emptyList() : children(pkg);
		if (kids.isEmpty()) {
			s.fail(ERR_INVALID_LABEL);
			return;
		}
		for (Seed.Label k : kids) {
			k.parent = 0;
		}
		s.ok();
	}

	/** 17/1701/2002: L device; per packet I total, S count, S packet number, JSON array of products. */
	void products(Session s, Request r) throws IOException {
		Seed.Account d = seed.account(seed.devices, r.in().readLong());
		if (d == null) {
			s.fail(ERR_DEVICE);
			return;
		}
		List<JsonObject> list = products(d.companyId);
		if (list.isEmpty()) {
			s.fail(ERR_NO_PRODUCT);
			return;
		}
		List<byte[]> packets = new ArrayList<byte[]>();
		for (int i = 0; i < list.size(); i += PRODUCTS_PER_PACKET) {
			List<JsonObject> part = list.subList(i, Math.min(list.size(), i + PRODUCTS_PER_PACKET));
			JsonArray a = new JsonArray();
			for (JsonObject p : part) {
				JsonObject o = idName(p);
				o.addProperty("nid", str(p, "nid"));
				o.addProperty("model", str(p, "nid"));
				o.addProperty("cType", str(p, "cType"));
				a.add(o);
			}
			packets.add(new Payload().i(list.size()).s(part.size()).s(i / PRODUCTS_PER_PACKET + 1).bytes(utf8(a.toString())).toBytes());
		}
		packets(s, r.taskCode, packets);
	}

	/** 1702: L device, L type; per packet I total, S count, S length, JSON (id, name, isProduct) of that type. */
	void wineProducts(Session s, Request r) throws IOException {
		DataInputStream in = r.in();
		if (seed.account(seed.devices, in.readLong()) == null) {
			s.fail(ERR_DEVICE);
			return;
		}
		long type = in.readLong();
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonObject o : objects("wineTree")) {
			if (num(o, "typeId") == type) {
				JsonObject w = idName(o);
				w.addProperty("isProduct", str(o, "isProduct"));
				list.add(w);
			}
		}
		if (list.isEmpty()) {
			s.fail(ERR_NO_PRODUCT);
			return;
		}
		List<byte[]> packets = new ArrayList<byte[]>();
		for (int i = 0; i < list.size(); i += PRODUCTS_PER_PACKET) {
			JsonArray a = new JsonArray();
			for (JsonObject o : list.subList(i, Math.min(list.size(), i + PRODUCTS_PER_PACKET))) {
				a.add(o);
			}
			packets.add(new Payload().i(list.size()).s(a.size()).bytes(withLength(a.toString())).toBytes());
		}
		packets(s, r.taskCode, packets);
	}

	/** 1703: L device; S length, JSON (id, name) of the device company's products. */
	void redWineProducts(Session s, Request r) throws IOException {
		Seed.Account d = seed.account(seed.devices, r.in().readLong());
		if (d == null) {
			s.fail(ERR_DEVICE);
			return;
		}
		JsonArray a = new JsonArray();
		for (JsonObject p : products(d.companyId)) {
			a.add(idName(p));
		}
		s.reply(r.taskCode, withLength(a.size() == 0 ? "" : a.toString()));
	}

	/** 18: I company, L product, L label, I date, I batch. */
	void bind(Session s, Request r) throws IOException {
		DataInputStream in = r.in();
		int company = in.readInt();
		long product = in.readLong();
		Seed.Label l = known(in.readLong());
		if (l == null || l.companyId != company) {
			s.fail(ERR_INVALID_LABEL);
		} else if (!bind(l, product, in.readInt(), in.readInt())) {
			s.fail(ERR_DUPLICATE);
		} else {
			s.ok();
		}
	}

	/** 1801: I company, L product, S n, n x (L label, I date, I batch); 1803 the same with L goods after each label. S failed count. */
	void bindList(Session s, Request r) throws IOException {
		DataInputStream in = r.in();
		int company = in.readInt();
		long product = in.readLong();
		int n = in.readShort();
		int failed = 0;
		for (int i = 0; i < n; i++) {
			Seed.Label l = known(in.readLong());
			long goods = r.taskCode == 1803 ? in.readLong() : product;
			int date = in.readInt();
			int batch = in.readInt();
			if (l == null || l.companyId != company || !bind(l, goods, date, batch)) {
				failed++;
			}
		}
		s.reply(r.taskCode, new Payload().s(failed).toBytes());
	}

	/**
	 * Range binds, S failed count: 1802 I company, L product, I date, I batch, L start, L end; 1804 the
	 * same with L goods before the range; 1805 I company, L goods, I date, I batch, LS producer, L start, L end.
	 */
	void bindRange(Session s, Request r) throws IOException {
		DataInputStream in = r.in();
		int company = in.readInt();
		long product = in.readLong();
		int date = in.readInt();
		int batch = in.readInt();
		if (r.taskCode == 1804) {
			in.readLong();
		} else if (r.taskCode == 1805) {
			lenString(in);
		}
		long start = in.readLong();
		long end = in.readLong();
		Seed.Account a = seed.labelAccount(start);
		if (a == null || a.companyId != company) {
			s.fail(ERR_START_LABEL);
			return;
		}
		if (!validRange(a, start, end)) {
			s.fail(ERR_END_LABEL);
			return;
		}
		int failed = 0;
		for (Seed.Label l : range(start, end)) {
			if (!bind(l, product, date, batch)) {
				failed++;
			}
		}
		s.reply(r.taskCode, new Payload().s(failed).toBytes());
	}

	/** 19/1901/1902: L label, I company, S action (1 out, 2 in, 3 sale, 4 back), S place, I person, LS memo; 1901 then F32 vehicle. */
	void optLabel(Session s, Request r) throws IOException {
		DataInputStream in = r.in();
		Seed.Label l = known(in.readLong());
		in.readInt();
		int action = in.readShort();
		in.readShort();
		in.readInt();
		lenString(in);
		if (l == null) {
			s.fail(ERR_INVALID_LABEL);
			return;
		}
		if (action < 1 || action >= ACTIONS.length) {
			s.fail(ERR_UNKNOWN_ID);
			return;
		}
		l.did(ACTIONS[action]);
		if (r.taskCode == 1901) {
			l.carNo = fixed(in, 32);
		}
		s.ok();
	}

	/** 24: L box, S state (0 out, 1 not out, 2 all); S length, JSON of its tray and the tray's boxes in that state. */
	void trayBox(Session s, Request r) throws IOException {
		DataInputStream in = r.in();
		long box = in.readLong();
		int state = in.readShort();
		Seed.Label b = known(box);
		if (b == null) {
			s.fail(ERR_NO_BOX);
			return;
		}
		if (b.parent == 0) {
			s.fail(ERR_NO_TRAY);
			return;
		}
		Seed.Label tray = known(b.parent);
		List<Seed.Label> boxes = children(b.parent);
		JsonArray list = new JsonArray();
		for (Seed.Label x : boxes) {
			int st = isOut(x) ? 0 : 1;
			if (state == 2 || state == st) {
				JsonObject o = new JsonObject();
				o.addProperty("boxID", String.valueOf(x.label));
				o.addProperty("state", String.valueOf(st));
				list.add(o);
			}
		}
		if (list.size() == 0) {
			s.fail(ERR_NO_BOX);
			return;
		}
		JsonObject o = new JsonObject();
		o.addProperty("vplletSize", boxes.size());
		o.addProperty("vplletState", isOut(tray) ? 0 : 1);
		o.addProperty("vplletCreateTime", tray.packTime);
		o.addProperty("vplletID", tray.label);
		o.add("boxlist", list);
		o.addProperty("boxID", String.valueOf(box));
		o.addProperty("state", isOut(b) ? 0 : 1);
		s.reply(r.taskCode, withLength(o.toString()));
	}

	/** 25: L tray, S action, S n, n x L box, I place, I person, LS memo, I area; the boxes (and the tray) go out. */
	void trayOut(Session s, Request r) throws IOException {
		DataInputStream in = r.in();
		long tray = in.readLong();
		in.readShort();
		List<Seed.Label> boxes = new ArrayList<Seed.Label>();
		boolean onTray = true;
		for (int i = in.readShort(); i > 0; i--) {
			Seed.Label b = known(in.readLong());
			onTray &= b != null && b.parent != 0 && serial(b.parent) == serial(tray);
			boxes.add(b);
		}
		in.readInt();
		in.readInt();
		lenString(in);
		int area = in.readInt();
		Seed.Label t = known(tray);
		if (t == null || children(tray).isEmpty()) {
			s.fail(ERR_NO_TRAY);
			return;
		}
		if (!onTray) {
			s.fail(ERR_NO_BOX);
			return;
		}
		for (Seed.Label b : boxes) {
			b.did("out");
			b.area = area;
		}
		t.did("out");
		t.area = area;
		s.ok();
	}

	/** 26: empty body; S length, JSON (id, name) of the session company's products. */
	void goodsIds(Session s, Request r) throws IOException {
		JsonArray a = new JsonArray();
		for (JsonObject p : products(s.companyId)) {
			a.add(idName(p));
		}
		s.reply(r.taskCode, withLength(a.size() == 0 ? "" : a.toString()));
	}

	/** 27: I company, L product, L package, I date, I batch, I area, S action, LS memo, S n, n x L label; S failed count. */
	void production(Session s, Request r) throws IOException {
		DataInputStream in = r.in();
		int company = in.readInt();
		long product = in.readLong();
		long pkg = in.readLong();
		int date = in.readInt();
		int batch = in.readInt();
		int area = in.readInt();
		in.readShort();
		lenString(in);
		Seed.Label p = known(pkg);
		if (p == null) {
			s.fail(ERR_INVALID_LABEL);
			return;
		}
		int failed = 0;
		for (int n = in.readShort(); n > 0; n--) {
			Seed.Label l = known(in.readLong());
			if (l == null || l.companyId != company || !bind(l, product, date, batch)) {
				failed++;
			} else {
				l.parent = pkg;
				l.area = area;
			}
		}
		if (p.packTime == 0) {
			p.packTime = now();
		}
		s.reply(r.taskCode, new Payload().s(failed).toBytes());
	}

	/** 28: L product, LS model number. */
	void productNid(Session s, Request r) throws IOException {
		DataInputStream in = r.in();
		JsonObject p = product(in.readLong());
		if (p == null || num(p, "companyId") != s.companyId) {
			s.fail(ERR_UNKNOWN_ID);
			return;
		}
		p.addProperty("nid", lenString(in));
		s.ok();
	}

	/** 29: 8 x LS (name, model, car type, origin, url, producer, description, supplier); L new product id. */
	void addProduct(Session s, Request r) throws IOException {
		DataInputStream in = r.in();
		String[] keys = { "name", "nid", "cType", "origin", "url", "producer", "description", "supplier" };
		JsonObject p = new JsonObject();
		for (String k : keys) {
			p.addProperty(k, lenString(in));
		}
		long id = 0;
		for (JsonObject o : objects("handsetProducts")) {
			if (num(o, "companyId") == s.companyId && str(o, "name").equals(str(p, "name"))) {
				s.fail(ERR_DUPLICATE);
				return;
			}
			id = Math.max(id, num(o, "id"));
		}
		p.addProperty("id", id + 1);
		p.addProperty("companyId", s.companyId);
		list("handsetProducts").add(p);
		s.reply(r.taskCode, new Payload().l(id + 1).toBytes());
	}

	/** 30: L start, L end, L product; the range goes into stock, bound to the product. */
	void carIn(Session s, Request r) throws IOException {
		DataInputStream in = r.in();
		long start = in.readLong();
		long end = in.readLong();
		long product = in.readLong();
		Seed.Account a = seed.labelAccount(start);
		if (a == null) {
			s.fail(ERR_START_LABEL);
			return;
		}
		if (!validRange(a, start, end)) {
			s.fail(ERR_END_LABEL);
			return;
		}
		for (long n = serial(start); n <= serial(end); n++) {
			Seed.Label l = seed.labels.get(canonical(n));
			if (l != null && l.count("in") > 0) {
				s.fail(ERR_ALREADY_IN);
				return;
			}
		}
		for (Seed.Label l : range(start, end)) {
			l.did("in");
			l.bound = true;
			l.productId = product;
		}
		s.ok();
	}

	/** 31: L label, L product. */
	void carOut(Session s, Request r) throws IOException {
		Seed.Label l = known(r.in().readLong());
		if (l == null) {
			s.fail(ERR_INVALID_LABEL);
		} else if (isOut(l)) {
			s.fail(ERR_ALREADY_OUT);
		} else {
			l.did("out");
			s.ok();
		}
	}

	/** 32: L label; an out label comes back into stock. */
	void carBack(Session s, Request r) throws IOException {
		Seed.Label l = known(r.in().readLong());
		if (l == null) {
			s.fail(ERR_INVALID_LABEL);
		} else if (l.count("sale") > 0) {
			s.fail(ERR_ALREADY_SOLD);
		} else if (l.count("in") == 0) {
			s.fail(ERR_NOT_IN);
		} else if (l.count("out") == 0) {
			s.fail(ERR_NOT_OUT);
		} else if (!isOut(l)) {
			s.fail(ERR_ALREADY_BACK);
		} else {
			l.did("back");
			s.ok();
		}
	}

	/** 33: S type (1: by label), L label, LS model number; S length, JSON counts of the label's product. */
	void stockTake(Session s, Request r) throws IOException {
		DataInputStream in = r.in();
		int type = in.readShort();
		Seed.Label l = known(in.readLong());
		if (type != 1) {
			s.fail(ERR_STAT_TYPE);
			return;
		}
		if (l == null || l.productId == 0) {
			s.fail(ERR_NO_PRODUCT_ID);
			return;
		}
		int[] sums = new int[3];
		for (Seed.Label x : seed.labels.values()) {
			if (x.productId == l.productId) {
				sums[0] += x.count("in");
				sums[1] += x.count("out");
				sums[2] += x.count("back");
			}
		}
		JsonObject p = product(l.productId);
		JsonObject o = new JsonObject();
		o.addProperty("rukuNum", String.valueOf(sums[0]));
		o.addProperty("chukuNum", String.valueOf(sums[1]));
		o.addProperty("fankuNum", String.valueOf(sums[2]));
		o.addProperty("productName", p == null ? "" : str(p, "name"));
		s.reply(r.taskCode, withLength(o.toString()));
	}

	/** 34: L label, S type (1 sale, 2 out), LS car number, L tel. */
	void carNo(Session s, Request r) throws IOException {
		DataInputStream in = r.in();
		Seed.Label l = known(in.readLong());
		int type = in.readShort();
		String carNo = lenString(in);
		if (l == null) {
			s.fail(ERR_INVALID_LABEL);
		} else if (!l.bound) {
			s.fail(ERR_NOT_BOUND);
		} else if (l.count("out") == 0) {
			s.fail(ERR_CHILD_NOT_FOUND);
		} else if (type == 1 && l.count("sale") > 0) {
			s.fail(ERR_CANNOT_SELL);
		} else {
			l.carNo = carNo;
			s.ok();
		}
	}

	/** 35: JSON {car_no, engine_no, vin, company_id, label_id}. */
	void carSubmit(Session s, Request r) throws IOException {
		JsonObject q = json(r);
		Seed.Label l = known(num(q, "label_id"));
		if (l == null) {
			s.fail(ERR_INVALID_LABEL);
			return;
		}
		if (str(q, "car_no").isEmpty()) {
			s.fail(ERR_UNKNOWN_ID);
			return;
		}
		JsonArray cars = list("carInfo");
		for (int i = cars.size() - 1; i >= 0; i--) {
			if (str(cars.get(i).getAsJsonObject(), "car_no").equals(str(q, "car_no"))) {
				cars.remove(i);
			}
		}
		cars.add(q);
		l.carNo = str(q, "car_no");
		s.ok();
	}

	/** 36: JSON {car_no}; JSON {engine_no, vin, company_id, label_id}. */
	void carGet(Session s, Request r) throws IOException {
		String carNo = str(json(r), "car_no");
		for (JsonObject o : objects("carInfo")) {
			if (str(o, "car_no").equals(carNo)) {
				s.reply(r.taskCode, utf8(o.toString()));
				return;
			}
		}
		s.fail(ERR_NO_CAR);
	}

	/** 37: JSON {labels}; JSON {ret (0: all taken back), data: [{label}] not taken back}. Out labels come back to the factory. */
	void carReturned(Session s, Request r) throws IOException {
		JsonArray failed = new JsonArray();
		for (JsonElement e : json(r).getAsJsonArray("labels")) {
			Seed.Label l = known(toLong(e.getAsString()));
			if (l != null && isOut(l)) {
				l.did("return");
			} else {
				JsonObject o = new JsonObject();
				o.addProperty("label", e.getAsString());
				failed.add(o);
			}
		}
		JsonObject o = new JsonObject();
		o.addProperty("ret", failed.size() == 0 ? 0 : 1);
		o.add("data", failed);
		s.reply(r.taskCode, utf8(o.toString()));
	}

	// ---- label state

	/** The 12-digit serial of a 16-digit label (a shorter number is taken as the serial itself). */
	static long serial(long label) {
		return label >= 1000000000000000L ? label / 10000 : label;
	}

	/** The label of a serial (or of a label with any check digits), with the check digits of LableUtil. */
	static long canonical(long label) {
		return Long.parseLong(LableUtil.getCheckNum(String.valueOf(serial(label))));
	}

	/** The state of a label inside a seeded range, kept under its canonical id; null outside the ranges. */
	Seed.Label known(long label) {
		return label <= 0 || seed.labelAccount(label) == null ? null : seed.label(canonical(label));
	}

	/** Whether the two ends lie in one seeded range, in order, and at most MAX_RANGE apart. */
	boolean validRange(Seed.Account a, long start, long end) {
		return seed.labelAccount(end) == a && serial(end) >= serial(start) && serial(end) - serial(start) <= MAX_RANGE;
	}

	/** The states of the labels from start to end, by serial. */
	List<Seed.Label> range(long start, long end) {
		List<Seed.Label> list = new ArrayList<Seed.Label>();
		for (long n = serial(start); n <= serial(end); n++) {
			list.add(known(n));
		}
		return list;
	}

	/** Binds a label to a product; false if it is already bound to that product. */
	static boolean bind(Seed.Label l, long product, int date, int batch) {
		if (l.bound && l.productId == product) {
			return false;
		}
		l.bound = true;
		l.productId = product;
		l.produceDate = date;
		l.batch = batch;
		return true;
	}

	static boolean isOut(Seed.Label l) {
		return l.count("out") > l.count("back") + l.count("return");
	}

	/** The labels packed into pkg, in label order. */
	List<Seed.Label> children(long pkg) {
		List<Seed.Label> list = new ArrayList<Seed.Label>();
		for (Seed.Label l : seed.labels.values()) {
			if (l.parent != 0 && serial(l.parent) == serial(pkg)) {
				list.add(l);
			}
		}
		Collections.sort(list, new Comparator<Seed.Label>() {
			@Override
			public int compare(Seed.Label a, Seed.Label b) {
				return Long.compare(a.label, b.label);
			}
		});
		return list;
	}

	// ---- seed lists

	JsonArray list(String name) {
		if (!seed.lists.containsKey(name)) {
			seed.lists.put(name, new JsonArray());
		}
		return seed.lists.get(name);
	}

	List<JsonObject> objects(String name) {
		List<JsonObject> l = new ArrayList<JsonObject>();
		for (JsonElement e : list(name)) {
			l.add(e.getAsJsonObject());
		}
		return l;
	}

	JsonObject product(long id) {
		for (JsonObject o : objects("handsetProducts")) {
			if (num(o, "id") == id) {
				return o;
			}
		}
		return null;
	}

	List<JsonObject> products(int companyId) {
		List<JsonObject> l = new ArrayList<JsonObject>();
		for (JsonObject o : objects("handsetProducts")) {
			if (num(o, "companyId") == companyId) {
				l.add(o);
			}
		}
		return l;
	}

	String companyName(int id) {
		for (Seed.Company c : seed.companies) {
			if (c.id == id) {
				return c.name;
			}
		}
		return "";
	}

	static JsonObject idName(JsonObject p) {
		JsonObject o = new JsonObject();
		o.addProperty("id", str(p, "id"));
		o.addProperty("name", str(p, "name"));
		return o;
	}

	// ---- encoding

	static String str(JsonObject o, String key) {
		JsonElement e = o.get(key);
		return e == null || e.isJsonNull() ? "" : e.getAsString();
	}

	static long num(JsonObject o, String key) {
		return toLong(str(o, key));
	}

	static long toLong(String s) {
		try {
			return Long.parseLong(s.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	static void merge(JsonObject into, JsonObject from) {
		for (Map.Entry<String, JsonElement> e : from.entrySet()) {
			into.add(e.getKey(), e.getValue());
		}
	}

	static JsonObject status(int errcode, String errmsg) {
		JsonObject o = new JsonObject();
		o.addProperty("errcode", errcode);
		o.addProperty("errmsg", errmsg);
		o.addProperty("result", errcode == 0 ? 0 : 1);
		return o;
	}

	static JsonObject statusOf(Seed.Label l) {
		return l == null ? status(ERR_INVALID_LABEL, "标签不合法") : status(0, "");
	}

	static JsonObject json(Request r) {
		return JsonParser.parseString(r.text()).getAsJsonObject();
	}

	static void reply(Session s, Request r, JsonObject o) throws IOException {
		s.reply(r.taskCode, utf8(o.toString()));
	}

	/** Sends the packets of one reply, the header's sub index counting down to 0 on the last. */
	static void packets(Session s, short taskCode, List<byte[]> payloads) throws IOException {
		for (int i = 0; i < payloads.size(); i++) {
			s.reply((short) (payloads.size() - 1 - i), taskCode, payloads.get(i));
		}
	}

	static byte[] withLength(String text) throws IOException {
		byte[] b = utf8(text);
		return new Payload().s(b.length).bytes(b).toBytes();
	}

	static byte[] utf8(String s) {
		return s.getBytes(StandardCharsets.UTF_8);
	}

	/** S length, then that many UTF-8 bytes. */
	static String lenString(DataInputStream in) throws IOException {
		byte[] b = new byte[in.readUnsignedShort()];
		in.readFully(b);
		return new String(b, StandardCharsets.UTF_8);
	}

	/** A fixed field of n bytes, zero-padded on either side. */
	static String fixed(DataInputStream in, int n) throws IOException {
		byte[] b = new byte[n];
		in.readFully(b);
		return new String(b, StandardCharsets.UTF_8).replace("\0", "").trim();
	}

	static long now() {
		return Long.parseLong(new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
	}
}
