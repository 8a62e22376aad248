/*
 * Lets the user replace the stored device ID, either typed or scanned through PhoneScanner. Scan
 * results arrive through MHandler, which fills the input field and shows the value produced by
 * ReadDeviceIDUtil.readScanDecrypt. The confirm button repeats that conversion and requires the
 * result to be all digits. After a confirmation dialog it writes the entered text with WriteCofig,
 * deletes the local database and closes the screen. PhoneScanner.isDeviceId is set while the
 * screen is live and cleared in onDestroy.
 */
package cn.net.priverio.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import brisania.tools.barcode.PhoneBrisaniaSoundUtils;
import brisania.tools.barcode.PhoneScanner;

import cn.net.priverio.BaseTitleActivity;
import cn.net.priverio.R;
import cn.net.priverio.db.DBOpenHelper;
import cn.net.priverio.utils.DialogUtils;
import cn.net.evvitro.utils.ReadDeviceIDUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DeviceIdActivity extends BaseTitleActivity {

	private String currentId;
	private String scanId;

	private TextView tv_currentid;
	private TextView tv_currentscan;
	private EditText et_deviceid;
	private Button btn_scan;
	private Button btn_ensure;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.deviceid);

		// The static flag is set here and again before each scan, and cleared in onDestroy, so it
		// stays true for as long as this screen exists.
		PhoneScanner.isDeviceId = true;
		isScannerUI = true;
		this.bHandler = new MHandler();

	}

	@Override
	protected void setListen() {
		btn_scan.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				PhoneScanner.isDeviceId = true;
				PhoneScanner.Read(bContext);
			}
		});
		
		
		btn_ensure.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				final String etStr = et_deviceid.getText().toString();
				if(etStr.length()<=0){
					showToast("输入框不能为空");
				}else{
					// The field may hold raw scan text, so it is converted the same way as in
					// MHandler before validation.
					final String encrypt = ReadDeviceIDUtil.readScanDecrypt(etStr);
					scanId = encrypt;
					tv_currentscan.setText("扫描ID:"+scanId);
					// The pattern ^\d*$ accepts digits only, and an empty converted value also
					// matches it.
					if(!isNumber(encrypt)){
						showToast("请输入正确的ID");
					}else{
						DialogUtils.showCallBackDialog(bContext,"将"+currentId+"换为"+encrypt+"\n该操作将删除本地所有数据",new DialogUtils.iCallBack() {
							
							@Override
							public void isRight(boolean IsRight) {
								if(IsRight){
									tv_currentid.setText("当前ID:"+scanId);
									// What gets written is the raw field text, not the converted
									// value shown in the dialog.
									ReadDeviceIDUtil.WriteCofig(bContext, etStr);
									if(DBOpenHelper.deleteDatabase(bContext)){
										showToast("全部数据删除成功");
									}
									// finish runs whether or not the database delete reported
									// success; the toast appears only on success.
									finish();
								}
							}
						});
					}
				}
				
				
			}
		});
		
	}
	
	private boolean isNumber(String value){
		Pattern pattern2 = Pattern.compile("^\\d*$");
		Matcher isNum2 = pattern2.matcher(value);
		return isNum2.matches();
	}

	@Override
	protected void initView() {
		setbtnLeftFinish();
		setbtnLeftText("返回");
		setTitle("设置设备ID");
		tv_currentid = (TextView) findViewById(R.id.deviceid_tv_currentid);
		tv_currentscan = (TextView) findViewById(R.id.deviceid_tv_currentscan);
		et_deviceid = (EditText) findViewById(R.id.deviceid_et);
		btn_scan = (Button) findViewById(R.id.deviceid_btn_scan);
		btn_ensure = (Button) findViewById(R.id.deviceid_btn_ensure);
		
		// This is read once here; after a confirmed change the label is updated from scanId, not
		// re-read.
		currentId = ReadDeviceIDUtil.readSdcardConfig(this);
		
		tv_currentid.setText("当前ID:"+currentId);
		
	}
	
	@Override
	protected void onDestroy() {
		PhoneScanner.isDeviceId = false;
		super.onDestroy();
	}
	
	private class MHandler extends Handler{
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Case 10 delivers the scanned string in msg.obj. It goes into the field unconverted,
			// so the confirm button processes it exactly like typed input.
			case 10: // 扫描结果
				PhoneBrisaniaSoundUtils.play();
				String scanStr = (String) msg.obj;
				et_deviceid.setText(scanStr);
				scanId = ReadDeviceIDUtil.readScanDecrypt(scanStr);
				tv_currentscan.setText("扫描ID:"+scanId);
				showToast("获取设备id成功，请确认");
				break;
			case 12: // 扫描取消
				showToast("扫描取消!");
				break;
			case 14: // 扫描出错
				PhoneBrisaniaSoundUtils.play();
				showToast(msg.obj.toString());
				break;
			default:
				super.handleMessage(msg);
				break;
			}
		}
	}
}
