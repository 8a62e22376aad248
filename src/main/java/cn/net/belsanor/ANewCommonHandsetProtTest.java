/*
 * Drives a handset protocol session against a test server: main opens a SocketCreate, logs in as
 * the fixed device, and only when login reports success builds a 20017 label-check request, sends
 * it through Prot20017CheckLabelStatus and prints the parsed response to standard error. Logout
 * runs in the finally block, so it is attempted whether login succeeded, failed or threw. The
 * other static builders each assemble a request bean for another protocol number from fixed values
 * and from shared label helpers such as getSingleLabel and getSheepWarehouseList. Each label
 * number passed through getLabelId goes to LableUtil.getCheckNum, and the returned string is what
 * goes into the bean; some literal 16-digit ids skip that step.
 */
package cn.net.belsanor;

import cn.net.valsavik.prot.Prot02Logout;
import cn.net.valsavik.prot.SocketCreate;
import cn.net.valsavik.prot.bean.req.Prot10051InvoiceBean;
import cn.net.valsavik.prot.bean.req.Prot10051ReqBean;
import cn.net.valsavik.prot.handset.bean.req.Prot10079ReqBean;
import cn.net.valsavik.prot.handset.bean.req.Prot20002ReqBatchBean;
import cn.net.valsavik.prot.handset.bean.req.Prot20002ReqBean;
import cn.net.valsavik.prot.handset.bean.req.Prot20003ReqBean;
import cn.net.valsavik.prot.handset.bean.req.Prot20005ReqBean;
import cn.net.valsavik.prot.handset.bean.req.Prot20016ReqBean;
import cn.net.valsavik.prot.handset.bean.req.Prot20017ReqBean;
import cn.net.valsavik.prot.handset.bean.req.Prot20025ReqBean;
import cn.net.valsavik.prot.handset.bean.req.Prot20026ReqBean;
import cn.net.valsavik.prot.handset.bean.req.Prot20027ReqBean;
import cn.net.valsavik.prot.handset.bean.req.Prot20028ReqBean;
import cn.net.valsavik.prot.handset.bean.req.Prot20029ReqBean;
import cn.net.valsavik.prot.handset.bean.req.Prot20030ReqBean;
import cn.net.valsavik.prot.handset.bean.req.Prot20033ReqBean;
import cn.net.valsavik.prot.handset.bean.req.Prot20035ReqBean;
import cn.net.valsavik.prot.handset.bean.req.Prot20043ReqBean;
import cn.net.valsavik.prot.handset.bean.req.SheepWarehouseBean;
import cn.net.valsavik.prot.handset.bean.req.SingleLabelWithOptBean;
import cn.net.valsavik.prot.handset.newProt.Prot20017CheckLabelStatus;

import com.jymf.common.LableUtil;

import java.io.IOException;
import java.net.BindException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

public class ANewCommonHandsetProtTest {

	/**
	 * Device id sent with the handset login in main; static so the static main can use it
	 * directly.
	 */
	private static long deviceId = 358000969;

	public static void main(String[] args) {
		// 测试服务器
		String ip = "203.0.113.10";
		int port = 8990;

		// Constructed before the try so the finally block can pass the same instance to logout.
		SocketCreate create = new SocketCreate(ip, port, "");
		// The specific socket exceptions are caught before IOException because each is a subclass
		// of it; listing IOException first would make the later catches unreachable and fail to
		// compile. Every handler only prints the stack trace.
		try {
			create.createLoginCpzsHandset(deviceId);
			// Only proceeds when the login call reports success; otherwise the try ends and only
			// logout runs.
			if (create.isResult()) {
				// -----------20017接口（防伪标签单件校验接口）------------
				Prot20017CheckLabelStatus checkLabelStatus = new Prot20017CheckLabelStatus();
				// Sends the request over the logged-in connection; the parsed reply is then read
				// back with getResBean.
				checkLabelStatus.checkLabel(create, get20017ReqBean());
				System.err.println("解析后：" + checkLabelStatus.getResBean());
			}
		} catch (BindException e) {
			e.printStackTrace();
		} catch (ConnectException e) {
			e.printStackTrace();
		} catch (SocketTimeoutException e) {
			e.printStackTrace();
		} catch (UnknownHostException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Runs on every exit from the try, including a failed login or a caught exception, so
			// a logout is always attempted on this connection.
			new Prot02Logout().dealLogout(create);
		}

	}

