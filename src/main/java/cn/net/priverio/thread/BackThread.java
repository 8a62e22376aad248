/*
 * Uploads return records for the labels that OptDao reports as not yet returned, sending one
 * Prot32CarFanku request per label. When the server accepts a label, it is marked uploaded
 * locally. A refused label stays unmarked, and only the first refusal is described in the message.
 * The handler gets err with that text if any label was refused, otherwise ok.
 */
package cn.net.priverio.thread;

import android.content.Context;
import android.os.Handler;

import cn.net.valsavik.prot.SocketCreate;
import cn.net.valsavik.prot.handset.Prot32CarFanku;
import cn.net.priverio.dao.OptDao;
import cn.net.priverio.dao.UpStateDao;
import cn.net.priverio.utils.ErrorCode;

import java.util.List;
import java.util.Map;

public class BackThread extends BaseThread {

	int prot32 = 0;
	public static final int ok=1901;
	public static final int err=1902;
	private OptDao dao;
	public BackThread(Context mContext,Handler mHandler, int iCount){
		this.bContext=mContext;
		this.dao = new OptDao(this.bContext);
		this.bHandler = mHandler;
		showProgressHorizontalDialog(iCount);
	}
	@Override
	public void runProcess(SocketCreate create) throws Exception {
		StringBuffer sb=new StringBuffer();
		Prot32CarFanku carFanku=new Prot32CarFanku();
		UpStateDao upStateDao=new UpStateDao(bContext);
		upStateDao.isExitToday();
		List<Map<String, Object>> list = dao.findUnBack();
		int listSize = list.size();
		for (int i = 0; i < listSize; i++) {
			Map<String, Object> map=list.get(i);
			// The map value must be a Long; anything else throws, and BaseThread.run turns that
			// into a network error message.
			long iLabelId = (Long) map.get("label");
			// Progress counts labels from one, so with three labels the bar reads 1, 2, 3.
			bProgressDialog.setProgress(i + 1);
			carFanku.dealProt(create, iLabelId);
			if (!carFanku.isSuccess()) {
				// only the first failure is reported
				if (prot32 == 0) {
					if (carFanku.isNotRuku()) {
						sb.append(iLabelId).append("\n追溯码还未入库\n");
					} else if (carFanku.isNotChuku()) {
						sb.append(iLabelId).append("\n追溯码入库但未出库\n");
					} else if (carFanku.isAlreadyFanku()) {
						sb.append(iLabelId).append("\n追溯码已经返库\n");
					} else if (carFanku.isAlreadySale()) {
						sb.append(iLabelId).append("\n追溯码已经销售\n");
					} else if (carFanku.getiRecErrcode() == 65464) {
						sb.append(iLabelId).append("\n要操作的标签还没有入库\n");
					} else if (carFanku.getiRecErrcode() == 65471) {
						sb.append(iLabelId).append("\n标签不合法\n");
					} else {
						int iErrCode = carFanku.getiRecErrcode();
						sb.append(iLabelId).append("\n").append(ErrorCode.getErrodMsg(iErrCode)).append("(").append(iErrCode).append(")\n");
					}
					// Every first failure adds its text, so err is sent whenever a label was refused.
					prot32 = 1;
				}
			} else {
				// Only accepted labels are marked, so refused ones keep their unmarked state for a
				// later run.
				dao.uploadBackLabel(iLabelId);
			}
		}
		if(sb.length()>0){
			sendMsg(bHandler, err, sb.toString());
		}else {
			sendMsg(bHandler, ok, "上传数据完成");
		}
	}


}
