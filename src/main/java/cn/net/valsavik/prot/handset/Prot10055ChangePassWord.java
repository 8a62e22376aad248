/*
 * Sends a password-change bean under task code 10055 and keeps the reply in res.
 * dealChangePassWord performs one send and one read, each only if the matching side of the socket
 * is still open. The reply packet is read as a header, a JSON body and a check code. An empty body
 * leaves the previous res unchanged.
 */
package cn.net.valsavik.prot.handset;

import cn.net.valsavik.prot.ProtBase;
import cn.net.valsavik.prot.SocketCreate;
import cn.net.valsavik.prot.handset.bean.Prot10055PassWordReault;
import cn.net.valsavik.prot.handset.bean.Prot10055SendBeanPassWord;
import cn.net.valsavik.prot.utils.StrUtils;

import com.google.gson.Gson;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;

/**
 * 10055 修改密码
 */
public class Prot10055ChangePassWord extends ProtBase
{
    private Prot10055PassWordReault res;
    private final short iTaskCode10055 = 10055;
    private Gson gson;
    private short iResult;

    public Prot10055ChangePassWord()
    {
        this.gson = new Gson();
    }

    public Prot10055PassWordReault getRes()
    {
        return res;
    }

    /**
     * Lets a caller clear the stored reply before a new request, because an empty reply does not
     * overwrite it.
     */
    public void setRes(Prot10055PassWordReault res)
    {
        this.res = res;
    }

    public void dealChangePassWord(SocketCreate socketCreate, Prot10055SendBeanPassWord sendBean) throws IOException
    {
        recProt(socketCreate.getSocket(), socketCreate.getDos(), socketCreate.getDis(), sendBean);
    }

    private void recProt(Socket socket, DataOutputStream dos, DataInputStream dis, Prot10055SendBeanPassWord sendBean)
            throws IOException
    {
        if (socket.isConnected() && !socket.isOutputShutdown())
        {
            //发送指令到服务器
            debugLog(iTaskCode10055, "开始发送登录信息");
            sendProt(dos, sendBean);
        }

        if (socket.isConnected() && !socket.isInputShutdown())
        {
            //等待服务器返回结果
            recPassWord(dis);
        }
    }

    private void recPassWord(DataInputStream dis) throws IOException
    {
        //1、获取数据包
        debugLog(iTaskCode10055, "获取接收的数据");

        //2、解析包头
        recHeader(dis);

        //3、获取具体的服务结果数据包
        int resLength = getiRecBodySize() - 2;
        // The header has been consumed, so all but 2 bytes of the announced body size are read as
        // UTF-8 text.
        String resData = getUTF8(dis, resLength);

        debugLog(iTaskCode10055, resData);
        // The check code is read after this test in both cases, so an empty body still leaves the
        // stream at the next packet's header.
        if (!StrUtils.isEmpty(resData))
        {
            res = gson.fromJson(resData, Prot10055PassWordReault.class);
        }

        //3、获取校验码
        recCheckCode(dis);
    }

    //发送10055
    private void sendProt(DataOutputStream dos, Prot10055SendBeanPassWord sendBean) throws IOException
    {
        // The JSON is written without a length prefix, and the check code is computed over the
        // same UTF-8 bytes.
        String jsonStr = gson.toJson(sendBean).toString();
        short bodySize = countBodySize(jsonStr);

        sendHeader(dos, iTaskCode10055, bodySize);
        dos.write(jsonStr.getBytes("UTF-8"));
        sendCheckCoded(dos, jsonStr.getBytes("UTF-8"));
    }
}
