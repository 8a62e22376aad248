/*
 * Requests the car-number list on task code 10087 and gathers it from one or more reply packets.
 * getCatNumList passes the socket streams to recProt, which resets the collected list and the end
 * flag, sends an empty JSON object, then calls recDis repeatedly until isEnd is set. Each reply
 * body is UTF-8 JSON parsed into Prot10087ResBean, and its entries are appended to carNumList.
 * resBean keeps the last packet parsed and is read through getResBean.
 */
package cn.net.valsavik.prot.handset;

import cn.net.valsavik.prot.ProtBase;
import cn.net.valsavik.prot.SocketCreate;
import cn.net.valsavik.prot.handset.bean.CarNumBean;
import cn.net.valsavik.prot.handset.bean.Prot10087ResBean;
import cn.net.valsavik.prot.utils.StrUtils;

import com.google.gson.Gson;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

/**
 * 用于获取车牌号列表<br/>
 */
public class Prot10087GetCarNumber extends ProtBase {

    private final short iTaskCode10087 = 10087;

    /**
     * Collects entries across the packets of one download; on the index-0 packet this same list
     * object becomes the list inside resBean.
     */
    private List<CarNumBean> carNumList = new ArrayList<>();
    /**
     * Both fields are started anew by each list download.
     */
    private boolean isEnd = false;

    private Prot10087ResBean resBean;

    private short iResult;

    /**
     * 请求与返回均为json格式
     */
    private Gson gson = new Gson();

    public Prot10087GetCarNumber() {
    }

    /**
     * Returns null before any packet has been parsed; if a download ended on an empty body, it
     * returns the bean from the last non-empty packet.
     */
    public Prot10087ResBean getResBean() {
        return resBean;
    }

    /**
     * 获取车牌号码
     */
    public void getCatNumList(SocketCreate s) throws IOException {
        recProt(s.getSocket(), s.getDos(), s.getDis());
    }

    /***************************
     * 以下为通信协议的发送与接收处理逻辑<br/>
     ***************************/
    private void recProt(Socket socket, DataOutputStream dos, DataInputStream dis) throws IOException {
        // The list is replaced rather than cleared because the previous list may now be referenced
        // by an earlier resBean, and clearing it would empty that result.
        isEnd = false;
        carNumList = new ArrayList<>();
        /*****************************************************/
        // 发送请求
        /*****************************************************/
        if (socket.isConnected() && !socket.isOutputShutdown()) {
            debugLog(iTaskCode10087, "开始请求车牌号列表");
            sendProt(dos);
        }
        /*****************************************************/
        // 解析反馈回来的信息
        /*****************************************************/
        if (socket.isConnected() && !socket.isInputShutdown()) {
            // Example: packets with index 2, 1 and 0 carrying 3, 3 and 2 entries leave 8 entries,
            // all attached to the bean of the final packet.
            while (!isEnd) {//逐包接收，直到收到最后一包
                recDis(dis);
            }
        }
    }

    /**
     * 解析接收的信息
     */
    private void recDis(DataInputStream dis) throws IOException {
        recHeader(dis);
        int len = this.getiRecBodySize() - 2;
        String str = this.getUTF8(dis, len);
        debugLog(iTaskCode10087, str);

        //消息解析
        if (!StrUtils.isEmpty(str)) {

            resBean = gson.fromJson(str, Prot10087ResBean.class);

            // Entries from every packet collect in carNumList. Only a packet with index 0 swaps in
            // the full list. If a result of 1 ends the loop on another packet, resBean holds just
            // that packet's entries.
            if (resBean.getList() != null)
                carNumList.addAll(resBean.getList());
            if (resBean.getIndex() == 0) {
                resBean.setList(carNumList);
                isEnd = true;
            }
            if (resBean.getResult() == 1)
                isEnd = true;
        } else {
            // An empty body also ends the loop, and resBean keeps the previous packet's bean.
            isEnd = true;
        }
        // Read after every packet, including the last, before the while loop tests isEnd again.
        recCheckCode(dis);
    }

    /**
     * 发送请求
     */
    private void sendProt(DataOutputStream dos) throws IOException {
        // The request body is the JSON text {} with no parameters.
        StringBuilder json = new StringBuilder();
        json.append("{");
        json.append("}");

        short iSendBodyL = countBodySize(json.toString());
        this.sendHeader(dos, iTaskCode10087, iSendBodyL);

        dos.write(json.toString().getBytes("UTF-8"));
        // The check code is computed over the same UTF-8 bytes that were written as the body.
        sendCheckCoded(dos, new Object[]{json.toString().getBytes("UTF-8")});
    }
}
