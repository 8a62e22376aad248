/*
 * Runs the JSON handset task classes against the StandIn server, and finally against a local
 * server that answers every request with an empty body. Helpers provide a logged-in handset
 * session, a connection that has not logged in, and labels of company 1000 from a static counter
 * that only moves forward, so each call to fresh yields labels no earlier call has had. Most tests
 * are tables: onceThenRefused runs each row twice on the same labels, and
 * pagedListsMergeEveryFrame runs each lister on one session. status reads result and errcode by
 * reflection, so any reply bean with those two getters compares as a string.
 */
package cn.net.valsavik.prot.handset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cn.net.valsavik.prot.Prot02Logout;
import cn.net.valsavik.prot.SocketCreate;
import cn.net.valsavik.prot.bean.req.Prot10051InvoiceBean;
import cn.net.valsavik.prot.bean.req.Prot10051ReqBean;
import cn.net.valsavik.prot.handset.bean.*;
import cn.net.valsavik.prot.handset.bean.req.Prot10061ReqBean;
import cn.net.valsavik.prot.handset.bean.req.Prot10079ReqBean;
import cn.net.valsavik.prot.handset.bean.req.Prot20001ReqBean;
import cn.net.valsavik.prot.handset.newProt.Prot20001Product;
import cn.net.valsavik.prot.handset.newProt.Prot20006Product;
import cn.net.valsavik.prot.handset.newProt.Prot20036Product;

import com.jymf.common.LableUtil;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;

import standin.StandIn;

/** The JSON task codes of .prot.handset against the in-process stand-in. */
public class JsonTasksTest {
	/** One call through a Prot class; gives the reply bean. */
	public interface Call {
		/**
		 * Takes the session and the labels to act on, and returns the reply bean that status()
		 * reads.
		 */
		Object call(SocketCreate sc, List<String> labels) throws IOException;
	}

	/**
	 * The next serial that fresh hands out. It is never reset, so labels stay distinct across
	 * tests and across the rows of one test.
	 */
	private static long next = 100077700000L;

	@BeforeClass
	public static void server() throws Exception {
		StandIn.start();
	}

	/** A session of handset 358000052 (company 1000). */
	public static SocketCreate handset() throws IOException {
		SocketCreate sc = new SocketCreate("203.0.113.109", 8898, "");
		sc.createLoginCpzsHandset(358000052L);
		return sc;
	}

	/** A connection that has not logged in. */
	public static SocketCreate anonymous() throws IOException {
		SocketCreate sc = new SocketCreate("203.0.113.109", 8898, "");
		// createJustCreateSocket connects without logging in, and the refusal tests expect the
		// 65528 replies that such a connection gets.
		sc.createJustCreateSocket();
		return sc;
	}

	/** n labels of company 1000 that no test has used. */
	public static synchronized List<String> fresh(int n) {
		// The method is synchronized because next is shared static state. Each serial gets
		// LableUtil's check digits, and the run starts from serial 100077700000.
		List<String> l = new ArrayList<String>();
		for (int i = 0; i < n; i++) {
			l.add(LableUtil.getCheckNum(String.valueOf(next++)));
		}
		return l;
	}

	/** "result/errcode" of a reply bean. */
	public static String status(Object bean) throws Exception {
		// Both getters are looked up by name on the runtime class, so a bean that lacks either one
		// throws NoSuchMethodException and fails the test. A result of 0 with an errcode of 0
		// prints as "0/0".
		return bean.getClass().getMethod("getResult").invoke(bean) + "/"
				+ bean.getClass().getMethod("getErrcode").invoke(bean);
	}

