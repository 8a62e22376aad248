/*
 * Runs the socket protocol classes against a server that StandIn starts once for the whole class.
 * Each test opens sessions through session(), which logs in by label, by handset device number, or
 * not at all. Every session is recorded so logout() can send Prot02Logout on each one after the
 * test. A Prot object sends its request and keeps the reply's fields for its getters. Several
 * tests chain calls, so later tasks read what earlier ones stored on the server, and results
 * depend on call order. Labels come from label(), which adds LableUtil's check digits to a serial.
 */
package cn.net.valsavik.prot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import com.jymf.common.LableUtil;

import cn.net.valsavik.prot.bean.req.Prot10001LoginBean;
import cn.net.valsavik.prot.bean.req.Prot10003ReqBean;
import cn.net.valsavik.prot.bean.req.Prot10006ReqBean;
import cn.net.valsavik.prot.bean.req.Prot10009ReqBean;
import cn.net.valsavik.prot.bean.req.Prot10013ReqBean;
import cn.net.valsavik.prot.bean.req.Prot10016ProductBean;
import cn.net.valsavik.prot.bean.req.Prot10020ReqBean;
import cn.net.valsavik.prot.bean.req.Prot10020ReqBean16;
import cn.net.valsavik.prot.bean.req.Prot10021ReqBean16;
import cn.net.valsavik.prot.bean.req.Prot10046LabelBean;
import cn.net.valsavik.prot.bean.req.Prot10068ReqBean;
import cn.net.valsavik.prot.bean.req.Prot10077ReqBean;
import cn.net.valsavik.prot.bean.req.Prot10078ReqBean;
import cn.net.valsavik.prot.bean.res.Prot10068ResBean;
import cn.net.valsavik.prot.handset.Prot05SetArea;
import cn.net.valsavik.prot.handset.Prot07Package;
import cn.net.valsavik.prot.handset.Prot18Bind;
import cn.net.valsavik.prot.utils.JsonToMap;
import standin.StandIn;

/** The task codes of the Prot classes directly in cn.net.valsavik.prot, against the stand-in. */
public class BinaryTasksTest {
	/**
	 * JUnit creates a new instance for each test, so this list holds only the current test's
	 * sessions.
	 */
	private final List<SocketCreate> open = new ArrayList<SocketCreate>();

	@BeforeClass
	public static void server() throws Exception {
		// Started once for all tests and never stopped here, so data written by one test stays
		// visible to the later ones.
		StandIn.start();
	}

	@After
	public void logout() {
		for (SocketCreate sc : open) {
			// A session is recorded before its login runs, so it is logged out even if its login
			// threw.
			new Prot02Logout().dealLogout(sc);
		}
	}

	/** A label of the car company's range, with LableUtil's check digits. */
	static long label(long serial) {
		// The check-digit string is parsed as a long, so it must be all digits and fit in a long,
		// or NumberFormatException ends the test.
		return Long.parseLong(LableUtil.getCheckNum(String.valueOf(serial)));
	}

	private SocketCreate session(long label, long device) throws IOException {
		SocketCreate sc = new SocketCreate("192.168.0.46", 8898, "A100003F289D241");
		open.add(sc);
		// A nonzero label wins over the device; with both zero a bare socket is opened with no
		// login, as the register and conflict-check tests need.
		if (label != 0) {
			sc.createLoginCpzs(label);
		} else if (device != 0) {
			sc.createLoginCpzsHandset(device);
		} else {
			sc.createJustCreateSocket();
		}
		return sc;
	}

	private SocketCreate byLabel(long label) throws IOException {
		return session(label, 0);
	}

	private SocketCreate handset() throws IOException {
		// Handset sessions log in by device number 358000052, not by label.
		return session(0, 358000052L);
	}

	@Test
	public void imagesComeByTheSessionLabelAndFromTheAdServer() throws IOException {
		Prot03GetImage p = new Prot03GetImage();
		// The company image comes from the label the session logged in with; the ad image uses a
		// separate host and port call.
		p.dealCompanyIntrodImage(byLabel(label(100060000001L)));
		assertTrue(p.getJsonData(), p.getJsonData().contains("公司介绍"));
		assertTrue(new Prot03GetImage().getAdImageJson("127.0.0.1", StandIn.port()).contains("广告"));
		Prot03GetImage none = new Prot03GetImage();
		// A handset session has no session label, so the product summary fails with error code
		// 65471 and leaves the JSON null.
		none.dealProductSummaryImage(handset());
		assertNull(none.getJsonData());
		assertEquals(65471, none.getiRecErrcode());
	}

