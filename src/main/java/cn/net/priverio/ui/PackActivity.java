/*
 * Sale-entry screen that records scanned labels against a vehicle, keeps them in a local database
 * and uploads them together. The user types the plate area and number, and GetCarInfoThread fills
 * in the engine number and VIN. A scan is accepted only when all four car fields are filled; it
 * becomes a PackBean that is saved through PackDao and put at the top of listData. Tapping a row
 * opens ContractImageActivity, and on return the row's image path is reloaded from the database.
 * Worker threads report back through MHandler, and every change to listData is followed by
 * notifyDataSetChanged.
 */
package cn.net.priverio.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.os.SystemClock;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import brisania.tools.barcode.PhoneBrisaniaSoundUtils;
import brisania.tools.barcode.PhoneScanner;

import cn.net.baseadapterhelper.CommonAdapter;
import cn.net.baseadapterhelper.ViewHolder;
import cn.net.valsavik.prot.bean.Prot36CarInfoBean;
import cn.net.priverio.BaseTitleActivity;
import cn.net.priverio.R;
import cn.net.priverio.dao.PackDao;
import cn.net.priverio.domain.PackBean;
import cn.net.priverio.thread.GetCarInfoThread;
import cn.net.priverio.thread.SaleThread;
import cn.net.priverio.utils.AllCapTransformationMethod;
import cn.net.priverio.utils.AppUtils;
import cn.net.priverio.utils.BaseHandler;
import cn.net.priverio.utils.DialogUtils;
import cn.net.priverio.utils.DialogUtils.iCallBack;
import cn.net.priverio.utils.PhotoUtils;
import cn.net.priverio.utils.SPUtils;

import java.util.List;

public class PackActivity extends BaseTitleActivity {

	private EditText etCarArea;
	private EditText etEngineNum;
	private EditText etCarNum;
	private EditText etVIN;
	private EditText etLabel;
	
	private EditText etTel;
	private final String tName = "销售";
	private Button btnScanBag;
	private Button btnCarNumYanzheng;
	private ListView listView;
	private CommonAdapter<PackBean> adapter;
	
