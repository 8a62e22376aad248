/*
 * Drives the handset JSON request classes over a logged-in session from handset(), against the
 * server that server() starts once before any test. Each test checks the status string from
 * status(...), the contents of the response beans, or both. Most tests build a table of request
 * lambdas and pass it, with a code, to onceThenRefused. The others issue calls by hand, putting
 * labels into a state with one request and reading it back with another. Fresh labels come from
 * fresh(n), and the static boxes map ties each label list to one box id across the activation and
 * pack tests.
 */
package cn.net.valsavik.prot.handset.newProt;

import static cn.net.valsavik.prot.handset.JsonTasksTest.fresh;
import static cn.net.valsavik.prot.handset.JsonTasksTest.handset;
import static cn.net.valsavik.prot.handset.JsonTasksTest.onceThenRefused;
import static cn.net.valsavik.prot.handset.JsonTasksTest.status;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.net.valsavik.prot.Prot02Logout;
import cn.net.valsavik.prot.SocketCreate;
import cn.net.valsavik.prot.handset.JsonTasksTest;
import cn.net.valsavik.prot.handset.JsonTasksTest.Call;
import cn.net.valsavik.prot.handset.bean.req.*;
import cn.net.valsavik.prot.handset.bean.res.Prot20001ResBean;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;

/** The JSON task codes of .prot.handset.newProt against the in-process stand-in. */
public class NewProtTest {
	/**
	 * Lets each table row carry one list request as a lambda, so the loop below can run request
	 * classes with unrelated getters the same way; the returned object must be a List.
	 */
	interface Lister {
		Object list(SocketCreate sc) throws IOException;
	}

	/**
	 * Runs once before every test in the class, since each test opens its session on the server
	 * this starts.
	 */
	@BeforeClass
	public static void server() throws Exception {
		JsonTasksTest.server();
	}

	@Test
	public void pagedListsMergeEveryFrame() throws Exception {
		// Each row is {expected size, text that must appear, Lister}; e.g. the 20024 row runs
		// dealDealerList and needs exactly 5 entries, one of which prints with 示例门店.
		Object[][] rows = {
				{ 4, "济南站", (Lister) sc -> {
					Prot20011ReqStationManager p = new Prot20011ReqStationManager();
					p.dealStationList(sc);
					return p.getStations().getAc();
				} },
				{ 2, "烟台货运站", (Lister) sc -> {
					Prot20012ReqTrainStation p = new Prot20012ReqTrainStation();
					p.dealStationList(sc);
					return p.getStations().getAc();
				} },
				{ 2, "示例快递收货点二", (Lister) sc -> {
					Prot20013ReqConsignee p = new Prot20013ReqConsignee();
					p.dealConsigneeList(sc);
					return p.getConsignees().getCustomer();
				} },
				{ 2, "示例收货单位2", (Lister) sc -> {
					Prot20014ReqTAConsignee p = new Prot20014ReqTAConsignee();
					p.dealConsigneeList(sc);
					return p.getConsignees().getCustomer();
				} },
				{ 2, "示例街8号仓库", (Lister) sc -> {
					Prot20015ReqTAddress p = new Prot20015ReqTAddress();
					p.dealAddressList(sc);
					return p.getAddress().getList();
				} },
				{ 2, "李示例", (Lister) sc -> {
					Prot20020ReqUserInfo p = new Prot20020ReqUserInfo();
					p.dealUserInfoList(sc);
					return p.getUserInfo().getUser();
				} },
				{ 5, "示例门店", (Lister) sc -> {
					Prot20024ReqDealerInfo p = new Prot20024ReqDealerInfo();
					p.dealDealerList(sc);
					return p.getResBean().getList();
				} },
				{ 2, "二班", (Lister) sc -> {
					Prot20034ReqLiqueurGroupInfo p = new Prot20034ReqLiqueurGroupInfo();
					p.reqGroupInfo(sc);
					return p.getResBean().getList();
				} },
				{ 2, "示例酒类经销商乙", (Lister) sc -> {
					Prot20037ReqLiqueurDealerInfo p = new Prot20037ReqLiqueurDealerInfo();
					p.reqDealerInfo(sc);
					return p.getResBean().getList();
				} } };
		// One session serves all nine rows in order and is logged out only after the last row
		// passes; a failing assertion skips the logout.
		SocketCreate sc = handset();
		for (Object[] row : rows) {
			List<?> list = (List<?>) ((Lister) row[2]).list(sc);
			// Matches against the list's toString rather than a field, so the name only has to
			// appear in some bean's printed form.
			assertTrue(row[1] + " in " + list, list.toString().contains((String) row[1]));
			// row[0] is a boxed Integer and list.size() boxes to Integer too, so equals holds when
			// the counts match.
			assertEquals(list.toString(), row[0], list.size());
		}
		new Prot02Logout().dealLogout(sc);
	}