	/**
	 * Builds a 20043 request from a fixed IMEI plus the operation list from
	 * getSingleLabelWithOptList.
	 */
	private static Prot20043ReqBean getProt20043ReqBean() {
		Prot20043ReqBean reqBean = new Prot20043ReqBean();
		reqBean.setImei("860000000000001");
		reqBean.setSingle(getSingleLabelWithOptList());
		return reqBean;
	}

	private static List<SingleLabelWithOptBean> getSingleLabelWithOptList() {
		List<SingleLabelWithOptBean> list = new ArrayList<>();
		// Incremented before first use, so the ten labels are 100001002626 through 100001002635,
		// with ids 0 to 9 and opt 1.
		long startLabel = 100001002625l;
		for (int i = 0; i < 10; i++) {
			startLabel += 1;
			SingleLabelWithOptBean lB = new SingleLabelWithOptBean();
			lB.setId(i);
			lB.setLabel_id(getLabelId(String.valueOf(startLabel)));
			lB.setOpt(1);
			lB.setCreate_time("2017-8-21 13:47:26");
			list.add(lB);
		}
		// Two extra entries, ids 11 and 12, carry the same label number with opt 2 and differ only
		// in create_time; id 10 is not used.
		SingleLabelWithOptBean lB = new SingleLabelWithOptBean();
		lB.setId(11);
		lB.setLabel_id(getLabelId("100406600109"));
		lB.setOpt(2);
		lB.setCreate_time("2017-8-21 13:47:26");
		list.add(lB);

		SingleLabelWithOptBean lB2 = new SingleLabelWithOptBean();
		lB2.setId(12);
		lB2.setLabel_id(getLabelId("100406600109"));
		lB2.setOpt(2);
		lB2.setCreate_time("2017-8-21 14:03:35");
		list.add(lB2);
		return list;
	}

	/**
	 * 20035 request with opt 2 and a planned count of 100 for dealer 2, carrying the 300 labels
	 * from getSingleLabel.
	 */
	private static Prot20035ReqBean getProt20035ReqBean() {
		Prot20035ReqBean reqBean = new Prot20035ReqBean();
		reqBean.setOpt(2);
		reqBean.setPlan_num(100);
		reqBean.setDealer_id(2L);
		reqBean.setLabels(getSingleLabel());
		return reqBean;
	}

	/**
	 * 20033 request for a batch given by its first and last label; the first end, 900015204637, is
	 * also the first label getSingleLabel produces. The bean is printed to standard output before
	 * returning.
	 */
	private static Prot20033ReqBean getLiqueurActivateBean() {
		Prot20033ReqBean reqBean = new Prot20033ReqBean();
		reqBean.setTeam("1");
		reqBean.setProduce_date("2017-07-03");
		reqBean.setProduct_id("100001");
		reqBean.setType(1);
		reqBean.setBatcher(
				new Prot20002ReqBatchBean(getLabelId("900015204637"),
						getLabelId("900015211636")));
		System.out.println("发送的数据：" + reqBean.toString());
		return reqBean;
	}

	/**
	 * 20030 request pairing id 4 with the 300 labels from getSingleLabel.
	 */
	private static Prot20030ReqBean getSubmitYthScannerOrder() {
		Prot20030ReqBean reqBean = new Prot20030ReqBean();
		reqBean.setId("4");
		reqBean.setLabel_id(getSingleLabel());
		return reqBean;
	}

	private static Prot20027ReqBean getSheepOnlyOutWarehouseReqBean() {
		Prot20027ReqBean reqBean = new Prot20027ReqBean();
		reqBean.setOpt(1);
		reqBean.setCreate_time("2017-06-23");
		reqBean.setFlag(1);
		reqBean.setActual_num(10);
		reqBean.setArea_id(10020);
		reqBean.setDealer_id(2);
		// These range ends are already 16-digit literals and are not passed through getLabelId.
		reqBean.setBatcher(new Prot20002ReqBatchBean("1000000000058883",
				"1000000000116724"));
		return reqBean;
	}

	/**
	 * Same batch start as the 20027 builder but a different end, with opt 2.
	 */
	private static Prot20028ReqBean getSheepBackWarehouseReqBean() {
		Prot20028ReqBean reqBean = new Prot20028ReqBean();
		reqBean.setOpt(2);
		reqBean.setCreate_time("2017-06-23");
		reqBean.setFlag(1);
		reqBean.setBatcher(new Prot20002ReqBatchBean("1000000000058883",
				"1000000000085511"));
		return reqBean;
	}

