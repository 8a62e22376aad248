/*
 * Submits one invoice request under task code 20016 and reads back a single status reply.
 * submitInvoice passes the SocketCreate's socket and streams along with the request bean. The bean
 * is sent as JSON with a header and a check code, and the sent text is logged. One header, the
 * JSON text and a check code are then read, and the text is parsed into a ProtStatusResBean held
 * for getResponse.
 */
package cn.net.valsavik.prot.handset.newProt;

import cn.net.valsavik.prot.ProtBase;
import cn.net.valsavik.prot.SocketCreate;
import cn.net.valsavik.prot.bean.res.ProtStatusResBean;
import cn.net.valsavik.prot.handset.bean.req.Prot20016ReqBean;

import com.google.gson.Gson;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;

public class Prot20016SubmitTAInvoice extends ProtBase {
    private ProtStatusResBean resBean;
    private final short iTaskCode20016 = 20016;
    private Gson gson;

    public Prot20016SubmitTAInvoice() {
        gson = new Gson();
    }

    /**
     * Null until a reply has been parsed, and it keeps the earlier reply if a later call reads
     * nothing.
     */
    public ProtStatusResBean getResponse() {
        return resBean;
    }

    public void submitInvoice(SocketCreate socketCreate, Prot20016ReqBean reqBean)
            throws IOException {
        recProt(socketCreate.getSocket(), socketCreate.getDos(),
                socketCreate.getDis(), reqBean);
    }

    private void recProt(Socket socket, DataOutputStream dos,
                         DataInputStream dis, Prot20016ReqBean reqBean) throws IOException {
        if (socket.isConnected() && !socket.isOutputShutdown()) {

            debugLog(iTaskCode20016,"开始提交数据");
            sendProt(dos,reqBean);
        }

        // Checked apart from the send step, so a reply is read even when only the output side is
        // shut down.
        if (socket.isConnected() && !socket.isInputShutdown()) {
            recDis(dis);
        }
    }

    private void recDis(DataInputStream dis)
            throws IOException {
        debugLog(iTaskCode20016,"获取接收的数据");
        recHeader(dis);
        // Two is taken off the header's body size for the JSON length, so 40 gives 38 bytes of
        // text, and recCheckCode reads after it.
        int jsonLength = getiRecBodySize()-2;
        String jsonData = getUTF8(dis,jsonLength);
        debugLog(iTaskCode20016,jsonData);
        resBean  = gson.fromJson(jsonData,ProtStatusResBean.class);
        recCheckCode(dis);
    }


    private void sendProt(DataOutputStream dos,Prot20016ReqBean reqBean)
            throws IOException {
        String senStr = gson.toJson(reqBean).toString();
        debugLog(iTaskCode20016,"发送的数据："+senStr);
        short cLength = countBodySize(senStr);
        sendHeader(dos, iTaskCode20016, cLength);
        dos.write(senStr.getBytes("UTF-8"));
        // The same UTF-8 bytes that were written go to sendCheckCoded inside an Object array.
        sendCheckCoded(dos,new Object[]{senStr.getBytes("UTF-8")});
    }

}
