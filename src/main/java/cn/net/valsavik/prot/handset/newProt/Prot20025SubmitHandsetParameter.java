/*
 * Submits handset parameters under task code 20025 and reads back a status reply.
 * submitHandsetParameter passes the socket, both streams and the request bean to recProt. recProt
 * sends through sendProt and then reads one reply through recDis, each only while the socket is
 * connected and that direction is open. The parsed status is returned by getResponse.
 */
package cn.net.valsavik.prot.handset.newProt;

import cn.net.valsavik.prot.ProtBase;
import cn.net.valsavik.prot.SocketCreate;
import cn.net.valsavik.prot.bean.res.ProtStatusResBean;
import cn.net.valsavik.prot.handset.bean.req.Prot20025ReqBean;

import com.google.gson.Gson;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;

public class Prot20025SubmitHandsetParameter extends ProtBase {

    private final short iTaskCode20025 = 20025;

    private Prot20025ReqBean reqBean;
    private ProtStatusResBean resBean;
    private Gson gson;

    public Prot20025SubmitHandsetParameter() {
        gson = new Gson();
    }

	/**
	 * Static counter shared by every instance, used only to number received packets in the log
	 * lines.
	 */
	static int cTest = 0;

    /**
     * 结果实体
     * 
     * @return
     */
    public ProtStatusResBean getResponse() {
        return this.resBean;
    }

    /**
     * 提交手持机参数
     * 
     * @throws IOException
     */
    public void submitHandsetParameter(SocketCreate socketCreate, Prot20025ReqBean reqBean) throws IOException {
        recProt(socketCreate.getSocket(), socketCreate.getDos(), socketCreate.getDis(), reqBean);
    }

    /**
     * 接收数据
     * 
     * @param s
     * @param dos
     * @param dis
     * @throws IOException
     */
    private void recProt(Socket s, DataOutputStream dos, DataInputStream dis, Prot20025ReqBean reqBean) throws IOException {

        if (s.isConnected() && !s.isOutputShutdown()) {
            debugLog(iTaskCode20025, "开始提交数据");
            sendProt(dos, reqBean);
        }

        if (s.isConnected() && !s.isInputShutdown()) {
            recDis(dis);
        }
    }

    /**
     * 获取结果
     * 
     * @param dis
     * @throws IOException
     */
    private void recDis(DataInputStream dis) throws IOException {
        debugLog(iTaskCode20025, (cTest++) + "获取接收的数据");

        recHeader(dis);

        // The last 2 bytes of the body are not read as JSON; recCheckCode reads on after the text.
        int jsonLength = getiRecBodySize() - 2;

        String msg = getUTF8(dis, jsonLength);
        debugLog(iTaskCode20025, msg);
        // There is no empty check here; Gson returns null for an empty string, so an empty body
        // clears resBean.
        resBean = gson.fromJson(msg, ProtStatusResBean.class);

        recCheckCode(dis);
    }

    /**
     * 发送协议
     * 
     * @param dos
     * @throws IOException
     */
    private void sendProt(DataOutputStream dos, Prot20025ReqBean reqBean) throws IOException {

        // The same UTF-8 bytes of this JSON form the frame body and feed sendCheckCoded.
        String bodyStr = gson.toJson(reqBean).toString();
        short iBodySize = countBodySize(bodyStr);
        sendHeader(dos, iTaskCode20025, iBodySize);
        // 发送文本帧
        dos.write(bodyStr.getBytes("UTF-8"));
        // 发送校验码
        sendCheckCoded(dos, bodyStr.getBytes("UTF-8"));
    }
}