	/**
	 * 20029 request with from 3, to 1 and area code 10020, carrying the getSingleLabel labels.
	 */
	private static Prot20029ReqBean getSheepCargoReqBean() {
		Prot20029ReqBean reqBean = new Prot20029ReqBean();
		reqBean.setFrom(3);
		reqBean.setTo(1);
		reqBean.setArea_code(10020);
		reqBean.setFlag(0);

		reqBean.setSingle(getSingleLabel());
		return reqBean;
	}

	/**
	 * 20026 request whose list holds ten consecutive label ranges from getSheepWarehouseList.
	 */
	private static Prot20026ReqBean getSheepWarehouseBean() {
		Prot20026ReqBean reqBean = new Prot20026ReqBean();
		reqBean.setArea_id(100000);
		reqBean.setCreate_time("2017-06-15 14:52:00");
		reqBean.setDealer_id(1);
		reqBean.setOpt(1);
		reqBean.setRemark("Demo Test 2");
		reqBean.setList(getSheepWarehouseList());
		return reqBean;
	}

	private static List<SheepWarehouseBean> getSheepWarehouseList() {
		List<SheepWarehouseBean> list = new ArrayList<>();
		long startLabel = 100002106642l;
		for (int i = 0; i < 10; i++) {
			SheepWarehouseBean sBean = new SheepWarehouseBean();
			// active_id counts 1 to 10 alongside the ranges.
			sBean.setActive_id(i + 1);
			sBean.setActual_num(100);
			sBean.setProduct_id("100003");
			// Start is one past the previous end, then startLabel advances by 100 to become this
			// end; the first range is 100002106643 to 100002106742, the second starts at
			// 100002106743, and the tenth ends at 100002107642, so ranges never overlap.
			sBean.setStart(getLabelId(String.valueOf(1 + startLabel)));
			startLabel += 100;
			sBean.setEnd(getLabelId(String.valueOf(startLabel)));
			list.add(sBean);
		}
		return list;

	}

	/**
	 * The handset description is one JSON string (installed app names, brand, memory and storage
	 * figures, network addresses) stored whole in handset_parameter.
	 */
	private static Prot20025ReqBean getSubmitHandsetBean() {
		Prot20025ReqBean reqBean = new Prot20025ReqBean();
		String json = "{\"androidReleaseVersion\":\"5.2\",\"appInfos\":[\"Site Pyo\",\"物流终端\",\"入库工具\",\"计步器\",\"花粉儿\",\"搜狗输入法\",\"美团\",\"安兔兔评测\",\"扫一扫\",\"豌豆荚连接服务\",\"大众点评\",\"查询\",\"DemoRecyclerview\",\"图片浏览\",\"Multiple Images Selector\",\"ChinaTrace\",\"微信\",\"记事本\",\"AndroidTest02\",\"应用宝\",\"手机百度\",\"Material Everywhere\",\"高德定位SDK示例\",\"91VPN\",\"鲁大师手机助手\",\"中国追溯\",\"demoIonic\",\"宠托邦\",\"APKPure\",\"RecyclerViewDemo\",\"智能扫描小工具\",\"画板\",\"手持机\",\"GenSignature\",\"灭火器\",\"Barcode Scanner\",\"Video List\",\"Dome\",\"QQ\",\"平安口袋银行\",\"网易新闻\",\"稽查\",\"我查查\",\"Cropper Sample\",\"GalleryFinal\",\"PhotoView Sample\",\"豌豆荚\",\"喜马拉雅FM\",\"百度地图\",\"Google Maps API Demos\",\"AliImageEngine\",\"TO-DO-MVP\",\"cnodejs\",\"AlxImageLoader\",\"HuJiang\",\"AMaps3D Demos\",\"谷歌服务\",\"视频解码器\",\"360手机助手\",\"HeadZoomScrollView\",\"noder\",\"AlxYoutubePlayer\",\"翻译\",\"RecyclerViewLoadMore\",\"ijkmediademo\",\"TestActionBar\",\"DisplayingBitmaps\",\"AndroidSystemUiTraining\",\"手机京东\",\"换机助手\",\"农产品\",\"ImageListViewRefresh\",\"BuzzerBeater\",\"QR_CodeScan\",\"携程旅行\",\"demoMap\",\"微博\",\"AndroidSwipeLayout\",\"NetworkConnection\",\"鲁大师\",\"DemoImageLoader\",\"PowerRecyclerView\",\"ShareSDK第三方平台登录示例\",\"MultiWindowSDKExample\",\"支付宝\",\"SwipeToLoadLayout Demo\"],\"brand\":\"Meizu\",\"cpuName\":\"AArch64 Processor rev 2 (aarch64)\",\"imei\":\"860000000000001\",\"mac\":\"00:00:5e:00:53:01\",\"memoryAvailableCapacity\":1445359616,\"memoryAvailableCapacityDes\":\"1.35 GB\",\"memoryTotalCapacity\":2860711936,\"memoryTotalCapacityDes\":\"2.66 GB\",\"sdcardAvailableCapacity\":2933022720,\"sdcardAvailableCapacityDes\":\"2.73 GB\",\"sdcardTotalCapacity\":12553089024,\"sdcardTotalCapacityDes\":\"11.69 GB\",\"serial\":\"SERIAL000001\",\"sysAvailableCapacity\":80429056,\"sysAvailableCapacityDes\":\"76.70 MB\",\"sysTotalCapacity\":1560133632,\"sysTotalCapacityDes\":\"1.45 GB\",\"wifiIp\":\"10.0.2.12\"}";
		reqBean.setImei("860000000000001");
		reqBean.setHandset_parameter(json);
		return reqBean;
	}