	@Test
	public void activationOnceThenRefused() throws Exception {
		// A LinkedHashMap keeps the rows in insertion order, so the request codes run in the order
		// written.
		Map<String, Call> rows = new LinkedHashMap<String, Call>();
		rows.put("20002", (sc, l) -> {
			Prot20002Activate p = new Prot20002Activate();
			// An empty package id activates the labels without a box.
			p.submitActivateInfo(sc, activate20002(l, ""));
			return p.getResBean();
		});
		rows.put("20040", (sc, l) -> {
			Prot20040ActivateWithPack p = new Prot20040ActivateWithPack();
			// box(l) returns the same box id for the same label list, so a repeated call with the
			// same labels names the same box.
			p.submitActivateInfo(sc, activate20002(l, box(l)));
			return p.getResBean();
		});
		rows.put("20007", (sc, l) -> {
			// 20007 takes the generic Prot10079ReqBean with type 1 and the labels listed singly,
			// unlike the batch form below.
			Prot10079ReqBean b = new Prot10079ReqBean();
			b.setType(1);
			b.setSingle(l);
			Prot20007Activate p = new Prot20007Activate();
			p.submitActivateInfo(sc, b);
			return p.getResBean();
		});
		rows.put("20033", (sc, l) -> {
			Prot20033Activate p = new Prot20033Activate();
			p.submitActivateInfo(sc, activate20033(l, ""));
			return p.getResBean();
		});
		rows.put("20038", (sc, l) -> {
			Prot20038ActivateWithPack p = new Prot20038ActivateWithPack();
			p.submitActivateInfo(sc, activate20033(l, box(l)));
			return p.getResBean();
		});
		rows.put("20041", (sc, l) -> {
			Prot20041Activate p = new Prot20041Activate();
			p.submitActivateInfo(sc, activate20033(l, ""));
			return p.getResBean();
		});
		rows.put("20044", (sc, l) -> {
			Prot20044ReqBean b = new Prot20044ReqBean();
			b.setType(2);
			// The batch runs from the first to the third label, so this row needs lists of at
			// least three labels.
			b.setBatcher(new Prot20002ReqBatchBean(l.get(0), l.get(2)));
			Prot20044FarmersActivate p = new Prot20044FarmersActivate();
			p.submitActivateInfo(sc, b);
			return p.getResBean();
		});
		onceThenRefused(1183, rows);
	}

	/** One box per label list, the same for the repeated call. */
	private static final Map<List<String>, String> boxes = new LinkedHashMap<List<String>, String>();

	/**
	 * Draws one fresh id the first time a label list is seen and returns the recorded one after
	 * that. Keys compare by List equality, so equal lists with the same labels in the same order
	 * share a box. The map is static and never cleared, so it lasts across tests.
	 */
	static String box(List<String> labels) {
		if (!boxes.containsKey(labels)) {
			boxes.put(labels, fresh(1).get(0));
		}
		return boxes.get(labels);
	}

	/**
	 * Builds an activation for product 20001 with type 0, listing each label singly; pass "" for
	 * box when no package is wanted.
	 */
	static Prot20002ReqBean activate20002(List<String> labels, String box) {
		Prot20002ReqBean b = new Prot20002ReqBean();
		b.setProduct_id("20001");
		b.setType(0);
		b.setSingle(labels);
		b.setPackage_id(box);
		return b;
	}

	/**
	 * Uses type 2 with a batch from the first to the last label, e.g. l0..l2 for three labels; an
	 * empty list throws IndexOutOfBoundsException.
	 */
	static Prot20033ReqBean activate20033(List<String> labels, String box) {
		Prot20033ReqBean b = new Prot20033ReqBean();
		b.setType(2);
		b.setBatcher(new Prot20002ReqBatchBean(labels.get(0), labels.get(labels.size() - 1)));
		b.setPackage_id(box);
		return b;
	}

