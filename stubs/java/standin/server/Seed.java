/*
 * STAND-IN data for the trace server stand-in (TraceServer): the seed file standin/seed.json and
 * the in-memory state that the clients' requests leave.
 */
package standin.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

public class Seed {
	public static final Gson GSON = new Gson();

	public static class Company {
		public int id;
		public String name;
	}

	/** A device, an inspector, or a label range, and the session its login gives. */
	public static class Account {
		public long id;
		public long from;
		public long to;
		public int companyId;
		public long productId;
		public int workStyle;
	}

	/** What the clients' requests did to one label. */
	public static class Label {
		public long label;
		public int companyId;
		public long productId;
		/** the box or package it was packed into, 0 if none */
		public long parent;
		public boolean bound;
		public boolean activated;
		public int produceDate;
		public int batch;
		public int area;
		public String carNo;
		/** tasks 13xx: first query and first consumption (yyyyMMddHHmmss, 0 if none), and that consumption's area */
		public long firstQueryTime;
		public long firstConsTime;
		public int firstConsArea;
		/** when it was first packed as a package or tray (yyyyMMddHHmmss, 0 if never) */
		public long packTime;
		/** JSON tasks: when it was activated (yyyyMMddHHmmss, 0 if not), the dealer it went out to, whether it is out now */
		public long activeTime;
		public String dealer;
		public boolean stockOut;
		/** operation name (in, out, back, sale, return, ...) to how often it was done */
		public final Map<String, Integer> counts = new TreeMap<String, Integer>();

		public int count(String op) {
			Integer n = counts.get(op);
			return n == null ? 0 : n;
		}

		public void did(String op) {
			counts.put(op, count(op) + 1);
		}
	}

	public List<Company> companies = new ArrayList<Company>();
	public List<Account> devices = new ArrayList<Account>();
	public List<Account> inspectors = new ArrayList<Account>();
	public List<Account> labelRanges = new ArrayList<Account>();
	/** named lists (products, dealers, stations, car numbers, users, ...) that replies are taken from */
	public Map<String, JsonArray> lists = new TreeMap<String, JsonArray>();
	/** labels the clients have bound, activated or moved, by label id */
	public final transient Map<Long, Label> labels = new ConcurrentHashMap<Long, Label>();

	static Seed load() throws IOException {
		try (Reader r = new InputStreamReader(Seed.class.getResourceAsStream("/standin/seed.json"), StandardCharsets.UTF_8)) {
			return GSON.fromJson(r, Seed.class);
		}
	}

	/** The state of a label, created on first use. */
	public Label label(long id) {
		Label l = labels.get(id);
		if (l == null) {
			l = new Label();
			l.label = id;
			Account a = labelAccount(id);
			if (a != null) {
				l.companyId = a.companyId;
				l.productId = a.productId;
			}
			labels.put(id, l);
		}
		return l;
	}

	public Account account(List<Account> list, long id) {
		for (Account a : list) {
			if (a.id == id) {
				return a;
			}
		}
		return null;
	}

	/** A 16-digit label is known when its 12-digit serial lies in a seeded range. */
	public Account labelAccount(long label) {
		long serial = label >= 1000000000000000L ? label / 10000 : label;
		for (Account a : labelRanges) {
			if (serial >= a.from && serial <= a.to) {
				return a;
			}
		}
		return null;
	}
}
