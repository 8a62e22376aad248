/*
 * Launch screen that checks for an update before opening the main screen. onCreate closes at once
 * when this activity is not the task root. Otherwise it records the start time and starts a
 * CheckVersionThread that reports back through MHandler. A NEEDUPDATE message carries a map with
 * desc and url, and the user's answer in a dialog either starts DownloadApkThread or opens
 * MainScreenActivity. A download error shows a toast and then opens the main screen.
 */
package cn.net.priverio;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.net.priverio.thread.CheckVersionThread;
import cn.net.priverio.thread.DownloadApkThread;
import cn.net.priverio.ui.MainScreenActivity;
import cn.net.priverio.utils.AppUtils;
import cn.net.priverio.utils.DialogUtils;

import java.util.Map;

public class MainActivity extends Activity {

	private Context bContext = this;

	private CheckVersionThread checkVersionThread;
	private final String filePath = "CpzsHandset";
	private MHandler mHandler = new MHandler();
	/**
	 * Start time in milliseconds, passed to the version-check thread.
	 */
	private long startTime;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		//不是任务栈的根Activity时直接结束，避免重复启动
		if (!this.isTaskRoot()) {
			finish();
			return;
		}
		setContentView(R.layout.activity_main);
		
		startTime = System.currentTimeMillis();
		
		initApp();
	}

	private void initApp(){		
		// The thread receives the main screen class, the handler for results and the start time.
		checkVersionThread = new CheckVersionThread(this, MainScreenActivity.class,mHandler,startTime);
		checkVersionThread.start();
	}
	
	private void loginMainScreen(){
		Intent intent = new Intent(MainActivity.this,MainScreenActivity.class);
		startActivity(intent);
		// Finishing here means back from the main screen does not return to this launch screen.
		finish();
	}
	
	private void showToast(String msg){
		Toast.makeText(bContext, msg, Toast.LENGTH_SHORT).show();
	}
	@SuppressLint("HandlerLeak")
	private class MHandler extends Handler{
		@SuppressWarnings("unchecked")
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case CheckVersionThread.NEEDUPDATE:
				Map<String,String> updateInfo = (Map<String, String>) msg.obj;
				// An empty map shows no dialog, and this handler does not navigate anywhere in
				// that case.
				if(!updateInfo.isEmpty()){
					DialogUtils.showCallBackDialog(bContext, "升级", updateInfo.get("desc"),new DialogUtils.iCallBack() {
						
						@Override
						public void isRight(boolean isRight) {
							if(isRight){
								// Download progress and failure come back to this same handler;
								// failure is what == DownloadApkThread.DownErr.
								new DownloadApkThread(MainActivity.this, mHandler, updateInfo.get("url"), AppUtils.getDownLoadPath(filePath)).start();
							}else{
								loginMainScreen();
							}
						}
					});
				}
				break;
			case DownloadApkThread.DownErr:
				// The error toast is shown, then the app moves on to the main screen without
				// updating.
				showToast("下载异常");
				loginMainScreen();
				break;
				default:
					super.handleMessage(msg);
			}
		}
	}
}