	@Test
	public void packThenUnpack() throws Exception {
		Map<String, Call> rows = new LinkedHashMap<String, Call>();
		rows.put("20003", (sc, l) -> {
			Prot20003ReqBean b = new Prot20003ReqBean();
			// Each call draws a new box id, so a repeated call packs the same labels into a
			// different box.
			b.setPackage_id(fresh(1).get(0));
			b.setSingle(l);
			Prot20003Pack p = new Prot20003Pack();
			p.submitPackInfo(sc, b);
			return p.getResBean();
		});
		onceThenRefused(1183, rows);
		// Clearing the map lets the second run cover only the unpack row.
		rows.clear();
		rows.put("20004", (sc, l) -> {
			// On the first call for a list, packs it into box(l), which records the box; the
			// repeat call finds the key and skips packing, so only the unpack is repeated, on the
			// same box.
			if (!boxes.containsKey(l)) {
				Prot20003ReqBean b = new Prot20003ReqBean();
				b.setPackage_id(box(l));
				b.setSingle(l);
				new Prot20003Pack().submitPackInfo(sc, b);
			}
			Prot20004ReqBean b = new Prot20004ReqBean();
			b.setPackage_id(box(l));
			Prot20004Unpack p = new Prot20004Unpack();
			p.submitUnpackInfo(sc, b);
			return p.getResBean();
		});
		onceThenRefused(65471, rows);
	}

	@Test
	public void labelOperationsOnceThenRefused() throws Exception {
		// These rows share code 65485, while the two maps below use 1190 and 1183, so each group
		// goes through its own onceThenRefused call.
		Map<String, Call> out = new LinkedHashMap<String, Call>();
		out.put("20018", (sc, l) -> {
			Prot20018LabelOption p = new Prot20018LabelOption();
			p.reqLabelOption(sc, new Prot20018ReqBean(l, "2017-05-02", 1, 2, 3, 1010200, ""));
			return p.getResBean();
		});
		out.put("20027", (sc, l) -> {
			Prot20027ReqBean b = new Prot20027ReqBean();
			// The count 3 matches the range l0..l2 set just below.
			b.setActual_num(3);
			b.setBatcher(new Prot20002ReqBatchBean(l.get(0), l.get(2)));
			Prot20027SheepOnlyOutWarehouse p = new Prot20027SheepOnlyOutWarehouse();
			p.submitOnlyOutWarehouse(sc, b);
			return p.getResBean();
		});
		out.put("20026", (sc, l) -> {
			SheepWarehouseBean range = new SheepWarehouseBean();
			range.setActual_num(3);
			range.setStart(l.get(0));
			range.setEnd(l.get(2));
			Prot20026ReqBean b = new Prot20026ReqBean();
			b.setOpt(1);
			// A single range, labels l0 through l2 with actual_num 3.
			b.setList(Arrays.asList(range));
			Prot20026SheepWarehouse p = new Prot20026SheepWarehouse();
			p.submitWarehouseInfo(sc, b);
			return p.getResBean();
		});
		out.put("20035", (sc, l) -> {
			Prot20035ReqBean b = new Prot20035ReqBean();
			b.setLabels(l);
			b.setOpt(1);
			// queriesTellAreaAndDealer reads dealer 37 back through 20022 after this same call.
			b.setDealer_id(37L);
			Prot20035LabelOption p = new Prot20035LabelOption();
			p.submitLabelOptionInfo(sc, b);
			return p.getResBean();
		});
		onceThenRefused(65485, out);
		Map<String, Call> sale = new LinkedHashMap<String, Call>();
		sale.put("20005", (sc, l) -> {
			Prot20005LabelOption p = new Prot20005LabelOption();
			p.submitLabelOptionInfo(sc, sale(l));
			return p.getResBean();
		});
		onceThenRefused(1190, sale);
		Map<String, Call> in = new LinkedHashMap<String, Call>();
		in.put("20028", (sc, l) -> {
			Prot20028ReqBean b = new Prot20028ReqBean();
			b.setOpt(2);
			b.setBatcher(new Prot20002ReqBatchBean(l.get(0), l.get(2)));
			Prot20028SheepBackWarehouse p = new Prot20028SheepBackWarehouse();
			p.submitBackWarehouse(sc, b);
			return p.getResBean();
		});
		in.put("20043", (sc, l) -> {
			List<SingleLabelWithOptBean> single = new ArrayList<SingleLabelWithOptBean>();
			// Builds one entry per label, each with opt 2, so every label in l is submitted.
			for (String label : l) {
				SingleLabelWithOptBean one = new SingleLabelWithOptBean();
				one.setLabel_id(label);
				one.setOpt(2);
				single.add(one);
			}
			Prot20043ReqBean b = new Prot20043ReqBean();
			b.setSingle(single);
			Prot20043SubmitCounter p = new Prot20043SubmitCounter();
			p.submitCounterInfo(sc, b);
			return p.getResBean();
		});
		onceThenRefused(1183, in);
	}

