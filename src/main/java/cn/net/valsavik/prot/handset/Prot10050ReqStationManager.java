/*
 * Requests the station list with task code 10050, where the server may split the reply over
 * several packets. dealStationList sends an empty JSON object. recDis is then called repeatedly
 * until isEnd is set, and each call reads one packet and appends its stations to the shared list.
 * On the last packet, that packet's bean receives the merged list, and getStations returns that
 * bean.
 */
package cn.net.valsavik.prot.handset;

import cn.net.valsavik.prot.ProtBase;
import cn.net.valsavik.prot.SocketCreate;
import cn.net.valsavik.prot.bean.res.Prot10050ResBean;
import cn.net.valsavik.prot.bean.res.Prot10050ResStationBean;
import cn.net.valsavik.prot.utils.StrUtils;

import com.google.gson.Gson;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

/**
 * 请求车站列表
 */
public class Prot10050ReqStationManager extends ProtBase
{
    private Prot10050ResBean resBean;
    private final short iTaskCode10050 = 10050;
    /**
     * stations and isEnd are started anew by each request.
     */
    private List<Prot10050ResStationBean> stations = new ArrayList<Prot10050ResStationBean>();
    /**
     * Set by recDis on the packet with index 0, on a result of 1, or on an empty body; the receive
     * loop runs until then.
     */
    private boolean isEnd = false;
    private Gson gson;
    private short iResult;

    public Prot10050ReqStationManager()
    {
        this.gson = new Gson();
    }

    public Prot10050ResBean getStations()
    {
        return resBean;
    }

    public void dealStationList(SocketCreate socketCreate) throws IOException
    {
        recProt(socketCreate.getSocket(), socketCreate.getDos(), socketCreate.getDis());
    }

    /**
     * The counter is static, so the number shown in the log is shared by every instance.
     */
    static int cTest = 0;

    private void recProt(Socket socket, DataOutputStream dos, DataInputStream dis) throws IOException
    {
        isEnd = false;
        stations = new ArrayList<Prot10050ResStationBean>();
        if (socket.isConnected() && !socket.isOutputShutdown())
        {
            //发送指令到服务器
            debugLog(iTaskCode10050, "开始请求车站列表");
            sendProt(dos);
        }

        if (socket.isConnected() && !socket.isInputShutdown())
        {
            //等待服务器返回结果
            while (!isEnd)
            {
                // Reads one packet per pass; the loop ends only when isEnd is set.
                recDis(dis);
            }
        }
    }

    private void recDis(DataInputStream dis) throws IOException
    {
        //1、获取数据包
        debugLog(iTaskCode10050, (cTest++) + "获取接收的数据");

        //2、解析包头
        recHeader(dis);

        //3、获取具体的服务结果数据包
        int jsonLength = getiRecBodySize() - 2;
        String jsonData = getUTF8(dis, jsonLength);
        debugLog(iTaskCode10050, jsonData);
        if (!StrUtils.isEmpty(jsonData))
        {
            resBean = gson.fromJson(jsonData, Prot10050ResBean.class);
            if (resBean.getAc() != null)
            {
                stations.addAll(resBean.getAc());
            }
            // Example: packets with index 1, 2 and 0 carrying 10, 10 and 5 stations leave 25
            // stations in the returned bean.
            if (resBean.getIndex() == 0)
            {//数据量大，分包发送
                resBean.setAc(stations);
                isEnd = true;
            }
            // A result of 1 stops the loop even in the middle of a sequence, and resBean then
            // holds only that packet's own list.
            if (resBean.getResult() == 1)
            {
                isEnd = true;
            }
        }
        else
        {
            // An empty body also ends the loop, and resBean keeps whatever the previous packet
            // set.
            isEnd = true;
        }

        //3、获取校验码
        recCheckCode(dis);
    }

    //请求车站列表
    private void sendProt(DataOutputStream dos) throws IOException
    {
        // The request has no fields and, unlike the picture upload, no 2-byte length prefix; the
        // check code covers just the JSON bytes.
        String jsonStr = "{}";
        short bodySize = countBodySize(jsonStr);

        sendHeader(dos, iTaskCode10050, bodySize);
        dos.write(jsonStr.getBytes("UTF-8"));
        sendCheckCoded(dos, jsonStr.getBytes("UTF-8"));
    }
}
