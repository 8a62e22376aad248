/*
 * Downloads product data over the socket, using requests that carry the device id and several
 * reply layouts. Task codes 17 and 1701 share dealProductList, which reads paged replies holding a
 * total count, a per-packet count and a packet number, then reports each page to the CallBack
 * stored in the callBack field. dealProductList_V2 does the same for code 17 but turns each page
 * into Product objects and reports through CallBack_V2, errors included. Code 1702 gathers pages
 * of maps until the header's sub-index reaches zero, then calls WineCallBack once; code 1703 reads
 * a single length-prefixed JSON reply into jsonData and sets the success flag. An error reply on
 * any path is consumed with recFFFF and ends the download.
 */
package cn.net.valsavik.prot.handset;

import cn.net.valsavik.prot.ProtBase;
import cn.net.valsavik.prot.SocketCreate;
import cn.net.valsavik.prot.handset.bean.Product;
import cn.net.valsavik.prot.utils.JsonToMap;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 获取产品信息<br/>
 */
public class Prot17GetProducts extends ProtBase {

    public static final int HANDSET_DEVICE_ID_INVALID = 65520;
    /**
     * Compared with getiRecErrcode() after an error reply; a match selects the no-product-list
     * message instead of the generic one that includes the code.
     */
    public static final int HANDSET_NO_PRODUCT = 65519;

    public static final String id = "id";
    public static final String name = "name";
    public static final String model = "model";
    public static final String cType = "cType";

    /**
     * Must be set before dealProductList runs, because the paged loop reads this field instead of
     * taking a parameter; the public methods store it just before starting.
     */
    public CallBack callBack;

    private final short iTaskCode17 = 17;
    private final short iTaskCode_car1701 = 1701;
    private final short iTaskCode_Wine1702 = 1702;
    private final short iTaskCode_Wine1703 = 1703;

    /**
     * When true, each page's total and received counts are both lowered by one before they are
     * reported and before the end test.
     */
    private boolean isPackage = false;
    /**
     * Holds the body text of the most recent packet on every path, and the whole result for code
     * 1703, which is null when the reply length is zero.
     */
    private String jsonData = "";