	/**
	 * Shared by the 20005 row and queriesTellAreaAndDealer, which expects the sold label's area
	 * name to be reported afterwards.
	 */
	static Prot20005ReqBean sale(List<String> labels) {
		Prot20005ReqBean b = new Prot20005ReqBean();
		b.setLabels(labels);
		b.setOpt(3);
		b.setSales_area(1010200);
		return b;
	}

	@Test
	public void invoicesOnceThenRefused() throws Exception {
		Map<String, Call> rows = new LinkedHashMap<String, Call>();
		rows.put("20010", (sc, l) -> {
			Prot20010SubmitInvoice p = new Prot20010SubmitInvoice();
			// The request body comes from JsonTasksTest.waybill, built from the labels.
			p.submitInvoice(sc, JsonTasksTest.waybill(l));
			return p.getResponse();
		});
		rows.put("20016", (sc, l) -> {
			Prot20016ReqBean b = new Prot20016ReqBean();
			b.setTruck_number("京A000000");
			b.setLabel_id(l);
			Prot20016SubmitTAInvoice p = new Prot20016SubmitTAInvoice();
			p.submitInvoice(sc, b);
			return p.getResponse();
		});
		onceThenRefused(1183, rows);
	}

	@Test
	public void exchangeNeedsTwoPlaces() throws Exception {
		// Reuses one bean and one request object: the first submit moves two fresh labels from 3
		// to 1 and expects 0/0, then setting to equal to from makes the second submit give 1/1064.
		SocketCreate sc = handset();
		Prot20029ReqBean b = new Prot20029ReqBean();
		b.setFrom(3);
		b.setTo(1);
		b.setArea_code(1010200);
		b.setSingle(fresh(2));
		Prot20029SheepExchangeCargo p = new Prot20029SheepExchangeCargo();
		p.submitExchangeCargo(sc, b);
		assertEquals("0/0", status(p.getResBean()));
		b.setTo(3);
		p.submitExchangeCargo(sc, b);
		assertEquals("1/1064", status(p.getResBean()));
		new Prot02Logout().dealLogout(sc);
	}

	@Test
	public void queriesTellAreaAndDealer() throws Exception {
		SocketCreate sc = handset();
		List<String> l = fresh(2);
		// Label l0 is sold through sale(), while l1 goes out to dealer 37 below, so each query
		// checks a different label.
		new Prot20005LabelOption().submitLabelOptionInfo(sc, sale(l.subList(0, 1)));
		Prot20019ChaXun q19 = new Prot20019ChaXun();
		q19.dealQuery(sc, new Prot20019ReqBean("", l.get(0)));
		assertEquals("北京市·朝阳区", q19.getResBean().getArea_name());
		Prot20035ReqBean out = new Prot20035ReqBean();
		out.setLabels(l.subList(1, 2));
		out.setOpt(1);
		out.setDealer_id(37L);
		new Prot20035LabelOption().submitLabelOptionInfo(sc, out);
		SingleLabelIdBean id = new SingleLabelIdBean();
		id.setLabel_id(l.get(1));
		Prot20022SearchLabelInfo q22 = new Prot20022SearchLabelInfo();
		q22.searchLabelInfo(sc, id);
		// The dealer id was sent as the long 37L and is read back as the string "37".
		assertEquals("37", q22.getResBean().getDealer_id());
		// A fixed id that checkLabelsSortsThemByState also expects in label_invalid; here iResult
		// must be 1.
		id.setLabel_id("1234567852124563");
		q22.searchLabelInfo(sc, id);
		assertEquals(1, q22.getResBean().getiResult());
		new Prot02Logout().dealLogout(sc);
	}

