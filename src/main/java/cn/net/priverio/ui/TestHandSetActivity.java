/*
 * Runs a device check screen with two buttons: one starts a TestThread that reports back through
 * MHandler, and one starts a phone barcode scan. MHandler adds each new result (a connection
 * success, an error text or a scanned code) to the top of tv_result, so the newest line is shown
 * first. The listeners use the buttons that initView looks up, so initView has to run before
 * setListen.
 */
package cn.net.priverio.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import brisania.tools.barcode.PhoneBrisaniaSoundUtils;
import brisania.tools.barcode.PhoneScanner;

import cn.net.priverio.BaseTitleActivity;
import cn.net.priverio.R;
import cn.net.priverio.thread.TestThread;
import cn.net.priverio.utils.BaseHandler;

/**
 * 测试网络 apk
 */
public class TestHandSetActivity extends BaseTitleActivity {
	private Button btnNet;
	private Button scan;
	private TextView tv_result;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isScannerUI = true;
		setContentLayout(R.layout.tesths);
		// The default handler is replaced with MHandler, which TestThread is given on each button
		// press.
		bHandler = new MHandler(bContext);
	}

	@Override
	protected void setListen() {

		btnNet.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each tap starts a separate thread, so repeated taps run tests side by side, all
				// reporting to the same handler.
				new TestThread(bContext, bHandler).start();
			}
		});

		scan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PhoneScanner.Read(bContext);
			}
		});
	}

	@Override
	protected void initView() {
		setTitle("设备测试");
		setbtnLeftFinish();
		setbtnLeftText("返回");

		hideViewGone(btnRight);

		btnNet = (Button) findViewById(R.id.btn_net);

		scan = (Button) findViewById(R.id.pack_btn_scan);

		tv_result = (TextView) findViewById(R.id.tv_result);
	}

	@SuppressLint("HandlerLeak")
	private class MHandler extends BaseHandler {

		public MHandler(Context context) {
			super(context);
		}

		@Override
		public void handleMessage(Message msg) {
			int key = msg.what;
			switch (key) {
			case TestThread.OK:
				String strOk = "连接成功";
				// The new line goes in front of the old text, so "A" becomes "连接成功\nA". When the
				// view is empty, the text ends with a bare newline.
				tv_result
						.setText(strOk + "\n" + tv_result.getText().toString());
				break;

			case loginErr:
				// msg.obj must be non-null here, or toString throws.
				String strErr = msg.obj.toString();
				tv_result
						.setText(strErr + "\n"
								+ tv_result.getText().toString());
				break;

			case 12:
				showToast("取消扫描");
				break;

			//本地扫描
			case 10:
			// A code 10 message and a scan error label take the same path: a beep, then the code
			// text in msg.obj is added to the top.
			case scanErrLabel:
					PhoneBrisaniaSoundUtils.play();
					String scanLabelId = (String) msg.obj;
					String results = tv_result.getText().toString();
					// The newline is added only when there is earlier text, so the first code
					// leaves no trailing blank line.
					if(results.length()>0){
						tv_result.setText(scanLabelId+"\n"+results);					
					}else{
						tv_result.setText(scanLabelId);										
					}
				break;
			default:
				// Any other message code is passed on to BaseHandler.
				super.handleMessage(msg);
				break;
			}
		}
	}
}
