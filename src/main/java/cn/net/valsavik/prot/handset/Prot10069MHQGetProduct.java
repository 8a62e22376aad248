/*
 * Runs the 10069 request for the MHQ product list over the socket held by a SocketCreate.
 * dealGetMHQProduct passes the socket, its streams and a Prot10069SeedMHQBean to recProt. recProt
 * serialises the bean to JSON, frames it with header and check code, and then reads one reply
 * frame. The reply JSON is parsed into a Prot10069MHQReasult and kept in res for getRes. No result
 * is returned directly.
 */
package cn.net.valsavik.prot.handset;

import cn.net.valsavik.prot.ProtBase;
import cn.net.valsavik.prot.SocketCreate;
import cn.net.valsavik.prot.handset.bean.Prot10069MHQReasult;
import cn.net.valsavik.prot.handset.bean.Prot10069SeedMHQBean;
import cn.net.valsavik.prot.utils.StrUtils;

import com.google.gson.Gson;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;

/**
 * 10069 MHQ获取产品列表
 */
public class Prot10069MHQGetProduct extends ProtBase {
    private short iResult;
    private Prot10069MHQReasult res;
    private final short iTaskCode10069 = 10069;
    private Gson gson = new Gson();

    public Prot10069MHQGetProduct() {

    }


    public Prot10069MHQReasult getRes() {
        return res;
    }

    public void setRes(Prot10069MHQReasult res) {
        this.res = res;
    }

    /**
     * Blocks until the reply is read. Call getRes afterwards for the product list.
     */
    public void dealGetMHQProduct(SocketCreate socketCreate, Prot10069SeedMHQBean prot10069SeedMHQBean) throws IOException {
        recProt(socketCreate.getSocket(), socketCreate.getDos(), socketCreate.getDis(),prot10069SeedMHQBean);
    }

    /**
     * The two steps are guarded independently. A socket that is not connected makes this a no-op
     * that leaves res unchanged.
     */
    private void recProt(Socket socket, DataOutputStream dos, DataInputStream dis, Prot10069SeedMHQBean prot10069SeedMHQBean) throws IOException {
        if (socket.isConnected() && !socket.isOutputShutdown()) {
            debugLog(iTaskCode10069, "开始请求产品列表");
            sendProt(dos,prot10069SeedMHQBean);
        }
        if (socket.isConnected() && !socket.isInputShutdown()) {
            recDis(dis);
        }
    }


    private void sendProt(DataOutputStream dos, Prot10069SeedMHQBean prot10069SeedMHQBean) throws IOException {

        // The body length for the header is derived from this string. The same UTF-8 bytes are
        // then written as the body and passed to sendCheckCoded.
        String str_json = gson.toJson(prot10069SeedMHQBean).toString();

        short iRawBodyLen = countBodySize(str_json);
        sendHeader(dos, iTaskCode10069, iRawBodyLen);
        dos.write(str_json.getBytes("UTF-8"));
        sendCheckCoded(dos, str_json.getBytes("UTF-8"));
    }

    private void recDis(DataInputStream dis) throws IOException {
        String jsonData = "";
        debugLog(iTaskCode10069, "获取接收的数据");

        recHeader(dis);
        // Two is taken off the reported body size. For example, 30 becomes 28 bytes handed to
        // getUTF8. The check code follows the JSON in the stream.
        int datalen = getiRecBodySize() - 2;
        jsonData = getUTF8(dis, datalen);
        debugLog(iTaskCode10069,jsonData);

        // If the body is empty, res is not replaced and keeps its prior value, yet recCheckCode is
        // still called.
        if (!StrUtils.isEmpty(jsonData)) {
            res = gson.fromJson(jsonData, Prot10069MHQReasult.class);
        }

        recCheckCode(dis);

    }


}
