/*
 * Runs a single handset session against a fixed server. main opens a SocketCreate connection and
 * logs in with the static device id. If the login result is set, it sends a Prot10087GetCarNumber
 * request and prints the response bean, and the logout in finally runs in every case. The private
 * static builders below each fill a request bean for another protocol number from fixed sample
 * values. Every label they convert passes through getLabelId, and several share the 2000 labels
 * from getSingleLabel, so changing that method changes all of those requests.
 */
package cn.net.belsanor;

import cn.net.valsavik.prot.Prot02Logout;
import cn.net.valsavik.prot.SocketCreate;
import cn.net.valsavik.prot.bean.req.Prot10051InvoiceBean;
import cn.net.valsavik.prot.bean.req.Prot10051ReqBean;
import cn.net.valsavik.prot.handset.Prot10087GetCarNumber;
import cn.net.valsavik.prot.handset.bean.req.Prot10079ReqBean;
import cn.net.valsavik.prot.handset.bean.req.Prot20002ReqBatchBean;
import cn.net.valsavik.prot.handset.bean.req.Prot20002ReqBean;
import cn.net.valsavik.prot.handset.bean.req.Prot20003ReqBean;
import cn.net.valsavik.prot.handset.bean.req.Prot20005ReqBean;
import cn.net.valsavik.prot.handset.bean.req.Prot20016ReqBean;
import cn.net.valsavik.prot.handset.bean.req.Prot20017ReqBean;
import cn.net.valsavik.prot.handset.bean.req.Prot20025ReqBean;
import cn.net.valsavik.prot.handset.bean.req.Prot20026ReqBean;
import cn.net.valsavik.prot.handset.bean.req.SheepWarehouseBean;

import com.jymf.common.LableUtil;

import java.io.IOException;
import java.net.BindException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

public class SheepLaeder {
    /**
     * Device id passed to the handset login in main; it is the same number YunCarText passes as a
     * literal.
     */
    private static long deviceId = 358000052;

    public static void main(String[] args) {
        String ip = "203.0.113.9";
        int port = 8898;
        SocketCreate create = new SocketCreate(ip, port, "");

        // Login, request and printing share one try so the finally logout is reached whether login
        // throws, the request throws, or both succeed.
        try {
            create.createLoginCpzsHandset(deviceId);
            // The request is sent only when isResult is true after login; otherwise the try ends
            // and control goes straight to logout.
            if (create.isResult()) {
                Prot10087GetCarNumber p87 = new Prot10087GetCarNumber();
                p87.getCatNumList(create);
                System.err.println("请求结果：" + p87.getResBean().toString());
            }

        } catch (BindException e) {
            // The socket subclasses are caught before IOException because Java rejects a catch for
            // a subtype placed after its supertype; every branch only prints the trace, so the
            // cases differ only in the printed exception type.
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
            // Logout is attempted even when login threw, so dealLogout may receive a connection
            // that never logged in.
            new Prot02Logout().dealLogout(create);
        }
    }

    /**
     * Builds a 20026 request with fixed area, dealer and opt values, whose list holds the two
     * ranges from getSheepWarehouseList.
     */
    private static Prot20026ReqBean getSheepWarehouseBean() {
        Prot20026ReqBean reqBean = new Prot20026ReqBean();
        reqBean.setArea_id(100000);
        reqBean.setCreate_time("2017-06-15 14:52:00");
        reqBean.setDealer_id(1);
        reqBean.setOpt(1);
        reqBean.setRemark("Echo Test 2");
        reqBean.setList(getSheepWarehouseList());
        return reqBean;
    }

    /**
     * Each entry pairs a start and an end label with a count. The first spans 100002106643 to
     * 100002107143 with actual_num 100, and the second spans 100002108843 to 100002109943 with
     * actual_num 10. Both ends pass through getLabelId, and the count is set on its own rather
     * than derived from the range.
     */
    private static List<SheepWarehouseBean> getSheepWarehouseList() {
        List<SheepWarehouseBean> list = new ArrayList<>();

        SheepWarehouseBean sBean1 = new SheepWarehouseBean();
        sBean1.setActive_id(10);
        sBean1.setActual_num(100);
        sBean1.setProduct_id("100002");
        sBean1.setStart(getLabelId("100002106643"));
        sBean1.setEnd(getLabelId("100002107143"));

        list.add(sBean1);

        SheepWarehouseBean sBean = new SheepWarehouseBean();
        sBean.setActive_id(11);
        sBean.setActual_num(10);
        sBean.setProduct_id("100002");
        sBean.setStart(getLabelId("100002108843"));
        sBean.setEnd(getLabelId("100002109943"));

        list.add(sBean);

        return list;
    }

