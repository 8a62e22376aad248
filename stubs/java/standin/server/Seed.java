/*
 * STAND-IN data for the trace server stand-in (TraceServer): the seed file standin/seed.json and
 * the in-memory state that the clients' requests leave.
 */
package standin.server;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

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

	public List<Company> companies = new ArrayList<Company>();
	public List<Account> devices = new ArrayList<Account>();
	public List<Account> inspectors = new ArrayList<Account>();
	public List<Account> labelRanges = new ArrayList<Account>();

	static Seed load() throws IOException {
		try (Reader r = new InputStreamReader(Seed.class.getResourceAsStream("/standin/seed.json"), StandardCharsets.UTF_8)) {
			return GSON.fromJson(r, Seed.class);
		}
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
