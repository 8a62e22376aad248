/*
 * Submits an out-of-warehouse request for sheep under task code 20027 and reads back a status
 * reply. submitOnlyOutWarehouse gives recProt the socket, both streams and the request bean.
 * recProt sends the frame with sendProt and then reads the reply with recDis, each only while the
 * socket is connected and that direction is open. getResBean returns the parsed status after the
 * call.
 */
package cn.net.valsavik.prot.handset.newProt;

import cn.net.valsavik.prot.ProtBase;
import cn.net.valsavik.prot.SocketCreate;
import cn.net.valsavik.prot.bean.res.ProtStatusResBean;
import cn.net.valsavik.prot.handset.bean.req.Prot20027ReqBean;
import cn.net.valsavik.prot.utils.StrUtils;

import com.google.gson.Gson;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;

/**
 * 20027羊只出库 Sheep Only Out Warehouse
 */
public class Prot20027SheepOnlyOutWarehouse extends ProtBase {

    private final short iTaskCode20027 = 20027;

    /**
     * Holds the latest status reply; it stays null if no reply with a body has been read.
     */
    private ProtStatusResBean statusResBean;
    private Gson gson;

    public Prot20027SheepOnlyOutWarehouse() {
        gson = new Gson();
    }

    /**
     * 结果实体
     * 
     * @return
     */
    public ProtStatusResBean getResBean() {
        return this.statusResBean;
    }

    /**
     * 羊只出库 Sheep Only Out Warehouse
     * 
     * @throws IOException
     */
    public void submitOnlyOutWarehouse(SocketCreate socketCreate, Prot20027ReqBean reqBean) throws IOException {
        recProt(socketCreate.getSocket(), socketCreate.getDos(), socketCreate.getDis(), reqBean);
    }

    private void recProt(Socket s, DataOutputStream dos, DataInputStream dis, Prot20027ReqBean reqBean) throws IOException {

        // Sending is skipped on an unconnected socket or a shut-down output, and the reply is then
        // still read if input is open.
        if (s.isConnected() && !s.isOutputShutdown()) {
            debugLog(iTaskCode20027, "开始提交出库信息");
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
        debugLog(iTaskCode20027, "获取接收的数据");

        recHeader(dis);

        // The body size from recHeader less 2 bytes is read as UTF-8 JSON; recCheckCode then reads
        // on, so the reads must keep this order.
        int jsonLength = getiRecBodySize() - 2;

        String msg = getUTF8(dis, jsonLength);
        debugLog(iTaskCode20027, msg);
        // Only a non-empty body replaces the stored status.
        if (!StrUtils.isEmpty(msg)) {
            statusResBean = gson.fromJson(msg, ProtStatusResBean.class);
        }
        recCheckCode(dis);
    }

    /**
     * 发送协议
     * 
     * @param dos
     * @throws IOException
     */
    private void sendProt(DataOutputStream dos, Prot20027ReqBean reqBean) throws IOException {
        String bodyStr = gson.toJson(reqBean).toString();
        debugLog(iTaskCode20027, "发送的数据格式：" + bodyStr);

        // The header is built from the size that countBodySize gives for this JSON, and the body
        // and check code follow it.
        short iBodySize = countBodySize(bodyStr);
        sendHeader(dos, iTaskCode20027, iBodySize);
        // 发送文本帧
        dos.write(bodyStr.getBytes("UTF-8"));
        // 发送校验码
        sendCheckCoded(dos, bodyStr.getBytes("UTF-8"));
    }

}
