/*
 * Uploads outbound records for every row the DAO reports as unsold, one label at a time over the
 * shared socket. For each row it may first bind the label to its product, then sends the outbound
 * request and, unless the label is already out, links the car number and can mark the row synced
 * locally. The three flag fields let only the first error of each kind into the final message, and
 * the horizontal dialog advances once per row.
 */
package cn.net.priverio.thread;

import android.content.Context;
import android.os.Handler;

import cn.net.valsavik.prot.SocketCreate;
import cn.net.valsavik.prot.handset.Prot18Bind;
import cn.net.valsavik.prot.handset.Prot31CarChuku;
import cn.net.valsavik.prot.handset.Prot34LabelAddCarNo;
import cn.net.priverio.dao.OptDao;
import cn.net.priverio.dao.UpStateDao;
import cn.net.priverio.utils.ErrorCode;

import java.util.List;
import java.util.Map;

public class OutThread extends BaseThread {
    
	private final int Already_BIND = 1062;
	public static final int ok = 1801;
	public static final int err = 1802;
	private OptDao dao;
	int prot18 = 0 ;
	int prot31 = 0 ;
	int prot34 = 0 ;
	
	/**
	 * maxCount should equal the number of unsold rows, since runProcess moves the bar up by one
	 * per row.
	 */
	public OutThread(Context mContext, Handler mHandler,
			 int maxCount ) {
		this.bContext = mContext;
		this.bHandler = mHandler;
		dao =  new OptDao(mContext);
		showProgressHorizontalDialog(maxCount);
	}

	@Override
	public void runProcess(SocketCreate socketCreate) throws Exception {
		StringBuffer sb = new StringBuffer();
		List<Map<String, Object>> findUnSale = dao.findUnSale();
		
		Prot18Bind proBind = new Prot18Bind();
		Prot31CarChuku p31 = new Prot31CarChuku();
		Prot34LabelAddCarNo p34 = new Prot34LabelAddCarNo();
		
		new UpStateDao(bContext).isExitToday();
		
		int size = findUnSale.size();
		for (int i = 0; i < size; i++) {
			Map<String, Object> map = findUnSale.get(i);
			// The rows must hold Long values under label and product_id, or these casts throw
			// ClassCastException.
			long label = (Long) map.get("label");
			long product_id = (Long) map.get("product_id");
			
			// 绑定
			if ( "0".equals( String.valueOf(map.get("addType") ) ) ) {
				proBind.dealBind(socketCreate, product_id, label, 0, 0);
				if( proBind.getiRecErrcode() == Already_BIND && prot18 == 0 ){
					sb.append(label+"\n该追溯码已经绑定,无法再次绑定\n");
					prot18 = 1;
				}
			}
			
            // The outbound request goes out for every row, bound or not; code 65485 is reported as
            // already out and skips the car-number step.
            p31.dealProt(socketCreate, label, product_id);
			if (p31.getiRecErrcode() == 65485) {
				if (prot31 == 0) {
					sb.append(label + "\n追溯码已经出库\n");
					prot31 = 1;
				}
			} else {
				// 关联车牌号
				String carNum = (String) map.get("carNum");
				p34.dealProtOut(socketCreate, label, carNum);
				if (p31.isSuccess()) {
					// 更新该追溯码为同步
					dao.uploadSaleLabel(label);
				}else {
					if ( prot34 == 0 ) {
						sb.append(ErrorCode.getErrodMsg( p34.getiRecErrcode() )  );
						prot34 = 1 ;
					}
				}
			}
			bProgressDialog.setProgress(i + 1);
		}

		// Any collected text means at least one error, so the handler gets err with that text;
		// otherwise it gets ok with the completion message.
		if(sb.length() > 0 ){
			sendMsg(bHandler, err, sb.toString());
		}else {
			sendMsg(bHandler, ok, "上传已经完成");
		}
	}
}
