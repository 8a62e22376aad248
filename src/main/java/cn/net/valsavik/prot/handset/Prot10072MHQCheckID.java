/*
 * Runs the 10072 MHQ ID check over the socket held by a SocketCreate. dealCheckIDMHQ hands the
 * socket, its streams and a Prot10072MHQSendBean to recProt. recProt sends the bean as one JSON
 * frame and then reads one reply frame. Each frame is a header, a UTF-8 JSON body and a check
 * code, in that order. The reply is parsed into a Prot10072MHQResultBean and kept in resMsgBean
 * for the getter.
 */
package cn.net.valsavik.prot.handset;

import cn.net.valsavik.prot.ProtBase;
import cn.net.valsavik.prot.SocketCreate;
import cn.net.valsavik.prot.handset.bean.Prot10072MHQResultBean;
import cn.net.valsavik.prot.handset.bean.Prot10072MHQSendBean;
import cn.net.valsavik.prot.utils.StrUtils;

import com.google.gson.Gson;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;

/**
 * 10072 MHQ校验ID协议
 */
public class Prot10072MHQCheckID extends ProtBase {
    private Prot10072MHQResultBean resMsgBean;
    private final short iTaskCode10072 = 10072;
    private Gson gson = new Gson();

    public Prot10072MHQCheckID() {

    }


    public Prot10072MHQResultBean getResMsgBean() {
        return resMsgBean;
    }

    public void setResMsgBean(Prot10072MHQResultBean resMsgBean) {
        this.resMsgBean = resMsgBean;
    }

    /**
     * Blocks until the reply has been read. The check result is read from getResMsgBean after this
     * returns.
     */
    public void dealCheckIDMHQ(SocketCreate socketCreate, Prot10072MHQSendBean sendBean) throws IOException {
        recProt(socketCreate.getSocket(), socketCreate.getDos(), socketCreate.getDis(), sendBean);
    }

    /**
     * Send and receive are guarded separately. On a socket that is not connected neither runs and
     * resMsgBean stays unchanged.
     */
    private void recProt(Socket socket, DataOutputStream dos, DataInputStream dis, Prot10072MHQSendBean sendBean) throws IOException {
        if (socket.isConnected() && !socket.isOutputShutdown()) {
            debugLog(iTaskCode10072, "开始请求协议");
            sendProt(dos,sendBean);
        }
        if (socket.isConnected() && !socket.isInputShutdown()) {
            recDis(dis);
        }
    }


    private void sendProt(DataOutputStream dos, Prot10072MHQSendBean sendBean) throws IOException {

        // The header's body length is computed from this JSON string. Its UTF-8 bytes are written
        // as the body and fed to sendCheckCoded.
        String str_json = gson.toJson(sendBean).toString();

        short iRawBodyLen = countBodySize(str_json);
        sendHeader(dos, iTaskCode10072, iRawBodyLen);
        dos.write(str_json.getBytes("UTF-8"));
        sendCheckCoded(dos,str_json.getBytes("UTF-8") );
    }

    private void recDis(DataInputStream dis) throws IOException {
        String jsonData = "";
        debugLog(iTaskCode10072, "获取接收的数据");

        recHeader(dis);
        // The reported body size minus two is the JSON length. For example, 30 gives 28 bytes read
        // by getUTF8, with the check code read next.
        int datalen=getiRecBodySize() - 2;
        jsonData = getUTF8(dis, datalen);
        debugLog(iTaskCode10072,jsonData);

        // If the body is empty, resMsgBean keeps its previous value (null on a new instance), and
        // recCheckCode is still called.
        if (!StrUtils.isEmpty(jsonData)) {
            resMsgBean = gson.fromJson(jsonData, Prot10072MHQResultBean.class);
        }

        recCheckCode(dis);

    }


}
