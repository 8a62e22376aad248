/*
 * Drives each binary handset task class against the StandIn server. Every test gets a logged-in
 * handset session from handset(), and the open list logs it out after the test. Callbacks append
 * one string per call to calls, and most assertions compare that whole list, so the number and
 * order of callback calls is itself what is checked. Labels come from label(), and each test draws
 * on its own serial block, so the blocks of different tests do not overlap.
 */
package cn.net.valsavik.prot.handset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import com.jymf.common.LableUtil;

import cn.net.valsavik.prot.Prot02Logout;
import cn.net.valsavik.prot.SocketCreate;
import cn.net.valsavik.prot.handset.bean.Product;
import cn.net.valsavik.prot.handset.bean.Prot24TrayBoxBean;
import standin.StandIn;

/** The binary task codes of cn.net.valsavik.prot.handset, against the stand-in. */
public class HandsetTasksTest {
	/**
	 * The handset device id that every session here logs in with; the Prot17 car product listing
	 * sends it as well.
	 */
	private static final long DEVICE = 358000052L;
	/**
	 * Holds the sessions opened by handset() in the current test, each logged out by logout().
	 * JUnit builds a new instance for each test, so every test starts with an empty list.
	 */
	private final List<SocketCreate> open = new ArrayList<SocketCreate>();
	/** what the callbacks were handed, one entry per call */
	private final List<String> calls = new ArrayList<String>();

	@BeforeClass
	public static void server() throws Exception {
		StandIn.start();
	}

	@After
	public void logout() {
		for (SocketCreate sc : open) {
			new Prot02Logout().dealLogout(sc);
		}
	}

	/** A label of the car company's range, with LableUtil's check digits. */
	static long label(long serial) {
		return Long.parseLong(LableUtil.getCheckNum(String.valueOf(serial)));
	}

	/**
	 * Adds the session to open before logging in, so it still gets logged out if the login or a
	 * later step throws.
	 */
	private SocketCreate handset() throws IOException {
		SocketCreate sc = new SocketCreate("192.168.0.46", 8898, "2000000000001");
		open.add(sc);
		sc.createLoginCpzsHandset(DEVICE);
		return sc;
	}

	private final Prot18Bind.CallBack bindBack = new Prot18Bind.CallBack() {
		@Override
		public void updateData(boolean ok, long[] labels, String msg, int errCode, int failed) {
			calls.add(ok + " " + msg + " " + errCode + " " + failed);
		}
	};

	private final Prot07Package.PackageCallBack packBack = new Prot07Package.PackageCallBack() {
		@Override
		public void updateData(boolean ok, long packageId, long[] childIds, String msg) {
			calls.add(ok + " " + childIds.length + " " + msg);
		}
	};

	/**
	 * Boxes the varargs children into the List that dealPackage takes; each call adds one entry to
	 * calls through packBack.
	 */
	private void pack(SocketCreate sc, long pkg, long... kids) throws IOException {
		List<Long> list = new ArrayList<Long>();
		for (long k : kids) {
			list.add(k);
		}
		new Prot07Package().dealPackage(sc, pkg, list, packBack);
	}

	@Test
	public void aUsedPackageIsRefusedInEachBatch() throws IOException {
		SocketCreate sc = handset();
		long inner = label(100070000000L);
		// inner is packed with one child and then packed itself into an outer package, which
		// leaves it used.
		pack(sc, inner, label(100070000001L));
		pack(sc, label(100070000100L), inner);
		List<Long> kids = new ArrayList<Long>();
		// i runs from 2 to 61, which gives 60 children. The expected refusals of 50 and then 10
		// show that dealCarPackage sends the children in batches of 50, and each batch gets the
		// same used-package message.
		for (int i = 2; i < 62; i++) {
			kids.add(label(100070000000L + i));
		}
		new Prot07Package().dealCarPackage(sc, inner, kids, packBack);
		String used = "追溯码:" + inner + "\n已经被使用过了";
		assertEquals(Arrays.asList("true 1 null", "true 1 null", "false 50 " + used, "false 10 " + used), calls);
	}