	@Test
	public void areaSetByTask5IsReadByTask6() throws IOException {
		long l = label(100060000002L);
		Prot05SetArea p5 = new Prot05SetArea();
		// Task 5 on a handset session stores area 1010200 for label l; task 6, on a session logged
		// in by l, reads that area back, along with product 20001.
		p5.dealSetAreaCode(handset(), l, 1010200);
		assertTrue(p5.isSuccess());
		Prot06GetAreaCode p6 = new Prot06GetAreaCode();
		p6.dealGetAreaCode(byLabel(l));
		assertTrue(p6.isSuccess());
		assertEquals(1010200, p6.getiAread());
		assertEquals(20001L, p6.getiProductId());
	}

	@Test
	public void upAndDownFollowAPackageAcrossPackets() throws IOException {
		long pkg = label(100060001000L);
		List<Long> kids = new ArrayList<Long>();
		for (int i = 1; i <= 60; i++) {
			// The sixty child labels are the serials right after the package's, from +1 to +60.
			kids.add(label(100060001000L + i));
		}
		SocketCreate sc = handset();
		final List<Boolean> frames = new ArrayList<Boolean>();
		new Prot07Package().dealPackage(sc, pkg, kids, new Prot07Package.PackageCallBack() {
			@Override
			public void updateData(boolean ok, long packageId, long[] childIds, String msg) {
				frames.add(ok);
			}
		});
		// Sixty children give two callback calls, both successful, so the package upload spans two
		// frames.
		assertEquals("[true, true]", frames.toString());
		Prot09UpDown p = new Prot09UpDown();
		// Direction 2 on the package returns all sixty children in order; direction 1 on a child,
		// here index 7, returns the package first.
		p.deal9UpDown(sc, pkg, (short) 2);
		assertEquals(kids, p.getList9());
		p.deal9UpDown(sc, kids.get(7), (short) 1);
		assertEquals(pkg, (long) p.getList9().get(0));
		Prot09UpDown p901 = new Prot09UpDown();
		// Task 901 needs a session logged in by the package label; it lists all sixty children,
		// with index 59 the last.
		p901.deal901UpDown(byLabel(pkg));
		assertTrue(p901.isSuccess());
		assertEquals("前制动片", p901.getList901().get(59).get(Prot09UpDown.kName));
		assertEquals(60, p901.getList901().size());
	}

	@Test
	public void conflictsAreUploadedPagedAndSolved() throws IOException {
		long l = label(100060000100L);
		Prot10UpdateConflict p10 = new Prot10UpdateConflict();
		// A conflict for label l is uploaded with two different area codes.
		p10.dealUpdateCnflictCpzs(byLabel(l), 1010200, 5300100);
		assertTrue(p10.isSuccess());
		SocketCreate check = session(0, 0);
		// Conflict listing and solving run on a bare socket given a check login with its own
		// number.
		check.createLoginCpzsCheck(358000018);
		Prot11DownConflictInfo p11 = new Prot11DownConflictInfo();
		p11.dealConflictInfoByPage(check, 100, 1);
		String id = null;
		// Page 1 of size 100 is scanned for label l's row to get its conflict id; if no row
		// matches, id stays null and parseLong fails the test.
		for (Map<String, String> row : JsonToMap.toListMap(p11.getJsonData())) {
			if (String.valueOf(l).equals(row.get(Prot11DownConflictInfo.kLabelId))) {
				id = row.get(Prot11DownConflictInfo.kId);
			}
		}
		Prot12SolveConflict p12 = new Prot12SolveConflict();
		// The solved conflict drops out of the new-conflict list; page 99 lies past the data, so
		// that query fails and leaves the JSON null.
		p12.dealConflict(check, (short) 1, new long[] { Long.parseLong(id) });
		assertTrue(p12.isSuccess());
		p11.dealNewConflictInfoByPage(check, 100, 1);
		assertFalse(p11.getJsonData().contains(String.valueOf(l)));
		p11.dealConflictInfoByPage(check, 100, 99);
		assertFalse(p11.isSuccess());
		assertNull(p11.getJsonData());
	}