    private static Prot20025ReqBean getSubmitHandsetBean() {
        Prot20025ReqBean reqBean = new Prot20025ReqBean();

        // The handset parameter is carried as a raw JSON string that nothing here parses, so edits
        // to it must keep it valid JSON by hand.
        String json = "{\"androidReleaseVersion\":\"5.2\",\"appInfos\":[\"Site Pyo\",\"物流终端\",\"入库工具\",\"计步器\",\"花粉儿\",\"搜狗输入法\",\"美团\",\"安兔兔评测\",\"扫一扫\",\"豌豆荚连接服务\",\"大众点评\",\"查询\",\"EchoRecyclerview\",\"图片浏览\",\"Multiple Images Selector\",\"ChinaTrace\",\"微信\",\"记事本\",\"AndroidTest02\",\"应用宝\",\"手机百度\",\"Material Everywhere\",\"高德定位SDK示例\",\"91VPN\",\"鲁大师手机助手\",\"中国追溯\",\"echoIonic\",\"宠托邦\",\"APKPure\",\"RecyclerViewDemo\",\"智能扫描小工具\",\"画板\",\"手持机\",\"GenSignature\",\"灭火器\",\"Barcode Scanner\",\"Video List\",\"Dome\",\"QQ\",\"平安口袋银行\",\"网易新闻\",\"稽查\",\"我查查\",\"Cropper Sample\",\"GalleryFinal\",\"PhotoView Sample\",\"豌豆荚\",\"喜马拉雅FM\",\"百度地图\",\"Google Maps API Demos\",\"AliImageEngine\",\"TO-DO-MVP\",\"cnodejs\",\"AlxImageLoader\",\"HuJiang\",\"AMaps3D Demos\",\"谷歌服务\",\"视频解码器\",\"360手机助手\",\"HeadZoomScrollView\",\"noder\",\"AlxYoutubePlayer\",\"翻译\",\"RecyclerViewLoadMore\",\"ijkmediademo\",\"TestActionBar\",\"DisplayingBitmaps\",\"AndroidSystemUiTraining\",\"手机京东\",\"换机助手\",\"农产品\",\"ImageListViewRefresh\",\"BuzzerBeater\",\"QR_CodeScan\",\"携程旅行\",\"echoMap\",\"微博\",\"AndroidSwipeLayout\",\"NetworkConnection\",\"鲁大师\",\"EchoImageLoader\",\"PowerRecyclerView\",\"ShareSDK第三方平台登录示例\",\"MultiWindowSDKExample\",\"支付宝\",\"SwipeToLoadLayout Demo\"],\"brand\":\"Meizu\",\"cpuName\":\"AArch64 Processor rev 2 (aarch64)\",\"imei\":\"868746024641440\",\"mac\":\"38:bc:1a:3f:b3:75\",\"memoryAvailableCapacity\":1445359616,\"memoryAvailableCapacityDes\":\"1.35 GB\",\"memoryTotalCapacity\":2860711936,\"memoryTotalCapacityDes\":\"2.66 GB\",\"sdcardAvailableCapacity\":2933022720,\"sdcardAvailableCapacityDes\":\"2.73 GB\",\"sdcardTotalCapacity\":12553089024,\"sdcardTotalCapacityDes\":\"11.69 GB\",\"serial\":\"85GABMCJWH6D\",\"sysAvailableCapacity\":80429056,\"sysAvailableCapacityDes\":\"76.70 MB\",\"sysTotalCapacity\":1560133632,\"sysTotalCapacityDes\":\"1.45 GB\",\"wifiIp\":\"10.0.2.12\"}";

        // This imei repeats the imei field inside the JSON above, so changing one means changing
        // the other to keep them equal.
        reqBean.setImei("868746024641440");
        reqBean.setHandset_parameter(json);

        return reqBean;
    }