	@Test
	public void unpackFreesTheChildrenOnce() throws IOException {
		SocketCreate sc = handset();
		long pkg = label(100070000200L);
		pack(sc, pkg, label(100070000201L), label(100070000202L));
		Prot08UnPack.UnPackCallBack back = new Prot08UnPack.UnPackCallBack() {
			@Override
			public void updateData(boolean ok, long packageId, String msg) {
				calls.add(ok + " " + msg);
			}
		};
		// calls[0] comes from the pack, calls[1] from the first unpack and calls[2] from the
		// second, which is refused because the package is already undone.
		new Prot08UnPack().dealUnPack(sc, pkg, back);
		new Prot08UnPack().dealUnPack(sc, pkg, back);
		assertEquals("false 拆包异常(65471)", calls.get(2));
		assertTrue(calls.get(1).startsWith("true"));
	}

	@Test
	public void productsComeInPacketsUntilTheTotal() throws IOException {
		SocketCreate sc = handset();
		Prot17GetProducts p17 = new Prot17GetProducts();
		p17.dealCarProductList(sc, DEVICE, new Prot17GetProducts.CallBack() {
			@Override
			public void updateData(List<Map<String, String>> infoList, int total, int current) {
				calls.add(total + "/" + current);
			}
		});
		// Each callback gets the total and the count received so far, written as total/current.
		// The last entry must have the two equal, and the first must already have a current of 5.
		String last = calls.get(calls.size() - 1);
		assertEquals(last.substring(0, last.indexOf('/')), last.substring(last.indexOf('/') + 1));
		assertTrue(calls.get(0), calls.get(0).endsWith("/5"));
		final List<String> names = new ArrayList<String>();
		new Prot10061GetProducts().dealProductList_V2(sc, new Prot10061GetProducts.CallBack_V2() {
			@Override
			public void okData(List<Product> products, int total, int current) {
				for (Product p : products) {
					names.add(p.getName());
				}
			}

			@Override
			public void errData(String errData, int code) {
				names.add(errData);
			}
		});
		assertEquals(Arrays.asList("前制动片", "后制动片"), names.subList(0, 2));
		Prot17GetProducts unknown = new Prot17GetProducts();
		// No callback is passed here; the refusal of an unknown device is read from
		// getiRecErrcode.
		unknown.dealProductList(sc, 1L, null);
		assertEquals(Prot17GetProducts.HANDSET_DEVICE_ID_INVALID, unknown.getiRecErrcode());
	}

	@Test
	public void wineProductsByTypeAndRedWineProducts() throws IOException {
		SocketCreate sc = handset();
		Prot17GetProducts.WineCallBack back = new Prot17GetProducts.WineCallBack() {
			@Override
			public void updateData(boolean ok, List<Map<String, String>> infoList, String errMsg, int errCode) {
				calls.add(ok + " " + infoList.size() + " " + errMsg + " " + errCode);
			}
		};
		Prot17GetProducts p = new Prot17GetProducts();
		p.dealWineProduct(sc, 0, back);
		p.dealWineProduct(sc, 99, back);
		// The empty message sits between two spaces in the first string. Type 0 yields two rows
		// with no message and code 0, while type 99 yields none, with code 65519.
		assertEquals(Arrays.asList("true 2  0", "false 0 无产品列表 65519"), calls);
		p.dealRedWineProduct(sc);
		assertTrue(p.isSuccess());
		assertTrue(p.getJsonData().contains("机油滤清器"));
	}

	@Test
	public void aLabelBindsOnceToAProduct() throws IOException {
		SocketCreate sc = handset();
		Prot18Bind p = new Prot18Bind();
		assertTrue(p.dealBind(sc, 20001, label(100070000300L), 20170501, 1));
		assertFalse(p.dealBind(sc, 20001, label(100070000300L), 20170501, 1));
		assertEquals(1062, p.getiRecErrcode());
	}

	@Test
	public void bindListsCountTheirFailures() throws IOException {
		SocketCreate sc = handset();
		Prot18Bind p = new Prot18Bind();
		for (int code : new int[] { 1801, 1803 }) {
			List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
			// Each list holds two fresh labels plus one out-of-range value, so each callback
			// reports one failure. Offsetting the serials by the task code keeps them apart:
			// 100070002201 and 100070002211 for 1801, 100070002203 and 100070002213 for 1803.
			for (long l : new long[] { label(100070000400L + code), label(100070000410L + code), 5555000000000000L }) {
				Map<String, Object> m = new HashMap<String, Object>();
				m.put(p.kLabelId, l);
				m.put(p.kGoodsId, 10006L);
				m.put(p.kProduceDate, 20170501);
				m.put(p.kBatchNumber, 7);
				list.add(m);
			}
			if (code == 1801) {
				p.dealProt1801(sc, 20001, list, bindBack);
			} else {
				p.dealProt1803(sc, 10006, list, bindBack);
			}
		}
		assertEquals(Arrays.asList("true null 0 1", "true null 0 1"), calls);
	}

