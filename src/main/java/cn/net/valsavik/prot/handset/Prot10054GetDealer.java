/*
 * Fetches dealer data with task code 10054, where the server may split the reply into several
 * packets. dealGetDealer sends the request bean. recDealer is then called in a loop, and each call
 * reads one packet and appends its list to dealerData until isEnd is set. On the packet with index
 * 0, the accumulated list replaces that packet's own list, so getRes returns the merged result.
 */
package cn.net.valsavik.prot.handset;

import cn.net.valsavik.prot.ProtBase;
import cn.net.valsavik.prot.SocketCreate;
import cn.net.valsavik.prot.handset.bean.Prot10054DealerResult;
import cn.net.valsavik.prot.handset.bean.Prot10054DealerResultBean;
import cn.net.valsavik.prot.handset.bean.Prot10054SendDealerBean;
import cn.net.valsavik.prot.utils.StrUtils;

import com.google.gson.Gson;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

/**
 * 获取客商信息
 */
public class Prot10054GetDealer extends ProtBase
{
    private Prot10054DealerResult res;
    private final short iTaskCode10054 = 10054;
    /**
     * dealerData and isEnd are started anew by each request.
     */
    private List<Prot10054DealerResultBean> dealerData = new ArrayList<>();
    /**
     * Set on the packet with index 0, on any non-zero result, or on an empty body.
     */
    private boolean isEnd = false;
    private Gson gson;
    /**
     * The counter is static, so the log count is shared across instances.
     */
    static int cTest = 0;
    private short iResult;

    public Prot10054GetDealer()
    {
        this.gson = new Gson();
    }

    public Prot10054DealerResult getRes()
    {
        return res;
    }
    public void setRes(Prot10054DealerResult res)
    {
        this.res = res;
    }

    public void dealGetDealer(SocketCreate socketCreate, Prot10054SendDealerBean reqBean) throws IOException
    {
        recProt(socketCreate.getSocket(), socketCreate.getDos(), socketCreate.getDis(), reqBean);
    }

    private void recProt(Socket socket, DataOutputStream dos, DataInputStream dis, Prot10054SendDealerBean reqBean) throws IOException
    {
        // Both are reset before sending, so a second call carries no entries over from the first.
        isEnd = false;
        dealerData = new ArrayList<>();
        if (socket.isConnected() && !socket.isOutputShutdown())
        {
            //发送指令到服务器
            debugLog(iTaskCode10054, "开始请求产品列表");
            sendProt(dos, reqBean);
        }

        if (socket.isConnected() && !socket.isInputShutdown())
        {
            //等待服务器返回结果
            while (!isEnd)
            {
                // Reads exactly one packet per pass until isEnd is set.
                recDealer(dis);
            }
        }
    }

    private void recDealer(DataInputStream dis) throws IOException
    {
        //1、获取数据包
        debugLog(iTaskCode10054, (cTest++) + "获取接收的数据");

        //2、解析包头
        recHeader(dis);

        //3、获取具体的服务结果数据包
        int jsonLength = getiRecBodySize() - 2;
        String jsonData = getUTF8(dis, jsonLength);
        debugLog(iTaskCode10054, jsonData);
        if (!StrUtils.isEmpty(jsonData))
        {
            res = gson.fromJson(jsonData, Prot10054DealerResult.class);
            if (res.getList() != null)
            {
                dealerData.addAll(res.getList());
            }
            // Example: packets with index 1 and 0 carrying 50 and 20 dealers leave 70 entries in
            // res.
            if (res.getIndex() == 0)
            {//数据量大，分包发送
                res.setList(dealerData);
                isEnd = true;
            }
            // Any non-zero result ends the read, whereas the station list stops only on 1; res
            // then keeps only its own packet's list.
            if (res.getiResult() != 0)
            {
                isEnd = true;
            }
        }
        else
        {
            // An empty body ends the loop without changing res.
            isEnd = true;
        }

        //3、获取校验码
        recCheckCode(dis);
    }

    //请求客商信息
    private void sendProt(DataOutputStream dos, Prot10054SendDealerBean reqBean) throws IOException
    {
        // The request bean goes out as bare JSON with no length prefix, and the check code is
        // taken over the same bytes.
        String jsonStr = gson.toJson(reqBean).toString();
        short bodySize = countBodySize(jsonStr);

        sendHeader(dos, iTaskCode10054, bodySize);
        dos.write(jsonStr.getBytes("UTF-8"));
        sendCheckCoded(dos, jsonStr.getBytes("UTF-8"));
    }
}
