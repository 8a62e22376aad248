/*
 * Submits one request bean as JSON under task code 10051 and reads a single reply into resBean,
 * which getResponse returns. submitInvoice sends only while the output side is open and reads only
 * while the input side is open. When the read is skipped, resBean keeps its earlier value.
 */
package cn.net.valsavik.prot.handset;

import cn.net.valsavik.prot.ProtBase;
import cn.net.valsavik.prot.SocketCreate;
import cn.net.valsavik.prot.bean.req.Prot10051ReqBean;
import cn.net.valsavik.prot.bean.res.Prot10051ResBean;

import com.google.gson.Gson;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;

public class Prot10051SubmitInvoice extends ProtBase
{
    private Prot10051ReqBean reqBean;
    private Prot10051ResBean resBean;
    private final short iTaskCode10051 = 10051;
    private Gson gson;

    public Prot10051SubmitInvoice()
    {
        this.gson = new Gson();
    }

    public Prot10051ResBean getResponse()
    {
        return resBean;
    }

    public void submitInvoice(SocketCreate socketCreate, Prot10051ReqBean bean) throws IOException
    {
        recProt(socketCreate.getSocket(), socketCreate.getDos(), socketCreate.getDis(), bean);
    }

    /**
     * The counter is static, so the log count is shared by every instance.
     */
    static int cTest = 0;

    private void recProt(Socket socket, DataOutputStream dos, DataInputStream dis, Prot10051ReqBean bean) throws IOException
    {
        if (socket.isConnected() && !socket.isOutputShutdown())
        {
            //发送指令到服务器
            debugLog(iTaskCode10051, "开始提交数据");
            sendProt(dos, bean);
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
        debugLog(iTaskCode10051, (cTest++) + "获取接收的数据");

        //2、解析包头
        recHeader(dis);

        //3、获取具体的服务结果数据包
        int jsonLength = getiRecBodySize() - 2;
        // The header has already been consumed, so all but 2 bytes of the announced body are read
        // as the JSON text.
        String jsonData = getUTF8(dis, jsonLength);
        debugLog(iTaskCode10051, jsonData);
        // Unlike the other single-reply tasks, the body is parsed without first checking whether
        // it is empty.
        resBean = gson.fromJson(jsonData, Prot10051ResBean.class);

        //3、获取校验码
        recCheckCode(dis);
    }

    //提交数据
    private void sendProt(DataOutputStream dos, Prot10051ReqBean bean) throws IOException
    {
        // The bean goes out as bare JSON with no length prefix, and the check code is computed
        // over the same UTF-8 bytes.
        String jsonStr = gson.toJson(bean).toString();
        short bodySize = countBodySize(jsonStr);

        sendHeader(dos, iTaskCode10051, bodySize);
        dos.write(jsonStr.getBytes("UTF-8"));
        sendCheckCoded(dos, jsonStr.getBytes("UTF-8"));
    }
}
