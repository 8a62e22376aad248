/*
 * A form for entering one accessory record, which is saved locally through AddProductDao. Saving
 * checks the name first. A name already stored offers an update; a new name is added and the title
 * count is refreshed. The right button shows how many records are stored and, if confirmed, starts
 * AddProductThread. MHandler takes that thread's reply and, if the user confirms, calls
 * deleteOverUpdate. MHandler also puts scanned barcodes into the number field. Tapping the title
 * opens AddProductListActivity.
 */
package cn.net.priverio.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import brisania.tools.barcode.PhoneBrisaniaSoundUtils;
import brisania.tools.barcode.PhoneScanner;

import cn.net.priverio.BaseTitleActivity;
import cn.net.priverio.R;
import cn.net.priverio.dao.AddProductDao;
import cn.net.priverio.thread.AddProductThread;
import cn.net.priverio.thread.bean.Product;
import cn.net.priverio.utils.AppUtils;
import cn.net.priverio.utils.BaseHandler;
import cn.net.priverio.utils.DialogUtils;

/**
 * 新增配件信息
 */
public class AddProductActivity extends BaseTitleActivity {
	private EditText etName, etNumberId, etCarType, etProducer, etOrigin, etUrl, etDesc, etSupplier;
	private Button btnScan, btnSave;
	private AddProductDao dao;
	/**
	 * Number of stored records shown in the title; showTitle reloads it from dao.getUnCount() each
	 * time it runs.
	 */
	private int count;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_add_product);
		isScannerUI = true;
		// MHandler receives both scanner results and AddProductThread replies, so those messages
		// are handled on this activity's views.
		bHandler = new MHandler(bContext);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refreshes the title count whenever the screen returns, for example after deleting
		// records in AddProductListActivity; this needs dao to have been created by initData.
		showTitle();
	}

	@Override
	protected void initData() {
		createDao();
	}

	@Override
	protected void setListen() {

		btnLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AppUtils.hintKb(bActivity);
				// Blocks the UI thread for 100 ms between hiding the keyboard and finishing.
				SystemClock.sleep(100);
				finish();
			}
		});
		btnRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The stored count is passed to the dialog; the upload thread starts only when the
				// user confirms.
				int iUploadCount = dao.getUnCount();
				DialogUtils.showUploadDialog(bContext, iUploadCount, new DialogUtils.iCallBack() {

					@Override
					public void isRight(boolean isRight) {
						if (isRight) {
							new AddProductThread(bContext, bHandler).start();
						}
					}
				});
			}
		});
		btnSave.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String name = etName.getText().toString().trim();
				// An empty name stops the save; the trimmed name is also the key used by
				// dao.isExist.
				if (name.isEmpty()) {
					DialogUtils.ShowMsgDialog(bContext, "请先设置产品名称");
				} else {
					Product product = dao.isExist(name);
					if (product != null) {
						DialogUtils.showCallBackDialog(bContext, "该配件已经存在,是否修改该配件信息", new DialogUtils.iCallBack() {

							@Override
							public void isRight(boolean isRight) {
								if (isRight) {
									// The update takes the current text of all eight fields,
									// trimmed by Product, with _id 0.
									dao.updateInfo(new Product(etName, etNumberId, etCarType, etProducer, etOrigin,
											etUrl, etDesc, etSupplier));
								}
							}
						});
					} else {
						dao.add(new Product(etName, etNumberId, etCarType, etProducer, etOrigin, etUrl, etDesc,
								etSupplier));
						count++;
						showTitle();
						// After a successful add the user chooses whether to clear all eight
						// fields; declining keeps the values for the next similar entry.
						DialogUtils.showCallBackDialog(bContext, "保存成功\n是否清空输入框", new DialogUtils.iCallBack() {
							@Override
							public void isRight(boolean isRight) {
								if (isRight) {
									etName.setText("");
									etNumberId.setText("");
									etCarType.setText("");
									etProducer.setText("");
									etOrigin.setText("");
									etUrl.setText("");
									etDesc.setText("");
									etSupplier.setText("");
								}
							}
						});
					}
				}
			}
		});

		btnScan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The scan result comes back as a message that MHandler's cases 10 and
				// scanErrLabel write into etNumberId.
				PhoneScanner.Read(bContext);
			}
		});
		// Chains the keyboard "next" action through the fields in form order; etDesc and
		// etSupplier get no listener, so "next" there falls back to default handling.
		etName.setOnEditorActionListener(new MOnEditorActionListener(etNumberId));
		etNumberId.setOnEditorActionListener(new MOnEditorActionListener(etCarType));
		etCarType.setOnEditorActionListener(new MOnEditorActionListener(etProducer));
		etProducer.setOnEditorActionListener(new MOnEditorActionListener(etOrigin));
		etOrigin.setOnEditorActionListener(new MOnEditorActionListener(etUrl));
		etUrl.setOnEditorActionListener(new MOnEditorActionListener(etDesc));

		titleName.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping the title opens the list of stored records.
				Intent intent = new Intent(bContext, AddProductListActivity.class);
				startActivity(intent);
			}
		});

	}

	@Override
	protected void initView() {
		setbtnLeftFinish();
		setbtnLeftText("返回");
		setbtnRightText("上传");
		titleName.setText("新增配件");
		etName = getET(R.id.product_et_name);
		etNumberId = getET(R.id.product_et_numberId);
		etCarType = getET(R.id.product_et_carType);
		etProducer = getET(R.id.product_et_producer);
		etOrigin = getET(R.id.product_et_origin);
		etUrl = getET(R.id.product_et_url);
		etDesc = getET(R.id.product_et_desc);
		etSupplier = getET(R.id.product_et_supplier);
		btnScan = (Button) findViewById(R.id.product_btn_scan);
		btnSave = (Button) findViewById(R.id.product_btn_save);
		
		// Tapping empty space in the root layout hides the soft keyboard.
		findViewById(R.id.addproduct_ll_root).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AppUtils.hintKb(bActivity);
			}
		});
	}

	private EditText getET(int id) {
		return (EditText) findViewById(id);
	}

	private void showTitle() {
		count = dao.getUnCount();
		// The count appears only when positive: 3 stored records give "新增配件(3)", 0 gives plain
		// "新增配件".
		if (count > 0) {
			titleName.setText("新增配件(" + count + ")");
		} else {
			titleName.setText("新增配件");
		}
	}

	private void createDao() {
		// Lazy creation lets initData and the handler's upload callback share one AddProductDao
		// instance.
		if (dao == null) {
			dao = new AddProductDao(bContext);
		}
	}

	private class MHandler extends BaseHandler {

		public MHandler(Context mContext) {
			super(mContext);
		}

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// 扫描到条码
			case 10:
			// Both scan codes play the success sound and put the trimmed text of msg.obj into the
			// number field, so msg.obj must not be null here.
			case scanErrLabel:
				// 扫描成功提示音
				PhoneBrisaniaSoundUtils.play();
				etNumberId.setText(msg.obj.toString().trim());
				break;
			// 扫描被取消
			case 12:
				showToast("取消扫描");
				break;
			case AddProductThread.ok:
			case AddProductThread.err:
				// Success and failure both show msg.obj as text; confirming either one runs
				// deleteOverUpdate and then refreshes the title count.
				DialogUtils.showCallBackDialog(bContext, msg.obj.toString(), new DialogUtils.iCallBack() {

					@Override
					public void isRight(boolean isRight) {
						if (isRight) {
							createDao();
							dao.deleteOverUpdate();
							showTitle();
						}
					}
				});
				break;
			default:
				// Codes not listed here go to BaseHandler.
				super.handleMessage(msg);
				break;
			}
		}
	}

	/**
	 * 软键盘“下一项”事件监听，焦点移到下一个输入框
	 */
	private class MOnEditorActionListener implements TextView.OnEditorActionListener {

		private EditText et;

		public MOnEditorActionListener(EditText et) {
			this.et = et;
		}

		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			// Other actions return false, so the default handling still runs.
			if (actionId == EditorInfo.IME_ACTION_NEXT) {
				// Makes the target field focusable before asking for focus, then puts the cursor
				// after its existing text; returning true consumes the action.
				et.setFocusable(true);
				et.setFocusableInTouchMode(true);
				et.requestFocus();
				et.setSelection(et.getText().toString().length());
				return true;
			}
			return false;
		}
	}

}
