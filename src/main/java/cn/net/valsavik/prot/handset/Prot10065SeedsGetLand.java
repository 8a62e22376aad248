/*
 * Runs the 10065 land request over the socket held by a SocketCreate. It sends the fixed body "{}"
 * and reads back one reply frame. dealGetDealer calls recProt, which writes the request (header,
 * UTF-8 JSON, check code) and then reads the reply in the same order. The reply is parsed into a
 * Prot10065LandBeanResult and held in res until the next call or setRes replaces it.
 */
package cn.net.valsavik.prot.handset;

import cn.net.valsavik.prot.ProtBase;
import cn.net.valsavik.prot.SocketCreate;
import cn.net.valsavik.prot.handset.bean.Prot10065LandBeanResult;
import cn.net.valsavik.prot.utils.StrUtils;

import com.google.gson.Gson;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;

/**
 * 10065 种苗获取土地协议
 */
public class Prot10065SeedsGetLand extends ProtBase {
    private short iResult;
    private Prot10065LandBeanResult res;
    private final short iTaskCode10065 = 10065;
    private Gson gson = new Gson();


    public Prot10065SeedsGetLand() {

    }


    public Prot10065LandBeanResult getRes() {
        return res;
    }

    public void setRes(Prot10065LandBeanResult res) {
        this.res = res;
    }

    /**
     * Blocks until the reply is read. Fetch the result with getRes once this returns.
     */
    public void dealGetDealer(SocketCreate socketCreate) throws IOException {
        recProt(socketCreate.getSocket(), socketCreate.getDos(), socketCreate.getDis());
    }

    /**
     * A socket that is not connected skips both steps without error, and res is left unchanged.
     */
    private void recProt(Socket socket, DataOutputStream dos, DataInputStream dis) throws IOException {
        if (socket.isConnected() && !socket.isOutputShutdown()) {
            debugLog(iTaskCode10065, "开始请求产品列表");
            sendProt(dos);
        }
        if (socket.isConnected() && !socket.isInputShutdown()) {
            recDis(dis);
        }
    }


    private void sendProt(DataOutputStream dos) throws IOException {

        // The request carries no parameters: the empty object "{}" is the whole body.
        String str_json = "{}";

        short iRawBodyLen = countBodySize(str_json);
        sendHeader(dos, iTaskCode10065, iRawBodyLen);
        dos.write(str_json.getBytes("UTF-8"));
        sendCheckCoded(dos, str_json.getBytes("UTF-8"));
    }

    private void recDis(DataInputStream dis) throws IOException {
        String jsonData = "";
        debugLog(iTaskCode10065, "获取接收的数据");

        recHeader(dis);
        // Two is subtracted from the reported body size before the JSON is read. For example, 30
        // becomes 28. The check code is read afterwards.
        int datalen = getiRecBodySize() - 2;
        jsonData = getUTF8(dis, datalen);
        debugLog(iTaskCode10065, jsonData);

        // If the body is empty, parsing is skipped and res keeps its previous value, but
        // recCheckCode still runs.
        if (!StrUtils.isEmpty(jsonData)) {
            res = gson.fromJson(jsonData, Prot10065LandBeanResult.class);
        }

        recCheckCode(dis);

    }


}
