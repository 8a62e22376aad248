/*
 * Uploads production labels in batches, with shared package details taken from a string map.
 * dealProt splits the label list into batches of at most 1000 and, for each batch, sends one
 * request and reads its reply before sending the next. The reply handler reports each batch's
 * outcome through the CallBack stored in iBack. Every batch repeats the same package header, built
 * from the map entries named by the k* key constants.
 */
package cn.net.valsavik.prot.handset;

import cn.net.valsavik.prot.ProtBase;
import cn.net.valsavik.prot.SocketCreate;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Map;

/**
 * 生产领域批量产品录入
 * 
 * create socket
 * listSrc 无序的标签列表
 * packageInfo 包信息 参数key 见 kPackageId,kProdcutId,kProduceDate,kBatchNumber,kOptAction,kOptMemoStr,kAreaCode
 * callback 回调处理
 */
public class Prot27Production extends ProtBase {

	private final short iTaskCode27 = 27; /* 生产领域批量产品录入，无序情况下 */
	/**
	 * Largest number of labels sent in one request; dealProt batches by this size.
	 */
	private final int iMaxSendDisorderSize = 1000; /* 无序数据最大支持1000 */

	public final String kPackageId = "PackageId"; // 包ID
	public final String kProdcutId = "ProdcutId"; // 产品型号ID
	public final String kProduceDate = "ProduceDate"; // 生产日期
	public final String kBatchNumber = "BatchNumber"; // 生产批号
	public final String kOptAction = "OptAction"; // 操作类型
	/**
	 * The memo is looked up in the map under the key "instr".
	 */
	public final String kOptMemoStr = "instr"; // 操作备注
	public final String kAreaCode = "AreaCode"; // 生产地


	public interface CallBack {
		/**
		 * 回调更新
		 * @param isSuccess true 成功或失败 , false 程序异常
		 * @param labels   本次发送的标签列表
		 * @param iErrMsg 错误信息
		 * @param iErrCode 错误码
		 * @param failedCount 失败的标签数量
		 */
		void updateData(boolean isSuccess, List<Long> labels, String iErrMsg, int iErrCode,
				int failedCount);
	}
	
	/**
	 * Set at the start of each dealProt call and used by rectProt for every batch of that call.
	 */
	private CallBack iBack;

	public void dealProt(SocketCreate create, Map<String, String> packageInfo, List<Long> listSrc, CallBack back)
			throws IOException {
		this.iBack = back;
		int listSrcSize = listSrc.size();
		// Number of batches, rounded up: for 2500 labels this is 2 + 1 = 3. An empty list gives 0,
		// so nothing is sent and the callback is never called.
		int subs = listSrcSize / iMaxSendDisorderSize + (((listSrcSize % iMaxSendDisorderSize) > 0) ? 1 : 0);
		for (int i = 0; i < subs; i++){
			int end;
			// Only the last batch ends at the list size; for 2500 labels the ranges are [0,1000),
			// [1000,2000) and [2000,2500).
			if ((i == subs - 1) ) {
				end = listSrc.size();
			} else {
				end = (i + 1) * iMaxSendDisorderSize;
			}
			List<Long> list = listSrc.subList(i * iMaxSendDisorderSize, end);
			sendProt(create.getDos(), iTaskCode27, create.getiCompanyId(), packageInfo,
					list);
			rectProt(create.getDis(), iTaskCode27, list);
		}
	}

	private void rectProt(DataInputStream dis, short iTaskCode, List<Long> iLabels)
			throws IOException {
		recHeader(dis);
		// A reply carrying this task code means success. Its body is the count of failed labels,
		// which is passed to the callback with isSuccess true.
		if (isTaskCode(iTaskCode)) {
			int iFailedLabelNum = getUnsignedShort(dis.readShort());
			recCheckCode(dis);
			iBack.updateData(true, iLabels, null, 0, iFailedLabelNum);
		} else {
			recFFFF(dis, iTaskCode);
			debugLog(iTaskCode, toStringFFFF());
			if (isFFFF()) {
				errLog(iTaskCode, toStringFFFF());
				// The callback is only made when the result is 1; other error replies are logged
				// and leave the caller without notice.
				if(this.getiRecResult() == 1){
					iBack.updateData(false, iLabels, "异常(" + this.getiRecErrcode() + ")", this.getiRecErrcode(), 0);
				}
			} else {
				errLog(iTaskCode, "rec package err");
			}
			/* 不用校验码 */
		}
	}

	private void sendProt(DataOutputStream dos, short iTaskCode, int iCompanyId,
			Map<String, String> packageInfo, List<Long> iLabels) throws IOException {
		int listSize = iLabels.size();
		if (listSize > iMaxSendDisorderSize) {
			errLog(iTaskCode, listSize + "无序批量上传发送超过限制" + iMaxSendDisorderSize);
			return;
		}
		if (listSize <= 0) {
			errLog(iTaskCode, "无数据");
			return;
		}
		/* 封装数据 */
		short iLabelNumber = (short) listSize;
		// Long.valueOf and Integer.valueOf throw NumberFormatException when a key is missing or
		// holds a non-numeric value, so that batch is never written.
		long iProductId = Long.valueOf(packageInfo.get(kProdcutId));
		long iPackageID = Long.valueOf(packageInfo.get(kPackageId));
		int iProduceDate = Integer.valueOf(packageInfo.get(kProduceDate));
		int iBatchNumber = Integer.valueOf(packageInfo.get(kBatchNumber));
		int iAread = Integer.valueOf(packageInfo.get(kAreaCode));
		short iOptAction = Short.valueOf(packageInfo.get(kOptAction));
		byte[] OptMemo = packageInfo.get(kOptMemoStr).getBytes();
		short iOptMemSize = (short) OptMemo.length;
		/* 封装数据 end */

		short bodySize = (short) (countBodySize(iCompanyId, iProductId, iPackageID, iProduceDate,
				iBatchNumber, iAread, iOptAction, OptMemo, iOptMemSize, iLabelNumber) + listSize * 8);

		// header
		sendHeader(dos, iTaskCode, bodySize);
		sendiCompanyId(dos, iCompanyId);
		sendiProductId(dos, iProductId);
		sendiLabel(dos, iPackageID); // 发送包id信息
		dos.writeInt(iProduceDate);
		dos.writeInt(iBatchNumber);
		sendiAreaCode(dos, iAread);
		dos.writeShort(iOptAction);
		dos.writeShort(iOptMemSize);
		dos.write(OptMemo);
		// body
		dos.writeShort(iLabelNumber);
		for (int i = 0; i < listSize; i++) {
			sendiLabel(dos, iLabels.get(i));
		}
		// checkcode
		sendCheckCode(dos);
	}
}
