/*
 * Runs the 10071 MHQ update exchange over the socket held by a SocketCreate. The public entry
 * point dealLoginMHQ passes the socket, its streams and a Prot10071MHQSendBean to recProt. recProt
 * sends the bean as a JSON frame, then reads one reply frame. Frames are written and read as
 * header, UTF-8 JSON body, check code. The reply becomes a Prot10071MHQResultBean held in
 * resMsgBean until the next call or the setter.
 */
package cn.net.valsavik.prot.handset;

import cn.net.valsavik.prot.ProtBase;
import cn.net.valsavik.prot.SocketCreate;
import cn.net.valsavik.prot.handset.bean.Prot10071MHQResultBean;
import cn.net.valsavik.prot.handset.bean.Prot10071MHQSendBean;
import cn.net.valsavik.prot.utils.StrUtils;

import com.google.gson.Gson;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;

/**
 * 10071 MHQ更新协议
 */
public class Prot10071MHQUpdate extends ProtBase {
    private Prot10071MHQResultBean resMsgBean;
    private final short iTaskCode10071 = 10071;
    private Gson gson = new Gson();

    public Prot10071MHQUpdate() {

    }


    public Prot10071MHQResultBean getResMsgBean() {
        return resMsgBean;
    }

    public void setResMsgBean(Prot10071MHQResultBean resMsgBean) {
        this.resMsgBean = resMsgBean;
    }

    /**
     * Blocks until the reply is read. Read getResMsgBean only after this returns.
     */
    public void dealLoginMHQ(SocketCreate socketCreate, Prot10071MHQSendBean sendBean) throws IOException {
        recProt(socketCreate.getSocket(), socketCreate.getDos(), socketCreate.getDis(), sendBean);
    }

    /**
     * With the output side shut down the request is skipped, while the reply is still read if
     * input is open. An unconnected socket skips both steps.
     */
    private void recProt(Socket socket, DataOutputStream dos, DataInputStream dis, Prot10071MHQSendBean sendBean) throws IOException {
        if (socket.isConnected() && !socket.isOutputShutdown()) {
            debugLog(iTaskCode10071, "开始请求产品列表激活协议");
            sendProt(dos,sendBean);
        }
        if (socket.isConnected() && !socket.isInputShutdown()) {
            recDis(dis);
        }
    }


    private void sendProt(DataOutputStream dos, Prot10071MHQSendBean sendBean) throws IOException {

        // countBodySize works on this string. The UTF-8 bytes of the same string form the body and
        // the input to sendCheckCoded.
        String str_json = gson.toJson(sendBean).toString();

        short iRawBodyLen = countBodySize(str_json);
        sendHeader(dos, iTaskCode10071, iRawBodyLen);
        dos.write(str_json.getBytes("UTF-8"));
        sendCheckCoded(dos,str_json.getBytes("UTF-8") );
    }

    private void recDis(DataInputStream dis) throws IOException {
        String jsonData = "";
        debugLog(iTaskCode10071, "获取接收的数据");

        recHeader(dis);
        // Two is subtracted from the body size the header reports. For example, 30 leaves 28 bytes
        // of JSON, and the check code is read after them.
        int datalen=getiRecBodySize() - 2;
        jsonData = getUTF8(dis, datalen);
        debugLog(iTaskCode10071,jsonData);

        // If the body is empty, resMsgBean is not overwritten, though the check code is still read
        // from the stream.
        if (!StrUtils.isEmpty(jsonData)) {
            resMsgBean = gson.fromJson(jsonData, Prot10071MHQResultBean.class);
        }

        recCheckCode(dis);

    }


}
