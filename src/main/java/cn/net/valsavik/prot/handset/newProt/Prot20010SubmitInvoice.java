/*
 * Fetches a single reply for one invoice submission under task code 20010. submitInvoice takes the
 * socket and streams held by a SocketCreate and sends the request bean as JSON: a header, the
 * UTF-8 body, then a check code. It then reads a header, the JSON text and the trailing check
 * code, and parses the text into the bean that getResponse returns.
 */
package cn.net.valsavik.prot.handset.newProt;

import cn.net.valsavik.prot.ProtBase;
import cn.net.valsavik.prot.SocketCreate;
import cn.net.valsavik.prot.bean.req.Prot10051ReqBean;
import cn.net.valsavik.prot.bean.res.Prot10051ResBean;

import com.google.gson.Gson;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;

public class Prot20010SubmitInvoice extends ProtBase {
    /**
     * Shared by all instances and used only to number the receive log lines, rising by one per
     * reply read.
     */
    static int cTest=0;
    private Prot10051ResBean resBean;
    private final short iTaskCode20010 = 20010;
    private Gson gson;

    public Prot20010SubmitInvoice() {
        gson = new Gson();
    } 

    /**
     * Null until a reply has been parsed, and it keeps the previous reply if a later call reads
     * nothing.
     */
    public Prot10051ResBean getResponse() {
        return resBean;
    }

    public void submitInvoice(SocketCreate socketCreate, Prot10051ReqBean reqBean)
            throws IOException {
        recProt(socketCreate.getSocket(), socketCreate.getDos(),
                socketCreate.getDis(), reqBean);
    }

    private void recProt(Socket socket, DataOutputStream dos,
                         DataInputStream dis, Prot10051ReqBean reqBean) throws IOException {
        if (socket.isConnected() && !socket.isOutputShutdown()) {

            debugLog(iTaskCode20010,"开始提交数据");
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
        debugLog(iTaskCode20010,cTest++ +"获取接收的数据");
        recHeader(dis);
        // Two is taken off the body size from the header to get the JSON length, so 52 gives 50
        // bytes of text, and recCheckCode reads after it.
        int jsonLength = getiRecBodySize()-2;
        String jsonData = getUTF8(dis,jsonLength);
        debugLog(iTaskCode20010,jsonData);
        resBean  = gson.fromJson(jsonData,Prot10051ResBean.class);
        recCheckCode(dis);
    }


    private void sendProt(DataOutputStream dos,Prot10051ReqBean reqBean)
            throws IOException {
        String senStr = gson.toJson(reqBean).toString();
        short cLength = countBodySize(senStr);
        sendHeader(dos, iTaskCode20010, cLength);
        dos.write(senStr.getBytes("UTF-8"));
        // The same UTF-8 bytes that were written are handed to sendCheckCoded, wrapped in an
        // Object array.
        sendCheckCoded(dos,new Object[]{senStr.getBytes("UTF-8")});
    }

}
