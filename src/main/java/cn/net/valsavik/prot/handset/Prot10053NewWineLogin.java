/*
 * Sends a login bean under task code 10053 and stores the server's reply in loginResult.
 * dealCpzsNewWine runs one exchange: it sends while the output side is open, then reads one packet
 * while the input side is open. The reply packet is a header, a JSON body and a check code. The
 * body is parsed only when its text is not empty, so an empty reply leaves the previous
 * loginResult in place.
 */
package cn.net.valsavik.prot.handset;

import cn.net.valsavik.prot.ProtBase;
import cn.net.valsavik.prot.SocketCreate;
import cn.net.valsavik.prot.handset.bean.Prot10053LoginNewWineResult;
import cn.net.valsavik.prot.handset.bean.Prot10053SendBeanNewWine;
import cn.net.valsavik.prot.utils.StrUtils;

import com.google.gson.Gson;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;

public class Prot10053NewWineLogin extends ProtBase
{
    private Prot10053LoginNewWineResult loginResult;
    private final short iTaskCode10053 = 10053;
    private Gson gson;
    private short iResult;

    public Prot10053NewWineLogin()
    {
        this.gson = new Gson();
    }

    public Prot10053LoginNewWineResult getLoginResult()
    {
        return loginResult;
    }

    /**
     * Lets a caller clear or replace the stored result between logins, because an empty reply does
     * not overwrite it.
     */
    public void setLoginResult(Prot10053LoginNewWineResult loginResult)
    {
        this.loginResult = loginResult;
    }

    public void dealCpzsNewWine(SocketCreate socketCreate, Prot10053SendBeanNewWine loginBean) throws IOException
    {
        recProt(socketCreate.getSocket(), socketCreate.getDos(), socketCreate.getDis(), loginBean);
    }

    private void recProt(Socket socket, DataOutputStream dos, DataInputStream dis, Prot10053SendBeanNewWine loginBean)
            throws IOException
    {
        if (socket.isConnected() && !socket.isOutputShutdown())
        {
            //发送指令到服务器
            debugLog(iTaskCode10053, "开始发送登录信息");
            sendProt(dos, loginBean);
        }

        if (socket.isConnected() && !socket.isInputShutdown())
        {
            //等待服务器返回结果
            recLoginDis(dis);
        }
    }

    private void recLoginDis(DataInputStream dis) throws IOException
    {
        //1、获取数据包
        debugLog(iTaskCode10053, "获取接收的数据");

        //2、解析包头
        recHeader(dis);

        //3、获取具体的服务结果数据包
        int jsonLength = getiRecBodySize() - 2;
        // The header is read first so the stream is at the body; all but 2 bytes of the announced
        // size are read as the JSON text.
        String jsonData = getUTF8(dis, jsonLength);

        debugLog(iTaskCode10053, jsonData);
        // The check code is read after this test whether or not the body is empty, so the stream
        // stays aligned for the next packet.
        if (!StrUtils.isEmpty(jsonData))
        {
            loginResult = gson.fromJson(jsonData, Prot10053LoginNewWineResult.class);
        }

        //3、获取校验码
        recCheckCode(dis);
    }

    //发送10053
    private void sendProt(DataOutputStream dos, Prot10053SendBeanNewWine loginBean) throws IOException
    {
        // The JSON is sent without a length prefix, and the check code covers those same bytes.
        String jsonStr = gson.toJson(loginBean).toString();
        short bodySize = countBodySize(jsonStr);

        sendHeader(dos, iTaskCode10053, bodySize);
        dos.write(jsonStr.getBytes("UTF-8"));
        sendCheckCoded(dos, jsonStr.getBytes("UTF-8"));
    }
}
