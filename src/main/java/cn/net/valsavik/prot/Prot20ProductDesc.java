/*
 * Requests a product description over an open socket and keeps the JSON reply. dealProdInfoSwitch
 * picks task 2001 or task 20. Either way, a request frame of label id, company id and product id
 * is written, and then the reply frame is read from the same connection. A successful reply stores
 * its JSON text in jsonData, which each map getter parses again on every call through
 * JsonToMap.toListFirstMap, so the getters are only meaningful after a deal method has succeeded.
 */
package cn.net.valsavik.prot;

import cn.net.valsavik.prot.utils.JsonToMap;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Map;

public class Prot20ProductDesc extends ProtBase {

    private final short iTaskCode2001 = 2001; // 产品描述
    private final short iTaskCode20 = 20; // 后台查询的产品描述

    public static final String kId = "id"; // 标签ID
    // one
    public static final String kProductname = "name"; // 产品名称
    public static final String kCompanyname = "companyname"; // 产品生产公司名称
    public static final String kCompanyUrl = "companyUrl"; // 公司网站
    public static final String kCarType = "carType"; // 类型
    public static final String kTEL = "companyTel"; // 公司电话
    public static final String kDescription = "description"; // 描述
    public static final String kOrigin = "origin"; // 产地

    // two
    public static final String kCode = "code"; // 产品编号
    public static final String kDescrip = "descrip"; // 描述
    public static final String kUrl = "url"; // 公司网站
    public static final String kName = "name"; // 公司名称
    public static final String kNumberID = "numberID"; // 公司编号
    // three
    public static final String kProducer = "producer"; // 生产企业
    public static final String kQuery_des= "query_des"; // 防伪查询描述
    private final int INVALID_20_LABEL_ID = 0xFFEE;

    public Prot20ProductDesc() {
    }

    // ----------------------------------------------
    public void dealProdInfoSwitch(SocketCreate socketCreate) throws IOException {
        // Work style 3 selects task 2001; every other value, including unexpected ones, falls back
        // to task 20.
        switch (socketCreate.getiWorkStyle()) {
            case 3:
                dealYunCarProdInfo(socketCreate);
                break;
            default:
                dealProdInfo(socketCreate);
                break;
        }
    }

    // ---- 2001 产品描述
    public void dealYunCarProdInfo(SocketCreate socketCreate) throws IOException {
        this.iSendTaskIndex = socketCreate.getiTaskIndex();
        // Each call writes one request and then blocks reading its reply on the same connection,
        // so the request must be fully written before recProt starts.
        sendProt(socketCreate.getDos(), socketCreate.getiLabel(), socketCreate.getiCompanyId(),
                socketCreate.getiProductId(), iTaskCode2001);
        recProt(socketCreate.getDis(), iTaskCode2001);
    }

    // ---- 20 查询产品描述
    public void dealProdInfo(SocketCreate socketCreate) throws IOException {
        this.iSendTaskIndex = socketCreate.getiTaskIndex();
        sendProt(socketCreate.getDos(), socketCreate.getiLabel(), socketCreate.getiCompanyId(),
                socketCreate.getiProductId(), iTaskCode20);
        recProt(socketCreate.getDis(), iTaskCode20);
    }

    private void recProt(DataInputStream dis, short iTaskCode) throws IOException {
        recHeader(dis);
        String jsonResult = null;

        // check null
        int jsonSize = getiRecBodySize() - 2; // without task code
        if (jsonSize <= 0) {
            setSuccess(false);
            errLog(iTaskCode, "json is empty");
        } else {
            // read data
            int sendTaskCode = getUnsignedShort(iTaskCode);
            // When the reply carries the expected task code, the body is JSON text followed by a
            // check code; any other code is handed to recFFFF and no JSON is read.
            if (isTaskCode(iTaskCode)) {
                // copy json string
                byte[] jsonBytes = recString(dis, jsonSize);
                recCheckCode(dis);
                jsonResult = new String(jsonBytes, "UTF-8");
            } else {
                recFFFF(dis, iTaskCode);
            }
            // over, and check
            if (isResult() && jsonResult != null && jsonResult.length() > 0) {
                setSuccess(true);
                this.jsonData = jsonResult;
            } else {
                setSuccess(false);
                // Error code 0xFFEE gets its own message. Every other failure is reported as no data.
                if (getiRecErrcode() == INVALID_20_LABEL_ID) {
                    errLog(sendTaskCode, "非法追溯码");
                } else {
                    errLog(sendTaskCode, "无数据");
                }
            }
        }
    }



    private void sendProt(DataOutputStream dos, long iLabelId, int iCompanyId, long iProductId,
                          short iTaskCode) throws IOException {
        // The body is the two longs and the int written below, in that order: 8 + 4 + 8 bytes.
        short bodySize = countBodySize(iLabelId, iCompanyId, iProductId);
        sendHeader(dos, iTaskCode, bodySize);
        dos.writeLong(iLabelId);
        dos.writeInt(iCompanyId);
        dos.writeLong(iProductId);
        sendCheckCode(dos);
    }




    // ------------------for 2001
    private Map<String, String> parse2001Json(String strResult) {
        return JsonToMap.toListFirstMap(strResult);
    }


    private Map<String, String> parse20Json(String strResult) {
        return JsonToMap.toListFirstMap(strResult);
    }

    /**
     * Set only on success; a later failed call leaves the previous reply in place.
     */
    private String jsonData;

    /**
     * Parsed again on each call; the result reflects whatever jsonData holds at that moment.
     */
    public Map<String, String> getMap20() {
        return JsonToMap.toListFirstMap(jsonData);
    }

    public Map<String, String> getMap2001() {
        return JsonToMap.toListFirstMap(jsonData);
    }

    public Map<String, String> getCommonMap() {
        return JsonToMap.toListFirstMap(jsonData);
    }

    public String getJsonData() {
        return jsonData;
    }
} // end class
