/*
 * Sends a stock-in bean under task code 10056 and stores one reply in res. dealRuKuNewWine runs a
 * send and then a receive, each only while that side of the socket is open. The reply is a header,
 * a JSON body and a check code, and the body is parsed only when it is not empty. The outgoing
 * JSON is also printed to standard output.
 */
package cn.net.valsavik.prot.handset;

import cn.net.valsavik.prot.ProtBase;
import cn.net.valsavik.prot.SocketCreate;
import cn.net.valsavik.prot.handset.bean.Prot10056RuKuNewWineResult;
import cn.net.valsavik.prot.handset.bean.Prot10056SendBeanNewWine;
import cn.net.valsavik.prot.utils.StrUtils;

import com.google.gson.Gson;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;

/**
 * 入库
 */
public class Prot10056RuKuNewWine extends ProtBase
{
    private Prot10056RuKuNewWineResult res;
    private final short iTaskCode10056 = 10056;
    private Gson gson;
    private short iResult;

    public Prot10056RuKuNewWine()
    {
        this.gson = new Gson();
    }

    public Prot10056RuKuNewWineResult getRes()
    {
        return res;
    }

    /**
     * Lets a caller reset the stored reply, because an empty reply body leaves the old one in
     * place.
     */
    public void setRes(Prot10056RuKuNewWineResult res)
    {
        this.res = res;
    }

    public void dealRuKuNewWine(SocketCreate socketCreate, Prot10056SendBeanNewWine rukuBean) throws IOException
    {
        recProt(socketCreate.getSocket(), socketCreate.getDos(), socketCreate.getDis(), rukuBean);
    }

    private void recProt(Socket socket, DataOutputStream dos, DataInputStream dis, Prot10056SendBeanNewWine rukuBean)
            throws IOException
    {
        if (socket.isConnected() && !socket.isOutputShutdown())
        {
            //发送指令到服务器
            debugLog(iTaskCode10056, "开始发送登录信息");
            sendProt(dos, rukuBean);
        }

        if (socket.isConnected() && !socket.isInputShutdown())
        {
            //等待服务器返回结果
            recDis(dis);
        }
    }

    private void recDis(DataInputStream dis) throws IOException
    {
        //1、获取数据包
        debugLog(iTaskCode10056, "获取接收的数据");

        //2、解析包头
        recHeader(dis);

        //3、获取具体的服务结果数据包
        int jsonLength = getiRecBodySize() - 2;
        // The header is read first, so the remaining body minus 2 bytes is taken as the JSON text.
        String jsonData = getUTF8(dis, jsonLength);

        debugLog(iTaskCode10056, jsonData);
        // The check code is read after this test on both paths, keeping the stream aligned for the
        // next packet.
        if (!StrUtils.isEmpty(jsonData))
        {
            res = gson.fromJson(jsonData, Prot10056RuKuNewWineResult.class);
        }

        //3、获取校验码
        recCheckCode(dis);
    }

    //发送10056
    private void sendProt(DataOutputStream dos, Prot10056SendBeanNewWine rukuBean) throws IOException
    {
        // The JSON is sent with no length prefix, and the check code covers the same UTF-8 bytes
        // that are written.
        String jsonStr = gson.toJson(rukuBean).toString();
        System.out.println("---json" + jsonStr);
        short bodySize = countBodySize(jsonStr);

        sendHeader(dos, iTaskCode10056, bodySize);
        dos.write(jsonStr.getBytes("UTF-8"));
        sendCheckCoded(dos, jsonStr.getBytes("UTF-8"));
    }
}