	private List<PackBean> listData;
	private PackDao dao;
	/**
	 * carNum holds the "tag" extra from initView; carTop and carEnd are its first character and
	 * the rest of it.
	 */
	String carNum;
	String carTop;
	String carEnd;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//Activity是否处于扫描UI界面Activity继承类添加此代码
		isScannerUI = true;
		setContentLayout(R.layout.activity_pack);
		// Scanner and worker-thread results for this screen arrive in MHandler.handleMessage below
		// through this handler.
		bHandler = new MHandler(bContext);
	}

	@Override
	protected void initData() {
		super.initData();
		createDao();
		// Unuploaded records from the database become the list the adapter in initView displays.
		listData = dao.findUnAll();
	}

	@Override
	protected void setListen() {
		btnScanBag.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// isEmptyCarInfo shows its own message, so this only has to stop the scan from
				// starting.
				if (isEmptyCarInfo()) {
					return;
				}
				PhoneScanner.Read(bContext);
			}
		});
		
		listView.setOnItemLongClickListener(new OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
				
				showSingleChoiceItemsDialog(parent,view,position,id);
				// Returning true consumes the long press so the item click that opens
				// ContractImageActivity does not also fire.
				return true;
		}});
		
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(bContext, ContractImageActivity.class);
				// The row is sent as a serializable extra; the edited record comes back through
				// onActivityResult.
				intent.putExtra("PackBean", listData.get(position));
				startActivityForResult(intent, ContractImageActivity.requestCode);
			}
		});
		
		btnRight.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The count is taken once at click time and passed both to the dialog and to
				// SaleThread.
				final int iUploadCount = listData.size();
				DialogUtils.showUploadDialog(bContext, iUploadCount,new iCallBack() {
					@Override
					public void isRight(boolean isRight) {
						if (isRight) {
							new SaleThread(bContext, bHandler, iUploadCount).start();
						}
					}
				});
			}
		});
		
		btnCarNumYanzheng.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String carArea = etCarArea.getText().toString().trim();
				String carNum = etCarNum.getText().toString().trim();
				
				// Only the plate is required here, because the lookup is what fills the engine
				// number and VIN.
				if (carArea == null || carArea.isEmpty() || carNum == null || carNum.isEmpty()) {
					DialogUtils.ShowMsg(bContext, "请先输入车牌号再进行验证");
					return;
				}
				new GetCarInfoThread(bContext, bHandler,carNo()).start();
				// The area is saved so that initView can prefill it next time when no "tag" extra
				// is given.
				SPUtils.put(bContext,"CARAREA",etCarArea.getText().toString().trim());
			}
		});
		
		btnLeft.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//收起软键盘
				AppUtils.hintKb(bActivity);
				SystemClock.sleep(200);
				finish();
			}
		});
	}
	
	private void showSingleChoiceItemsDialog(
			AdapterView<?> parent, View view, final int position, long id) {

		AlertDialog.Builder singleChoiceDialog =
				new AlertDialog.Builder(bContext,AlertDialog.THEME_HOLO_LIGHT);
			        
				String[] items = { "删除" };
				singleChoiceDialog.setItems(items, new DialogInterface.OnClickListener() {
				         
				    @Override
				    public void onClick(DialogInterface dialog, int which) {
				    	switch (which) {
						case 0:
							DialogUtils.showCallBackDialog(bContext, "是否要删除该销售信息", new iCallBack() {
								@Override
								public void isRight(boolean isRight) {
									if (isRight) {
										// The record is removed from the database before it leaves
										// the list, because the list removal shifts later rows
										// down and get(position) would then return the wrong
										// record.
										dao.remove(listData.get(position));
										listData.remove(position);
										adapter.notifyDataSetChanged();
									}
								}
							});
							break;

						default:
							break;
						}
				       }
				    });
				    singleChoiceDialog.create().show();
		
	}

	@Override
	protected void initView() {
		setTitle("销售");
		setbtnLeftText("返回");
		setbtnRightText("上传");
		// An optional preset plate. For example "京A12345" is split into area "京" and number
		// "A12345".
		carNum = getIntent().getStringExtra("tag");
		
		etCarArea = (EditText) findViewById(R.id.pack_et_cararea);
		etCarNum = (EditText) findViewById(R.id.pack_et_carnum);
		etEngineNum = (EditText) findViewById(R.id.pack_et_engineNum);
		etVIN = (EditText) findViewById(R.id.pack_et_vin);
		btnCarNumYanzheng = (Button) findViewById(R.id.pack_btn_carNumYanzheng);
		etLabel = (EditText) findViewById(R.id.pack_et_bag);
		btnScanBag = (Button) findViewById(R.id.pack_btn_scanbag);
		listView= (ListView) findViewById(R.id.pack_listView);
		etTel= (EditText) findViewById(R.id.pack_et_tel);
		
		if (!("").equals(carNum) && carNum != null)
		{
			carTop = carNum.substring(0, 1);
			carEnd = carNum.substring(1);
			etCarArea.setText(carTop);
			etCarNum.setText(carEnd);
		}
		else
		{
			// With no preset plate, the area saved by the last lookup or scan is used, or "京" if
			// none was saved.
			etCarArea.setText(String.valueOf(SPUtils.get(bContext,"CARAREA", "京")));
		}
		// This only changes how the number is displayed; carNo() upper-cases the stored value
		// itself.
		etCarNum.setTransformationMethod(new AllCapTransformationMethod());//转大写
		adapter= new CommonAdapter<PackBean>(bContext, listData, R.layout.listview_item_pack) {
			@Override
			public void convert(final ViewHolder helper, PackBean item) {
				//组件赋值
				helper.setText(R.id.packItem_carNum, item.getCarNum());
				helper.setText(R.id.packItem_packageId, item.getPackage_id());
				
				int imagePathSize = 0;
				// imagePath is a comma-separated list of paths, so "a.jpg,b.jpg" gives 2 and the
				// row shows "X2".
				if (item.getImagePath() != null && !item.getImagePath().isEmpty()) {
					imagePathSize = item.getImagePath().split(",").length;
				}
				//根据imagePath内容是否为空来判断 是否已经设置了照片
				if (imagePathSize <= 0) {
					helper.getView(R.id.packItem_iv_contract).setVisibility(View.GONE);
					helper.setViewGone(R.id.packItem_iv_contract);
					helper.setViewGone(R.id.packItem_tv_imageNum);
				} else{
					helper.setViewVisible(R.id.packItem_iv_contract);
					helper.setViewVisible(R.id.packItem_tv_imageNum);
					helper.getView(R.id.packItem_iv_contract).setVisibility(View.VISIBLE);
					helper.setImageResource(R.id.packItem_iv_contract, R.drawable.ic_contract);
					
					helper.setText(R.id.packItem_tv_imageNum, "X" + imagePathSize);
				}
				
			}
		};
		listView.setAdapter(adapter);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only results that carry ContractImageActivity.resultCode and an intent are handled;
		// anything else leaves the list unchanged.
		if (resultCode == ContractImageActivity.resultCode && data != null) {
			PackBean packBean = (PackBean) data.getSerializableExtra("PackBean");
			if (packBean == null) {
				return;
			}
			//更新的时候直接从数据库查
			createDao();
			// The row is refreshed from the database copy, found by car number and package id, and
			// only its image path is copied over.
			PackBean stored = dao.findPackBean(packBean);
			int size = listData.size();
			for (int i = 0; i < size; i++) {
				PackBean row = listData.get(i);
				if (row.getCarNum().equals(stored.getCarNum()) && row.getPackage_id().equals(stored.getPackage_id())) {
					listData.get(i).setImagePath(stored.getImagePath());
					break ;
				}
			}
			adapter.notifyDataSetChanged();
		}
	}

	@SuppressLint("HandlerLeak")
	private class MHandler extends BaseHandler
	{
		public MHandler(Context mContext) {
			super(mContext);
		}

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 10:
				// The sound plays before validation, so it is heard even when the scan is then
				// rejected.
				PhoneBrisaniaSoundUtils.play();
				//isEmptyCarInfo() 如果车辆信息不存在则返回 
				if (isEmptyCarInfo())return;
				SPUtils.put(bContext,"CARAREA",etCarArea.getText().toString().trim());
				String scanLabelId = (String)msg.obj;
				String carNo = carNo();
				//设置订单标签号
				etLabel.setText(scanLabelId);
				String vin = etVIN.getText().toString().trim();
				String engineNum = etEngineNum.getText().toString().trim();
				
				String tel = etTel.getText().toString().trim();
				
				
				PackBean packBean = new PackBean(carNo, scanLabelId, tel);
				packBean.setEngineNum(engineNum);
				packBean.setVIN(vin);
				
				//判断追溯码和车牌号不能重复
				createDao();
				// A label or plate that is already stored is refused before anything is inserted,
				// so neither the database nor the list gets a duplicate.
				if (dao.findIsExist(packBean)) {
					DialogUtils.ShowMsg(bContext, "该追溯码或车牌号已经存在");
					return ;
				}
				
				//添加进数据库
				dao.addCarNum(packBean);
				//添加进集合
				listData.add(0, packBean);
				adapter.notifyDataSetChanged();
				break;
			case 12:
				showToast("取消扫描");
				break;
			// The upload has succeeded. Only when the user confirms the follow-up dialog are the
			// database rows, the list and the stored photos cleared and the screen closed.
			case SaleThread.ok:
				DialogUtils.showUploadOverDialog(bContext, new iCallBack() {
					@Override
					public void isRight(boolean isRight) {
						if (isRight) {
							createDao();
							dao.clear();
							listData.clear();
							adapter.notifyDataSetChanged();
							PhotoUtils.getInstance().clearFiles();
							finish();
						}
					}
				});
				break;
			case SaleThread.err:
				DialogUtils.ShowMsg(bContext, msg.obj.toString());
				break;
			// A successful lookup fills the two fields that isEmptyCarInfo requires before a scan
			// is accepted.
			case GetCarInfoThread.ok:
				Prot36CarInfoBean bean = (Prot36CarInfoBean) msg.obj;
				String engineNo = bean.getEngine_no();
				String vinNo = bean.getVin();
				etEngineNum.setText(engineNo);
				etVIN.setText(vinNo);
				break;
			case GetCarInfoThread.err:
				// The fields are cleared on failure so that values from an earlier plate cannot
				// satisfy isEmptyCarInfo.
				etEngineNum.setText("");
				etVIN.setText("");
				DialogUtils.ShowMsg(bContext, msg.obj.toString());
				break;
			default:
				super.handleMessage(msg);
				break;
			}
		}
	}
	
	/*
	 * 判断车辆信息是否为空
	 * true 为空
	 */
	private boolean isEmptyCarInfo()
	{
		//判断车牌号
		String carArea = etCarArea.getText().toString().trim();
		String carNum = etCarNum.getText().toString().trim();
		String vin = etVIN.getText().toString().trim();
		String engineNum = etEngineNum.getText().toString().trim();
		
		//判断车牌号是否输入车牌号和判断引擎号是否输入，不满足则提示信息
		if (carArea == null || carArea.isEmpty() || carNum == null || carNum.isEmpty() 
				||vin == null || vin.isEmpty()
				||engineNum == null || engineNum.isEmpty()
				) {
			DialogUtils.ShowMsg(bContext, "请先完善发动机号和车架号");
			return true;
		}
		return false;
	}
	
	//获取车牌号
	private String carNo()
	{
		String carArea = etCarArea.getText().toString().trim();
		String carNum = etCarNum.getText().toString().trim();
		// Only the number is upper-cased. For example "京" + "a12345" gives "京A12345".
		String carNo = carArea + carNum.toUpperCase();
		return carNo;
	}
	
	private void createDao()
	{
		// The PackDao is created on first use and reused afterwards; each caller calls this before
		// touching dao.
		if (dao == null) {
			dao = new PackDao(bContext);
		}
	}
}
