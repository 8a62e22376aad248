/*
 * Sends a sales-area change under task 5 and reads the status reply. The request carries a first
 * label, a last label fixed at 0 and the area code.
 */
package cn.net.valsavik.prot.handset;

import cn.net.valsavik.prot.ProtBase;
import cn.net.valsavik.prot.SocketCreate;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * 协议号：05
 * 销售区域变更
 */
public class Prot05SetArea extends ProtBase {

    private final short iTaskCode = 5;

    public Prot05SetArea()
    {
    }

    /**
     * 销售区域变更（0x0005）
     */
    public void dealSetAreaCode(SocketCreate socketCreate,long iFirstLabel,int iAreaCode)throws IOException {
        // The task index is taken from socketCreate before anything is sent.
        iSendTaskIndex = socketCreate.getiTaskIndex();
        long iLastLabel = 0L;
        recProt(socketCreate.getDos(), socketCreate.getDis(),iTaskCode,iFirstLabel,iLastLabel,iAreaCode);
    }

    private void recProt(DataOutputStream dos, DataInputStream dis, short iTaskCode, long iFirstLabel, long iLastLabel, int iAreaCode) throws IOException {
        // A zero or negative area code is only logged; nothing is sent or read.
        if (iAreaCode <= 0) {
            this.errLog(iTaskCode,"错误:销售区域码"+iAreaCode);
        }else {
            // 发包
            sendProt(dos, iTaskCode, iFirstLabel, iLastLabel, iAreaCode);

            // 等待接收返回包
            this.recHeader(dis);

            // 收取状态数据
            this.recFFFF(dis, iTaskCode);
        }
    }

    private void sendProt(DataOutputStream dos, short iTaskCode, long iFirstLabel, long iLastLabel, int iAreaCode) throws IOException {
        // 第一步首先计算消息体长度
        short bodySize = this.countBodySize(iFirstLabel, iLastLabel, iAreaCode);

        // 头
        this.sendHeader(dos, iTaskCode, bodySize);

        // 把令标发过去
        this.sendiLabel(dos, iFirstLabel);

        // 把令标发过去
        this.sendiLabel(dos, iLastLabel);

        // 把销售区域发过去
        this.sendiAreaCode(dos, iAreaCode);

        // 发送校验码
        this.sendCheckCode(dos);

    }
}