	/** Each row succeeds on fresh labels, then the state it left refuses the same call with errcode. */
	public static void onceThenRefused(int errcode, Map<String, Call> rows) throws Exception {
		// Each row gets its own session and three fresh labels, the row's key serves as the
		// assertion message, and LinkedHashMap keeps the rows in insertion order. The second call
		// reuses the same labels, so its refusal has to come from the state the first call left.
		for (Map.Entry<String, Call> row : rows.entrySet()) {
			SocketCreate sc = handset();
			List<String> labels = fresh(3);
			assertEquals(row.getKey(), "0/0", status(row.getValue().call(sc, labels)));
			assertEquals(row.getKey(), "1/" + errcode, status(row.getValue().call(sc, labels)));
			new Prot02Logout().dealLogout(sc);
		}
	}

	interface Lister {
		/**
		 * Runs one paged request and returns the merged list from its result bean.
		 */
		List<?> list(SocketCreate sc) throws IOException;
	}

	@Test
	public void pagedListsMergeEveryFrame() throws Exception {
		// Each row holds the expected size, or -1 to skip the size check; then a text that must
		// appear in the list's toString; then the lister.
		Object[][] rows = {
				{ 4, "济南站", (Lister) sc -> {
					Prot10050ReqStationManager p = new Prot10050ReqStationManager();
					p.dealStationList(sc);
					return p.getStations().getAc();
				} },
				{ 4, "示例下游企业", (Lister) sc -> {
					Prot10054GetDealer p = new Prot10054GetDealer();
					p.dealGetDealer(sc, new Prot10054SendDealerBean(1));
					return p.getRes().getList();
				} },
				{ -1, "津C54321", (Lister) sc -> {
					Prot10087GetCarNumber p = new Prot10087GetCarNumber();
					p.getCatNumList(sc);
					return p.getResBean().getList();
				} },
				{ -1, "火花塞", (Lister) sc -> {
					Prot10016ProlistHandset p = new Prot10016ProlistHandset();
					cn.net.valsavik.prot.bean.req.Prot10016ProductBean b = new cn.net.valsavik.prot.bean.req.Prot10016ProductBean();
					b.setCompany_id("1000");
					p.dealProductList(sc, b);
					return p.getProductResult().getProducts();
				} },
				{ 2, "小麦种植计划", (Lister) sc -> {
					Port10047GetProducts p = new Port10047GetProducts();
					p.dealBreedList(sc, new Port10047SendBean(1, "", ""));
					// a second request on the same instance reads its own reply
					p.dealBreedList(sc, new Port10047SendBean(1, "", ""));
					return p.getBreedResult().getPlans();
				} },
				{ 1, "插秧机作业", (Lister) sc -> {
					Port10047GetProducts p = new Port10047GetProducts();
					// Type 2 sends both a start and an end date, type 6 sends only a start, and
					// the other types send none.
					p.dealMachList(sc, new Port10047SendBean(2, "2017-01-01", "2017-06-30"));
					return p.getMachResult().getPlans();
				} },
				{ 2, "有机肥", (Lister) sc -> {
					Port10047GetProducts p = new Port10047GetProducts();
					p.dealPutStuffList(sc, new Port10047SendBean(3, "", ""));
					return p.getPutStuffResult().getPut_stuffs();
				} },
				{ 2, "除虫", (Lister) sc -> {
					Port10047GetProducts p = new Port10047GetProducts();
					p.dealEventList(sc, new Port10047SendBean(4, "", ""));
					return p.getEventResult().getEvents();
				} },
				{ 2, "麦种育苗计划", (Lister) sc -> {
					Port10047GetProducts p = new Port10047GetProducts();
					p.dealPlantBreed(sc, new Port10047SendBean(5, "", ""));
					return p.getPlantBreedResult().getPlans();
				} },
				{ 1, "苗床整地", (Lister) sc -> {
					Port10047GetProducts p = new Port10047GetProducts();
					p.dealPlantMach(sc, new Port10047SendBean(6, "2017-07-01", ""));
					return p.getPlantMachResult().getPlans();
				} } };
		SocketCreate sc = handset();
		for (Object[] row : rows) {
			List<?> list = ((Lister) row[2]).list(sc);
			assertTrue(row[1] + " in " + list, list.toString().contains((String) row[1]));
			if ((Integer) row[0] >= 0) {
				assertEquals(list.toString(), row[0], list.size());
			}
		}
		new Prot02Logout().dealLogout(sc);
	}