    private static Prot20017ReqBean get20017ReqBean() {
        Prot20017ReqBean reqBean = new Prot20017ReqBean();

        List<String> labels = new ArrayList<>();
        // Incremented before each use, so the 20 converted labels run from 100001002782 to
        // 100001002801.
        long startLabel = 100001002781l;

        for (int i = 0; i < 20; i++) {
            startLabel++;
            labels.add(getLabelId(String.valueOf(startLabel)));
        }

        // Appended raw, without getLabelId, making 21 labels in total.
        labels.add("1234567894125456");

        reqBean.setLabels(labels);
        reqBean.setOpt(3);

        return reqBean;
    }

    /**
     * Builds a 20016 request whose label list is the full 2000 entries from getSingleLabel.
     */
    private static Prot20016ReqBean getTaInvoiceBean() {
        Prot20016ReqBean reqBean = new Prot20016ReqBean();

        reqBean.setTruck_number("京A050995"); // 车牌号
        reqBean.setAccount("13000000001");// 账号
        reqBean.setRegion_id(1010000);// 区域
        reqBean.setAddress("示例路示例大厦A座1");// 收货地址
        reqBean.setTeam("一班");// 班别
        reqBean.setConsignee("测试收货单位1");// 收货人名字
        reqBean.setUpload_time("2017-05-25 10:10:10");// 上传时间
        reqBean.setLabel_id(getSingleLabel());// 标签列表

        return reqBean;
    }

    /**
     * 获取误码获取的好发票的数据
     */
    private static Prot10051ReqBean getT51TrainReqBean() {
        Prot10051ReqBean reqBean = new Prot10051ReqBean();

        reqBean.setType(1);

        Prot10051InvoiceBean invoiceBean = new Prot10051InvoiceBean();

        invoiceBean.setCarriage_no("P1234567"); // 车皮号
        invoiceBean.setOrder_no("1234567");// 订单号
        invoiceBean.setStarting_station(0);// 上传区域
        invoiceBean.setTerminal_station(17);// 目的站点
        invoiceBean.setCustomer_id(1);// 客户id
        invoiceBean.setTimestamp("2016-08-08 10:10:10");// 上传时间戳
        invoiceBean.setOpt(-1);// 业务状态(-1:配送 -2:火运 -3:外运)

        // One raw vid, plus two labels: the first is converted from 100218567022, the same first
        // value getSingleLabel yields, and the second is raw.
        invoiceBean.setVid(getVidTrueTData());
        invoiceBean.setLabel_id(getLabelTrueTData());

        reqBean.setOrder(invoiceBean);

        return reqBean;
    }

    private static List<String> getLabelTrueTData() {
        List<String> label = new ArrayList<>();
        // getLabelId runs twice on the same input, once for the print and once for the stored
        // value.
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
     * 正式车的数据
     */
    private static Prot10051ReqBean getT51ReqBean() {
        Prot10051ReqBean reqBean = new Prot10051ReqBean();

        reqBean.setType(2);// 1：火运 2：配送 3：外运

        Prot10051InvoiceBean invoiceBean = new Prot10051InvoiceBean();

        invoiceBean.setTruck_no("京A10001"); // 车牌号
        invoiceBean.setDriver_name("echoTest");// 司机名字
        invoiceBean.setDriver_phone("13000000002");// 司机电话
        invoiceBean.setOrder_no("1234567");// 订单号
        invoiceBean.setStarting_station(0);// 上传区域
        invoiceBean.setTerminal_station(17);// 目的站点
        invoiceBean.setTimestamp("2016-08-08 10:10:10");// 上传时间戳
        // Vid and labels here come from getVidTData and getLabelTData, which build raw strings
        // without getLabelId.
        invoiceBean.setVid(getVidTData());
        invoiceBean.setLabel_id(getLabelTData());

        reqBean.setOrder(invoiceBean);

        return reqBean;
    }

    private static List<String> getLabelTData() {
        List<String> labelID = new ArrayList<>();

        for (int i = 0; i < 20; i++) {
            // Appending i to the 12-digit prefix gives 13-character values (2000112345670 to
            // 2000112345679) for i below 10 and 14-character ones such as 20001123456719 after
            // that, so these labels differ in length.
            labelID.add("200011234567" + i);
        }

        return labelID;
    }

    private static List<String> getVidTData() {
        List<String> vid = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            // Ten raw strings, 1000112345670 to 1000112345679, all 13 characters long.
            vid.add("100011234567" + i);
        }
        return vid;
    }

