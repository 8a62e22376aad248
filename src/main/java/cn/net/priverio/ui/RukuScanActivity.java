/*
 * Records single trace labels for the part chosen in RukuConfigActivity, whose id, name and model
 * arrive as intent extras. Each scan comes to MHandler: it is refused if RukuDao already holds it,
 * and otherwise stored and appended to the list. The title shows iCount, the number of records not
 * yet uploaded. The right button starts RukuThread after confirmation, and its ok or err message
 * refreshes the count and list. A long press deletes one label, and tapping the title opens
 * RukuListActivity.
 */
package cn.net.priverio.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import brisania.tools.barcode.PhoneBrisaniaSoundUtils;
import brisania.tools.barcode.PhoneScanner;

import cn.net.baseadapterhelper.CommonAdapter;
import cn.net.baseadapterhelper.ViewHolder;
import cn.net.priverio.BaseTitleActivity;
import cn.net.priverio.R;
import cn.net.priverio.dao.RukuDao;
import cn.net.priverio.thread.RukuThread;
import cn.net.priverio.utils.BaseHandler;
import cn.net.priverio.utils.DialogUtils;
import cn.net.evvitro.common.HandsetConstant;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RukuScanActivity extends BaseTitleActivity {
	private final String tName = "入库";
	private ListView listView;
	private List<Map<String, String>> listData;
	private CommonAdapter<Map<String, String>> adapter;
	private Button btnScan;
	private String productId;
	private String partsName;
	private String partsModel;
	private RukuDao dao;
	/**
	 * Kept equal to the count of records not yet uploaded: reloaded from the dao on resume and
	 * after an upload, raised by one for each new label and lowered for each delete.
	 */
	private int iCount;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_ruku_scan);
		//Handler注册
		bHandler = new MHandler(bContext);
	}

	@Override
	protected void initData() {
		super.initData();
		createDao();
		productId = getIntent().getStringExtra("productId");
		partsName = getIntent().getStringExtra("partsName");
		partsModel = getIntent().getStringExtra("partsModel");
		// Loaded here because initView builds the adapter over this list.
		listData = dao.findUnUpOne();
	}

	@Override
	protected void setListen() {
		btnScan.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The result comes back to MHandler through bHandler.
				PhoneScanner.Read(bContext,bHandler);
			}
		});
		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,final int position, long id) {
				DialogUtils.showCallBackDialog(bContext, "您是否要删除该条信息",new DialogUtils.iCallBack() {

					@Override
					public void isRight(boolean isRight) {
						if(isRight){
							createDao();
							Map<String, String> map = listData.get(position);
							// The start label alone identifies a single scanned record.
							dao.deleteOne(map.get("startLabel"));
							listData.remove(position);
							adapter.notifyDataSetChanged();

							--iCount;
							setTitleCount();
						}
					}
				});
				return true;
			}
		});
		btnRight.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				DialogUtils.showUploadDialog(bContext, iCount,new DialogUtils.iCallBack() {

					@Override
					public void isRight(boolean isRight) {
						if(isRight){
							// The upload runs on its own thread and reports back through bHandler
							// with RukuThread.ok or err.
							new RukuThread(bContext, bHandler).start();
						}
					}
				});
			}
		});
		titleName.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(bContext, RukuListActivity.class));

			}
		});
	}

	@Override
	protected void initView() {
		setTitle(tName);
		setbtnLeftText("返回");
		setbtnLeftFinish();
		setbtnRightText("上传");
		listView = (ListView) findViewById(R.id.rukuscan_listview);
		btnScan = (Button) findViewById(R.id.rukuscan_btn_scan);
		adapter = new CommonAdapter<Map<String,String>>(bContext, listData, R.layout.listview_item_ruku) {

			@Override
			public void convert(ViewHolder helper, Map<String, String> item) {
				helper.setText(R.id.tv, item.get("startLabel"));
			}
		};
		listView.setAdapter(adapter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		createDao();
		iCount = dao.getUnUpCount();
		//更改Title
		setTitleCount();
		// Refilled in place so the adapter keeps the same list object; this also picks up
		// deletions made in RukuListActivity.
		listData.clear();
		listData.addAll(dao.findUnUpOne());
		adapter.notifyDataSetChanged();
	}
	private void setTitleCount(){
		setTitleCount(tName, iCount);
	}
	private void createDao(){
		if(dao == null){
			dao = new RukuDao(bContext);
		}
	}
	private class MHandler extends BaseHandler{
		public MHandler(Context mContext) {
			super(mContext);
		}
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 10://扫描结果
				PhoneBrisaniaSoundUtils.play();
				// A code that is no long number, such as a 22-digit label, is refused as a scan
				// error.
				try {
					addLabel(msg.obj.toString());
				} catch (NumberFormatException e) {
					DialogUtils.ShowMsgDialog(bContext, "扫描异常:\n" + msg.obj);
				}
				break;
			case 12://扫描取消
				showToast("取消扫描");
				break;
			case RukuThread.ok://上传完成
				DialogUtils.showUploadOverDialog(bContext, new DialogUtils.iCallBack() {

					@Override
					public void isRight(boolean isTrue) {
						if(isTrue){
							createDao();
							// Uploaded records are removed only when the user confirms in the
							// dialog.
							dao.deleteUpOver();
						}
					}
				});
				// These lines run at once, without waiting for the dialog answer; the list is
				// emptied rather than reloaded.
				iCount = dao.getUnUpCount();
				setTitleCount();
				listData.clear();
				adapter.notifyDataSetChanged();
				break;
			case RukuThread.err://上传失败
				DialogUtils.ShowMsg(bContext, msg.obj.toString());
				// After a failure the count and list are reloaded, so records that were not
				// uploaded stay visible.
				iCount = dao.getUnUpCount();
				setTitleCount();
				listData.clear();
				listData.addAll(dao.findUnUpOne());
				adapter.notifyDataSetChanged();
				break;
			default:
				super.handleMessage(msg);
				break;
			}
		}
		private void addLabel(String label){
			// A label already stored is refused, so each label is recorded once.
			if(dao.existOne(label)){
				DialogUtils.ShowMsgDialog(bContext, "追溯码已经存在");
			}else{
				// Stores the label together with the product id, name and model from the intent.
				dao.addOne(label, productId, partsName, partsModel);
				Map<String, String> map = new HashMap<String, String>();
				map.put("startLabel", label);
				listData.add(map);
				adapter.notifyDataSetChanged();

				++iCount; 
				setTitleCount();
			}
		}
	}
	/* 
	 * HHW设备上启动时暂不按扫描界面处理
	 */
	@Override
	protected void onStart() {
		// On HHW handsets isScannerUI is false only while the base onStart runs, and is then set
		// back to true.
		if(HandsetConstant.isHHW()){
			isScannerUI = false;
			super.onStart();
			isScannerUI = true;
		}else{
			isScannerUI = true;
			super.onStart();
		}
	}
}