	@Test
	public void pagedListsStopOnARefusal() throws Exception {
		// On a connection that has not logged in, the refusal arrives in place of the first page.
		// Each reader keeps it in its result bean: 1/65528 for the stations and an iResult of 1
		// for the dealers.
		SocketCreate sc = anonymous();
		Prot10050ReqStationManager stations = new Prot10050ReqStationManager();
		stations.dealStationList(sc);
		assertEquals("1/65528", status(stations.getStations()));
		Prot10054GetDealer dealers = new Prot10054GetDealer();
		dealers.dealGetDealer(sc, new Prot10054SendDealerBean(1));
		assertEquals(1, dealers.getRes().getiResult());
		new Prot02Logout().dealLogout(sc);
	}

	@Test
	public void activationOnceThenRefused() throws Exception {
		Map<String, Call> rows = new LinkedHashMap<String, Call>();
		rows.put("10018", (sc, l) -> {
			Prot10018activate p = new Prot10018activate();
			// The activation covers the range from the first label to the third.
			p.dealLabelList(sc, new Prot10018SendBean("1000", "20001", "", "2017-05-02", "1", "", l.get(0), l.get(2),
					new Prot10018SendBeanPlan(1, "", "")));
			return p.getResBean();
		});
		rows.put("10059", (sc, l) -> {
			Prot10059SendBeanYTH b = new Prot10059SendBeanYTH();
			// 10059 takes both a single label and a range, all drawn from the same three labels.
			b.setLabel_id(l.get(0));
			b.setStart_label_id(l.get(1));
			b.setEnd_label_id(l.get(2));
			Prot10059JiHuoYTH p = new Prot10059JiHuoYTH();
			p.dealJiHuo(sc, b);
			return p.getRes();
		});
		rows.put("10060", (sc, l) -> {
			Prot10060FarmActivateBean b = new Prot10060FarmActivateBean();
			b.setStart_label_id(l.get(0));
			b.setEnd_label_id(l.get(2));
			Prot10060FarmActivate p = new Prot10060FarmActivate();
			p.dealActiveList(sc, b);
			return p.getResMsg();
		});
		rows.put("10063", (sc, l) -> {
			Prot10063SeedsJiHuo p = new Prot10063SeedsJiHuo();
			p.dealActiveSeeds(sc, new Prot10063SeedSendBean("20201", "2017-03-02", "1", "五常", "1", "1", "1010200",
					l.get(0), l.get(2), "13000000000", "1", "1"));
			return p.getResMsgBean();
		});
		rows.put("10067", (sc, l) -> {
			Prot10067MHQJiHuo p = new Prot10067MHQJiHuo();
			p.dealActiveMHQ(sc, new Prot10067SendMHQBean("1001", "20101", l.get(0), l.get(2), "2017-05-02", "示例路1号",
					"1010200", "张示例", "13000000000"));
			return p.getResMsgBean();
		});
		rows.put("10079", (sc, l) -> {
			Prot10079Activate p = new Prot10079Activate();
			p.submitActivateInfo(sc, activation(l));
			return p.getResBean();
		});
		onceThenRefused(1183, rows);
	}

	static Prot10079ReqBean activation(List<String> labels) {
		Prot10079ReqBean b = new Prot10079ReqBean();
		b.setProduct_id("20001");
		b.setType(1);
		b.setSingle(labels);
		return b;
	}

