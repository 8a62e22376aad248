/*
 * Inventory-check screen: each scanned label is shown in etLabel and sent to PankuThread as its
 * own request. A successful reply fills the in-stock, out-of-stock, returned and stock counts and
 * the product name, then swaps the no-info panel for the table. An error shows a dialog and brings
 * the no-info panel back. The scan button and MHandler are the only entry points, and results are
 * applied on the handler's thread.
 */
package cn.net.priverio.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import brisania.tools.barcode.PhoneBrisaniaSoundUtils;
import brisania.tools.barcode.PhoneScanner;

import cn.net.valsavik.prot.handset.bean.Prot33PankuBean;
import cn.net.priverio.BaseTitleActivity;
import cn.net.priverio.R;
import cn.net.priverio.thread.PankuThread;
import cn.net.priverio.utils.BaseHandler;
import cn.net.priverio.utils.DialogUtils;

public class PankuActivity extends BaseTitleActivity {
	
	private LinearLayout llNoInfo;
	private TableLayout tableLayout;
	
	private EditText etLabel;
	private TextView tvRuku;
	private TextView tvChuku;
	private TextView tvFanku;
	private TextView tvKuncun;
	private TextView tvProductName;
	
	private Button btnScan;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//Activity是否处于扫描UI界面Activity继承类添加此代码
		isScannerUI = true;
		setContentLayout(R.layout.activity_panku);
		// Scan results and PankuThread replies both come back through this handler.
		bHandler = new MHandler(bContext);
	}

	@Override
	protected void initData() {
		super.initData();
	}

	@Override
	protected void setListen() {
		btnScan.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				PhoneScanner.Read(bContext);
			}
		});
	}

	@Override
	protected void initView() {
		setTitle("盘库");
		setbtnLeftFinish();
		setbtnLeftText("返回");
		llNoInfo = (LinearLayout) findViewById(R.id.panku_ll_noinfo);
		tableLayout = (TableLayout) findViewById(R.id.panku_table);
		
		etLabel = (EditText) findViewById(R.id.panku_et_label);
		tvRuku = (TextView) findViewById(R.id.panku_tv_ruku);
		tvChuku = (TextView) findViewById(R.id.panku_tv_chuku);
		tvFanku = (TextView) findViewById(R.id.panku_tv_fanku);
		tvKuncun = (TextView) findViewById(R.id.panku_tv_kucun);
		tvProductName = (TextView) findViewById(R.id.panku_tv_productname);
		
		btnScan = (Button)findViewById(R.id.panku_btnScan);
		
		// The screen starts with the no-info panel shown until a query succeeds.
		isEmptyData(false);
	}
	
	//判断是否有数据，false：没有
	private void isEmptyData(boolean isHaveData)
	{
		// true shows the result table and hides the no-info panel; false does the opposite.
		if (isHaveData) {
			llNoInfo.setVisibility(View.GONE);
			tableLayout.setVisibility(View.VISIBLE);
		} else {
			llNoInfo.setVisibility(View.VISIBLE);
			tableLayout.setVisibility(View.GONE);
		}
	}
	
	private class MHandler extends BaseHandler {

		public MHandler(Context mContext) {
			super(mContext);
		}

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 10:
				PhoneBrisaniaSoundUtils.play();
				
				String scanLabelId = (String)msg.obj;
				etLabel.setText(scanLabelId);
				
				// A new PankuThread starts for every scan, so whichever reply arrives last is what
				// stays on screen.
				new PankuThread(bContext, bHandler, scanLabelId).start();
				break;
			case 12:
				showToast("取消扫描");
				break;
			case PankuThread.ok:
				Prot33PankuBean carPanku = (Prot33PankuBean) msg.obj;
				tvChuku.setText(carPanku.getChukuNum());
				tvRuku.setText(carPanku.getRukuNum());
				tvFanku.setText(carPanku.getFankuNum());
				tvKuncun.setText(carPanku.getKucunNum());
				tvProductName.setText(carPanku.getProductName());
				// The table is shown only after all five fields have been set from the reply.
				isEmptyData(true);
				break;
			case PankuThread.err:
				DialogUtils.ShowMsgDialog(bContext, msg.obj.toString());
				// After an error the table is hidden, even if it was showing values from an
				// earlier scan.
				isEmptyData(false);
				break;
			default:
				super.handleMessage(msg);
				break;
			}
		}
	}
}