	@Test
	public void bindRangesCountTheLabelsAlreadyBound() throws IOException {
		SocketCreate sc = handset();
		Prot18Bind p = new Prot18Bind();
		for (int round = 0; round < 2; round++) {
			for (int code : new int[] { 1802, 1804, 1805 }) {
				// Each range spans five serials, from start to start+4, and the code*10 offset
				// keeps the three ranges apart (100070028020, 100070028040 and 100070028050). The
				// first round binds all five labels of each range and the second finds all five
				// bound, so the failed counts read 0 and then 5.
				long start = label(100070010000L + code * 10);
				long end = label(100070010004L + code * 10);
				if (code == 1802) {
					p.dealProt1802(sc, 20002, start, end, 20170501, 7, bindBack);
				} else if (code == 1804) {
					p.dealProt1804(sc, 20002, start, end, 20170501, 7, 10006, bindBack);
				} else {
					p.dealProt1805(sc, 10006, start, end, 20170501, 7, "测试生产者", bindBack);
				}
			}
		}
		assertEquals(Arrays.asList("true null 0 0", "true null 0 0", "true null 0 0", "true null 0 5", "true null 0 5",
				"true null 0 5"), calls);
	}

	@Test
	public void badRangesAreRefusedAndAnOversizedOneIsNotSent() throws IOException {
		SocketCreate sc = handset();
		Prot18Bind p = new Prot18Bind();
		// A start label outside the range is refused with 65511, and a start that lies after the
		// end is refused with 65510.
		p.dealProt1802(sc, 20002, 5555000000000000L, label(100070020000L), 0, 0, bindBack);
		p.dealProt1802(sc, 20002, label(100070020005L), label(100070020000L), 0, 0, bindBack);
		// This range holds 60001 labels and produces no callback at all. The single bind below, of
		// a label inside these ranges, succeeds, which shows that none of the three calls bound
		// anything.
		p.dealProt1802(sc, 20002, label(100070020000L), label(100070020000L + 60000), 0, 0, bindBack);
		assertEquals(Arrays.asList("false 请输入正确的起始追溯码 65511 0", "false 请输入正确的结束追溯码 65510 0"), calls);
		assertTrue(p.dealBind(sc, 20002, label(100070020001L), 0, 0));
	}

	@Test
	public void labelOperationsOfCarsAndWine() throws IOException {
		SocketCreate sc = handset();
		Prot19OptLabel p = new Prot19OptLabel();
		// A sale takes a memo and a car number; a plain out operation on an unknown label is
		// refused.
		p.dealOptSaleCar(sc, label(100070000500L), "售出", "京A12345");
		assertTrue(p.isSuccess());
		p.dealOptWineIn(sc, label(100070000501L), "");
		assertTrue(p.isSuccess());
		p.dealOpt(sc, 5555000000000000L, Prot19OptLabel.optAction_out, "");
		assertFalse(p.isSuccess());
	}

	@Test
	public void trayBoxesGoOutWithTheirTray() throws IOException {
		SocketCreate sc = handset();
		long tray = label(100070000600L);
		long box1 = label(100070000601L);
		long box2 = label(100070000602L);
		// The tray is packed like any package, with the two boxes as its children.
		pack(sc, tray, box1, box2);
		Prot24TrayBox p24 = new Prot24TrayBox();
		p24.dealAll(sc, box1);
		Prot24TrayBoxBean bean = p24.getJsonBean();
		assertEquals(2, bean.getVplletSize());
		assertEquals(tray, bean.getVplletID());
		Prot25OptTray p25 = new Prot25OptTray();
		// Only box1 goes out with the tray. Afterwards, dealOut asked through box2 lists box1 as
		// the box already out, and dealUnOut asked through box1 lists box2 as the one still in.
		p25.dealOptOutTray(sc, tray, new long[] { box1 }, 0, 0, "出库", 1010200);
		assertTrue(p25.isSuccess());
		p24.dealOut(sc, box2);
		assertEquals(String.valueOf(box1), p24.getJsonBean().getBoxlist().get(0).getBoxID());
		p24.dealUnOut(sc, box1);
		assertEquals(String.valueOf(box2), p24.getJsonBean().getBoxlist().get(0).getBoxID());
		// Label 603 was never packed, so it belongs to no tray and cannot go out with one.
		p24.dealAll(sc, label(100070000603L));
		assertEquals("无法获取托盘信息", p24.getErrMsg());
		p25.dealOptOutTray(sc, tray, new long[] { label(100070000603L) }, 0, 0, "", 1010200);
		assertFalse(p25.isSuccess());
	}

