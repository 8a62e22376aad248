/*
 * Uploads every product stored locally through AddProductDao to the server with
 * Prot29AddCarProduct, one request per product on the connection BaseThread opened. A positive
 * product id from the server is written back with dao.update, and any other id counts as a
 * failure. After the loop, or after an exception that stops it, one message goes to the handler:
 * ok when nothing failed, otherwise err carrying the failure count.
 */
package cn.net.priverio.thread;

import android.content.Context;
import android.os.Handler;

import cn.net.valsavik.prot.SocketCreate;
import cn.net.valsavik.prot.handset.Prot29AddCarProduct;
import cn.net.priverio.dao.AddProductDao;
import cn.net.priverio.thread.bean.Product;

import java.util.List;

public class AddProductThread extends BaseThread {


	private Product product;
	private AddProductDao dao;
	private List<Product> listData;
	public static final int ok = 2901;
	public static final int err = 2902;
	public AddProductThread(Context bContext, Handler bHandler) {
		this.bContext=bContext;
		this.bHandler=bHandler;
		this.dao = new AddProductDao(bContext);
		// The list is read once here, so products saved after construction are not uploaded by
		// this run.
		this.listData = dao.findAll();
		showProgressHorizontalDialog(listData.size());
	}

	@Override
	public void runProcess(SocketCreate create) {
		int errCount=0;
		try {
			int listDataSize = listData.size();
			for (int i = 0; i < listDataSize; i++) {
				product=listData.get(i);
				Prot29AddCarProduct addCarProduct=new Prot29AddCarProduct();
				addCarProduct.dealProt(create, 
						product.getName(), 
						product.getNumber(), 
						product.getCarType(),
						product.getOrigin(), 
						product.getUrl(), 
						product.getProducer(), 
						product.getDesc(), 
						product.getSupplier());
				long iProductId = addCarProduct.getiProductId();
				if(iProductId>0){
					dao.update(iProductId, product);
				}else {
					errCount++;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			errCount = dao.findAll().size();
		}finally {
			// The finally block always posts a result, even after an exception. errCount then
			// counts every product not uploaded.
			StringBuffer sb = new StringBuffer();
			sb.append("上传完成\n");
			if(errCount>0){
				sb.append(errCount).append("条上传失败");
				sendMsg(bHandler, err, sb.toString());
			}else {
				sendMsg(bHandler, ok, sb.toString());
			}
		}
		
	}

}
