/*
 * Matches a part chosen from a search with a model number, keeps each pair in a local table, and
 * uploads them. A name search opens SResultActivity, and its result in onActivityResult sets
 * partName, partNum and productId and turns scanning on. A model, scanned or typed, then goes
 * through addModel, which checks for a duplicate, stores the pair and puts it at the top of
 * listData. Upload starts an UpProductModelThread. Its reply dialog either deletes the uploaded
 * rows through deleteOverUpdate or only reloads the list. The adapter wraps listData, so initData
 * has to load it before initView builds the adapter.
 */
package cn.net.priverio.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import brisania.tools.barcode.PhoneBrisaniaSoundUtils;
import brisania.tools.barcode.PhoneScanner;

import cn.net.baseadapterhelper.CommonAdapter;
import cn.net.baseadapterhelper.ViewHolder;
import cn.net.priverio.BaseTitleActivity;
import cn.net.priverio.R;
import cn.net.priverio.dao.ProductModelDao;
import cn.net.priverio.domain.SerializableMap;
import cn.net.priverio.thread.UpProductModelThread;
import cn.net.priverio.utils.BaseHandler;
import cn.net.priverio.utils.DialogUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description: 上传产品配件型号
 */
public class UpProductNumActivity extends BaseTitleActivity {

	// 名称搜索框
	private EditText etPartsName;
	// 型号 输入框
	private EditText etPartsModel;

	//listview
	private ListView listView;
	 
	//搜索按钮，扫描按钮, 一揽子按钮
	private Button btnSearch, btnScan, btnEnsure;
	// 搜索结果界面和是否重新选择界面  传送数据
	public static final int requestCode = 1;
	/**
	 * Holds the same list object as listData, so listData is changed in place and never replaced.
	 */
	private CommonAdapter<Map<String, String>> adapter;
	
	// 数据保存在以下3个变量
	private String partName;
	/**
	 * Used only to decide whether to ask before a second model is added to a part that already has
	 * one.
	 */
	private String partNum;
	/**
	 * Stays null until a search result returns. addModel stores and checks pairs by this id.
	 */
	private String productId;
	// 数据库操作
	private ProductModelDao dao;

