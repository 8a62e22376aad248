/*
 * Links child labels to one package label under task 7 or task 701 and reports each outcome
 * through a callback. A public deal method stores the callback and calls the private dealPackage.
 * dealPackage splits the children into batches of at most 50. Each batch goes through recProt,
 * which sends the package id and the batch, reads the status, then calls the callback. The
 * callback is kept on the instance, so it must be set before any batch is sent.
 */
package cn.net.valsavik.prot.handset;

import cn.net.valsavik.prot.ProtBase;
import cn.net.valsavik.prot.SocketCreate;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.List;
import java.util.concurrent.TimeoutException;

/**
 * 协议号：07
 * 此处只进行打包，打包结果通过回调通知外部
 */
public class Prot07Package extends ProtBase {

    private final short iTaskCode = 7;
    /**
     * Task code used by dealCarPackage; dealPackage uses 7.
     */
    private final short iTaskCode_Car = 701;
    private PackageCallBack callBack;
    /**
     * Error code that recProt reports as the package label already being in use.
     */
    private final int LABEL_USED_701 = 65515;

    public Prot07Package() {

    }

    public void dealCarPackage(SocketCreate socketCreate, Long packageId, List<Long> childList, PackageCallBack callBack) throws IOException {
        iSendTaskIndex = socketCreate.getiTaskIndex();
        // The callback is stored before sending because recProt calls it for every batch.
        this.callBack = callBack;
        dealPackage(socketCreate.getDos(), socketCreate.getDis(), packageId, childList, iTaskCode_Car);
    }

    public void dealPackage(SocketCreate socketCreate, Long packageId, List<Long> childList, PackageCallBack callBack) throws IOException {
        iSendTaskIndex = socketCreate.getiTaskIndex();
        this.callBack = callBack;
        dealPackage(socketCreate.getDos(), socketCreate.getDis(), packageId, childList, iTaskCode);
    }

    private void dealPackage(DataOutputStream dos, DataInputStream dis, Long packageId, List<Long> childList, short iSendTaskCode) throws IOException {
        // Batch size: no request carries more than 50 child labels.
        int updateMaxCount = 50;
        long iPackageId = packageId;
        // 分包
        int childCount = childList.size();
        // With 120 children, shang is 2 and yushu is 20: indices 0–99 fill two full batches, and
        // 100–119 fill a last batch of 20. With 100 children, yushu is 0 and no remainder batch is
        // sent.
        int yushu = childCount % updateMaxCount;
        int shang = childCount / updateMaxCount;
        long[] update_Max_date = new long[updateMaxCount];
        long[] update_date;
        int j = 0;
        // Up to 50 children go in one request, and with none at all the package id is sent alone.
        // The endCount check always holds here.
        if (childCount <= updateMaxCount) {
            update_date = new long[childCount];
            int endCount = 0;
            for (j = 0; j < childCount; j++) {
                update_date[endCount++] = childList.get(j);
            }
            if (endCount == childCount) {
                if(recProt(dos, dis, iPackageId, update_date, iSendTaskCode)){
                    return;
                }
            }
        } else {
            // Sized for the remainder only; full batches use update_Max_date.
            update_date = new long[yushu];
            int endCount = 0;
            for (j = 0; j < childCount; j++) {
                // 当前序号除以最大分包值，如果商小于 shang 则为最大分包
                if (j / updateMaxCount < shang) {
                    // 达到最大值后发送对应分包，并且重新开启数组
                    update_Max_date[endCount++] = childList.get(j);
                    // endCount returns to 0 after each full batch, so it is 0 when the remainder
                    // phase begins.
                    if (endCount == updateMaxCount) {
                        // A refused batch is told to the callback; the next batch starts anew either way.
                        recProt(dos, dis, iPackageId, update_Max_date, iSendTaskCode);
                        endCount = 0;
                        update_Max_date = new long[updateMaxCount];
                    }
                } else {
                    // 剩余部分凑齐后发送
                    update_date[endCount++] = childList.get(j);
                    // The remainder is sent once it holds yushu items, which happens at the last
                    // index.
                    if (endCount == yushu) {
                        if(recProt(dos, dis, iPackageId, update_date, iSendTaskCode)){
                            endCount = 0;
                            update_date = null;
                        }
                    }
                }
            }
        }
    }


    private boolean recProt(DataOutputStream dos, DataInputStream dis, long iPackageId, long[] iChildIds, short iTaskCode) throws IOException {
        try {
            // A TimeoutException from sending is only printed; the header and status are still
            // read.
            sendProt(dos, iPackageId, iChildIds,iTaskCode);
        } catch (TimeoutException e) {
            e.printStackTrace();
        }

        this.recHeader(dis);

        // 收取状态数据
        this.recFFFF(dis, iTaskCode);

        String ret = null;
        // A message is built only when isResult() is false; otherwise the callback gets null.
        if (!isResult()) {
            ret = "打包异常(" + getiRecErrcode()+")";
            if (getiRecErrcode() == LABEL_USED_701) {
                ret = "追溯码:"+iPackageId+"\n已经被使用过了";
            }
        }

        // Called for every batch, with that batch's child ids.
        callBack.updateData(isSuccess(), iPackageId, iChildIds, ret);

        // The caller uses this to decide whether to return early or to clear the remainder batch.
        return isSuccess();
    }

    private void sendProt(DataOutputStream dos, long iPackageId, long[] iChildIds, short iTaskCode) throws IOException, SocketTimeoutException, TimeoutException, ConnectException {
        // 第一步首先计算消息体长度
        short bodySize = this.countBodySize(iPackageId, iChildIds);
        // 头
        this.sendHeader(dos, iTaskCode, bodySize);

        this.sendiLabel(dos,iPackageId);

        for (int i = 0;i<iChildIds.length;i++){
            this.sendiLabel(dos, iChildIds[i]);
        }

        // 发送校验码
        this.sendCheckCode(dos);
    }

    //回调处理接口
    public interface PackageCallBack {
        /**
         * Receives the outcome of each batch; msg is null unless isResult() was false.
         */
        void updateData(boolean isSuccess, long packageId, long[] childIds, String msg);
    }
}