	@Test
	public void packingOnceThenRefusedElsewhere() throws Exception {
		Map<String, Call> rows = new LinkedHashMap<String, Call>();
		rows.put("10062", (sc, l) -> {
			Prot10062SendBean b = new Prot10062SendBean();
			// fresh(1) runs inside the lambda, so each call packs into a new package id. The
			// refusal on the second call therefore comes from the children, which are already
			// packed.
			b.setPackage_id(fresh(1).get(0));
			b.setSingle(l);
			Prot10062DaBaoJnmy p = new Prot10062DaBaoJnmy();
			p.dealDaBao(sc, b);
			return p.getRes();
		});
		rows.put("10074", (sc, l) -> {
			List<Prot10074LabelBean> list = new ArrayList<Prot10074LabelBean>();
			for (String s : l) {
				list.add(new Prot10074LabelBean(s));
			}
			Prot10074WineDaBao p = new Prot10074WineDaBao();
			p.dealDaBao(sc, new Prot10074WineSendBean(fresh(1).get(0), list));
			return p.getResMsgBean();
		});
		onceThenRefused(1183, rows);
	}

	@Test
	public void stockInOutOnceThenRefused() throws Exception {
		Map<String, Call> in = new LinkedHashMap<String, Call>();
		in.put("10056", (sc, l) -> {
			Prot10056SendBeanNewWine b = new Prot10056SendBeanNewWine();
			b.setLabel_id(l.get(0));
			Prot10056RuKuNewWine p = new Prot10056RuKuNewWine();
			p.dealRuKuNewWine(sc, b);
			return p.getRes();
		});
		// Repeated stock-ins are refused with 1183, and repeated stock-outs with 65485.
		onceThenRefused(1183, in);
		Map<String, Call> out = new LinkedHashMap<String, Call>();
		out.put("10057", (sc, l) -> {
			Prot10057ChuKuNewWine p = new Prot10057ChuKuNewWine();
			p.dealChuKuNewWine(sc, new Prot10057SendBeanNewWine("", l.get(0), "37", "2017-05-02 10:00:00", ""));
			return p.getRes();
		});
		out.put("10082", (sc, l) -> {
			Prot10082ChukuNewWine p = new Prot10082ChukuNewWine();
			// 10082 takes the whole label list, whereas 10057 takes a single label.
			p.dealChuKuNewWine(sc, new Prot10082SendBeanWine("", l, "37", "2017-05-02 10:00:00", 1, 3, ""));
			return p.getRes();
		});
		onceThenRefused(65485, out);
	}

	@Test
	public void waybillOnceThenRefused() throws Exception {
		Map<String, Call> rows = new LinkedHashMap<String, Call>();
		rows.put("10051", (sc, l) -> {
			Prot10051SubmitInvoice p = new Prot10051SubmitInvoice();
			p.submitInvoice(sc, waybill(l));
			return p.getResponse();
		});
		onceThenRefused(1183, rows);
	}

	public static Prot10051ReqBean waybill(List<String> labels) {
		Prot10051InvoiceBean order = new Prot10051InvoiceBean();
		order.setOrder_no("1234567");
		// The first label goes into vid and the rest into label_id; with three labels that makes
		// one and two.
		order.setVid(labels.subList(0, 1));
		order.setLabel_id(labels.subList(1, labels.size()));
		Prot10051ReqBean b = new Prot10051ReqBean();
		b.setType(1);
		b.setOrder(order);
		return b;
	}

