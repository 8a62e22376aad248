/*
 * Runs the 10063 seed activation exchange over the socket held by a SocketCreate. dealActiveSeeds
 * passes the socket and its streams to recProt, which sends the request bean as one JSON frame and
 * then reads one reply frame. Both directions use the ProtBase helpers in a fixed order: header,
 * UTF-8 JSON body, check code. The parsed reply is stored in resMsgBean, which the getter returns
 * after the call.
 */
package cn.net.valsavik.prot.handset;

import cn.net.valsavik.prot.ProtBase;
import cn.net.valsavik.prot.SocketCreate;
import cn.net.valsavik.prot.handset.bean.Prot10063SeedSendBean;
import cn.net.valsavik.prot.handset.bean.ResMsgBean;
import cn.net.valsavik.prot.utils.StrUtils;

import com.google.gson.Gson;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;

/**
 * 10063 种苗激活协议
 */
public class Prot10063SeedsJiHuo extends ProtBase {
    private short iResult;
    private ResMsgBean resMsgBean;
    private final short iTaskCode10063 = 10063;
    private Gson gson = new Gson();

    public Prot10063SeedsJiHuo() {

    }


    public ResMsgBean getResMsgBean() {
        return resMsgBean;
    }

    public void setResMsgBean(ResMsgBean resMsgBean) {
        this.resMsgBean = resMsgBean;
    }

    /**
     * Blocks until the reply has been read, so read getResMsgBean only after this returns.
     */
    public void dealActiveSeeds(SocketCreate socketCreate, Prot10063SeedSendBean labelBean) throws IOException {
        recProt(socketCreate.getSocket(), socketCreate.getDos(), socketCreate.getDis(), labelBean);
    }

    /**
     * The send and the receive are guarded separately. If output is shut down but input is open,
     * no request goes out, yet a reply is still read. On a socket that is not connected, neither
     * step runs and resMsgBean is left unchanged.
     */
    private void recProt(Socket socket, DataOutputStream dos, DataInputStream dis, Prot10063SeedSendBean labelBean) throws IOException {
        if (socket.isConnected() && !socket.isOutputShutdown()) {
            debugLog(iTaskCode10063, "开始请求产品列表激活协议");
            sendProt(dos,labelBean);
        }
        if (socket.isConnected() && !socket.isInputShutdown()) {
            recDis(dis);
        }
    }


    private void sendProt(DataOutputStream dos, Prot10063SeedSendBean labelBean) throws IOException {

        String str_json = gson.toJson(labelBean).toString();

        // countBodySize derives the header length from the JSON string. The body written next is
        // that string's UTF-8 bytes, and the check code is computed over the same bytes.
        short iRawBodyLen = countBodySize(str_json);
        sendHeader(dos, iTaskCode10063, iRawBodyLen);
        dos.write(str_json.getBytes("UTF-8"));
        sendCheckCoded(dos,str_json.getBytes("UTF-8") );
    }

    private void recDis(DataInputStream dis) throws IOException {
        String jsonData = "";
        debugLog(iTaskCode10063, "获取接收的数据");

        recHeader(dis);
        // Two is taken off the body size the header reports before the JSON is read. For example,
        // a reported size of 30 passes 28 to getUTF8. The check code is then read after the JSON.
        int datalen=getiRecBodySize() - 2;
        jsonData = getUTF8(dis, datalen);
        debugLog(iTaskCode10063,jsonData);

        // If the body is empty, resMsgBean keeps its earlier value (null on a new instance), and
        // recCheckCode is still called.
        if (!StrUtils.isEmpty(jsonData)) {
            resMsgBean = gson.fromJson(jsonData, ResMsgBean.class);
        }

        recCheckCode(dis);

    }


}