	@Test
	public void conflictCheckWithExplicitIdsNeedsNoEarlierCall() throws IOException {
		Prot10UpdateConflict p10 = new Prot10UpdateConflict();
		// Every value is passed explicitly here, so no earlier area or label call on the session
		// is needed.
		p10.dealUpdateCnflictCpzsCheck(handset(), 1010200, 4401000, label(100060000101L), 1000, 20001);
		assertTrue(p10.isSuccess());
	}

	@Test
	public void queryCountsQueriesAndTheFirstConsumption() throws IOException {
		SocketCreate sc = byLabel(label(100060000200L));
		Prot13QueryCount p = new Prot13QueryCount();
		// The first query counts 1 and is flagged first. The switch query with an area then raises
		// the count to 2 and records that area with a 19-character time.
		p.dealQueryCountSwitch(sc);
		assertEquals(1, p.getiConsCount());
		assertTrue(p.isFirst());
		p.dealConsCountSwitch(sc, 1010200, (short) 1);
		assertEquals(2, p.getiConsCount());
		assertEquals(1010200, p.getiFirstConsAreaCode());
		assertEquals(19, p.getFirstConsTime().length());
		Prot13QueryCount unknown = new Prot13QueryCount();
		// An unknown label fails with error code 65471.
		unknown.dealCheckConsInfo1305(sc, 5555000000000000L);
		assertFalse(unknown.isSuccess());
		assertEquals(65471, unknown.getiRecErrcode());
	}

	@Test
	public void productDescriptionComesByLabel() throws IOException {
		Prot20ProductDesc p = new Prot20ProductDesc();
		// The description is found by the session label. On a handset session the call fails with
		// 0xFFEE, that is 65518.
		p.dealProdInfoSwitch(byLabel(label(100060000300L)));
		assertTrue(p.isSuccess());
		assertEquals("前制动片", p.getMap2001().get(Prot20ProductDesc.kProductname));
		Prot20ProductDesc none = new Prot20ProductDesc();
		none.dealProdInfo(handset());
		assertFalse(none.isSuccess());
		assertEquals(0xFFEE, none.getiRecErrcode());
	}

	@Test
	public void configDataComesByItsKeys() throws IOException {
		SocketCreate sc = handset();
		Prot23ConfigData p = new Prot23ConfigData();
		// Config values are looked up by their two keys; an unknown second key makes the call
		// fail.
		p.dealConfigData(sc, "handset", "version");
		assertEquals("1.0.3", p.getsConfigData());
		Prot23ConfigData none = new Prot23ConfigData();
		none.dealConfigData(sc, "handset", "nothing");
		assertFalse(none.isSuccess());
	}

	@Test
	public void usersRegisterLogInAndSeeTheirHistory() throws IOException {
		SocketCreate sc = session(0, 0);
		Prot102Register reg = new Prot102Register();
		// A second registration with the same name reports that the name exists instead of
		// succeeding.
		reg.dealProt(sc, "u105", "pw");
		assertTrue(reg.isSuccess());
		reg.dealProt(sc, "u105", "pw");
		assertTrue(reg.isHaveUserName());
		Prot101Login login = new Prot101Login();
		login.dealProt(sc, "nobody", "pw");
		assertTrue(login.isNoUserName());
		// A wrong password gives error 65459, distinct from the unknown-user flag set just before.
		login.dealProt(sc, "u105", "bad");
		assertEquals(65459, login.getiRecErrcode());
		login.dealProt(sc, "u105", "pw");
		assertTrue(login.isSuccess());
		Prot103RegistInfo info = new Prot103RegistInfo();
		info.dealProt(sc, "u105", (short) 1, (short) 30, "工程师", "13800000001");
		assertTrue(info.isSuccess());
		long l = label(100060000400L);
		// A 1305 query on this logged-in session is recorded for u105, so the history's first
		// entry is label l.
		new Prot13QueryCount().dealCheckConsInfo1305(sc, l);
		Prot105LabelHistory none = new Prot105LabelHistory();
		none.dealProt(sc, "nobody");
		assertFalse(none.isSuccess());
		Prot105LabelHistory h = new Prot105LabelHistory();
		h.dealProt(sc, "u105");
		assertEquals(String.valueOf(l), h.getLabelHistoryBean().getFrom().get(0).getLabel());
		assertEquals("前制动片", h.getLabelHistoryBean().getFrom().get(0).getPrdname());
	}

