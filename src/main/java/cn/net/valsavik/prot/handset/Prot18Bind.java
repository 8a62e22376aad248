/*
 * Binds traceability label codes to a product over a socket, as a single label, an ordered
 * start-to-end range or an unordered list. The dealProt methods first store the caller's CallBack.
 * They then write one request on the socket's output stream: header, company id, product or goods
 * id, fields and check code. rectProt180_ reads each reply and reports either success with a
 * failed count or a message mapped from the error code. Unordered lists go in chunks of at most
 * 1000 entries, each followed by its own reply, while ordered ranges go in one request that a span
 * check must pass. dealBind instead sends one label and returns whether the reply result is 0.
 */
package cn.net.valsavik.prot.handset;

import cn.net.valsavik.prot.ProtBase;
import cn.net.valsavik.prot.SocketCreate;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Map;

/**有序,无序绑定*/
public class Prot18Bind extends ProtBase{
    
    /**
     * Task codes put in each request header; rectProt180_ compares the reply's task code with the
     * same value to tell a normal reply from an error reply.
     */
    private final short iTaskCode18 = 18;
    private final short iTaskCode_DisOrder1801 = 1801;
    private final short iTaskCode_Orderly1802 = 1802;
    private final short iTaskCodeRedWine1803 = 1803;
    private final short iTaskCodeRedWine1804 = 1804;
    private final short iTaskCode_Orderly1805 = 1805;
    
    //无序最大发送
    private final int iMaxSendDisorderSize = 1000;
    //有序最大发送
    public static final int iMaxSendOrderSize = 50000;
    /**
     * Labels of the last request: the current chunk's label ids for unordered sends, filled while
     * they are written, or {start, end} for ordered ones; handed to the callback and returned by
     * getLabels.
     */
    private long[] labels;
    /**
     * Set at the start of every dealProt method before anything is sent, because rectProt180_
     * reports each reply through it.
     */
    private CallBack iBack;
    /**
     * Start and end codes of the last ordered range that passed the span check; a rejected range
     * leaves them unchanged.
     */
    private long iStartL;
    private long iEndL;
    
    /**
     * Receives each reply's outcome: success flag, the request's labels, a message only on error,
     * the server error code (0 on success) and the failed count (0 on error).
     */
    public interface CallBack{
        /**更新UI,失败信息,失败数目*/
        void updateData(boolean bSuccessall,long[]labels,String tagBy,int errCode,int iFailedNum);
    }
    
    /**
     * Sends one label with its produce date and number under task code 18 and returns true only
     * when the reply result is 0; the callback is not used.
     */
    public boolean dealBind(SocketCreate iScoket,long iProduceId,long iCode,int iProduceDate,int iProduceNum) throws IOException{
        return recProt(iScoket.getDos(), iScoket.getDis(), 
                iTaskCode18, iScoket.getiCompanyId(), iProduceId, iCode, iProduceDate, iProduceNum);
    }

    /***
     * map:label_id:produce_date:batch_number
     */
    public void dealProt1801(SocketCreate iScoket, long iProductId,
            List<Map<String, Object>> list,CallBack iCallback) throws IOException {
        // Sends an unordered list chunk by chunk, waiting for each chunk's reply before writing
        // the next; the caller's list and each of its maps end up emptied.
        this.iBack = iCallback;
        //更新服务器
        int iListSize = list.size();
        int iSubSize = 0;//发送次数
        // Number of chunks, rounded up: 2500 entries give 2 + 1 = 3 chunks of 1000, 1000 and 500;
        // an empty list gives 0 and nothing is sent.
        iSubSize = iListSize/iMaxSendDisorderSize + (iListSize%iMaxSendDisorderSize>0?1:0);
        List<Map<String,Object>> listSub = null;
        // Every chunk is taken from index 0 because the send method clears the sub-list after
        // writing it, which removes those entries from the backing list; the final pass takes
        // whatever remains.
        for(int i=0;i<iSubSize;i++){
            if(i==iSubSize-1){
                listSub = list.subList(0, list.size());//取后面的数据
            }else{
                listSub = list.subList(0, iMaxSendDisorderSize);//取后面的数据
            }
            // Sized to the chunk so the send method can record each label id it writes; the array
            // then goes to the callback with that chunk's reply.
            labels = new long[listSub.size()];
            sendProt1801(iScoket.getDos(), iScoket.getiCompanyId(), 
                    iProductId, listSub, labels, list);
            rectProt180_(iScoket.getDis(), iTaskCode_DisOrder1801, labels);
        }
    }
    

