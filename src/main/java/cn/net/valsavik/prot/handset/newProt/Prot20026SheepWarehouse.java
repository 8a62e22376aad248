/*
 * Submits out-of-warehouse information under task code 20026 and reads one reply.
 * submitWarehouseInfo hands the socket and streams to recProt, which sends the serialized request
 * through sendProt and then reads the answer through recDis. Each step runs only while the socket
 * is connected and that side is not shut down. The reply is held in statusResBean and returned by
 * getResBean.
 */
package cn.net.valsavik.prot.handset.newProt;

import cn.net.valsavik.prot.ProtBase;
import cn.net.valsavik.prot.SocketCreate;
import cn.net.valsavik.prot.handset.bean.req.Prot20026ReqBean;
import cn.net.valsavik.prot.handset.bean.res.Prot20026ResBean;
import cn.net.valsavik.prot.utils.StrUtils;

import com.google.gson.Gson;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;

/**
 * 20026提交出库信息
 */
public class Prot20026SheepWarehouse extends ProtBase {
	private final short iTaskCode20026 = 20026;

	private short iResult;
	/**
	 * Holds the latest reply; it stays null until a reply with a non-empty body is read.
	 */
	private Prot20026ResBean statusResBean;
	private Gson gson;

	public Prot20026SheepWarehouse() {
		gson = new Gson();
	}

	/**
	 * 结果实体
	 * 
	 * @return
	 */
	public Prot20026ResBean getResBean() {
		return this.statusResBean;
	}


    /**
     * 提交出库信息
     * 
     * @throws IOException
     */
    public void submitWarehouseInfo(SocketCreate socketCreate, Prot20026ReqBean reqBean) throws IOException {
        recProt(socketCreate.getSocket(), socketCreate.getDos(), socketCreate.getDis(), reqBean);
	}

	private void recProt(Socket s, DataOutputStream dos, DataInputStream dis, Prot20026ReqBean reqBean) throws IOException {

		if (s.isConnected() && !s.isOutputShutdown()) {
			debugLog(iTaskCode20026, "开始提交出库信息");
            sendProt(dos, reqBean);
        }


        // The reply is read even when sending was skipped, as long as the input side is still
        // open.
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
        debugLog(iTaskCode20026, "获取接收的数据");

        recHeader(dis);

		// Body size minus 2 is the text length, so 60 gives 58 bytes of JSON, read before
		// recCheckCode.
		int jsonLength = getiRecBodySize() - 2;

		String msg = getUTF8(dis, jsonLength);
		debugLog(iTaskCode20026, msg);
		// An empty body keeps statusResBean unchanged.
		if (!StrUtils.isEmpty(msg)) {
			statusResBean = gson.fromJson(msg, Prot20026ResBean.class);
		}
		recCheckCode(dis);
    }

    /**
     * 发送协议
     * 
     * @param dos
     * @throws IOException
     */
    private void sendProt(DataOutputStream dos, Prot20026ReqBean reqBean) throws IOException {
        // The JSON is logged before sending, and its UTF-8 bytes are both the body and the
        // check-code input.
        String bodyStr = gson.toJson(reqBean).toString();
        debugLog(iTaskCode20026, "发送的数据格式：" + bodyStr);

		short iBodySize = countBodySize(bodyStr);
		sendHeader(dos, iTaskCode20026, iBodySize);
		// 发送文本帧
		dos.write(bodyStr.getBytes("UTF-8"));
		// 发送校验码
		sendCheckCoded(dos, bodyStr.getBytes("UTF-8"));
	}

}
