/*
 * Uploads every stored product model (id and model name) one row at a time, marks each accepted
 * row updated in the DAO, and reports a count of failures to the handler.
 */
package cn.net.priverio.thread;

import android.content.Context;
import android.os.Handler;

import cn.net.valsavik.prot.SocketCreate;
import cn.net.valsavik.prot.handset.Prot28UpCarProductNId;
import cn.net.priverio.dao.ProductModelDao;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.List;
import java.util.Map;

public class UpProductModelThread extends BaseThread {

	public static final int ok = 2801;
	public static final int err = 2802;

	private List<Map<String, String>> listData;
	private ProductModelDao dao;
	
	public UpProductModelThread(Context context, Handler handler ) {
		this.bContext = context;
		this.bHandler = handler;
		dao = new ProductModelDao(bContext);

		// Rows are read once here; their count is the dialog maximum, and runProcess uploads this
		// same list.
		listData = dao.findAll();
		showProgressHorizontalDialog( listData.size() );
	}

	@Override
	public void runProcess(SocketCreate socketCreate) {
		int errCount = 0;
		Prot28UpCarProductNId pro28 = new Prot28UpCarProductNId();
		final StringBuffer sb;
		try {
			int size = listData.size();
			// 上传产品型号
			for (int i = 0; i < size; i++) {
				pro28.dealProt(socketCreate, Long.valueOf(listData.get(i).get(
						"id")), listData.get(i).get("model"));
				if (pro28.isSuccess()) {
					// Progress is set only on success, so after a failure the bar stays at the
					// last accepted row.
					bProgressDialog.setProgress(i + 1);
					dao.update(listData.get(i).get("id"));
				} else {
					errCount++;
				}
			}
		} catch (SocketTimeoutException e) {
			e.printStackTrace(); 
			// every row not uploaded when the connection failed counts as failed
			errCount = dao.findAll().size();
		} catch (IOException e) {
			e.printStackTrace();
			errCount = dao.findAll().size();
		} finally {
			// The finally block sends a message even when an unchecked exception escapes, such as
			// a non-numeric id; err is chosen when errCount is above zero, with the count
			// appended.
			sb = new StringBuffer();
			sb.append("上传完成\n更新产品列表后就可以用了");
			if ( errCount > 0  ) {
				sb.append(errCount).append("\n条上传失败");
				sendMsg(bHandler, err, sb.toString() );
			}else {
				sendMsg(bHandler, ok, sb.toString() );
			}
		}
	}
}