    /**有序批量绑定*/
    public void dealProt1802(SocketCreate iScoket, long iProductId,
            long iLabelStart,long iLabelEnd,int iProduceDate,int iProduceNum,
            CallBack iCallback) throws IOException {
        // If the span check rejects the range, nothing is written, no reply is read and the
        // callback is not called.
        this.iBack = iCallback;
        if (!sendProt1802(iScoket.getDos(), iScoket.getiCompanyId(), iProductId, 
                iLabelStart, iLabelEnd,iProduceDate,iProduceNum)) {
            return;
        }
        labels = new long[]{iLabelStart,iLabelEnd};
        rectProt180_(iScoket.getDis(), iTaskCode_Orderly1802, labels);
    }


    /**无序批量绑定*/
    public void dealProt1803(SocketCreate iScoket, long iProductId,
            List<Map<String, Object>> list,CallBack iCallback) throws IOException {
        // Same chunking as dealProt1801, but each entry also carries its own goods id and is sent
        // under task code 1803.
        this.iBack = iCallback;
      //更新服务器
        int iListSize = list.size();
        int iSubSize = 0;//发送次数
        iSubSize = iListSize/iMaxSendDisorderSize + (iListSize%iMaxSendDisorderSize>0?1:0);
        List<Map<String,Object>> listSub = null;
        for(int i=0;i<iSubSize;i++){
            if(i==iSubSize-1){
                listSub = list.subList(0, list.size());//取后面的数据
            }else{
                listSub = list.subList(0, iMaxSendDisorderSize);//取后面的数据
            }
            labels = new long[listSub.size()];
            sendProt1803(iScoket.getDos(), iScoket.getiCompanyId(), 
                    iProductId, listSub, labels);
            rectProt180_(iScoket.getDis(), iTaskCodeRedWine1803, labels);
        }
    }

    /**按酒批量绑定*/
    public void dealProt1804(SocketCreate iScoket, long iProductId,
            long iLabelStart,long iLabelEnd,int iProduceDate,int iProduceNum,long iGoodsId,
            CallBack iCallback) throws IOException {
        this.iBack = iCallback;
        if (!sendProt1804(iScoket.getDos(), iScoket.getiCompanyId(), iProductId, 
                iLabelStart, iLabelEnd,iProduceDate,iProduceNum,iGoodsId)) {
            return;
        }
        labels = new long[]{iLabelStart,iLabelEnd};
        rectProt180_(iScoket.getDis(), iTaskCodeRedWine1804, labels);
    }

