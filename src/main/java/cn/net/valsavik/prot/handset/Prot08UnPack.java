/*
 * Sends one package label under task 8 to unpack it, reads the status reply and passes the outcome
 * to the callback given by the caller. The callback is stored on the instance before the request
 * is sent.
 */
package cn.net.valsavik.prot.handset;

import cn.net.valsavik.prot.ProtBase;
import cn.net.valsavik.prot.SocketCreate;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * 协议号：08
 * 解包
 */
public class Prot08UnPack extends ProtBase {

    private short iTaskCode = 0x0008;

    private UnPackCallBack callBack;

    public void dealUnPack(SocketCreate socketCreate, long iPackageId, UnPackCallBack callBack) throws IOException {
        iSendTaskIndex = socketCreate.getiTaskIndex();
        this.callBack = callBack;
        recProt(socketCreate.getDos(), socketCreate.getDis(), iTaskCode, iPackageId);
    }

    private void recProt(DataOutputStream dos, DataInputStream dis, short iTaskCode, long iPackageId) throws IOException {
        // Order is send, read header, read status; recFFFF relies on the header read just before
        // it.
        sendUnPackaging(dos, iPackageId);
        this.recHeader(dis);
        this.recFFFF(dis, iTaskCode);
        // The error text is built on every call, so the callback gets it even when isSuccess() is
        // true.
        String errorString ="拆包异常(" + getiRecErrcode()+")";
        callBack.updateData(isSuccess(), iPackageId, errorString);
    }

    /**
     * 解包
     */
    private void sendUnPackaging(DataOutputStream dos, long iPackageId) throws IOException {

        // 第一步首先计算消息体长度
        short bodySize = this.countBodySize(iPackageId);
        // 头
        this.sendHeader(dos, iTaskCode, bodySize);
        // The body is just the package label, followed by the check code.
        this.sendiLabel(dos, iPackageId);

        this.sendCheckCode(dos);
    }

    //回调处理接口
    public interface UnPackCallBack {
        void updateData(boolean isSuccess, long packageId, String msg);
    }
}