	@Test
	public void checkLabelsSortsThemByState() throws Exception {
		SocketCreate sc = handset();
		// Sets up one label per state: l0 never activated, l1 activated then sent out, l2
		// activated only, l3 activated then packed into a new box.
		List<String> l = fresh(4);
		new Prot20002Activate().submitActivateInfo(sc, activate20002(l.subList(1, 4), ""));
		Prot20035ReqBean out = new Prot20035ReqBean();
		out.setLabels(l.subList(1, 2));
		out.setOpt(1);
		new Prot20035LabelOption().submitLabelOptionInfo(sc, out);
		Prot20003ReqBean pack = new Prot20003ReqBean();
		pack.setPackage_id(fresh(1).get(0));
		pack.setSingle(l.subList(3, 4));
		new Prot20003Pack().submitPackInfo(sc, pack);
		Prot20017ReqBean b = new Prot20017ReqBean();
		// The fixed id comes first, followed by l0..l3, in a mutable copy.
		b.setLabels(new ArrayList<String>(Arrays.asList("1234567852124563", l.get(0), l.get(1), l.get(2), l.get(3))));
		b.setOpt(9);
		Prot20017CheckLabelStatus p = new Prot20017CheckLabelStatus();
		p.checkLabel(sc, b);
		assertEquals("[Prot20017LabelBean [label_id=1234567852124563]]", p.getResBean().getLabel_invalid().toString());
		assertTrue(p.getResBean().getLabel_not_active().toString().contains(l.get(0)));
		assertTrue(p.getResBean().getLabel_stock_out().toString().contains(l.get(1)));
		assertTrue(p.getResBean().getLabel_not_package().toString().contains(l.get(2)));
		// The three lists hold exactly three labels together, so l3, the packed one, belongs to
		// none of them.
		assertEquals(3, p.getResBean().getLabel_not_active().size() + p.getResBean().getLabel_stock_out().size()
				+ p.getResBean().getLabel_not_package().size());
		new Prot02Logout().dealLogout(sc);
	}

	@Test
	public void consumerCheckCountsOnce() throws Exception {
		// Activates only l0. Checking it gives 0/0 and echoes the label, checking it again gives
		// 1/1183, and the never-activated l1 gives 1/65471. The value 1234 goes both into the bean
		// and into the string argument.
		SocketCreate sc = handset();
		List<String> l = fresh(2);
		new Prot20002Activate().submitActivateInfo(sc, activate20002(l.subList(0, 1), ""));
		Prot20042CheckLabelStatus p = new Prot20042CheckLabelStatus();
		p.checkLabelStatus(sc, new Prot20042ReqBean(l.get(0), 1234), "1234");
		assertEquals("0/0", status(p.getResBean()));
		assertEquals(l.get(0), p.getResBean().getLabel_id());
		p.checkLabelStatus(sc, new Prot20042ReqBean(l.get(0), 1234), "1234");
		assertEquals("1/1183", status(p.getResBean()));
		p.checkLabelStatus(sc, new Prot20042ReqBean(l.get(1), 1234), "1234");
		assertEquals("1/65471", status(p.getResBean()));
		new Prot02Logout().dealLogout(sc);
	}