    /**按照生产者批量绑定*/
    public void dealProt1805(SocketCreate iScoket, long iGoodsId,
            long iLabelStart,long iLabelEnd,int iProduceDate,int iProduceNum,String iSCZ,
            CallBack iCallback) throws IOException {
        // Here the goods id takes the slot the other ordered requests use for the product id, and
        // a producer string is added.
        this.iBack = iCallback;
        if (!sendProt1805(iScoket.getDos(), iScoket.getiCompanyId(), iGoodsId, 
                iLabelStart, iLabelEnd,iProduceDate,iProduceNum,iSCZ)) {
            return;
        }
        labels = new long[]{iLabelStart,iLabelEnd};
        rectProt180_(iScoket.getDis(), iTaskCode_Orderly1805, labels);
    }
    
    
    /**
     * Writes the request, then reads the reply through recHeader and recFFFF; the reply is logged,
     * and any result other than 0 also logs its error code.
     */
    private boolean recProt(DataOutputStream out, DataInputStream in,
            short iSendTaskCode,int iCompanyId, long iProductId, long iCode,
            int iProduceDate, int iProduceNum
            ) throws IOException{
        sendProt(out, iSendTaskCode, iCompanyId, iProductId, iCode, 
                iProduceDate, iProduceNum);
        
        recHeader(in);
        recFFFF(in, iSendTaskCode);
        
        debugLog(iSendTaskCode, toStringFFFF());
        
        if (getiRecResult() == 0) {
            return  true;
        }else{
            getiRecErrcode();
            errLog(iSendTaskCode, getiRecErrcode());
        }
        return false;
    }
    
    
    /**
     * Body order: company id, product id, label, produce date, produce number; the size
     * countBodySize gives for these values goes in the header first.
     */
    private void sendProt(DataOutputStream out,
            short iSendTaskCode,int iCompanyId, long iProductId, long iCode,
            int iProduceDate, int iProduceNum
            ) throws IOException{
        short iBodySize = countBodySize(iCompanyId,iProductId,iCode,iProduceDate,iProduceNum);
        sendHeader(out, iSendTaskCode, iBodySize);
        
        this.sendiCompanyId(out, iCompanyId);
        this.sendiProductId(out, iProductId);
        
        this.sendiLabel(out, iCode);
        out.writeInt(iProduceDate);
        out.writeInt(iProduceNum);
        sendCheckCode(out);
    }
    
    
    /**
     * Chunks over 1000 entries and empty ones are only logged; nothing is written for them.
     */
    private void sendProt1803(DataOutputStream out,int iCompanyId, long iGoodsId, 
            List<Map<String,Object>> list,long[] labels) throws IOException{
        int iListSize = list.size();
        
        if(iListSize>iMaxSendDisorderSize){
            errLog(iTaskCodeRedWine1803, iListSize+"无序批量上传发送超过限制"+iMaxSendDisorderSize);
            return;
        }
        
        if(iListSize<=0){
            errLog(iTaskCodeRedWine1803, "无数据");
            return;
        }
        
        short siListSize = (short)iListSize;
        
        // Each entry adds 24 bytes on top of the fixed fields, so a full 1000-entry chunk adds
        // 24000, still inside the range of the short header size.
        short iBodySize = (short)(countBodySize(iCompanyId, iGoodsId, siListSize)+iListSize*24);
        
        this.sendHeader(out, iTaskCodeRedWine1803, iBodySize);
        
        this.sendiCompanyId(out, iCompanyId);
        this.sendiProductId(out, iGoodsId);
        
        out.writeShort(siListSize);
        
        Map<String,Object> iAd;
        long iLabelId;
        for(int i=0;i<iListSize;i++){
            iAd = list.get(i);
            iLabelId = (long)iAd.get(kLabelId);
            // Recorded in entry order, so labels[i] matches the i-th entry of the chunk when the
            // callback receives it.
            labels[i] = iLabelId;
            sendiLabel(out,iLabelId);
            out.writeLong((long)iAd.get(kGoodsId));
            out.writeInt((int)iAd.get(kProduceDate));
            out.writeInt((int)iAd.get(kBatchNumber));
            iAd.clear();
        }
        
        // Clearing the sub-list removes the sent entries from the caller's list, which is what
        // lets dealProt1803 take the next chunk from index 0.
        list.clear();
        
        sendCheckCode(out);
    }
    
