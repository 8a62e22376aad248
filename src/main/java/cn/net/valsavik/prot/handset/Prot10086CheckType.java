/*
 * Sends a type-check request on task code 10086 and reads one reply into checkResult.
 * dealCheckType hands the socket and its streams to recProt. recProt writes the request only when
 * the socket is connected and its output is open, then reads the reply only when its input is
 * open. The request is the bean serialized by Gson, and the reply body is UTF-8 JSON parsed into
 * Prot10086CheckTypeResult, which callers read through getCheckResult.
 */
package cn.net.valsavik.prot.handset;

import cn.net.valsavik.prot.ProtBase;
import cn.net.valsavik.prot.SocketCreate;
import cn.net.valsavik.prot.handset.bean.Prot10086CheckTypeResult;
import cn.net.valsavik.prot.handset.bean.Prot10086SendBeanCheck;
import cn.net.valsavik.prot.utils.StrUtils;

import com.google.gson.Gson;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;

/**
 * 发送类型校验请求并接收校验结果<br/>
 */
public class Prot10086CheckType extends ProtBase {

    /**
     * Written into the request header by sendHeader and used as the tag for every debugLog call
     * here.
     */
    private final short iTaskCode10086 = 10086;
    /**
     * 检验结果
     */
    private Prot10086CheckTypeResult checkResult;

    /**
     * 请求与返回均为json格式
     */
    private Gson gson = new Gson();

    public Prot10086CheckType() {
    }

    public Prot10086CheckTypeResult getCheckResult() {
        return checkResult;
    }

    public void setCheckResult(Prot10086CheckTypeResult checkResult) {
        this.checkResult = checkResult;
    }

    /**
     * 发送校验请求并读取结果
     */
    public void dealCheckType(SocketCreate s, Prot10086SendBeanCheck bean) throws IOException {
        // Returns once the reply has been read; an IOException from either the send or the receive
        // goes to the caller.
        recProt(s.getSocket(), s.getDos(), s.getDis(), bean);
    }

    /***************************
     * 以下为通信协议的发送与接收处理逻辑<br/>
     ***************************/
    private void recProt(Socket socket, DataOutputStream dos, DataInputStream dis, Prot10086SendBeanCheck bean)
            throws IOException {
        /*****************************************************/
        // 发送校验信息
        /*****************************************************/
        if (socket.isConnected() && !socket.isOutputShutdown()) {
            debugLog(iTaskCode10086, "开始发送登录信息");
            sendProt(dos, bean);
        }
        /*****************************************************/
        // 解析反馈回来的信息
        /*****************************************************/
        if (socket.isConnected() && !socket.isInputShutdown()) {
            recDis(dis);
        }
    }

    /**
     * 解析接收的信息
     */
    private void recDis(DataInputStream dis) throws IOException {
        debugLog(iTaskCode10086, "获取接收的数据");
        recHeader(dis);
        // Reads the body as text two bytes shorter than the size the header reported; e.g. a
        // reported size of 52 gives a 50-byte read, and recCheckCode then consumes what follows.
        int len = this.getiRecBodySize() - 2;
        String str = this.getUTF8(dis, len);
        debugLog(iTaskCode10086, str);

        //消息解析
        if (!StrUtils.isEmpty(str)) {
            // An empty body leaves checkResult unchanged, so a result from an earlier call stays
            // visible.
            checkResult = gson.fromJson(str, Prot10086CheckTypeResult.class);
        }
        // Read even when the body was empty, so the stream is positioned past this whole message.
        recCheckCode(dis);
    }

    /**
     * 发送校验信息
     */
    private void sendProt(DataOutputStream dos, Prot10086SendBeanCheck bean) throws IOException {
        String json = gson.toJson(bean);
        // The header's body length comes from countBodySize over the same JSON text that is
        // written next.
        short iSendBodyL = countBodySize(json.toString());

        this.sendHeader(dos, iTaskCode10086, iSendBodyL);

        dos.write(json.toString().getBytes("UTF-8"));
        // The check code is computed over the same UTF-8 bytes that were written as the body.
        sendCheckCoded(dos, new Object[]{json.toString().getBytes("UTF-8")});
    }
}
