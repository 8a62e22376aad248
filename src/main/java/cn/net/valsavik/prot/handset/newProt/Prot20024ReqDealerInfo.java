/*
 * Fetches a dealer list under task code 20024 that the reply may deliver in several packets.
 * dealDealerList runs recProt, which resets dealerList and isEnd, sends an empty JSON object
 * through sendProt, and then repeats recDis until isEnd is set. Each recDis reads one packet, adds
 * its dealers to dealerList and marks the end. getResBean returns the last packet parsed.
 */
package cn.net.valsavik.prot.handset.newProt;

import cn.net.valsavik.prot.ProtBase;
import cn.net.valsavik.prot.SocketCreate;
import cn.net.valsavik.prot.handset.bean.res.DealerBean;
import cn.net.valsavik.prot.handset.bean.res.Prot20024ResBean;
import cn.net.valsavik.prot.utils.StrUtils;

import com.google.gson.Gson;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

public class Prot20024ReqDealerInfo extends ProtBase {

    private final short iTaskCode20024 = 20024;
    private short iResult;
    private Prot20024ResBean resBean;
    /**
     * dealerList and isEnd are started anew by each request.
     */
    private List<DealerBean> dealerList = new ArrayList<DealerBean>();
    private boolean isEnd = false;
    private Gson gson;

    public Prot20024ReqDealerInfo() {
        gson = new Gson();
    }

    /**
     * 结果实体
     * 
     * @return
     */
    public Prot20024ResBean getResBean() {
        return this.resBean;
    }

    /**
     * 请求经销商列表
     * 
     * @param socketCreate
     *            socket连接
     * @throws IOException
     */
    public void dealDealerList(SocketCreate socketCreate) throws IOException {
        recProt(socketCreate.getSocket(), socketCreate.getDos(), socketCreate.getDis());
    }

    /**
     * 接收数据
     * 
     * @param dis
     * @throws IOException
     */
    private void recProt(Socket s, DataOutputStream dos, DataInputStream dis) throws IOException {
        isEnd = false;
        // A new list is made instead of calling clear(), because a previous result's resBean may
        // still hold the old list after setList.
        dealerList = new ArrayList<DealerBean>();

        if (s.isConnected() && !s.isOutputShutdown()) {
            debugLog(iTaskCode20024, "开始请求经销商列表");
            sendProt(dos);
        }

        if (s.isConnected() && !s.isInputShutdown()) {
            // 重复次数代表数据条数
            while (!isEnd) {
                recDis(dis);
            }
        }
    }

    /**
     * 获取经销商列表结果
     * 
     * @param dis
     * @throws IOException
     */
    private void recDis(DataInputStream dis) throws IOException {

        recHeader(dis);

        // The JSON length is the header's body size minus 2, so 130 gives 128 bytes; recCheckCode
        // reads next.
        int jsonLength = getiRecBodySize() - 2;

        String msg = getUTF8(dis, jsonLength);
        debugLog(iTaskCode20024, msg);
        if (!StrUtils.isEmpty(msg)) {
            resBean = gson.fromJson(msg, Prot20024ResBean.class);
            if (resBean.getList() != null) {
                dealerList.addAll(resBean.getList());
            }
            // index为0时表示最后一包，汇总全部经销商
            if (resBean.getIndex() == 0) {
                // Example: packets with index 1 and then 0 holding 5 and 4 dealers leave this
                // packet's list replaced by all 9.
                resBean.setList(dealerList);
                isEnd = true;
            }
            // A result of 1 ends receiving as well; if its index is non-zero, the list is left at
            // that packet's own dealers.
            if (resBean.getResult() == 1) {
                isEnd = true;
            }
        } else {
            // An empty body ends the loop and leaves resBean from the previous packet or request.
            isEnd = true;
        }
        recCheckCode(dis);
    }

    /**
     * 发送协议
     * 
     * @param dos
     * @throws IOException
     */
    private void sendProt(DataOutputStream dos) throws IOException {

        String bodyStr = "{}";

        short iBodySize = countBodySize(bodyStr);
        sendHeader(dos, iTaskCode20024, iBodySize);
        // 发送文本帧
        dos.write(bodyStr.getBytes("UTF-8"));
        // 发送校验码
        sendCheckCoded(dos, bodyStr.getBytes("UTF-8"));
    }
}