    private boolean sendProt1804(DataOutputStream out,
            int iCompanyId, long iProductId, long iCodeStart,long iCodeEnd,
            int iProduceDate, int iProduceNum,long iGoodsId) throws IOException{
        // Codes are compared after dropping their last four digits: start 120000 and end 700000
        // give 70 - 12 = 58 and pass, while end 500130000 gives 50013 - 12 = 50001 and is
        // rejected.
        if((iCodeEnd/10000)-(iCodeStart/10000)>iMaxSendOrderSize){
            errLog(this.iTaskCodeRedWine1804, "有序批量上传发送超过限制"+iMaxSendOrderSize);
            return false;
        }
        
        // Wire order after the header: company id, product id, produce date, produce number, goods
        // id, start label, end label.
        short iBodySize = this.countBodySize(iCompanyId,iProductId,iCodeStart,iCodeEnd,
                iProduceDate,iProduceNum,iGoodsId);
        this.sendHeader(out, iTaskCodeRedWine1804, iBodySize);
        
        this.sendiCompanyId(out, iCompanyId);
        this.sendiProductId(out, iProductId);
        
        out.writeInt(iProduceDate);
        out.writeInt(iProduceNum);
        
        out.writeLong(iGoodsId);
        
        iStartL = iCodeStart;
        iEndL = iCodeEnd;
        
        sendiLabel(out, iStartL);
        sendiLabel(out, iEndL);
        
        sendCheckCode(out);
        return true;
    }
    
    private boolean sendProt1805(DataOutputStream out,
            int iCompanyId, long iGoodsId, long iCodeStart,long iCodeEnd,
            int iProduceDate, int iProduceNum,String iGoodsCZ) throws IOException{
        if((iCodeEnd/10000)-(iCodeStart/10000)>iMaxSendOrderSize){
            errLog(this.iTaskCode_Orderly1805, "有序批量上传发送超过限制"+iMaxSendOrderSize);
            return false;
        }
      
      // The producer string is sent as a short byte count followed by its UTF-8 bytes; the count
      // is in bytes, so each Chinese character adds 3.
      byte[] bs = iGoodsCZ.getBytes("UTF-8");
      short strLen = (short) bs.length;
      
      short iBodySize = this.countBodySize(iCompanyId,iGoodsId,iCodeStart,iCodeEnd,
                iProduceDate,iProduceNum,strLen);
      // The string's bytes are added on top of the fixed-field size from countBodySize.
      iBodySize += strLen;
        this.sendHeader(out, iTaskCode_Orderly1805, iBodySize);
        
        this.sendiCompanyId(out, iCompanyId);
        this.sendiProductId(out, iGoodsId);
        
        out.writeInt(iProduceDate);
        out.writeInt(iProduceNum);
        
        out.writeShort(strLen);
        out.write(iGoodsCZ.getBytes("UTF-8"));
        iStartL = iCodeStart;
        iEndL = iCodeEnd;
        
        sendiLabel(out, iStartL);
        sendiLabel(out, iEndL);
        
        sendCheckCode(out);
        return true;
    }
    
    /**
     * Same span check and layout as sendProt1804, without the goods id.
     */
    private boolean sendProt1802(DataOutputStream out,
            int iCompanyId, long iProductId, long iCodeStart,long iCodeEnd,
            int iProduceDate, int iProduceNum) throws IOException{
        if((iCodeEnd/10000)-(iCodeStart/10000)>iMaxSendOrderSize){
            errLog(this.iTaskCode_Orderly1802, "有序批量上传发送超过限制"+iMaxSendOrderSize);
            return false;
        }
        
        short iBodySize = this.countBodySize(iCompanyId,iProductId,iCodeStart,iCodeEnd,iProduceDate,iProduceNum);
        this.sendHeader(out, iTaskCode_Orderly1802, iBodySize);
        
        this.sendiCompanyId(out, iCompanyId);
        this.sendiProductId(out, iProductId);
        
        out.writeInt(iProduceDate);
        out.writeInt(iProduceNum);
        
        iStartL = iCodeStart;
        iEndL = iCodeEnd;
        
        sendiLabel(out, iStartL);
        sendiLabel(out, iEndL);
        
        sendCheckCode(out);
        return true;
    }
    