	/**
	 * Builds the request main sends: five labels with opt 9.
	 */
	private static Prot20017ReqBean get20017ReqBean() {
		Prot20017ReqBean reqBean = new Prot20017ReqBean();
		List<String> labels = new ArrayList<>();
		labels.add(getLabelId("900000000003"));
		labels.add(getLabelId("900000000002"));
		labels.add(getLabelId("900000000006"));
		labels.add(getLabelId("100001002585"));
		// This id is added as written, without getLabelId, unlike the four above.
		labels.add("1234567852124563");
		reqBean.setLabels(labels);
		reqBean.setOpt(9);
		return reqBean;
	}

	/**
	 * 20016 request with fixed consignee and vehicle details plus the getSingleLabel labels.
	 */
	private static Prot20016ReqBean getTaInvoiceBean() {
		Prot20016ReqBean reqBean = new Prot20016ReqBean();
		reqBean.setTruck_number("京A000000");
		reqBean.setAccount("13000000000");
		reqBean.setRegion_id(1010000);
		reqBean.setAddress("示例路、示例大厦A座1");
		reqBean.setTeam("一班");
		reqBean.setConsignee("示例收货单位1");
		reqBean.setUpload_time("2017-05-25 10:10:10");
		reqBean.setLabel_id(getSingleLabel());
		return reqBean;
	}

	/**
	 * Type 1 10051 request whose invoice uses carriage, stations 0 to 17, customer fields and opt
	 * -1, with the short vid and label lists below.
	 */
	private static Prot10051ReqBean getT51TrainReqBean() {
		Prot10051ReqBean reqBean = new Prot10051ReqBean();
		reqBean.setType(1);
		Prot10051InvoiceBean invoiceBean = new Prot10051InvoiceBean();
		invoiceBean.setCarriage_no("P1234567");
		invoiceBean.setOrder_no("1234567");
		invoiceBean.setStarting_station(0);
		invoiceBean.setTerminal_station(17);
		invoiceBean.setCustomer_id(1);
		invoiceBean.setTimestamp("2016-08-08 10:10:10");
		invoiceBean.setOpt(-1);
		invoiceBean.setVid(getVidTrueTData());
		invoiceBean.setLabel_id(getLabelTrueTData());
		reqBean.setOrder(invoiceBean);
		return reqBean;
	}

	private static List<String> getLabelTrueTData() {
		List<String> label = new ArrayList<>();
		// The computed label is printed and then computed again for the list; the second entry is
		// a literal id used unchanged.
		System.out.println(getLabelId("100218567022"));
		label.add(getLabelId("100218567022"));
		label.add("1002151303552344");
		return label;
	}

	private static List<String> getVidTrueTData() {
		List<String> via = new ArrayList<>();
		via.add("1002151303158180");
		return via;
	}

	/**
	 * Type 2 variant of the 10051 request using truck and driver fields instead of carriage ones,
	 * with generated vid and label lists.
	 */
	private static Prot10051ReqBean getT51ReqBean() {
		Prot10051ReqBean reqBean = new Prot10051ReqBean();
		reqBean.setType(2);
		Prot10051InvoiceBean invoiceBean = new Prot10051InvoiceBean();
		invoiceBean.setTruck_no("京A10001");
		invoiceBean.setDriver_name("demoTest");
		invoiceBean.setDriver_phone("13000000001");
		invoiceBean.setOrder_no("1234567");
		invoiceBean.setStarting_station(0);
		invoiceBean.setTerminal_station(17);
		invoiceBean.setTimestamp("2016-08-08 10:10:10");
		invoiceBean.setVid(getVidTData());
		invoiceBean.setLabel_id(getLabelTData());
		reqBean.setOrder(invoiceBean);
		return reqBean;
	}

