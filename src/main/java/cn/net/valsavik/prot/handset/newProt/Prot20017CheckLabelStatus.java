/*
 * Sends a label check request under task code 20017 and reads one reply describing the label's
 * status. checkLabel uses the socket and streams from a SocketCreate. The request bean is written
 * and logged as JSON between a header and a check code. The reply's header, JSON text and check
 * code are then read, and the text is parsed into the bean that getResBean returns.
 */
package cn.net.valsavik.prot.handset.newProt;

import cn.net.valsavik.prot.ProtBase;
import cn.net.valsavik.prot.SocketCreate;
import cn.net.valsavik.prot.handset.bean.req.Prot20017ReqBean;
import cn.net.valsavik.prot.handset.bean.res.Prot20017ResBean;

import com.google.gson.Gson;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;

public class Prot20017CheckLabelStatus extends ProtBase {
    /**
     * Shared by all instances and used only to number receive log lines, rising by one for each
     * reply read.
     */
    static int cTest=0;
    private Prot20017ResBean resBean;

    private final short iTaskCode20017 = 20017;
    private Gson gson;

    public Prot20017CheckLabelStatus() {
        gson = new Gson();
    }

    /**
     * Null until a reply has been parsed, and it keeps the earlier result if a later call reads
     * nothing.
     */
    public Prot20017ResBean getResBean() {
        return resBean;
    }

    public void checkLabel(SocketCreate socketCreate, Prot20017ReqBean reqBean)
            throws IOException {
        recProt(socketCreate.getSocket(), socketCreate.getDos(),
                socketCreate.getDis(), reqBean);
    }

    private void recProt(Socket socket, DataOutputStream dos,
                         DataInputStream dis, Prot20017ReqBean reqBean) throws IOException {
        if (socket.isConnected() && !socket.isOutputShutdown()) {

            debugLog(iTaskCode20017,"开始提交数据");
            sendProt(dos,reqBean);
        }

        // Checked apart from the send step, so a reply is still read when only the output side is
        // shut down.
        if (socket.isConnected() && !socket.isInputShutdown()) {
            recDis(dis);
        }
    }

    private void recDis(DataInputStream dis)
            throws IOException {
        debugLog(iTaskCode20017,cTest++ +"获取接收的数据");
        recHeader(dis);
        // Two is taken off the header's body size for the JSON length, so 30 gives 28 bytes of
        // text, and recCheckCode reads after it.
        int jsonLength = getiRecBodySize()-2;
        String jsonData = getUTF8(dis,jsonLength);
        debugLog(iTaskCode20017,jsonData);
        resBean  = gson.fromJson(jsonData,Prot20017ResBean.class);
        recCheckCode(dis);
    }


    private void sendProt(DataOutputStream dos,Prot20017ReqBean reqBean)
            throws IOException {
        String senStr = gson.toJson(reqBean).toString();
        debugLog(iTaskCode20017,"发送的数据："+senStr);
        short cLength = countBodySize(senStr);
        sendHeader(dos, iTaskCode20017, cLength);
        dos.write(senStr.getBytes("UTF-8"));
        // The written UTF-8 bytes go to sendCheckCoded again, wrapped in an Object array.
        sendCheckCoded(dos,new Object[]{senStr.getBytes("UTF-8")});
    }

}