	@Test
	public void goodsIdsOfTheSessionCompany() throws IOException {
		Prot26GoodsId p = new Prot26GoodsId();
		p.dealGoodsId(handset());
		assertEquals("20001", p.parseJson().get(0).get("id"));
	}

	@Test
	public void productionEntryGoesInFramesOfAThousand() throws IOException {
		SocketCreate sc = handset();
		Prot27Production p = new Prot27Production();
		Map<String, String> info = new HashMap<String, String>();
		info.put(p.kProdcutId, "20003");
		info.put(p.kPackageId, String.valueOf(label(100070100000L)));
		info.put(p.kProduceDate, "20170501");
		info.put(p.kBatchNumber, "3");
		info.put(p.kAreaCode, "1010200");
		info.put(p.kOptAction, "1");
		info.put(p.kOptMemoStr, "录入");
		List<Long> labels = new ArrayList<Long>();
		for (int i = 1; i <= 1001; i++) {
			labels.add(label(100070100000L + i));
		}
		// The 1001st label is replaced by a copy of the first. The first frame of 1000 is taken
		// whole, and the second frame carries only that duplicate and reports one failure.
		labels.set(1000, labels.get(0));
		Prot27Production.CallBack back = new Prot27Production.CallBack() {
			@Override
			public void updateData(boolean ok, List<Long> sent, String msg, int errCode, int failed) {
				calls.add(ok + " " + sent.size() + " " + msg + " " + failed);
			}
		};
		p.dealProt(sc, info, labels, back);
		// An out-of-range package id refuses the whole call, but the callback still gets the one
		// label that was sent.
		info.put(p.kPackageId, "5555000000000000");
		p.dealProt(sc, info, labels.subList(0, 1), back);
		assertEquals(Arrays.asList("true 1000 null 0", "true 1 null 1", "false 1 异常(65471) 0"), calls);
	}

	@Test
	public void addedProductsTakeAModelNumber() throws IOException {
		SocketCreate sc = handset();
		Prot29AddCarProduct p29 = new Prot29AddCarProduct();
		p29.dealProt(sc, "测试刹车盘", "SC-01", "轿车", "天津", "", "示例", "", "");
		// The new product gets a positive id, which the model-number update uses next. A second
		// product with the same name returns -1 and 1062.
		assertTrue(p29.getiProductId() > 107616);
		Prot28UpCarProductNId p28 = new Prot28UpCarProductNId();
		p28.dealProt(sc, p29.getiProductId(), "SC-02");
		assertTrue(p28.isSuccess());
		p28.dealProt(sc, 1L, "SC-03");
		assertFalse(p28.isSuccess());
		Prot29AddCarProduct again = new Prot29AddCarProduct();
		again.dealProt(sc, "测试刹车盘", "", "", "", "", "", "", "");
		assertEquals(-1, again.getiProductId());
		assertEquals(1062, again.getiRecErrcode());
	}