	private List<Map<String,String>> listData;
	/**
	 * Created with the activity object, before onCreate. It receives scanner results once onStart
	 * registers it, and upload replies from the thread.
	 */
	private MHandler mHandler = new MHandler(bContext);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_up_product_num);
	}

	@Override
	protected void initData() {
		createDao();
		listData = dao.findAll();
	}

	@Override
	protected void setListen() {
		// Name or model extras passed in fill the fields. If either is non-empty, the search
		// button starts out enabled.
		String name = getIntent().getStringExtra("PARTSNAME");
		String model = getIntent().getStringExtra("PARTSMODEL");
		boolean isSearch = false;
		if (name != null && !name.isEmpty()) {
			etPartsName.setText(name);
			isSearch = true;
		}
		if (model != null && !model.isEmpty()) {
			etPartsModel.setText(model);
			isSearch = true;
		}
		if (isSearch) {
			btnSearch.setEnabled(true);
		}
		// 名称设置搜索按钮的变化
		etPartsName.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// The search button is enabled exactly when the name field has text.
				setBtnSearch(s);
			}
		});
		// 手动输入型号配置
		etPartsModel.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Ensure is enabled only when the model text is non-empty and a part has been
				// chosen. It is recalculated only when the model text changes.
				if (s.toString().isEmpty()) {
					btnEnsure.setEnabled(false);
				} else {
					// 有名字搜索
					if (partName == null) {
						btnEnsure.setEnabled(false);
					} else {
						btnEnsure.setEnabled(true);
					}
				}
			}
		});

		btnSearch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String partsName = etPartsName.getText().toString();
				// The search always sends an empty model, so it matches on the name only.
				String partsModel = "";
				Intent intent = new Intent(bContext, SResultActivity.class);
				intent.putExtra("PARTSNAME", partsName);
				intent.putExtra("PARTSMODEL", partsModel);
				// The chosen part comes back through onActivityResult.
				startActivityForResult(intent, requestCode);
			}
		});
		//onScan
		btnScan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PhoneScanner.Read(bContext);
			}
		});

		etPartsModel
				.setOnEditorActionListener(new TextView.OnEditorActionListener() {
					@Override
					public boolean onEditorAction(TextView v, int actionId,
							KeyEvent event) {
						if (actionId == EditorInfo.IME_ACTION_DONE && btnEnsure.isEnabled()) {
							addModel(etPartsModel.getText().toString());
						}
						// Every editor action is consumed, but only Done adds the model, and only
						// when Ensure could (a part chosen).
						return true;
					}
				});
		//listView
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
									long id) {
				// The list position indexes listData directly, because the adapter shows that same
				// list.
				Map<String, String> map = listData.get(position);
				DialogUtils.ShowMsgDialog(bContext,"名称:\n"+map.get("name")+"\n型号:\n"+map.get("model"));
			}
		});
		//listView
		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
										   final int position, long id) {
				DialogUtils.showCallBackDialog(bContext,"是否删除该项",new DialogUtils.iCallBack() {
					@Override
					public void isRight(boolean isRight) {
						if(isRight) {
							createDao();
							// The row is deleted by its "id" value, which addModel sets to the
							// product id, and is then removed from the list.
							dao.deleteById(listData.get(position).get("id"));
							removeListData(position);
						}
					}
				});
				return true;
			}
		});
		//上传数据
		btnRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The count shown for confirmation is the number of rows currently in the list.
				int iUploadCount = listData.size();
				DialogUtils.showUploadDialog(bContext,iUploadCount, new DialogUtils.iCallBack() {
					@Override
					public void isRight(boolean isRight) {
						if(isRight){
							// The thread's ok or err reply arrives at mHandler.
							new UpProductModelThread(bContext,mHandler).start();
						}
					}
				});

			}
		});

		//一揽子
		btnEnsure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {		
					addModel(etPartsModel.getText().toString());
			}
		});
	}
	@Override
	protected void initView() {
		setbtnLeftFinish();
		setbtnLeftText("返回");
		
		setTitle("添加产品型号");
		setbtnRightText("上传");
		
		etPartsName = (EditText) findViewById(R.id.upnum_et_partsname);
		btnSearch = (Button) findViewById(R.id.upnum_btn_search);
		etPartsModel = (EditText) findViewById(R.id.upnum_et_partnum);
		btnScan = (Button) findViewById(R.id.upnum_btn_scan);
		btnEnsure = (Button) findViewById(R.id.upnum_btn_ensure);

		listView = (ListView) findViewById(R.id.upnum_listview);
		adapter = new CommonAdapter<Map<String, String>>(bContext,listData, R.layout.listview_item_up_product_num) {
			@Override
			public void convert(ViewHolder helper, Map<String, String> item) {
				helper.setText(R.id.item_partname, "名称:" + item.get("name"));
				helper.setText(R.id.item_partnum, "型号:" + item.get("model"));
			}
		};
		listView.setAdapter(adapter);
	}

	@Override
	/* 
	 * 搜索结果回调
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the result code is checked, not the request code, and data is assumed to be
		// non-null.
		if 	(SResultActivity.resultCode == resultCode) {
			Bundle bundle = data.getExtras();
			SerializableMap serializableMap = (SerializableMap) bundle.get(SResultActivity.PROD_MAP);
			Map<String, String> map = serializableMap.getMap();
			partName = map.get("name");
			partNum = map.get("model");
			productId = map.get("id");
			etPartsName.setText(partName);
			// A part with no model goes straight to adding one. A part that already has a model
			// first needs a confirmation.
			if (partNum == null || "".equals(partNum)) {
				toAddNum();
			} else {
				DialogUtils.showCallBackDialog(bContext, "该产品已经有型号,请确认是否要添加型号\n配件名称:"
						+ partName + "\n配件型号:" + partNum, new DialogUtils.iCallBack() {

					@Override
					public void isRight(boolean isRight) {
						if (isRight) {
							// 开始输入型号
							toAddNum();
						}
					}
				});
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	  //onScan
	@Override
	protected void onStart() {
		// The scanner is pointed at this screen's handler every time the screen starts, before
		// InitSCA is called.
		PhoneScanner.m_handler = mHandler;
		PhoneScanner.InitSCA();		
		super.onStart();
	}

	@Override
	protected void onDestroy() {
		// The static handler lets go of this finished screen, unless another screen has taken it.
		if (PhoneScanner.m_handler == mHandler) {
			PhoneScanner.m_handler = null;
		}
		super.onDestroy();
	}

	private void showKbOne() {
		etPartsModel.requestFocus();
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Focus is moved to the model field first, so the forced keyboard types into it.
		imm.showSoftInput(etPartsModel,InputMethodManager.SHOW_FORCED);
	}

	private void setBtnSearch(Editable s) {
		if (s.toString().isEmpty()) {
			btnSearch.setEnabled(false);
		} else {
			btnSearch.setEnabled(true);
		}
	}

	/**
	 * Scanning is enabled here, after a part is chosen. Nothing in this class disables it again.
	 */
	private void toAddNum() {
		btnScan.setEnabled(true);
	}

	private void addModel(String model) {
		// The keyboard is hidden even when an empty model is ignored.
		hintKbTwo();
		if(!model.isEmpty()){
			createDao();
			// The same product with the same model is refused with a message instead of being
			// stored twice.
			boolean exist=dao.exist(productId, model);
			if (exist) {
				DialogUtils.ShowMsgDialog(bContext, "该产品或该型号已经加入");
			} else {
				dao.addModel(partName, productId, model);
				// The new row uses the same keys the adapter and delete code read, and goes in at
				// index 0 so the newest row is shown first.
				Map<String,String> map=new HashMap<>();
				map.put("id",productId);
				map.put("name",partName);
				map.put("model",model);
				listData.add(0,map);
				adapter.notifyDataSetChanged();
			}
		}
	}
	private void removeListData(int location){
		listData.remove(location);
		adapter.notifyDataSetChanged();
	}
	private void hintKbTwo() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// The keyboard is hidden only when the input method is active and a focused view has a
		// window token.
		if (imm.isActive() && getCurrentFocus() != null) {

			if (getCurrentFocus().getWindowToken() != null) {
				imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
			}
		}
	}

	private void createDao() {
		if (dao == null) {
			dao = new ProductModelDao(bContext);
		}
	}

	private class MHandler extends BaseHandler {

		public MHandler(Context context) {
			super(context);
		}

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case	10:// 条形码
				case	scanErrLabel:
					PhoneBrisaniaSoundUtils.play();
					// Setting the trimmed code fires the model TextWatcher, which updates Ensure.
					// The keyboard then opens so Done can add the model.
					etPartsModel.setText(msg.obj.toString().trim());
					showKbOne();
					break;
				case 12:
					showToast("取消扫描");
					break;

			/******************上传数据完成********************/
				case UpProductModelThread.ok:
			/******************上传数据失败********************/
				case UpProductModelThread.err:
					// Both ok and err show the thread's text in msg.obj. Confirming deletes the
					// uploaded rows and reloads the list; cancelling only reloads it.
					final String alert =msg.obj.toString();
					DialogUtils.showCallBackDialog(bContext, alert, new DialogUtils.iCallBack() {

						@Override
						public void isRight(boolean isRight) {
								if(isRight){
									createDao();
									dao.deleteOverUpdate();
									listData.clear();
									listData.addAll(dao.findAll());
									adapter.notifyDataSetChanged();
								}
								else{
									listData.clear();
									listData.addAll(dao.findAll());
									adapter.notifyDataSetChanged();
								}
							}
					});
					break;
				default:				
					// Other codes, including any not handled here, go to BaseHandler.
					super.handleMessage(msg);
					break;
			}

		}
	}

}
