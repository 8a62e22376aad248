/*
 * Queries the server for box and tray information on one box id, filtered by a state of 0, 1 or 2
 * through dealOut, dealUnOut or dealAll. Each call copies the socket's task index, writes the box
 * id and state, then reads the reply. A matching task code brings a length-prefixed UTF-8 JSON
 * string kept in jsonData, which getJsonBean parses with Gson. Any other reply is read as an error
 * block and turned into errMsg.
 */
package cn.net.valsavik.prot.handset;

import cn.net.valsavik.prot.ProtBase;
import cn.net.valsavik.prot.SocketCreate;
import cn.net.valsavik.prot.handset.bean.Prot24TrayBoxBean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.SocketTimeoutException;

public class Prot24TrayBox extends ProtBase{
    private final short iTaskCode24 = 24;
    
    private final short iStateOut = 0;
    private final short iStateUnOut = 1;
    private final short iStateAll = 2;
    
    /**
     * Error codes from the reply's error block, mapped below to messages about missing box or tray
     * information.
     */
    private final int NoBox = 65496;
    private final int NoTray = 65495;
    
    public void dealUnOut(SocketCreate iScoket, long iBoxId) throws SocketTimeoutException, IOException {
        dealProt(iScoket, iTaskCode24, iBoxId, iStateUnOut);
    }
    
    public void dealOut(SocketCreate iScoket, long iBoxId) throws SocketTimeoutException, IOException {
        dealProt(iScoket, iTaskCode24, iBoxId, iStateOut);
    }
    
    public void dealAll(SocketCreate iScoket, long iBoxId) throws SocketTimeoutException, IOException {
        dealProt(iScoket, iTaskCode24, iBoxId, iStateAll);
    }
    
    
    private void dealProt(SocketCreate iScoket,short iTaskCode,long iBoxId,short iState) 
            throws SocketTimeoutException, IOException {
        this.iSendTaskIndex = iScoket.getiTaskIndex();
        recProt(iScoket.getDos(), iScoket.getDis(), iTaskCode, iBoxId, iState);
    }

    private void recProt(DataOutputStream dOut, DataInputStream dIn,
            short iTaskCode, long iBoxId,short iState)
            throws SocketTimeoutException, IOException{
        sendProt(dOut,iTaskCode,iBoxId,iState);
        recHeader(dIn);
        if (isTaskCode(iTaskCode)) {//任务码
                setSuccess(true);
                // The JSON length is a signed short read before its bytes; recString reads that
                // many bytes, decoded as UTF-8.
                short iJsonSize = dIn.readShort();//json size
                jsonData = new String(recString(dIn, iJsonSize),"utf-8");
                recCheckCode(dIn);
                setSuccess(true);
        }else{
            // errMsg is written only on this path, so after a success it still holds any earlier
            // failure's message, and jsonData keeps its last value after a failure.
            setSuccess(false);
            recFFFF(dIn, iTaskCode);
            if (getiRecErrcode() == this.NoBox) {
                errMsg = "没有出库箱信息";
            } else if(getiRecErrcode() == this.NoTray){
                errMsg = "无法获取托盘信息";
            }else{
                errMsg = "异常("+getiRecErrcode()+")";
            }
        }
    }
    
     private void sendProt(
            DataOutputStream dOut, short iTaskCode, long iBoxId,short iState) throws SocketTimeoutException, IOException{
        short iBodySize = countBodySize(iBoxId,iState);
        sendHeader(dOut, iTaskCode, iBodySize);
        sendiLabel(dOut, iBoxId);
        dOut.writeShort(iState);
        sendCheckCode(dOut);
    }
    private String errMsg;
    public String getErrMsg() {
        return errMsg;
    }
    
    public String getJsonData() {
        return jsonData;
    }
    
    /**
     * Parses the last stored JSON; before any successful query jsonData is null and Gson returns
     * null.
     */
    public Prot24TrayBoxBean getJsonBean(){
        Gson gson = new Gson();
        return gson.fromJson(jsonData, new TypeToken<Prot24TrayBoxBean>() {
        }.getType());
    }
    
    private String jsonData = null;
}
