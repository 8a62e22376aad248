/*
 * Downloads the product list for this device with Prot17GetProducts and stores it in the local
 * product table, which the constructor empties first. The protocol calls back once per batch. Each
 * call parses the JSON the protocol object holds, saves the rows and moves the progress bar. Once
 * the received count reaches the total, ok goes to the handler.
 */
package cn.net.priverio.thread;

import android.content.Context;
import android.os.Handler;

import cn.net.valsavik.prot.SocketCreate;
import cn.net.valsavik.prot.handset.Prot17GetProducts;
import cn.net.priverio.dao.ProdsDao;
import cn.net.evvitro.utils.ReadDeviceIDUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DownProductsThread extends BaseThread {

	public static final int ok = 1701;
	private long iDeviceId;
	private ProdsDao dao;

	public DownProductsThread(Context mContext, Handler mHandler) {
		super(mContext, mHandler);
		this.iDeviceId = ReadDeviceIDUtil.getDevicId(mContext);
		showProgressDialog();
		dao = new ProdsDao(this.bContext);
		dao.deleteTable();
	}

	@Override
	public void runProcess(SocketCreate create) throws Exception {
		final Prot17GetProducts productList = new Prot17GetProducts();
		productList.dealCarProductList(create, iDeviceId,
				new Prot17GetProducts.CallBack() {
					@Override
					public void updateData(List<Map<String, String>> list,
							int iTotalCount, int iCurrentRecCount) {
						String jsonData = productList.getJsonData();
						dao.batchYunCar(parseProductJson(jsonData));
						bProgressDialog.setMax(iTotalCount);
						bProgressDialog.setProgress(iCurrentRecCount);
						// Example: with a total of 120 and batches bringing the count to 50, 100
						// and 120, ok is sent only on the third call.
						if (iCurrentRecCount >= iTotalCount) {
							sendMsg(bHandler, ok);
						}
					}
				});
	}

	public List<Map<String, String>> parseProductJson(String jsonData) {
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		JSONArray arr;
		try {
			arr = new JSONArray(jsonData);
			for (int i = 0; i < arr.length(); i++) {
				JSONObject product = (JSONObject) arr.get(i);
				Map<String, String> map = new HashMap<String, String>();
				map.put("id", product.getString("id"));
				map.put("name", product.getString("name"));
				// The server's nid field is stored under the key model.
				map.put("model", product.getString("nid"));
				map.put("cType", product.getString("cType"));
				list.add(map);
			}
			return list;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}
}