	private static List<String> getLabelTData() {
		List<String> labelID = new ArrayList<>();
		for (int i = 0; i < 20; i++) {
			// String concatenation, not addition: i = 0 gives 2000112345670 and i = 19 gives
			// 20001123456719, so ids from i = 10 on are one digit longer, and none go through
			// getLabelId.
			labelID.add("200011234567" + i);
		}
		return labelID;
	}

	private static List<String> getVidTData() {
		List<String> vid = new ArrayList<>();
		for (int i = 0; i < 10; i++) {
			// Ten ids, 1000112345670 to 1000112345679, all the same length since i stays one
			// digit.
			vid.add("100011234567" + i);
		}
		return vid;
	}

	/**
	 * 20005 request applying opt 3 with a description and sales area to the getSingleLabel labels.
	 */
	private static Prot20005ReqBean getLabelOptionReqBean() {
		Prot20005ReqBean reqBean = new Prot20005ReqBean();
		reqBean.setLabels(getSingleLabel());
		reqBean.setOpt(3);
		reqBean.setOpt_description("测试销售1");
		reqBean.setSales_area(1042900);
		return reqBean;
	}

	/**
	 * 20003 request tying the 300 getSingleLabel labels to one package id; the bean is printed to
	 * standard error before returning.
	 */
	private static Prot20003ReqBean getProt20003ReqBean() {
		Prot20003ReqBean pBean = new Prot20003ReqBean();
		pBean.setSingle(getSingleLabel());
		pBean.setPackage_id("1003982653548942");
		System.err.println(" 上传的数据：" + pBean.toString());
		return pBean;
	}

	/**
	 * 10079 request with fixed product and factory fields and the getSingleLabel labels.
	 */
	private static Prot10079ReqBean getYthSingleActivateBean() {
		Prot10079ReqBean reqBean = new Prot10079ReqBean();
		reqBean.setProduct_id("100001");
		reqBean.setProduce_date("2017-3-2");
		reqBean.setProduce_batch("1234567");
		reqBean.setType(1);
		reqBean.setGroup_number("");
		reqBean.setFactory_code("358000000_6");
		reqBean.setSingle(getSingleLabel());
		return reqBean;
	}

	/**
	 * Type 2 variant of 20002 that names a range instead of a list: its ends, 100218567022 and
	 * 100218617022, are 50000 apart and each goes through getLabelId.
	 */
	private static Prot20002ReqBean getBatchActivateBean() {
		Prot20002ReqBean reqBean = new Prot20002ReqBean();
		reqBean.setProduct_id("100001");
		reqBean.setProduce_date("2017-3-2");
		reqBean.setProducer("生产者");
		reqBean.setProduce_batch("1234567");
		reqBean.setType(2);
		reqBean.setBatcher(new Prot20002ReqBatchBean(
				getLabelId(String.valueOf(100218567022l)),
				getLabelId(String.valueOf(100218617022l))));
		return reqBean;
	}

	/**
	 * Type 0 variant of 20002 that lists individual labels and a package id rather than a range.
	 */
	private static Prot20002ReqBean getSingleActivateBean() {
		Prot20002ReqBean reqBean = new Prot20002ReqBean();
		reqBean.setProduct_id("100001");
		reqBean.setProduce_date("2017-3-2");
		reqBean.setProducer("生产者");
		reqBean.setProduce_batch("1234567");
		reqBean.setType(0);
		reqBean.setPackage_id("2000010000018359");
		reqBean.setSingle(getSingleLabel());
		return reqBean;
	}

	private static List<String> getSingleLabel() {
		List<String> list = new ArrayList<>();
		// Incremented before each add, so the 300 labels run from 900015204637 to 900015204936,
		// and a new list is built on every call.
		long startLabel = 900015204636l;
		for (int i = 0; i < 300; i++) {
			startLabel += 1;
			list.add(getLabelId(String.valueOf(startLabel)));
		}
		return list;
	}

	/**
	 * Every generated label passes through here; the result is whatever LableUtil.getCheckNum
	 * returns for the given number string.
	 */
	private static String getLabelId(String id) {
		return LableUtil.getCheckNum(id);
	}

}