	@Test
	public void anOrderShipsOnceAndLeavesTheOpenList() throws Exception {
		// Ships order 5 with two fresh labels and expects a second shipment of the same bean to
		// give 1/1183, after which the open list holds only orders 4 and 6.
		SocketCreate sc = handset();
		Prot20030ReqBean b = new Prot20030ReqBean();
		b.setId("5");
		b.setLabel_id(fresh(2));
		Prot20030SubmitYthScannerOrder ship = new Prot20030SubmitYthScannerOrder();
		ship.submitYthScannerOrder(sc, b);
		assertEquals("0/0", status(ship.getResBean()));
		ship.submitYthScannerOrder(sc, b);
		assertEquals("1/1183", status(ship.getResBean()));
		Prot20031ReqYthOrderList open = new Prot20031ReqYthOrderList();
		open.reqYthOrderList(sc);
		assertEquals("[YthOrderBean [id=4, name=示例订单四], YthOrderBean [id=6, name=示例订单六]]",
				open.getResBean().getList().toString());
		Prot20032ReqBean id = new Prot20032ReqBean();
		id.setId("5");
		Prot20032ReqYthOrder order = new Prot20032ReqYthOrder();
		order.reqOrderInfoByOrderId(sc, id);
		assertEquals("0/0", status(order.getResBean()));
		assertEquals("示例订单五", order.getResBean().getName());
		// List equality: the order detail must hold the shipped labels in the same order.
		assertEquals(b.getLabel_id(), order.getResBean().getLabel_id());
		id.setId("99");
		// Id 99 is expected to give 1/1064.
		order.reqOrderInfoByOrderId(sc, id);
		assertEquals("1/1064", status(order.getResBean()));
		new Prot02Logout().dealLogout(sc);
	}

	@Test
	public void handsetParametersMustNameTheirImei() throws Exception {
		// The first submit names the same imei in the bean and inside the JSON parameter text and
		// gives 0/0; changing only the bean's imei makes the second submit give 1/1064.
		SocketCreate sc = handset();
		Prot20025ReqBean b = new Prot20025ReqBean();
		b.setImei("860000000000001");
		b.setHandset_parameter("{\"brand\":\"Meizu\",\"imei\":\"860000000000001\"}");
		Prot20025SubmitHandsetParameter p = new Prot20025SubmitHandsetParameter();
		p.submitHandsetParameter(sc, b);
		assertEquals("0/0", status(p.getResponse()));
		b.setImei("860000000000002");
		p.submitHandsetParameter(sc, b);
		assertEquals("1/1064", status(p.getResponse()));
		new Prot02Logout().dealLogout(sc);
	}

	@Test
	public void companyListsAndPackageChecksKnowTheirIds() throws Exception {
		SocketCreate sc = handset();
		// company, status, its first product, its farmers
		String[][] rows = { { "1000", "0/0", "前制动片", "[]" }, { "458000280", "0/0", "示例大米",
				"[{id=1, name=示例农户甲, companyId=1002}, {id=2, name=示例农户乙, companyId=1002}]" },
				{ "999", "1/65528", null, null } };
		// Sends the same Prot20001ReqBean to four request classes per company, and all four must
		// report row[1]; company 999 expects 1/65528 and has no contents checked.
		for (String[] row : rows) {
			Prot20001Product p20001 = new Prot20001Product();
			p20001.reqProductList(sc, new Prot20001ReqBean(row[0]));
			Prot20006Product p20006 = new Prot20006Product();
			p20006.reqProductList(sc, new Prot20001ReqBean(row[0]));
			Prot20036Product p20036 = new Prot20036Product();
			p20036.reqProductList(sc, new Prot20001ReqBean(row[0]));
			Prot20045DownFarmers p20045 = new Prot20045DownFarmers();
			p20045.reqProductList(sc, new Prot20001ReqBean(row[0]));
			for (Object bean : new Object[] { p20001.getResBean(), p20006.getResBean(), p20036.getResBean(),
					p20045.getResBean() }) {
				// The company id serves as the failure message, so a failing row names itself.
				assertEquals(row[0], row[1], status(bean));
			}
			if (row[2] != null) {
				// Three of the four response beans are Prot20001ResBean, whose first product name
				// must equal row[2]; the farmer list is compared by its printed form.
				for (Prot20001ResBean bean : new Prot20001ResBean[] { p20001.getResBean(), p20006.getResBean(),
						p20036.getResBean() }) {
					assertEquals(row[0], row[2], bean.getProducts().get(0).getName());
				}
				assertEquals(row[0], row[3], p20045.getResBean().getFarmers().toString());
			}
		}
		Prot20009CheckPackageId check = new Prot20009CheckPackageId();
		// Two package ids that differ only in the last digit: the first must give 0/0, the second
		// 1/65471.
		check.dealCheckPackageId(sc, new Prot10061ReqBean("100001003781400"));
		assertEquals("0/0", status(check.getRes()));
		check.dealCheckPackageId(sc, new Prot10061ReqBean("100001003781401"));
		assertEquals("1/65471", status(check.getRes()));
		new Prot02Logout().dealLogout(sc);
	}
}
