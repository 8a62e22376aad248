/*
 * Lets the user pick a part before inbound scanning. The model field can be typed, filled by the
 * phone scanner through MHandler, or picked from a drop-down of recent searches kept in the
 * "history" SharedPreferences. Search opens SResultActivity, and onActivityResult copies the
 * chosen part's name, model, car type and id onto the screen and into prodId. The two scan buttons
 * open RukuScanActivity or RukuScanBulkActivity only once prodId is set, and pass the part name,
 * model and id as extras.
 */
package cn.net.priverio.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import brisania.tools.barcode.PhoneBrisaniaSoundUtils;
import brisania.tools.barcode.PhoneScanner;

import cn.net.baseadapterhelper.FilterAdapter;
import cn.net.priverio.BaseTitleActivity;
import cn.net.priverio.R;
import cn.net.priverio.domain.SerializableMap;
import cn.net.priverio.utils.AppUtils;
import cn.net.priverio.utils.BaseHandler;
import cn.net.priverio.utils.DialogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class RukuConfigActivity extends BaseTitleActivity {
    private AutoCompleteTextView  etPartsModel;
    private EditText etPartsName;
    private EditText etCarType;
    private Button btnPartsModel;//配件型号扫描按钮
    private Button btnSearch;//搜索按钮
    private TextView tvPartsName;
    private TextView tvPartsModel;
    private TextView tvPartsCarType;
    /**
     * Null until a part comes back from SResultActivity; initData resets it, and toScanActivity
     * refuses to open a scan screen while it is null.
     */
    private String prodId;//产品的id
    private Button btnRukuScan;//入库扫描
    private Button btnRukuScanBulk;//入库散扫
    private SharedPreferences.Editor spfWrite;
    private Map<String, String> map;
    private SharedPreferences spf;
    private FilterAdapter<String> filter;
    /**
     * True means the next tap on an empty model field opens the history drop-down; each such tap
     * flips it.
     */
    private boolean dropDownShown = true;
    /**
     * History entries shown by the drop-down; getSharedData clears and refills this same list
     * object, which the FilterAdapter holds.
     */
    private List<String> data = new ArrayList<String>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_ruku_config);
		isScannerUI=true;
		// Scanner results are delivered to this handler, which writes them into the model field.
		bHandler = new MHandler(bContext);
		// etPartsModel must already be bound by initView here, since the history adapter is
		// attached to it.
		initSearchHistory();
	}
	protected void initSearchHistory() {
		spf = getSharedPreferences("history", MODE_PRIVATE);// 搜索记录
		spfWrite = spf.edit();
		map = new HashMap<String, String>();
		// An empty key loads every stored history entry.
		getSharedData("");
		filter = new FilterAdapter<String>(this, data);
		etPartsModel.setAdapter(filter);
	}
	  /**
	   * Saves a searched model into a ring of sharedSize slots named etPartsModel1 to
	   * etPartsModelN. "code" counts the filled slots as a string. Once it equals sharedSize,
	   * "tag" holds the last slot written and the next write goes one past it, wrapping to 1.
	   * Example with size 5: code "2" writes etPartsModel3 and sets code to "3"; code "5" with tag
	   * 5 resets tag to 0, overwrites etPartsModel1 and sets tag to 1. A model already stored is
	   * not written, and nothing advances.
	   */
	  protected void initSharedPreferences(int sharedSize,String etPartsModel) {
		  String code = spf.getString("code", "0");
		  int tag = Integer.parseInt(code);
		  if(tag == sharedSize){//当输入次数等于sharedSize时
			  int temp_tag =spf.getInt("tag", 0);
			  temp_tag= temp_tag >=sharedSize ? 0 : temp_tag;//超过则重新来
			  temp_tag= temp_tag+1;
			  if(sharedRepeat(etPartsModel)){
				  spfWrite.putString("etPartsModel" + temp_tag, etPartsModel);
				  spfWrite.putInt("tag", temp_tag);//更新下一个tag
			  }
			  
		  }else{//直接存入
			  tag = tag+1;
			  if(sharedRepeat(etPartsModel)){
				  Log.d("--==tag", "--==不满5并且不予前边的重复"+" 当前的tag"+tag);
				  spfWrite.putString("etPartsModel" + tag, etPartsModel);
				  spfWrite.putString("code", ""+tag);
			  }
		  }	
		  // Commits even when a duplicate left nothing to write.
		  spfWrite.commit();
	}/*
		 * 返回真值代表此存储尚不存在
		 */
	protected boolean sharedRepeat(String etPartsModel) {
		boolean result = true;
		map = (Map<String, String>) spf.getAll();
		// Looks up keys etPartsModel0 up to one less than the number of stored preferences, a
		// count that includes the code and tag entries; any equal non-empty value makes the result
		// false.
		for (int i = 0; i < map.size(); i++) {
			String value = map.get("etPartsModel" + i);
			if(value != null && !"".equals(value) ){
				if (value.equals(etPartsModel)) {
					result = false;
				}	
			}
		}
		return result;
	}	
	/*
	 * 查询数据显示历史的存储数据
	 */
	protected List<String> getSharedData(String key) {
		// Clearing first keeps each call from appending a second copy of the history.
		data.clear();
		map = (Map<String, String>) spf.getAll();//得到全部的数据
		Set<String> set = map.keySet();//获得所有的键
		Iterator<String> it = set.iterator();//获得迭代器
		while (it.hasNext()) {//遍历获得所有的值
			String sKey = it.next();
			if(!"code".equals(sKey) && !"tag".equals(sKey)){//将无关的字段过滤掉
				String sValue = String.valueOf(map.get(sKey));
				if(!key.isEmpty()){//如果输入框的为空，显示全部的数据
					// Plain substring match, case-sensitive; order follows the preferences map,
					// not the order of saving.
					boolean isContains =  sValue.contains(key);
					if(isContains){
						data.add(sValue);
					}
				}else{
					data.add(sValue);						
				}
			}
		}
		return data;
	}	
	
	@Override
	protected void initData() {
		super.initData();
		// Each fresh start of the screen begins with no part chosen.
		prodId = null;
	}
	@Override
	protected void setListen() {
		//搜索事件
		btnSearch.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Search needs a name or a model; a car type alone is not enough.
				if(isEmptyEditText(etPartsName) && isEmptyEditText(etPartsModel)){
					DialogUtils.ShowMsgDialog(bContext, "您搜索的配件名称和配件型号都为空!");
				}else{
					String partsName = etPartsName.getText().toString().trim();
					String partsModel = etPartsModel.getText().toString().trim();
					String carType = etCarType.getText().toString().trim();
					AppUtils.hintKb(bActivity);
					// Pauses the UI thread for 200 ms after hiding the keyboard, before the
					// history refresh and the next screen.
					SystemClock.sleep(200);
					// Only a non-empty model is recorded in the history, which keeps at most five
					// entries.
					if(!partsModel.isEmpty()){
						initSharedPreferences(5,partsModel);/*存储5个搜索记录*/
						getSharedData("");
						filter.notifyDataSetChanged();//更新适配器
					}
					Intent intent =	new Intent(bContext, SResultActivity.class);
					intent.putExtra("PARTSNAME", partsName);
					intent.putExtra("PARTSMODEL", partsModel);
					intent.putExtra("CAR_TYPE", carType);
					// The reply is matched in onActivityResult by its result code, not by this
					// request code.
					startActivityForResult(intent, 99);//需要回调	
				}
			}
		});
		
		//配件型号扫描事件
		btnPartsModel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The scan result arrives later as a message to MHandler.
				PhoneScanner.Read(bContext);
			}
		});
		//入库扫描
		btnRukuScan.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				toScanActivity(RukuScanActivity.class);
			}
		});
		
		//入库散扫
		btnRukuScanBulk.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				toScanActivity(RukuScanBulkActivity.class);
				filter.notifyDataSetChanged();//更新适配器
			}
		});
		
		etPartsModel.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				
				// The toggle applies only to an empty field; when there is text, the normal
				// filtering drop-down is left alone.
				if (etPartsModel.getText().toString().trim().length() == 0) {
					if (dropDownShown) {
						etPartsModel.showDropDown();
						dropDownShown = false;
					} else {
						etPartsModel.dismissDropDown();
						dropDownShown = true;
					}
				}
			}
		}); 
	}
	/**
	 * 跳转扫描需要用到的页面
	 */
	private void toScanActivity(Class<?> cls) {
		if(prodId == null){
			DialogUtils.ShowMsgDialog(bContext, "请先选择配件再入库");
		}else{
			Intent intent =	new Intent(bContext, cls);
			// Name and model come from the result labels set by onActivityResult, not from the
			// edit fields, which the user may have changed since.
			intent.putExtra("partsName", tvPartsName.getText().toString().trim());
			intent.putExtra("partsModel", tvPartsModel.getText().toString().trim());
			intent.putExtra("productId", prodId);
			startActivity(intent);
		}
	}
	@Override
	protected void initView() {
		setTitle("入库配置");
		setbtnLeftFinish();
		setbtnLeftText("返回");
		
		etPartsModel = (AutoCompleteTextView) findViewById(R.id.rukuc_et_partsmodel);
		etPartsName = (EditText) findViewById(R.id.rukuc_et_partsname);
		etCarType = (EditText) findViewById(R.id.rukuc_et_carType);
		
		
		btnPartsModel = (Button) findViewById(R.id.rukuc_btn_partsmodel);
		btnSearch = (Button) findViewById(R.id.rukuc_btn_search);
		
		tvPartsName = (TextView) findViewById(R.id.rukuc_tv_PartsName);
		tvPartsModel = (TextView) findViewById(R.id.rukuc_tv_PartsModel);
		tvPartsCarType = (TextView) findViewById(R.id.rukuc_tv_PartsCarType);
		
		btnRukuScan = (Button) findViewById(R.id.rukuc_btn_rukuscan);
		btnRukuScanBulk = (Button) findViewById(R.id.rukuc_btn_rukuscanbulk);

	}
	
	/**
	 * EditText是否为空
	 * @param et
	 * @return
	 */
	private boolean isEmptyEditText(EditText et){
		return !(et.getText().toString().trim().length() > 0);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any other result code leaves the previously chosen part and prodId unchanged.
		if(SResultActivity.resultCode == resultCode){//判断回调
			//获取数据
			Bundle bundle = data.getExtras(); 
			SerializableMap serializableMap = (SerializableMap) bundle.get(SResultActivity.PROD_MAP); 
			Map<String, String> map = serializableMap.getMap();
			//保存数据
			tvPartsName.setText(map.get("name").trim());
			tvPartsModel.setText(map.get("model").trim());
			tvPartsCarType.setText(map.get("cType").trim());
			
			etPartsModel.setText(map.get("model").trim());
			etPartsName.setText(map.get("name").trim());
			etCarType.setText(map.get("cType").trim());

			// Setting prodId is what unlocks both scan buttons.
			prodId = map.get("id");
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	private class MHandler extends BaseHandler  {

		public MHandler(Context context) {
			super(context);
		}

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Both codes are handled as a scan result: the scanned text replaces the model field,
			// ready for a search.
			case 10:
			case scanErrLabel://扫描结果
				PhoneBrisaniaSoundUtils.play();
				String scanLabelId = (String) msg.obj;
				etPartsModel.setText(scanLabelId);
				break;
			case 12://扫描取消
				showToast("取消扫描");
				break;
			default:
				super.handleMessage(msg);
				break;
			}
		}
	}
}