    private void dealProductList(DataOutputStream dos, DataInputStream dis, long iDeviceId, short iTaskCode) throws IOException {
        int iTotalCount;        //产品型号数量
        short iCurrPackCount;    //当前包数量
        short iCurrPackNo;    //包号

        int iCurrentRecCount = 0;//当前接收的数量 记录数

        long totalBodySize = 0;
        sendProt(dos, iDeviceId, iTaskCode);
        while (true) {
            recHeader(dis);
            if (isTaskCode(iTaskCode)) {
                iTotalCount = dis.readInt();
                iCurrPackCount = dis.readShort();
                iCurrPackNo = dis.readShort();

                iCurrentRecCount += iCurrPackCount;

                // Subtracts the int total, the two shorts just read and two further bytes from the
                // header's body size; e.g. a reported size of 110 leaves 100 bytes of JSON. A
                // negative result throws IOException.
                int bodySize = checkBodySize(getiRecBodySize() - 4 - 2 - 2 - 2);
                byte[] body = new byte[bodySize];
                totalBodySize += bodySize;
                for (int i = 0; i < bodySize; i++) {
                    body[i] = dis.readByte();//回包的内容数组
                }

                jsonData = new String(body, "utf-8");
                recCheckCode(dis);

                List<Map<String, String>> mlist = parseProductJson(jsonData, iTaskCode, iCurrPackNo);

                if (isPackage) {//有分包，list的剩余条数=totalCount-1,已接收的所有条数的=currentRecordCount -1
                    iTotalCount = iTotalCount - 1;
                    iCurrentRecCount = iCurrentRecCount - 1;
                }

                // The counts are cumulative, so the callback sees the running number received, not
                // this page's count alone.
                callBack.updateData(mlist, iTotalCount, iCurrentRecCount);

                try {
                    // A 10 ms pause between pages; an interrupt is printed and swallowed, the
                    // interrupt flag is cleared, and the download continues.
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                // Example: a total of 25 sent in pages of 10, 10 and 5 gives running counts of 10,
                // 20 and 25, so the loop stops after the third page. The total is re-read from
                // every page, and the latest value is the one compared.
                if (iTotalCount <= iCurrentRecCount) {
                    break;
                }
            } else {
                // Any header whose task code differs is treated as an error reply; its error code
                // picks the message, and the loop ends without calling the callback.
                recFFFF(dis, iTaskCode);
                String ret = "下载异常(" + getiRecErrcode() + ")";
                if (getiRecErrcode() == HANDSET_NO_PRODUCT) {
                    ret = "无产品列表";
                }
                errLog(iTaskCode, ret);
                break;
            }
        }

    }

    private void dealProductList_V2(DataOutputStream dos, DataInputStream dis, long iDeviceId, short iTaskCode,
                                    CallBack_V2 callBack_V2) throws IOException {
        int iTotalCount;        //产品型号数量
        short iCurrPackCount;    //当前包数量

        int iCurrentRecCount = 0;//当前接收的数量 记录数

        long totalBodySize = 0;
        sendProt(dos, iDeviceId, iTaskCode);
        while (true) {
            recHeader(dis);
            if (isTaskCode(iTaskCode)) {
                iTotalCount = dis.readInt();
                iCurrPackCount = dis.readShort();
                dis.readShort();    //包号

                iCurrentRecCount += iCurrPackCount;

                int bodySize = checkBodySize(getiRecBodySize() - 4 - 2 - 2 - 2);
                byte[] body = new byte[bodySize];
                totalBodySize += bodySize;
                for (int i = 0; i < bodySize; i++) {
                    body[i] = dis.readByte();//回包的内容数组
                }

                jsonData = new String(body, "utf-8");
                recCheckCode(dis);

                // A body that is not a JSON array makes getAsJsonArray throw, which ends the
                // download without calling errData.
                List<Product> mlist = parseProductJson_V2(jsonData);

                if (isPackage) {//有分包，list的剩余条数=totalCount-1,已接收的所有条数的=currentRecordCount -1
                    iTotalCount = iTotalCount - 1;
                    iCurrentRecCount = iCurrentRecCount - 1;
                }

                callBack_V2.okData(mlist, iTotalCount, iCurrentRecCount);

                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                if (iTotalCount <= iCurrentRecCount) {
                    break;
                }
            } else {
                recFFFF(dis, iTaskCode);
                String ret = "下载异常(" + getiRecErrcode() + ")";
                if (getiRecErrcode() == HANDSET_NO_PRODUCT) {
                    ret = "无产品列表";
                }
                errLog(iTaskCode, ret);
                // Unlike dealProductList, this path passes the error message and code on to the
                // caller.
                callBack_V2.errData(ret, getiRecErrcode());
                break;
            }
        }

    }

    private int checkBodySize(int bodySize) throws IOException {
        // Keeps a negative length, computed from a short or inconsistent header, away from the
        // array allocation and the read loops.
        if (bodySize < 0) {
            throw new IOException("包体长度错误(" + bodySize + ")");
        }
        return bodySize;
    }

    private void sendProt(DataOutputStream dos, long DeviceId, short iTaskCode) throws IOException {
        // The body is only the 8-byte device id, and countBodySize derives the header length from
        // it.
        short iSendBodyL = countBodySize(DeviceId);
        sendHeader(dos, iTaskCode, iSendBodyL);
        dos.writeLong(DeviceId);
        sendCheckCode(dos);
    }

    /**
     * 产品列表信息提取，当前始终返回空列表<br/>
     *
     * @param productJson 产品信息json
     * @return List<Map<String, String>>
     */
    public List<Map<String, String>> parseProductJson(String productJson, short iTaskCode, int iCurrPackNo) {
        List<Map<String, String>> productList = new ArrayList<>();
        return productList;
    }

    private List<Product> parseProductJson_V2(String jsonData) {
        List<Product> infoList = new ArrayList<>();
        Gson gson = new Gson();
        JsonParser parser = new JsonParser();
        // Each array element becomes one Product through Gson, in array order, so an empty array
        // gives an empty list.
        JsonArray array = parser.parse(jsonData).getAsJsonArray();
        int size = array.size();
        for (int i = 0; i < size; i++) {
            JsonElement jsonElement = array.get(i);
            Product product = gson.fromJson(jsonElement, Product.class);
            infoList.add(product);
        }

        return infoList;
    }

    /**
     * 下载车辆产品信息
     */
    public void dealCarProductList(SocketCreate s, long iDeviceId, CallBack callBack) throws IOException {
        iSendTaskIndex = s.getiTaskIndex();
        this.callBack = callBack;
        // dealCarProductList and dealProductList run the same loop and differ only in the task
        // code, 1701 versus 17.
        dealProductList(s.getDos(), s.getDis(), iDeviceId, iTaskCode_car1701);
    }

    /**
     * 下载产品信息
     */
    public void dealProductList(SocketCreate s, long iDeviceId, CallBack callBack) throws IOException {
        iSendTaskIndex = s.getiTaskIndex();
        this.callBack = callBack;
        dealProductList(s.getDos(), s.getDis(), iDeviceId, iTaskCode17);
    }

    public void dealProductList_V2(SocketCreate s, CallBack_V2 callBack) throws IOException {
        iSendTaskIndex = s.getiTaskIndex();
        // The device id comes from the socket, not from a parameter, and the callback is passed
        // down instead of being stored in callBack.
        dealProductList_V2(s.getDos(), s.getDis(), s.getiDeviceId(), iTaskCode17, callBack);
    }

    /**
     * 下载酒信息
     */
    public void dealWineProduct(SocketCreate s, long iTypeID, WineCallBack wineCallBack) throws IOException {
        // Results arrive through wineCallBack; jsonData afterwards holds only the body of the last
        // page.
        recProt1702(s.getDos(), s.getDis(), iTaskCode_Wine1702, s.getiDeviceId(), iTypeID, wineCallBack);
    }

    /**
     * 下载葡萄酒信息
     */
    public void dealRedWineProduct(SocketCreate s) throws IOException {
        // Nothing is returned, so callers read getJsonData() and isSuccess() after the call.
        recProt1703(s.getDos(), s.getDis(), s.getiDeviceId());
    }

    private void recProt1703(DataOutputStream dos, DataInputStream dis, long iDeviceId) throws IOException {
        sendProt(dos, iDeviceId, iTaskCode_Wine1703);
        recHeader(dis);
        if (!isFFFF()) {
            // The length is read as unsigned, from 0 to 65535, so only a zero length leaves
            // jsonData null and the success flag false.
            int len = getUnsignedShort(dis.readShort());
            if (len <= 0) {
                jsonData = null;
            } else {
                byte[] bytes = recString(dis, len);
                jsonData = new String(bytes, "utf-8");
            }
            recCheckCode(dis);
            setSuccess(jsonData != null);
        } else {
            recFFFF(dis, iTaskCode_Wine1703);
            setSuccess(false);
        }
    }

    /**
     * 下载酒数据，逐包接收直到子序号为0
     */
    private void recProt1702(DataOutputStream dos, DataInputStream dis, short iTaskCode, long iDeviceId,
                             long iTypeID, WineCallBack wineCallBack) throws IOException {
        List<Map<String, String>> mlist = new ArrayList<>();
        String ret = "";
        sendProt1702(dos, iTaskCode, iDeviceId, iTypeID);
        while (true) {
            recHeader(dis);
            // Taken from the header before the body is read; the loop stops after the page whose
            // sub-index is zero or below, e.g. indexes 2, 1 and 0 give three pages merged into
            // mlist.
            short iRecIndex = getiRecTaskSubIndex();
            if (isTaskCode(iTaskCode)) {
                // The int and the first short are skipped; only the short that follows gives the
                // length of the JSON.
                dis.readInt();
                dis.readShort();

                // Read as a signed short, so a length of 32768 or more comes out negative and
                // checkBodySize throws IOException.
                short recSize = (short) checkBodySize(dis.readShort());
                byte[] body = recString(dis, recSize);
                jsonData = new String(body, "utf-8");
                recCheckCode(dis);
                mlist.addAll(JsonToMap.toListMap(jsonData));
                // Set per page; a later error page resets it to false, while maps from earlier
                // pages stay in mlist.
                setSuccess(true);
                try {
                    Thread.sleep(5);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if (iRecIndex <= 0) {
                    break;
                }
            } else {
                recFFFF(dis, iTaskCode);
                ret = "下载异常(" + getiRecErrcode() + ")";
                if (getiRecErrcode() == HANDSET_NO_PRODUCT) {
                    ret = "无产品列表";
                }
                errLog(iTaskCode, ret);
                setSuccess(false);
                break;
            }
        }
        // Called once, after the loop ends; on success ret is empty and errCode is whatever
        // getiRecErrcode() holds at that point.
        wineCallBack.updateData(isSuccess(), mlist, ret, getiRecErrcode());
    }

    /**
     * The body is the device id followed by the type id, two 8-byte longs.
     */
    private void sendProt1702(DataOutputStream dos, short iTaskCode, long id, long type) throws IOException {
        short iSendBodyL = countBodySize(id, type);
        sendHeader(dos, iTaskCode, iSendBodyL);
        dos.writeLong(id);//设备id
        dos.writeLong(type);//类型
        sendCheckCode(dos);
    }

    public String getJsonData() {
        return jsonData;
    }

    /**
     * Receives, in a single call, the maps merged from every 1702 page together with the outcome
     * and any error message.
     */
    public interface WineCallBack {
        String kId = "id";
        String kName = "name";
        String kIsProduct = "isProduct";

        /**
         * 更新数据
         *
         * @param isSuccess   是否成功
         * @param infoList    产品信息集合
         * @param errMsg      错误信息
         * @param errCode     错误code
         */
        void updateData(boolean isSuccess, List<Map<String, String>> infoList, String errMsg, int errCode);
    }

    /**
     * Called once per page of a code 17 or 1701 download, with cumulative counts.
     */
    public interface CallBack {

        /**
         * 更新数据
         *
         * @param infoList         产品信息集合
         * @param totalCount       总数量
         * @param currentCount     当前接收到的数量
         */
        void updateData(List<Map<String, String>> infoList, int totalCount, int currentCount);
    }

    /**
     * okData is called once per page, and errData at most once, on an error reply, which also ends
     * the download.
     */
    public interface CallBack_V2 {

        /**
         * 更新数据
         *
         * @param infoList         产品信息集合
         * @param totalCount       总数量
         * @param currentCount     当前接收到的数量
         */
        void okData(List<Product> infoList, int totalCount, int currentCount);

        /**
         * 返回错误信息
         *
         * @param errMsg  错误信息
         * @param errCode 错误code
         */
        void errData(String errMsg, int errCode);
    }

}
