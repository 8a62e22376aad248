/*
 * Uploads locally stored inbound ranges: each row holds a start label, end label, label count and
 * product id. Every row is first bound to its product, then the inbound request is sent for the
 * whole range. Success marks the range uploaded and adds its count to the daily total kept by
 * UpStateDao, while failures collect text for one err message at the end. The dialog tracks
 * labels, not rows.
 */
package cn.net.priverio.thread;

import android.content.Context;
import android.os.Handler;

import cn.net.valsavik.prot.SocketCreate;
import cn.net.valsavik.prot.handset.Prot18Bind;
import cn.net.valsavik.prot.handset.Prot30CarRuku;
import cn.net.priverio.dao.RukuDao;
import cn.net.priverio.dao.UpStateDao;
import cn.net.priverio.utils.ErrorCode;

import java.util.List;
import java.util.Map;

public class RukuThread extends BaseThread {

	public static final int ok = 3001;
	public static final int err = 3002;
	private RukuDao dao;
	int prot30 = 0;
	int orot18 = 0; 
	
	// progressDialog的最大进度，所有追溯码的数量
	public RukuThread(Context context, Handler handler) {
		this.bContext = context;
		this.bHandler = handler;
		dao = new RukuDao(bContext);
		// The dialog maximum is the count of labels not yet uploaded, which matches runProcess
		// adding each row's label count to the progress.
		int maxProgress = dao.getUnUpCount();
		showProgressHorizontalDialog(maxProgress); 
	}

	@Override
	public void runProcess(SocketCreate socketCreate) throws Exception {
		UpStateDao upStateDao = new UpStateDao(bContext);
		upStateDao.isExitToday();
		StringBuffer sb = new StringBuffer();
		Prot30CarRuku prot30CarRuku = new Prot30CarRuku();
		Prot18Bind prot18 = new Prot18Bind();
		List<Map<String, String>> findUnUpAll = dao.findUnUpAll();
		int size = findUnUpAll.size();
		int progress = 0;
		
		for (int i = 0; i < size; i++) {
			Map<String, String> map = findUnUpAll.get(i);
			int num = Integer.valueOf(map.get("num"));
			// Progress adds each row's label count, so rows of 1 and 5 labels move the bar to 1
			// and then to 6.
			progress += num;
			String startLabel = map.get("startLabel");
			String endLabel = map.get("endLabel");
			String product = map.get("productId");
			// 单个追溯码直接绑定,多个追溯码走1802
			if (num == 1) {
				prot18.dealBind(socketCreate, Long.valueOf(product),
						Long.valueOf(startLabel),
						0,
						0);
				
			}else {
				prot18.dealProt1802(socketCreate, Long.valueOf(product),
						Long.valueOf(startLabel), Long.valueOf(endLabel),
						0,
						0,
						new Prot18Bind.CallBack() {
							
							@Override
							public void updateData(boolean isAll, long[] labels,
									String errRet, int iErrCode, int iFailedNum) {
								
							}
						});
			}

			prot30CarRuku.dealProt(socketCreate, startLabel,
					endLabel, product);
			
			// 已经入库
			if (prot30CarRuku.getiRecErrcode() == 65486) {
				if (startLabel.equals(endLabel)) {
					sb.append(startLabel + "这些追溯码已经入库了");
				} else {
					sb.append(startLabel + " 至 " + endLabel + "\n" + "这些追溯码已经入库了");
				}
			  // 记录不是已经入库
			}else  if ( !prot30CarRuku.isSuccess() && prot30 == 0 ){
				sb.append(  ErrorCode.getErrodMsg( prot30CarRuku.getiRecErrcode() ) );
				prot30 = 1; 
			}

			// Only a successful inbound marks the range uploaded and adds its label count to the
			// daily total.
			if (prot30CarRuku.isSuccess()) {
				dao.upUnUp(startLabel, endLabel);
				upStateDao.upRukuCount(num); 
			}
			
			bProgressDialog.setProgress(progress);
		}

		if (sb.length() > 0) {
			sendMsg(bHandler, err, sb.toString());
		} else {
			sb.append("上传数据完成");
			sendMsg(bHandler, ok, sb.toString());
		}

	}

}