	@Test
	public void activityOfTheAreaElseTheNationwideOne() throws IOException {
		SocketCreate sc = handset();
		Prot104Act p = new Prot104Act();
		// Area 1101 has its own activity; area 9 falls back to the nationwide one.
		p.dealProt(sc, (short) 1101);
		assertTrue(p.isSuccess());
		assertEquals("春季促销", p.getActBean().getName());
		p.dealProt(sc, (short) 9);
		assertEquals("全国查询有礼", p.getActBean().getName());
	}

	@Test
	public void jsonLoginByLabel() throws IOException {
		SocketCreate sc = session(0, 0);
		Prot10001LoginBean bean = new Prot10001LoginBean();
		bean.setLabelID(String.valueOf(label(100060000500L)));
		Prot10001Login p = new Prot10001Login();
		// The same bean is reused with an unknown label, turning result 0 into 1.
		p.dealCpzsCheck(sc, bean);
		assertEquals(0, p.getLoginResult().getResult());
		bean.setLabelID("5555000000000000");
		p.dealCpzsCheck(sc, bean);
		assertEquals(1, p.getLoginResult().getResult());
	}

	/** One call of an early JSON class for a label, returning the reply's result and data. */
	interface LabelCall {
		/**
		 * Implementations join the reply's result and fields with spaces, so a whole reply
		 * compares as one string.
		 */
		String result(SocketCreate sc, String label) throws IOException;
	}

	@Test
	public void jsonLabelQueriesAnswerForKnownLabelsOnly() throws IOException {
		LabelCall[] calls = { (sc, l) -> {
			Prot10003ReqBean b = new Prot10003ReqBean();
			b.setLabel_id(l);
			b.setImage_type(2);
			Prot10003ReqImage p = new Prot10003ReqImage();
			p.dealProductImage(sc, b);
			return p.getImageResult().getResult() + " " + p.getImageResult().getImages();
		}, (sc, l) -> {
			Prot10006ReqBean b = new Prot10006ReqBean();
			b.setLabel(l);
			Prot10006ReqSalesArea p = new Prot10006ReqSalesArea();
			p.dealProductSalesArea(sc, b);
			return p.getSalesAreaResult().getResult() + " " + p.getSalesAreaResult().getArea();
		}, (sc, l) -> {
			Prot10020ReqBean b = new Prot10020ReqBean();
			b.setLabel_id(l);
			Prot10020ProductDesc p = new Prot10020ProductDesc();
			p.dealProductInfo(sc, b);
			return p.getProductInfoResult().getResult() + " " + p.getProductInfoResult().getName() + " "
					+ p.getProductInfoResult().getCompanyname();
		}, (sc, l) -> {
			Prot10020ReqBean16 b = new Prot10020ReqBean16();
			b.setLabelID(l);
			b.setProductId("20002");
			Prot10020ProductDesc16 p = new Prot10020ProductDesc16();
			p.dealProductInfo(sc, b);
			return p.getProductInfoResult().getResult() + " " + p.getProductInfoResult().getName() + " "
					+ p.getProductInfoResult().getCode();
		}, (sc, l) -> {
			Prot10068ReqBean b = new Prot10068ReqBean();
			b.setLabel_id(l);
			Prot10068FireExtinguisher p = new Prot10068FireExtinguisher();
			p.dealFireExtinguisher(sc, b);
			Prot10068ResBean r = p.getFireRes();
			return r.getResult() + " " + r.getProduct_name() + " " + r.getProduce_date() + " " + r.getBatch();
		}, (sc, l) -> {
			Prot10077ReqBean b = new Prot10077ReqBean();
			b.setLabel_id(l);
			b.setCompany_id("1000");
			b.setSale_area("北京市·朝阳区");
			b.setCollision_area("广东省·广州市");
			Prot10077SubmitFleeingInfo p = new Prot10077SubmitFleeingInfo();
			p.submitFleeingInfo(sc, b);
			return String.valueOf(p.getProt10077ResBean().getResult());
		} };
		// These arrays match calls one to one. Known replies carry the area, binding date and
		// batch set below; unknown replies give result 1 with null or 0 fields.
		String[] known = { "0 [{name=产品介绍, url=http://img.example/20001/2.jpg}]", "0 1010200", "0 前制动片 示例汽车配件公司",
				"0 后制动片 ZD-R01", "0 前制动片 20170501 7", "0" };
		String[] unknown = { "1 null", "1 0", "1 null null", "1 null null", "1 null null null", "1" };
		SocketCreate sc = handset();
		long label = label(100060000600L);
		// The area and the product binding are stored first, so the label queries have area
		// 1010200 and date 20170501 with batch 7 to return.
		new Prot05SetArea().dealSetAreaCode(sc, label, 1010200);
		new Prot18Bind().dealBind(sc, 20001, label, 20170501, 7);
		// the two whose reply is only logged go first: the stream must stay aligned
		Prot10009ReqBean sup = new Prot10009ReqBean();
		sup.setPackageId(String.valueOf(label));
		Prot10009SupSubLabel supSub = new Prot10009SupSubLabel();
		supSub.dealReqSupSub(sc, sup);
		// Only the task code of these replies is checked.
		assertEquals(10009, supSub.getiRecTaskCode());
		Prot10078ReqBean used = new Prot10078ReqBean();
		used.setLabel_id(String.valueOf(label));
		Prot10078CheckUsed check = new Prot10078CheckUsed();
		check.submitCheckUsedInfo(sc, used);
		assertEquals(10078, check.getiRecTaskCode());
		// Every call runs on the same session, once for the known label and once for an unknown
		// one.
		for (int i = 0; i < calls.length; i++) {
			assertEquals(known[i], calls[i].result(sc, String.valueOf(label)));
			assertEquals(unknown[i], calls[i].result(sc, "5555000000000000"));
		}
	}