	@Test
	public void queriesTellWhatALabelWentThrough() throws Exception {
		SocketCreate sc = handset();
		List<String> l = fresh(2);
		// l[0] is activated, then packed into l[1] as its package, then stocked out, so the
		// queries below can report its package.
		new Prot10079Activate().submitActivateInfo(sc, activation(l.subList(0, 1)));
		Prot10062SendBean box = new Prot10062SendBean();
		box.setPackage_id(l.get(1));
		box.setSingle(l.subList(0, 1));
		new Prot10062DaBaoJnmy().dealDaBao(sc, box);
		Prot10057ChuKuNewWine out = new Prot10057ChuKuNewWine();
		// The stock-out time is left empty, yet the query below still returns a pop time.
		out.dealChuKuNewWine(sc, new Prot10057SendBeanNewWine("", l.get(0), "37", "", ""));
		assertEquals(l.get(0), out.getRes().getLabel_id());
		Prot10058QueryNewWine q58 = new Prot10058QueryNewWine();
		q58.dealQueryNewWine(sc, new Prot10058SendBean("", l.get(0)));
		assertEquals(0, q58.getRes().getiResult());
		assertEquals(l.get(1), q58.getRes().getPackage_id());
		assertEquals("示例下游企业", q58.getRes().getSecond_name());
		assertNotNull(q58.getRes().getPop_time());
		Prot10083QueryNewWine q83 = new Prot10083QueryNewWine();
		q83.dealQueryNewWine(sc, new Prot10083SendBeanWine("", l.get(0)));
		assertEquals("前制动片", q83.getRes().getProduct_name());
		assertEquals(l.get(1), q83.getRes().getPackage_id());
		Prot10058QueryNewWine unknown = new Prot10058QueryNewWine();
		// A label that none of these steps touched gives an iResult of 1.
		unknown.dealQueryNewWine(sc, new Prot10058SendBean("", "1234567852124563"));
		assertEquals(1, unknown.getRes().getiResult());
		new Prot02Logout().dealLogout(sc);
	}

	@Test
	public void wineLoginFollowsAPasswordChange() throws Exception {
		SocketCreate sc = anonymous();
		Prot10053NewWineLogin login = new Prot10053NewWineLogin();
		login.dealCpzsNewWine(sc, new Prot10053SendBeanNewWine("358000091", "866622020589697", ""));
		assertEquals(6, login.getLoginResult().getWork_mode());
		// The wine login gives work mode 6. Changing the password from empty to pw1 works once.
		// The second change still names the empty password as the old one, so it is refused with
		// 65459, the same code that a login with the stale password gets.
		assertEquals("0/0", status(changePassword(sc, "", "pw1")));
		assertEquals("1/65459", status(changePassword(sc, "", "pw2")));
		assertEquals("1/65459", status(wineLogin("")));
		assertEquals("0/0", status(wineLogin("pw1")));
		// Setting the password back to empty leaves the device with the password it started with.
		assertEquals("0/0", status(changePassword(sc, "pw1", "")));
		new Prot02Logout().dealLogout(sc);
	}

	static Prot10055PassWordReault changePassword(SocketCreate sc, String old, String now) throws IOException {
		Prot10055SendBeanPassWord b = new Prot10055SendBeanPassWord();
		b.setCompany_id("358000091");
		b.setIemi_id("866622020589697");
		b.setOld_password(old);
		b.setNew_password(now);
		Prot10055ChangePassWord p = new Prot10055ChangePassWord();
		p.dealChangePassWord(sc, b);
		return p.getRes();
	}

	static Prot10084LoginNewWineResult wineLogin(String password) throws IOException {
		// Each login uses its own unlogged connection and logs it out before returning the bean,
		// so the calling test's sc is left as it was.
		SocketCreate sc = anonymous();
		Prot10084NewWineLogin p = new Prot10084NewWineLogin();
		p.dealCpzsNewWine(sc, new Prot10084SendBeanNewWine("358000091", "866622020589697", password));
		new Prot02Logout().dealLogout(sc);
		return p.getLoginResult();
	}

