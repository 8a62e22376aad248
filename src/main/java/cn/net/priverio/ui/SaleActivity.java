/*
 * Drives outbound scanning: a scanned trace code is matched to a part and saved through OptDao as
 * an unuploaded sale row, tied to the plate number from the SaleBean extra. The part comes either
 * from an online lookup or from a manual search in SResultActivity. Scanner results and
 * worker-thread replies all reach MHandler, which fills the fields and, after a successful lookup,
 * calls addLabel itself. prodId is the shared gate: addLabel and existLabel store nothing while it
 * is null, empty or "0". The title shows the unuploaded count, which is reread from the DAO on
 * resume and after uploads, and the upload button sends those rows with OutThread.
 */
package cn.net.priverio.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import brisania.tools.barcode.PhoneBrisaniaSoundUtils;
import brisania.tools.barcode.PhoneScanner;

import cn.net.baseadapterhelper.CommonAdapter;
import cn.net.baseadapterhelper.ViewHolder;
import cn.net.priverio.BaseTitleActivity;
import cn.net.priverio.R;
import cn.net.priverio.dao.OptDao;
import cn.net.priverio.domain.SerializableMap;
import cn.net.priverio.thread.GetProductInfoThread;
import cn.net.priverio.thread.OutThread;
import cn.net.priverio.ui.bean.SaleBean;
import cn.net.priverio.utils.BaseHandler;
import cn.net.priverio.utils.DialogUtils;
import cn.net.priverio.utils.NetUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SaleActivity extends BaseTitleActivity {
	
	private ListView sale_lv;
	private OptDao daoOpt;
	private Button btnAdd,btnOnlineScan,btnPartsmodelScan,btnSearch;
	private EditText etLabel,etPartsname,etPartsmodel,etDesc,etCarType;
	private SaleBean saleBean;
	private final String name = "出库";
	
	/**
	 * Request code passed to startActivityForResult; onActivityResult never checks it and compares
	 * only resultCode.
	 */
	public static final int requestCode = 1;
	
	/**
	 * Id of the part chosen for the next label; set by the online lookup or the search result,
	 * emptied when a lookup fails, and checked by addLabel and existLabel.
	 */
	private String prodId;
	/**
	 * Stored with each sale row: 1 when the part came from the online lookup, 0 after the manual
	 * path or a failed lookup.
	 */
	private int addType = 0;
	/**
	 * Local copy of the unuploaded row count shown in the title; addLabel raises it by one without
	 * a query, and it is reread from OptDao on resume and after upload replies.
	 */
	private int count;
	
	private CommonAdapter<String> adapter;
	
	/**
	 * Labels shown in sale_lv, newest first; getData replaces this reference with a new list, so
	 * initAdapter must build a new adapter afterwards.
	 */
	private List<String> listData = new ArrayList<String>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isScannerUI = true;
		setContentLayout(R.layout.activity_sale);
		// The worker threads started here are given bHandler, so their replies are handled by
		// MHandler.
		bHandler = new MHandler(bContext);
	}

	@Override
	protected void initData() {
		// Null when the activity is started without the extra; addLabel then refuses to add
		// anything.
		saleBean = (SaleBean) getIntent().getSerializableExtra("SaleBean");
	}

	@Override
	protected void setListen() {
		btnOnlineScan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Trace-code mode makes MHandler put the next scan into etLabel and start the part
				// lookup.
				setActivited(true, false);
				PhoneScanner.Read(bContext);
			}
		});
		btnPartsmodelScan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//置空全部事先填写内容
				etPartsmodel.setText("");
				etPartsname.setText("");
				etDesc.setText("");
				etCarType.setText("");
				//切换内容状态
				setActivited(false, true);
				// Only the text fields are cleared and prodId keeps any part already chosen;
				// MHandler writes the scanned code into etPartsmodel and switches back to
				// trace-code mode.
				PhoneScanner.Read(bContext);
			}
		});
		
		btnSearch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toSearchPart();
			}
		});
		
		btnAdd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				addLabel();
				
			}
		});
		
		// Opens the list of unuploaded rows, where rows can be deleted; onResume and onRestart
		// reload the count and the list on return.
		titleName.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(bContext,SaleListActivity.class);
				startActivity(intent);
			}
		});
		
		btnRight.setOnClickListener(new View.OnClickListener() {
			@SuppressWarnings("static-access")
			@Override
			public void onClick(View v) {
				// The count is read once and passed both to the dialog and to OutThread, whose
				// result comes back as OutThread.ok or OutThread.err.
				final int iMaxCount = daoOpt.getUnSaleCount();
				DialogUtils.showUploadDialog(bContext, iMaxCount, new DialogUtils.iCallBack() {
					@Override
					public void isRight(boolean isRight) {
						if(isRight){
							new OutThread(bContext,bHandler,iMaxCount).start();
						}
					}
				});
			}
		});
		
	}

	@Override
	protected void initView() {
		setbtnLeftFinish();
		setbtnLeftText("返回");
		setbtnRightText("上传");
		
		setTitle(name);
		
		etLabel = (EditText) findViewById(R.id.sale_et_label);
		btnOnlineScan = (Button) findViewById(R.id.sale_btn_onlineScan);
		btnOnlineScan.setActivated(true);//初始为扫描追溯码
		etPartsmodel = (EditText) findViewById(R.id.sale_et_partsmodel);
		btnPartsmodelScan = (Button) findViewById(R.id.sale_btn_partsmodelScan);
		etPartsname = (EditText) findViewById(R.id.sale_et_partsname);
		etCarType = (EditText) findViewById(R.id.sale_et_carType);
		
		btnSearch = (Button) findViewById(R.id.sale_btn_search);
		etDesc = (EditText) findViewById(R.id.sale_et_desc);
		sale_lv = (ListView) findViewById(R.id.sale_lv);
		btnAdd = (Button) findViewById(R.id.sale_btn_add);
		
		// getData creates the DAO itself when it is still null, so CreateDao below only reuses it.
		initAdapter();
		adapter.notifyDataSetChanged();
		
		CreateDao(bContext);
		count = daoOpt.getUnSaleCount();
		setTextTitleCount(count);
	}

	private void setTextTitleCount(int iCount) {
		setTitleCount(name, iCount);
	}

	@Override
	protected void onResume() {
		// Rows may have been deleted in SaleListActivity, so the title count is reread each time
		// the screen comes back.
		CreateDao(bContext);
		count = daoOpt.getUnSaleCount();
		setTextTitleCount(count);
		super.onResume();
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		//从其他界面回退到本界面时从本地数据库重新加载数据并显示
		initAdapter();
		Log.d("--==tag", "--==onRestart"+listData.size()+"-adapter-"+adapter);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the search result code is handled; data must then carry PROD_MAP with name, model,
		// cType and id, and the id becomes prodId so Add is allowed.
		if(SResultActivity.resultCode == resultCode){
			Bundle bundle = data.getExtras();
			SerializableMap serializableMap = (SerializableMap)bundle.get(SResultActivity.PROD_MAP);
			 Map<String,String> map = serializableMap.getMap();
			 etPartsname.setText(map.get("name").trim());
			 etPartsmodel.setText(map.get("model").trim());
			 etCarType.setText(map.get("cType").trim());
			 prodId = map.get("id");
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * 判断此追溯码是否已经被扫描过。
	 * 未选择配件时也返回true，不允许添加。
	 */
	private boolean existLabel(final String scanLabelId) {
		// A true result means the caller must not add: either no part is chosen or the label is
		// already stored.
		boolean exist = false;
		// "0" is treated like no selection, the same as null.
		if (prodId==null||"0".equals(prodId)) {
			//该信息被置空不允许进行追溯码的入库操作
			DialogUtils.ShowMsgDialog(bContext, "请先选择配件!");
			exist = true;
		} else {
			CreateDao(bContext);
			String existInfo = daoOpt.isExistSale(scanLabelId);
			// Confirming only updates the stored row with the current part, plate and description;
			// the method still returns true, so the count and list stay unchanged.
			if (existInfo != null) { //表中已经保存有此追溯码的记录对应该记录已经扫描过一次。
				DialogUtils.showCallBackDialog(bContext, existInfo,
						new DialogUtils.iCallBack() {
							@Override
							public void isRight(boolean isRight) {
								if (isRight) { //确认后更新该追溯码的记录
									daoOpt.updateLabel(scanLabelId,
											prodId,saleBean.getCarNum(),etDesc.getText().toString());
								}
							}
						});
				exist = true;
			}
		}
		return exist;
	}
	
	/**
	 * 搜索配件
	 */
	private void toSearchPart() {
		// A search needs a name or a model; the car type alone is not enough.
		if(isEmptyEditText(etPartsname)&&isEmptyEditText(etPartsmodel)){
		   DialogUtils.ShowMsgDialog(bContext, "您搜索的配件名称和配件型号都为空!");
		}else{
			hintKbTwo();//收回输入软键盘
			String partsName = etPartsname.getText().toString().trim();
			String partsModel = etPartsmodel.getText().toString().trim();
			String carType = etCarType.getText().toString().trim();
			
			Intent intent = new Intent(bContext,SResultActivity.class);
			intent.putExtra("PARTSNAME", partsName);  //配件名称
			intent.putExtra("PARTSMODEL", partsModel);//配件型号
			intent.putExtra("CAR_TYPE", carType);     //车辆型号
			// The chosen part comes back through onActivityResult.
			startActivityForResult(intent, requestCode);
		}
	}
	
	/**
	 * 文本框是否为空
	 * @param et
	 * @return 为空返回true,不为空返回false
	 */
	private boolean isEmptyEditText(EditText et){
		// Whitespace-only text counts as empty because of trim.
		if(et.getText().toString().trim().length()>0)
			return false;
		else
			return true;
	}
	
	/**
	 * 设置在线扫描按钮和配件型号按钮的选中状态
	 * @param isBtnOnlineScan
	 * @param isBtnPartsmodelScan
	 */
	private void setActivited(boolean isBtnOnlineScan,boolean isBtnPartsmodelScan){
		btnOnlineScan.setActivated(isBtnOnlineScan);
		btnPartsmodelScan.setActivated(isBtnPartsmodelScan);
	}
	
	/**
	 * 手动录入编码提示
	 */
	private void handInputLabel(String strMsg){
		// Clears prodId and the part fields, so Add stays blocked until a part is picked by
		// search; the scanned label stays in etLabel.
		addType = 0;
		DialogUtils.ShowMsg(bContext,strMsg);
		prodId = "";
		etPartsmodel.setText("");
		etPartsname.setText("");
		etCarType.setText("");
	}
	
	/**
	 * 添加按钮响应
	 */
	private void addLabel() {
		// The plate number comes from the SaleBean set on the config screen, so nothing is stored
		// without it.
		if (saleBean == null) {
			DialogUtils.ShowMsg(bContext, "请先做销售配置再做添加");
		} else {
			String strLabel = etLabel.getText().toString();
			// Goes on only with non-empty label text and a non-null, non-empty prodId; existLabel
			// adds the "0" check and the duplicate check.
			if ((strLabel == null || !strLabel.isEmpty()) && !("").equals(prodId)&&prodId!=null ) {
				if (!existLabel(strLabel)) {
					// The title and list change before the DAO write; inserting at index 0 keeps
					// the latest scan on top.
					count++;
					setTextTitleCount(count);
					listData.add(0, strLabel);
					adapter.notifyDataSetChanged();
					daoOpt.addSale(strLabel,prodId,
							saleBean.getCarNum(),
							etDesc.getText().toString().trim(),
							etPartsname.getText().toString().trim(),
							addType);
				}
			}
		}
	}
	
//---------------------------------方法工具部分--------------------------------------
	private void CreateDao(Context context) {
		// Created lazily so every caller shares one OptDao.
		if (daoOpt == null) {
			daoOpt = new OptDao(context);
		}
	}
	
	/**
	 * 手机收回输入键盘
	 */
	private void hintKbTwo() {
		InputMethodManager imm = (InputMethodManager) getSystemService(
				Context.INPUT_METHOD_SERVICE);
		// Hiding needs a focused view that has a window token; otherwise nothing happens.
		if (imm.isActive() && getCurrentFocus() != null) {
			if (getCurrentFocus().getWindowToken() != null) {
				imm.hideSoftInputFromWindow(getCurrentFocus()
				.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
	}
	
	/**
	 * 从本地数据库获得未上传的追溯码
	 */
	private void getData() {
		List<String> labels = new ArrayList<String>();
		if(daoOpt==null){
			CreateDao(bContext);
		}
		if(adapter==null){
			Log.d("--==tag", "--==tag适配器没有初始化");
		}
		// Each row's label is turned into text with toString, because the list shows strings.
		List<Map<String, Object>> mapData = daoOpt.findUnSale();
		if(mapData!=null&&mapData.size()!=0){
			for(int i=0;i<mapData.size();i++){
				labels.add(mapData.get(i).get("label").toString());
				
			}
		}
		// The old list is emptied before the field points to the new one, so an adapter still
		// bound to the old list shows no rows.
		listData.clear();
		listData = labels;
	}
	
	/**
	 * 顺便初始化adapter的工作也放在这个方法中
	 */
	private void initAdapter(){
		getData(); //为adapter填充数据
		// A fresh adapter is built each time because listData now refers to a new list object.
		adapter = new CommonAdapter<String>(bContext,listData,R.layout.lv_item) {
			@Override
			public void convert(ViewHolder helper, String item) {
				helper.setText(R.id.tv, item);
			}
		};
		sale_lv.setAdapter(adapter);  
	}
	
	/**
	 * The one place where scanner results and thread replies change the screen; the activated
	 * state of the two scan buttons decides which field a scan fills.
	 */
	@SuppressLint("HandlerLeak")
	private class MHandler extends BaseHandler {
		public MHandler(Context context){
			super(context);
		}
		
		@Override
		public void handleMessage(Message msg) {
			int type = msg.what;
			String msgTxt;
			switch (type) {
			//扫描结果
			case 10:
				PhoneBrisaniaSoundUtils.play();// 播放声音
				// 扫描的信息
				String strLabelId = (String) msg.obj;
				Loge("Online:"+btnOnlineScan.isActivated()+" ;Partsmodel:"+btnPartsmodelScan.isActivated());
				
				if(btnOnlineScan.isActivated()){
					etLabel.setText(strLabelId);
                   // With a network, GetProductInfoThread looks up the part and replies with
                   // GetProductInfoThread.ok or err; without one the part must be searched by
                   // hand.
                   if(NetUtils.isConnected(bContext)){
                       //得到配件信息
                       new GetProductInfoThread(bContext,bHandler,strLabelId).start();
                   }else{
                       //弹出提示
                	   handInputLabel("没有网络，请手动配置配件信息");
                   }
				}else if(btnPartsmodelScan.isActivated()){
					etPartsmodel.setText(strLabelId);
					//扫描配件型号后切回追溯码扫描状态
					setActivited(true, false);
				}				
				break;
				
			case 12:
				msgTxt = "取消扫描";
				showToast(msgTxt);
				break;
			
			// In part-model mode a code rejected as a label is taken as a model and searched at
			// once; in trace-code mode it is only reported.
			case scanErrLabel:
				 PhoneBrisaniaSoundUtils.play(); //播放声音
                 Object obj = msg.obj;
				 if(btnPartsmodelScan.isActivated()){
					etPartsmodel.setText(obj.toString());
					toSearchPart();
				 }else{
					DialogUtils.ShowMsgDialog(bContext, "请扫描正确的追溯码");
				 }
				 break;	
			
			// The count is reread and the shown list is emptied at once, while the uploaded rows
			// are deleted from the DAO only if the dialog is confirmed.
			case OutThread.ok:
				count = daoOpt.getUnSaleCount();
				setTextTitleCount(count);
				//确认后清除已上传的数据
				DialogUtils.showCallBackDialog(bContext, msg.obj.toString(), new DialogUtils.iCallBack() {
					@Override
					public void isRight(boolean isRight) {
						if (isRight) { //按确定后清数据库
							CreateDao(bContext);
							daoOpt.deleteUpSale();
						}
					}
				});
                listData.clear();
                adapter.notifyDataSetChanged();
				break;
				
			// Nothing is deleted on failure, so the count and the list are reloaded from the DAO.
			case OutThread.err:
				count = daoOpt.getUnSaleCount();
				setTextTitleCount(count); //更新标题中的数量
				DialogUtils.ShowMsgDialog(bContext, msg.obj.toString());
				initAdapter();
				break;
				
			case GetProductInfoThread.ok:  //获得配件信息
				if(msg.obj!=null){
					try {
						String json = msg.obj.toString();
						// One character is cut from each end before parsing; a 12-character reply
						// leaves the 10 characters between them.
						JSONObject object = new JSONObject(json.substring(1, json.length()-1)); //返回数据首尾各带一个字符，裁剪掉
						String proName = object.getString("name").trim() ;  //产品名称
						String numberID = object.getString("numberID").trim() ;   //产品型号
						String carType = object.getString("carType").trim();     //产品匹配车型
						prodId = object.getString("id").trim();
						etPartsmodel.setText(numberID);
						etPartsname.setText(proName);
						etCarType.setText(carType);
						// Set before addLabel so the stored row records a looked-up part; addLabel
						// then saves the label already placed in etLabel.
						addType = 1;
						addLabel();
					} catch (JSONException e) {
						addType = 0;
						// no part from an earlier lookup stays for Add
						prodId = "";
						e.printStackTrace();
					}
				}
				break;
				
			case GetProductInfoThread.err:  //配件编码不存在
				// handInputLabel also resets addType, clears prodId and the part fields, and shows
				// the reply text.
				addType = 0;
				handInputLabel(msg.obj.toString());
				break;
				
			default:
				super.handleMessage(msg);
				break;
			}
		}
	}

}