    /***
     * @param iListL 标签列表
     */
    private void rectProt180_(DataInputStream in, short iSendTaskCode,long[] iListL) throws IOException {
        // The reply header decides the branch: a matching task code means success, anything else
        // is read as an error block.
        recHeader(in);
        System.out.println(getiRecTaskCode() + "--iTaskCode" + iSendTaskCode);
        
        if(isTaskCode(iSendTaskCode)){
            // Read as unsigned 16 bits, so the failed count ranges from 0 to 65535.
            int iFailedNum = getUnsignedShort(in.readShort());//iFailedNums
            recCheckCode(in);
            iBack.updateData(true,iListL,null, 0,iFailedNum);
        }else{
            recFFFF(in,iSendTaskCode);
            debugLog(iSendTaskCode, toStringFFFF());
            if(isFFFF()){
                errLog(iSendTaskCode, toStringFFFF());
                // The callback runs on an error only when the block is recognised and its result
                // is 1; in every other case the error is just logged.
                if (getiRecResult() == 1) {
                    // The two start and end code errors get messages asking for a correct code;
                    // any other code is shown as its number.
                    if(getiRecErrcode() == BASE_18_START_ERR){
                        iBack.updateData(false,iListL,"请输入正确的起始追溯码", getiRecErrcode(),0);
                    }else if(getiRecErrcode() == BASE_18_END_ERR){
                        iBack.updateData(false,iListL,"请输入正确的结束追溯码", getiRecErrcode(),0);
                    }else{
                        iBack.updateData(false,iListL,"异常("+getiRecErrcode()+")", getiRecErrcode(),0);
                    }
                }
            }else{
                errLog(iSendTaskCode, "rec package err");
            }
        }
    }
    
    /**
     * Each entry is a label id, produce date and batch number, 16 bytes per entry, so a full
     * 1000-entry chunk adds 16000.
     */
    private void sendProt1801(DataOutputStream out,int iCompanyId, long iProductId,
            List<Map<String, Object>> list ,long[] listL,List<Map<String,Object>> listAll) throws IOException {
        int iListSize = list.size();
        
        if(iListSize>iMaxSendDisorderSize){
            errLog(iTaskCode_DisOrder1801, iListSize+"无序批量上传发送超过限制"+iMaxSendDisorderSize);
            return;
        }
        
        if(iListSize<=0){
            errLog(iTaskCode_DisOrder1801, "无数据");
            return;
        }
        
        short siListSize = (short)iListSize;
        
        short iBodySize = (short)(countBodySize(iCompanyId, iProductId, siListSize)+iListSize*16);
        
        this.sendHeader(out, iTaskCode_DisOrder1801, iBodySize);
        
        this.sendiCompanyId(out, iCompanyId);
        this.sendiProductId(out, iProductId);
        
        out.writeShort(siListSize);
        
        Map<String,Object> iAd;
        long iLabelId;
        for(int i=0;i<iListSize;i++){
            iAd = list.get(i);
            iLabelId = (long)iAd.get(kLabelId);
            listL[i] = iLabelId;
            
            sendiLabel(out,iLabelId);
            out.writeInt((int)iAd.get(kProduceDate));
            out.writeInt((int)iAd.get(kBatchNumber));
            iAd.clear();
        }
        
        list.clear();
        
        sendCheckCode(out);
    }
    
    public long[] getLabels() {
        return labels;
    }
    
    
    public long getiStartL() {
        return iStartL;
    }
    
    public long getiEndL() {
        return iEndL;
    }
    
    public static final int BASE_18_END_ERR = 65510;//无效结束追溯码
    public static final int BASE_18_START_ERR = 65511;//无效开始追溯码
    
    /**
     * The casts in the send methods unbox these Object values, so label_id and goodsId must hold
     * Long and the date and batch entries Integer; another type throws ClassCastException and a
     * missing key throws NullPointerException.
     */
    public final String kLabelId = "label_id";
    public final String kProduceDate = "produce_date";
    public final String kBatchNumber = "batch_number";
    public final String kGoodsId = "goodsId";
}