	@Test
	public void mhqDeviceRegistersLogsInAndIsChecked() throws Exception {
		String mac = "00:00:5e:00:53:22";
		SocketCreate sc = anonymous();
		Prot10073MHQFirstDrvice first = new Prot10073MHQFirstDrvice();
		first.dealFirstDriviceMHQ(sc, new Prot10073MHQSendBean("MHQ0002", mac));
		assertEquals("0/0", status(first.getResMsgBean()));
		// Registering the same device again with a second MAC is refused with 1186.
		first.dealFirstDriviceMHQ(sc, new Prot10073MHQSendBean("MHQ0002", "00:00:5e:00:53:99"));
		assertEquals("1/1186", status(first.getResMsgBean()));
		Prot10070MHQSendBean who = new Prot10070MHQSendBean();
		who.setDevice_id("MHQ0002");
		who.setMac_addr(mac);
		Prot10070MHQLogin login = new Prot10070MHQLogin();
		login.dealLoginMHQ(sc, who);
		assertEquals(0, login.getResMsgBean().getiResult());
		Prot10072MHQSendBean id = new Prot10072MHQSendBean();
		id.setDevice_id("MHQ0002");
		id.setMac_addr(mac);
		Prot10072MHQCheckID check = new Prot10072MHQCheckID();
		check.dealCheckIDMHQ(sc, id);
		assertEquals("0/0", status(check.getResMsgBean()));
		Prot10069SeedMHQBean dev = new Prot10069SeedMHQBean();
		dev.setDevice_id("MHQ0002");
		Prot10069MHQGetProduct products = new Prot10069MHQGetProduct();
		products.dealGetMHQProduct(sc, dev);
		assertEquals("0/0", status(products.getRes()));
		assertEquals("[Product [id=20101, name=示例干红葡萄酒, cType=null, model=null]]", products.getRes().getProducts().toString());
		Prot10081MHQSendBean pic = new Prot10081MHQSendBean();
		pic.setDevice_id("MHQ0002");
		pic.setMac_addr(mac);
		Prot10081MHQCheckPic checkPic = new Prot10081MHQCheckPic();
		// Before any check picture is uploaded, the check is refused with 1064; uploading a file
		// under the name MHQ0002_check makes it pass.
		checkPic.dealMHQCheckPic(sc, pic);
		assertEquals("1/1064", status(checkPic.getResMsgBean()));
		Prot10049UpPicture2 upload = new Prot10049UpPicture2("MHQ0002_check", "jpg");
		upload.dealPicture(sc, picture(100));
		checkPic.dealMHQCheckPic(sc, pic);
		assertEquals("0/0", status(checkPic.getResMsgBean()));
		// The update with old password 123456 succeeds and sets 654321, so repeating it with the
		// same old password is refused with 65459.
		assertEquals("0/0", status(mhqPassword(sc, mac, "123456")));
		assertEquals("1/65459", status(mhqPassword(sc, mac, "123456")));
		new Prot02Logout().dealLogout(sc);
	}

	static Prot10071MHQResultBean mhqPassword(SocketCreate sc, String mac, String old) throws IOException {
		Prot10071MHQUpdate p = new Prot10071MHQUpdate();
		p.dealLoginMHQ(sc, new Prot10071MHQSendBean("MHQ0002", mac, old, "654321"));
		return p.getResMsgBean();
	}

	/** A file of n bytes, deleted when the tests end. */
	static String picture(int n) throws IOException {
		// Every byte is 0x5A; only the size differs between callers: 100, 40 and 130000 bytes.
		File f = File.createTempFile("pic", ".jpg");
		f.deleteOnExit();
		byte[] b = new byte[n];
		Arrays.fill(b, (byte) 0x5A);
		Files.write(f.toPath(), b);
		return f.getPath();
	}

	@Test
	public void pictureGoesUpInChunksAndRefusalsAreCounted() throws Exception {
		String path = picture(130000);
		SocketCreate sc = handset();
		Prot10049UpPicture2 p = new Prot10049UpPicture2("358000052_1_测试_1", "jpg");
		// a descriptor alone is not answered
		p.dealPicture(sc, "");
		p.dealPicture(sc, path);
		assertEquals(0, p.getFailNum());
		assertEquals("0/0", status(p.getResBean()));
		// the old form: 32-byte chunks, each with its descriptor
		Prot10049UpPicture old = new Prot10049UpPicture();
		old.dealPicture(sc, picture(40));
		assertEquals("0/0", status(old.getResBean()));
		new Prot02Logout().dealLogout(sc);
		SocketCreate none = anonymous();
		Prot10049UpPicture2 refused = new Prot10049UpPicture2("358000052_1_test_2", "jpg");
		// On the connection that has not logged in, the upload of the same 130000-byte file counts
		// three refused frames and keeps the error code 65528.
		refused.dealPicture(none, path);
		assertEquals(3, refused.getFailNum());
		assertEquals(65528, refused.getErrcode());
		new Prot02Logout().dealLogout(none);
	}

