/*
 * Fetches a user-info list under task code 20020 that the reply can split over several packets.
 * dealUserInfoList runs recProt, which resets the accumulator, sends an empty JSON object through
 * sendProt, and then calls recDis in a loop until isEnd is set. Each recDis reads one packet,
 * appends its users to userInfos and decides whether the reply is finished. getUserInfo then
 * returns the last parsed packet.
 */
package cn.net.valsavik.prot.handset.newProt;

import cn.net.valsavik.prot.ProtBase;
import cn.net.valsavik.prot.SocketCreate;
import cn.net.valsavik.prot.handset.bean.res.Prot20020ResBean;
import cn.net.valsavik.prot.handset.bean.res.ResponsibleUserInfoBean;
import cn.net.valsavik.prot.utils.StrUtils;

import com.google.gson.Gson;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

public class Prot20020ReqUserInfo extends ProtBase {


    private final short iTaskCode20020 = 20020;
    private short iResult;
    private Prot20020ResBean resBean;
    private List<ResponsibleUserInfoBean> userInfos = new ArrayList<ResponsibleUserInfoBean>();
    /**
     * isEnd and userInfos are started anew by each request.
     */
    private boolean isEnd = false;
    private Gson gson;

    public Prot20020ReqUserInfo() {
        gson = new Gson();
    }

	/**
	 * Static, so the packet counter in the log lines is shared by every instance and is never
	 * reset.
	 */
	static int cTest = 0;

    /**
     * 结果实体
     * 
     * @return
	 */
    public Prot20020ResBean getUserInfo() {
        return this.resBean;
	}

    /**
     * 请求用户信息列表
     * 
     * @param socketCreate
     * @throws IOException
     */
    public void dealUserInfoList(SocketCreate socketCreate) throws IOException {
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
        // A fresh list rather than a cleared one, because the previous result's resBean still
        // holds a reference to the old list through setUser.
        userInfos = new ArrayList<ResponsibleUserInfoBean>();

        if (s.isConnected() && !s.isOutputShutdown()) {
            debugLog(iTaskCode20020, "开始请求车站列表");
            sendProt(dos);
        }

        if (s.isConnected() && !s.isInputShutdown()) {
            // 重复次数代表数据条数
            while (!isEnd) {
                // Only recDis sets isEnd, so this loop runs until a closing packet, an empty body
                // or an IOException from the stream.
                recDis(dis);
            }
        }
    }

    /**
     * 获取用户信息结果
     * 
     * @param dis
     * @throws IOException
     */
    private void recDis(DataInputStream dis) throws IOException {
        debugLog(iTaskCode20020, (cTest++) + "获取接收的数据");

        recHeader(dis);

        int jsonLength = getiRecBodySize() - 2;

        String msg = getUTF8(dis, jsonLength);
        debugLog(iTaskCode20020, msg);
        if (!StrUtils.isEmpty(msg)) {
            resBean = gson.fromJson(msg, Prot20020ResBean.class);
            if (resBean.getUser() != null) {
                userInfos.addAll(resBean.getUser());
            }
            // index为0时表示最后一包，汇总全部用户
            if (resBean.getIndex() == 0) {
                // Example: packets with index 2, 1 and 0 carrying 3, 3 and 2 users end with this
                // last packet's user list replaced by all 8.
                resBean.setUser(userInfos);
                isEnd = true;
            }
            // A result of 1 also ends the loop; if that packet's index is not 0, resBean keeps
            // only that packet's own users.
            if (resBean.getResult() == 1) {
                isEnd = true;
            }
        } else {
            // 未获取到数据时也结束接收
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

        // This request carries no fields, so the body is just an empty JSON object.
        String bodyStr = "{}";

        short iBodySize = countBodySize(bodyStr);
        sendHeader(dos, iTaskCode20020, iBodySize);
        // 发送文本帧
        dos.write(bodyStr.getBytes("UTF-8"));
        // 发送校验码
        sendCheckCoded(dos, bodyStr.getBytes("UTF-8"));
    }

}