	@Test
	public void jsonQueryCountCountsEachQuery() throws IOException {
		Prot10013ReqBean b = new Prot10013ReqBean();
		b.setLabel_id(String.valueOf(label(100060000700L)));
		b.setCons_area(1010200);
		Prot10013QueryCount p = new Prot10013QueryCount();
		SocketCreate sc = handset();
		p.dealQueryCount(sc, b);
		p.dealQueryCount(sc, b);
		// Two queries on one label raise the count to 2 and keep the first area.
		assertEquals(2, p.getQueryCountResult().getCons_count());
		assertEquals(1010200, p.getQueryCountResult().getFirst_cons_area());
	}

	@Test
	public void jsonProductsOfTheCompany() throws IOException {
		SocketCreate sc = handset();
		Prot10016ProductBean list = new Prot10016ProductBean();
		list.setCompany_id("1000");
		Prot10016ProductList p = new Prot10016ProductList();
		p.dealProductList(sc, list);
		// The company has at least six products, and product 20001's info holds two gx entries.
		assertTrue(p.getProductResult().getProducts().size() >= 6);
		Prot10021ReqBean16 b = new Prot10021ReqBean16();
		b.setCompany_id("1000");
		b.setProduct_id("20001");
		Prot10021ProductInfo info = new Prot10021ProductInfo();
		info.dealProductInfo(sc, b);
		assertEquals(2, info.getProductInfoResult().getGx().size());
	}

	@Test
	public void jsonLabelCountsOfTheSessionCompany() throws IOException {
		SocketCreate sc = handset();
		// One query is recorded first, so the company's query count is above zero.
		new Prot13QueryCount().dealCheckConsInfo1305(sc, label(100060000800L));
		Prot10046Label p = new Prot10046Label();
		p.dealLabelList(sc, new Prot10046LabelBean());
		assertEquals("示例汽车配件公司", p.getLabelResult().getName());
		assertTrue(Integer.parseInt(p.getLabelResult().getChaxun_cnt()) > 0);
	}
}