	@Test
	public void farmingRecordsNeedAKnownEvent() throws Exception {
		SocketCreate sc = handset();
		Prot10048BreedAndMach p = new Prot10048BreedAndMach();
		Prot10048SendBreedBean breed = new Prot10048SendBreedBean();
		// Each record kind is sent with its own type number, from 1 to 5, and is read back through
		// its own getter; all five must reply 0/0.
		breed.setType(1);
		p.dealBreedManagerList(sc, breed);
		Prot10048SendMachData mach = new Prot10048SendMachData();
		mach.setEvent_id("11");
		p.dealMachManagerList(sc, new Prot10048SendMachBean(2, mach));
		Prot10048SendPlantBreedBean plantBreed = new Prot10048SendPlantBreedBean();
		plantBreed.setType(3);
		p.dealPlantBreedMangerList(sc, plantBreed);
		p.dealPlantMachManagerList(sc, new Prot10048SendPlantMachBean(4,
				new Prot10048SendPlantMachData("10", "1", "张示例", "2017-04-01", "2017-04-02", "")));
		p.dealPutStuffList(sc, new Prot10048SendPutStuffBean(5, new Prot10048SendPutStuffData("10", "复合肥", "", "", "", 2)));
		for (Object reply : new Object[] { p.getResBreedBean(), p.getResMachBean(), p.getResPlantBreed(),
				p.getResPlantMach(), p.getPutStuff() }) {
			assertEquals(reply.toString(), "0/0", status(reply));
		}
		// Events 10 and 11 are accepted above, while event 99 is refused with 1064.
		p.dealPutStuffList(sc, new Prot10048SendPutStuffBean(5, new Prot10048SendPutStuffData("99", "复合肥", "", "", "", 2)));
		assertEquals("1/1064", status(p.getPutStuff()));
		new Prot02Logout().dealLogout(sc);
	}

	@Test
	public void packageIdsAreKnownWhenSeededOrPacked() throws Exception {
		SocketCreate sc = handset();
		List<String> l = fresh(2);
		Prot10062SendBean box = new Prot10062SendBean();
		box.setPackage_id(l.get(0));
		box.setSingle(l.subList(1, 2));
		new Prot10062DaBaoJnmy().dealDaBao(sc, box);
		String[][] rows = { { "100001003781400", "0/0" }, { l.get(0), "0/0" }, { l.get(1), "1/65471" } };
		for (String[] row : rows) {
			Prot10061CheckPackageID p = new Prot10061CheckPackageID();
			p.dealCheckPackageId(sc, new Prot10061ReqBean(row[0]));
			assertEquals(row[0], row[1], status(p.getRes()));
		}
		new Prot02Logout().dealLogout(sc);
	}