	@Test
	public void carLabelsGoInOutBackAndAreCounted() throws IOException {
		SocketCreate sc = handset();
		long start = label(100070000700L);
		Prot30CarRuku in = new Prot30CarRuku();
		// The range stocks in the five labels 700 to 704. The range 703 to 705 overlaps it and is
		// refused with the class's own errCode.
		in.dealProt(sc, start, label(100070000704L), 20004);
		assertTrue(in.isSuccess());
		in.dealProt(sc, label(100070000703L), label(100070000705L), 20004);
		assertEquals(in.errCode, in.getiRecErrcode());
		Prot31CarChuku out = new Prot31CarChuku();
		// The first label goes out once; a second attempt is refused with Prot31's errCode.
		out.dealProt(sc, start, 20004);
		assertTrue(out.isSuccess());
		out.dealProt(sc, start, 20004);
		assertEquals(out.errCode, out.getiRecErrcode());
		Prot34LabelAddCarNo carNo = new Prot34LabelAddCarNo();
		carNo.dealProtOut(sc, start, "京A12345");
		assertTrue(carNo.isSuccess());
		Prot32CarFanku back = new Prot32CarFanku();
		back.dealProt(sc, start);
		assertTrue(back.isSuccess());
		// A second return of the same label is reported as already returned, not as a plain
		// failure.
		back.dealProt(sc, start);
		assertTrue(back.isAlreadyFanku());
		Prot33CarPanku take = new Prot33CarPanku();
		// Stock-take by label gives the product of the range and a count of 5, matching the five
		// labels stocked in above.
		take.dealProt(sc, String.valueOf(start));
		assertEquals("空气滤清器", take.getPankuBean().getProductName());
		assertEquals("5", take.getPankuBean().getKucunNum());
	}

	@Test
	public void carErrorsTellWhyALabelCannotMove() throws IOException {
		SocketCreate sc = handset();
		long fresh = label(100070000800L);
		long inStock = label(100070000801L);
		long sold = label(100070000802L);
		long bound = label(100070000803L);
		// Four labels are set up in four states: fresh was never stocked, inStock is stocked in,
		// sold is stocked in, out and sold, and bound is only bound to a product.
		new Prot30CarRuku().dealProt(sc, inStock, inStock, 20001);
		new Prot30CarRuku().dealProt(sc, sold, sold, 20001);
		new Prot31CarChuku().dealProt(sc, sold, 20001);
		new Prot19OptLabel().dealOptSaleCar(sc, sold, "", "京A12345");
		new Prot18Bind().dealBind(sc, 20001, bound, 0, 0);
		Prot32CarFanku back = new Prot32CarFanku();
		// Each return attempt reports the state that blocks it: not stocked in, not stocked out,
		// or already sold.
		back.dealProt(sc, fresh);
		assertTrue(back.isNotRuku());
		back.dealProt(sc, inStock);
		assertTrue(back.isNotChuku());
		back.dealProt(sc, sold);
		assertTrue(back.isAlreadySale());
		Prot34LabelAddCarNo carNo = new Prot34LabelAddCarNo();
		// A sale with a car number checks the same states from the sale side. The fresh label
		// gives 65464, the bound one gives isNotFindChild and the sold one gives
		// isChildCanNotSale.
		carNo.dealProtSale(sc, fresh, "京A1", "");
		assertEquals(65464, carNo.getiRecErrcode());
		carNo.dealProtSale(sc, bound, "京A1", "13800000000");
		assertTrue(carNo.isNotFindChild());
		carNo.dealProtSale(sc, sold, "京A1", "");
		assertTrue(carNo.isChildCanNotSale());
		Prot33CarPanku take = new Prot33CarPanku();
		take.dealProt(sc, "5555000000000000");
		assertEquals(take.errNoProductId, take.getiRecErrcode());
	}

	@Test
	public void carsAreSubmittedLookedUpAndReturned() throws IOException {
		SocketCreate sc = handset();
		long l = label(100070000900L);
		// The car is registered by plate, together with an engine number, a VIN and a label, and
		// is then looked up by the same plate.
		new Prot35CarSubmitInfo().dealProt(sc, "津B99999", "E1", "VIN-1", String.valueOf(l));
		Prot36CarGetInfo get = new Prot36CarGetInfo();
		get.dealProt(sc, "津B99999");
		assertEquals("VIN-1", get.getCarInfo().getVin());
		get.dealProt(sc, "津B00000");
		assertTrue(get.isNoCarNoErrCode());
		new Prot31CarChuku().dealProt(sc, l, 20001);
		Prot37CarReturned ret = new Prot37CarReturned();
		// Only l went out, so of the two labels the reply's data lists the other one, 901. ret is
		// 1 in this call and when l is sent alone again.
		ret.dealProt(sc, new String[] { String.valueOf(l), String.valueOf(label(100070000901L)) });
		assertEquals(1, ret.getReturnedBean().getRet());
		assertEquals(String.valueOf(label(100070000901L)), ret.getReturnedBean().getData().get(0).getLabel());
		ret.dealProt(sc, new String[] { String.valueOf(l) });
		assertEquals(1, ret.getReturnedBean().getRet());
	}
}
