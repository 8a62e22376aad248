/*
 * Records label operations (out, in, sale, back) with the server under three task codes: 19 for a
 * plain operation, 1901 for one carrying a vehicle number and 1902 for the wine out and in calls.
 * Every public method fills in address and person as 0 and goes through dealOptLabel. dealOptLabel
 * checks the memo length, writes the request with send19Prot or send1901Prot, then reads the reply
 * header and error block. Nothing is returned to the caller.
 */
package cn.net.valsavik.prot.handset;

import cn.net.valsavik.prot.ProtBase;
import cn.net.valsavik.prot.SocketCreate;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class Prot19OptLabel extends ProtBase{
    /**
     * Action codes, written as a short into every request.
     */
    public static final short optAction_out = 1;
    public static final short optAction_in = 2;
    public static final short optAction_sale = 3;
    public static final short optAction_back = 4;
    
    /**
     * 1901 selects send1901Prot in dealOptLabel; 19 and 1902 share send19Prot.
     */
    private short iTaskCode19 = 19;
    private short iTaskCode_Car1901 = 1901;
    private short iTaskCode_Wine1902 = 1902;
    
    private void dealOptLabel(DataOutputStream dOut,DataInputStream dIn,
            long iLabel,int iCompanyId,short iOptAction,int iOptAddr,
            int iOptPerson,String iOptMemoStr,String vecicleNumber,
            short iSendTaskCode
            )
            throws IOException{
        // The limit is on UTF-8 bytes: 84 Chinese characters make 252 bytes and pass, while 85
        // make 255 and are logged and dropped with nothing sent or read.
        int iOptMemSize = iOptMemoStr.getBytes("utf-8").length;
        if(iOptMemSize>=255){
            errLog(iSendTaskCode, "描述超过"+iOptMemSize);
            return;
        }
        if(iSendTaskCode == iTaskCode_Car1901){
            send1901Prot( dOut, iLabel, iCompanyId, iOptAction, (short)iOptAddr,
                    iOptPerson, (short)iOptMemSize, iOptMemoStr,vecicleNumber);
        }else{
            send19Prot( dOut, iLabel, iCompanyId, iOptAction, (short)iOptAddr,
            iOptPerson, (short)iOptMemSize, iOptMemoStr, iSendTaskCode);
        }
        // Both send branches are followed by the same reply read; the memo rejection above returns
        // before it, so no reply is awaited.
        recHeader(dIn);
        recFFFF(dIn, iSendTaskCode);
    }
    
    public void dealOptSaleCar(SocketCreate iScoket
            ,long iLabel
            ,String iOptMemoStr
            ,String vecicleNumber
            )
            throws IOException{
        // The four car methods differ only in this action code; each sends under 1901 with address
        // and person set to 0.
        short iOptAction = optAction_sale;
        int iOptAddr = 0;
        int iOptPerson = 0;
        dealOptLabel(iScoket.getDos(), iScoket.getDis(), iLabel, iScoket.getiCompanyId(), 
                iOptAction, iOptAddr, iOptPerson,
                iOptMemoStr,vecicleNumber,iTaskCode_Car1901);
    }
    
    public void dealOptInCar(SocketCreate iScoket
            ,long iLabel
            ,String iOptMemoStr
            ,String vecicleNumber
            )
            throws IOException{
        short iOptAction = optAction_in;
        int iOptAddr = 0;
        int iOptPerson = 0;
        dealOptLabel(iScoket.getDos(), iScoket.getDis(), iLabel, iScoket.getiCompanyId(), 
                iOptAction, iOptAddr, iOptPerson,
                iOptMemoStr,vecicleNumber,iTaskCode_Car1901);
    }
    
    public void dealOptOutCar(SocketCreate iScoket
            ,long iLabel
            ,String iOptMemoStr
            ,String vecicleNumber
            )
            throws IOException{
        short iOptAction = optAction_out;
        int iOptAddr = 0;
        int iOptPerson = 0;
        dealOptLabel(iScoket.getDos(), iScoket.getDis(), iLabel, iScoket.getiCompanyId(), 
                iOptAction, iOptAddr, iOptPerson,
                iOptMemoStr,vecicleNumber,iTaskCode_Car1901);
    }
    
    public void dealOptBackCar(SocketCreate iScoket
            ,long iLabel
            ,String iOptMemoStr
            ,String vecicleNumber
            )
            throws IOException{
        short iOptAction = optAction_back;
        int iOptAddr = 0;
        int iOptPerson = 0;
        dealOptLabel(iScoket.getDos(), iScoket.getDis(), iLabel, iScoket.getiCompanyId(), 
                iOptAction, iOptAddr, iOptPerson,
                iOptMemoStr,vecicleNumber,iTaskCode_Car1901);
    }
    
    /**
     * Body: label, company id, action, address, person as int, memo byte count as short, then the
     * memo bytes, whose count is added to the size countBodySize gives for the fixed fields.
     */
    private void send19Prot(DataOutputStream dOut,long iLabel,int iCompanyId
            ,short iOptAction,short iOptAddr,int iOptPerson,short iOptMemSize
            ,String iOptMemoStr,short iSendTaskCode) throws IOException{
        short iBodySize = countBodySize(iLabel, iCompanyId, iOptAction, iOptAddr, iOptPerson, iOptMemSize);
        iBodySize += iOptMemSize;//内容
        this.sendHeader(dOut, iSendTaskCode, iBodySize);
        this.sendiLabel(dOut, iLabel);
        this.sendiCompanyId(dOut, iCompanyId);
        dOut.writeShort(iOptAction);
        dOut.writeShort(iOptAddr);
        dOut.writeInt(iOptPerson);
        dOut.writeShort(iOptMemSize);
        dOut.write(iOptMemoStr.getBytes("UTF-8"));
        sendCheckCode(dOut);
    }
    
    private void send1901Prot(DataOutputStream dOut,long iLabel,int iCompanyId
            ,short iOptAction,short iOptAddr,int iOptPerson,short iOptMemSize
            ,String iOptMemoStr,String vecicleNumber) throws IOException{
        // The vehicle number is copied into a fixed 32-byte field, zero-padded after its UTF-8
        // bytes; a number longer than 32 bytes makes the copy throw
        // ArrayIndexOutOfBoundsException.
        byte[] sendNums = new byte[32];//发送数据
        byte[] num = vecicleNumber.getBytes("utf-8");
        int numSize = num.length;
        
        for(int i=0;i<numSize;i++){
            sendNums[i] = num[i];
        }
        
        short iBodySize = countBodySize(iLabel, iCompanyId, iOptAction, iOptAddr, iOptPerson, iOptMemSize,
                sendNums);
        iBodySize += iOptMemSize;//内容
        this.sendHeader(dOut, iTaskCode_Car1901, iBodySize);
        this.sendiLabel(dOut, iLabel);
        this.sendiCompanyId(dOut, iCompanyId);
        dOut.writeShort(iOptAction);
        dOut.writeShort(iOptAddr);
        dOut.writeInt(iOptPerson);
        dOut.writeShort(iOptMemSize);
        dOut.write(iOptMemoStr.getBytes("UTF-8"));
        // The vehicle field comes after the memo, the only difference from the task-19 layout.
        dOut.write(sendNums);
        sendCheckCode(dOut);
    }
    
    public void dealOpt(SocketCreate iScoket,long iLabel
            ,short iOptAction,String iOptMemoStr
            )
            throws IOException{
        
        int iOptAddr = 0;
        int iOptPerson = 0;
        // Only fills the parameter; the task-19 path goes to send19Prot, which takes no vehicle
        // number.
        String vecicleNumber = "";
        dealOptLabel(iScoket.getDos(), iScoket.getDis(), iLabel, iScoket.getiCompanyId(), 
                iOptAction, iOptAddr, iOptPerson,
                iOptMemoStr,vecicleNumber,iTaskCode19);
    }
    
    /**
     * Wine operations are sent under 1902; only out and in have public entry points.
     */
    private void dealOptWine(SocketCreate iScoket,long iLabel
            ,short iOptAction,String iOptMemoStr
            )
            throws IOException{
        
        int iOptAddr = 0;
        int iOptPerson = 0;
        String vecicleNumber = "";
        dealOptLabel(iScoket.getDos(), iScoket.getDis(), iLabel, iScoket.getiCompanyId(), 
                iOptAction, iOptAddr, iOptPerson,
                iOptMemoStr,vecicleNumber,iTaskCode_Wine1902);
    }
    
    public void dealOptWineOut(SocketCreate iScoket,long iLabel
            ,String iOptMemoStr
            )
            throws IOException{
        dealOptWine(iScoket, iLabel, optAction_out, iOptMemoStr);
    }
    
    public void dealOptWineIn(SocketCreate iScoket,long iLabel
            ,String iOptMemoStr
            )
            throws IOException{
        dealOptWine(iScoket, iLabel, optAction_in, iOptMemoStr);
    }

}