	@Test
	public void companyListsAndTypeCheckKnowTheCompany() throws Exception {
		SocketCreate sc = handset();
		Prot10080Product products = new Prot10080Product();
		// The product list is given for company 1000, while company 999 is refused with 65528.
		products.reqProductList(sc, new Prot20001ReqBean("1000"));
		assertEquals("0/0", status(products.getResBean()));
		assertEquals("前制动片", products.getResBean().getProducts().get(0).getName());
		products.reqProductList(sc, new Prot20001ReqBean("999"));
		assertEquals("1/65528", status(products.getResBean()));
		Prot10064SeedsGetZhengShu certificates = new Prot10064SeedsGetZhengShu();
		certificates.dealGetDealer(sc);
		assertEquals("0/0", status(certificates.getRes()));
		assertEquals("检疫证明2017-002", certificates.getRes().getList().get(1).get("name"));
		Prot10065SeedsGetLand lands = new Prot10065SeedsGetLand();
		lands.dealGetDealer(sc);
		assertEquals("0/0", status(lands.getRes()));
		assertEquals("二号地块", lands.getRes().getList().get(1).get("name"));
		Prot10086CheckType type = new Prot10086CheckType();
		// The type check resolves 458000322 to company 1002, and the next number after it is
		// refused.
		type.dealCheckType(sc, new Prot10086SendBeanCheck("458000322"));
		assertEquals("0/0", status(type.getCheckResult()));
		assertEquals(1002, type.getCheckResult().getCompany_id());
		type.dealCheckType(sc, new Prot10086SendBeanCheck("458000323"));
		assertEquals("1/65528", status(type.getCheckResult()));
		new Prot02Logout().dealLogout(sc);
	}

	/** A connection to a server that answers every request with an empty body. */
	static SocketCreate emptyBodies() throws IOException {
		// Port 0 takes any free port on the loopback address, with a backlog of one. The thread
		// accepts a single client, and the try block closes both sockets when the thread leaves.
		final ServerSocket ss = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		Thread t = new Thread(() -> {
			try (ServerSocket s = ss; Socket c = s.accept()) {
				DataInputStream in = new DataInputStream(c.getInputStream());
				DataOutputStream out = new DataOutputStream(c.getOutputStream());
				byte[] head = new byte[15];
				// The loop runs until readFully throws because the client has closed, and the
				// catch then ends the thread.
				while (true) {
					in.readFully(head);
					// Bytes 13 and 14 of the request header carry the body length, big-endian and
					// unsigned, so the body is read and dropped before the reply is written.
					in.readFully(new byte[(head[13] & 0xFF) << 8 | head[14] & 0xFF]);
					out.write(head, 0, 13);
					// The reply echoes the first 13 header bytes and then writes 2<<16 as the four
					// big-endian bytes 00 02 00 00. The two bytes where the request carried its
					// length therefore read 2, followed by two zero bytes and no product data.
					out.writeInt(2 << 16);
				}
			} catch (IOException e) {
				// client gone
			}
		});
		// The thread is a daemon, so it never keeps the JVM alive if a test leaves the connection
		// open.
		t.setDaemon(true);
		t.start();
		String port = System.getProperty("server.port");
		// The connection is made while server.port names this server's port, and finally puts the
		// previous value back so that later connections reach the StandIn server again.
		System.setProperty("server.port", String.valueOf(ss.getLocalPort()));
		try {
			SocketCreate sc = new SocketCreate("127.0.0.1", 0, "");
			sc.createJustCreateSocket();
			return sc;
		} finally {
			System.setProperty("server.port", port);
		}
	}

	@Test
	public void productReadersTakeAnEmptyBody() throws Exception {
		SocketCreate sc = emptyBodies();
		// Each of the four product readers has to leave its bean null, rather than fail, on a
		// reply that carries no product data.
		Prot10080Product p10080 = new Prot10080Product();
		p10080.reqProductList(sc, new Prot20001ReqBean("1000"));
		assertNull(p10080.getResBean());
		Prot20001Product p20001 = new Prot20001Product();
		p20001.reqProductList(sc, new Prot20001ReqBean("1000"));
		assertNull(p20001.getResBean());
		Prot20006Product p20006 = new Prot20006Product();
		p20006.reqProductList(sc, new Prot20001ReqBean("1000"));
		assertNull(p20006.getResBean());
		Prot20036Product p20036 = new Prot20036Product();
		p20036.reqProductList(sc, new Prot20001ReqBean("1000"));
		assertNull(p20036.getResBean());
		new Prot02Logout().dealLogout(sc);
	}
}