    private static Prot20005ReqBean getLabelOptionReqBean() {
        Prot20005ReqBean reqBean = new Prot20005ReqBean();

        // Sends the same 2000 labels as getSingleLabel with opt 3 and a fixed sales area.
        reqBean.setLabels(getSingleLabel());
        reqBean.setOpt(3);
        reqBean.setOpt_description("测试销售1");
        reqBean.setSales_area(1042900);

        return reqBean;
    }

    /**
     * 验证
     */
    private static Prot20003ReqBean getProt20003ReqBean() {
        Prot20003ReqBean pBean = new Prot20003ReqBean();
        // The package id is converted from 100218567021, the seed of getSingleLabel. That value is
        // not in the single list, because the loop increments before converting.
        pBean.setPackage_id(getLabelId("100218567021"));
        pBean.setSingle(getSingleLabel());

        System.err.println(" 上传的数据：" + pBean.toString());
        return pBean;
    }

    private static Prot10079ReqBean getYthSingleActivateBean() {
        Prot10079ReqBean reqBean = new Prot10079ReqBean();

        reqBean.setProduct_id("100001");// 产品编号
        reqBean.setProduce_date("2017-3-2");// 生产日期
        reqBean.setProduce_batch("1234567");// 生产批次
        reqBean.setType(1);// 类型 0，1 ：单码
        reqBean.setGroup_number("");// 分组
        reqBean.setFactory_code("358000000_6");// 厂家代码
        reqBean.setSingle(getSingleLabel());// 标签列表

        return reqBean;
    }

    /**
     * 批激活
     */
    private static Prot20002ReqBean getBatchActivateBean() {
        Prot20002ReqBean reqBean = new Prot20002ReqBean();

        reqBean.setProduct_id("100001");// 产品编号
        reqBean.setProduce_date("2017-3-2");// 生产日期
        reqBean.setProducer("生产者");// 生产厂家
        reqBean.setProduce_batch("1234567");// 生产批次
        reqBean.setType(2);// 类型 0，1 ：单码，2：批码
        // Batch mode sends only the two range ends, 100218567022 and 100218617022 (50000 apart),
        // instead of a list; the low end equals the first label of getSingleLabel.
        reqBean.setBatcher(new Prot20002ReqBatchBean(getLabelId(String.valueOf(100218567022l)),
                getLabelId(String.valueOf(100218617022l))));

        return reqBean;
    }

    private static Prot20002ReqBean getSingleActivateBean() {
        Prot20002ReqBean reqBean = new Prot20002ReqBean();

        reqBean.setProduct_id("100001");// 产品编号
        reqBean.setProduce_date("2017-3-2");// 生产日期
        reqBean.setProducer("生产者");// 生产厂家
        reqBean.setProduce_batch("1234567");// 生产批次
        // Type 0 pairs with setSingle here, while getBatchActivateBean pairs type 2 with
        // setBatcher; the other product fields are identical.
        reqBean.setType(0);// 类型 0，1 ：单码，2：批码
        reqBean.setSingle(getSingleLabel());// 标签列表

        return reqBean;
    }

    /**
     * 获取大量码的测试样本
     */
    private static List<String> getSingleLabel() {
        List<String> list = new ArrayList<String>();
        // Seed value, incremented before each conversion, so the list covers 100218567022 through
        // 100218569021 in 2000 entries.
        long startLabel = 100218567021l;

        for (int i = 0; i < 2000; i++) {
            startLabel++;
            // Only the last iteration prints, and it converts that value twice, once for the print
            // and once for the list.
            if (i == 1999) {
                System.out.println(i + "当前label: " + getLabelId(String.valueOf(startLabel)));
            }
            list.add(getLabelId(String.valueOf(startLabel)));
        }
        return list;
    }

    /**
     * 获取验证位id
     *
     * @param id
     */
    private static String getLabelId(String id) {
        // Every converted label in this class comes through this one call, so changing the
        // conversion affects every builder at once.
        return LableUtil.getCheckNum(id);
    }
}
