/*
 * Adds barcode scanning to the title-bar base screen, tied to the screen's lifecycle and key
 * presses. When isScannerUI is set and the subclass has supplied bHandler, onStart connects that
 * handler to a scanner. HandsetConstant.isHHW() chooses between HHWScanner and the static
 * PhoneScanner. onStop stops HHWScanner, and onDestroy clears the static handler. onKeyDown turns
 * scan keys into PhoneScanner reads and sends every other key to onScanKeyDown. The title and
 * content fields are declared again here and hide BaseActivity's, and the overrides use only these
 * copies.
 */
package cn.net.priverio;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import brisania.tools.barcode.PhoneScanner;

import cn.net.evvitro.common.HandsetConstant;

import com.talvebex.barcode.HHWScanner;

public abstract class BaseTitleActivity extends BaseActivity {

	protected Button btnLeft;
	protected Button btnRight;
	protected TextView titleName;
	protected RelativeLayout titleView;
	protected View contentView;
	protected FrameLayout layout;
	/**
	 * Receives scanner results, and the subclass must set it before onStart for the scanner to be
	 * connected.
	 */
	protected Handler bHandler;
	
	/**
	 * False by default, so plain screens skip scanner setup and keep normal key handling.
	 */
	protected boolean isScannerUI = false;

	/**
	 * When false, a scanner screen passes keys straight to the default handling.
	 */
	protected boolean isNeedScanKey = true;

	/**
	 * Time of the last shielded key press in milliseconds; it starts at 0, so the first gap is the
	 * full clock value.
	 */
	private long firstTime = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// super.onCreate fills BaseActivity's own fields, and the lines below fill this class's
		// copies from the same layout.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_title);
		titleView = (RelativeLayout) findViewById(R.id.titleRL);
		titleName = (TextView) findViewById(R.id.title_tv_title);
		btnLeft = (Button) findViewById(R.id.title_btn_left);
		btnRight = (Button) findViewById(R.id.title_btn_right);
		layout = (FrameLayout) findViewById(R.id.layout_content);
	}

	@Override
	protected void setContentLayout(int id) {
		// Here the layout's root must be a FrameLayout, not the LinearLayout the base class
		// expects.
		FrameLayout ll = (FrameLayout) View.inflate(bContext, id, null);
		ViewGroup.LayoutParams para = new ViewGroup.LayoutParams(-1, -1);
		ll.setLayoutParams(para);
		ll.setBackgroundColor(Color.WHITE);
		if (ll != null) {
			contentView = ll;
			layout.addView(ll);
		}
		initData();
		initView();
		setListen();
	}

	/**
	 * [描 述]: 初始化参数，接参之类的
	 */
	@Override
	protected void initData() {

	}

	@Override
	protected abstract void initView();

	@Override
	protected abstract void setListen();

	@Override
	protected void setContentLayout(View v) {
		if (layout != null) {
			layout.addView(v);
		}
	}

	@Override
	protected View getContentView() {
		return contentView;
	}

	/**
	 * [描 述]: 设置标题头名字
	 */
	@Override
	protected void setTitle(String title) {
		if (titleName != null) {
			titleName.setText(title);
		}
	}
	
	protected void setTitleCount(String title,int iCount){
		if(titleName != null){
			// A count of zero or less shows the plain title, so ("List", 3) shows List(3) and
			// ("List", 0) shows List.
			if(iCount <=0){
				titleName.setText(title);
			}else{
				titleName.setText(title+"("+iCount+")");
			}
		}
	}

	@Override
	public void setTitle(int titleId) {
		titleName.setText(getString(titleId));
	}

	/**
	 * [描 述]: 获取左边的按钮对象
	 */
	@Override
	protected Button getbtnLeft() {
		return btnLeft;
	}

	/**
	 * [描 述]: 设置左边按钮的名字
	 */
	@Override
	protected void setbtnLeftText(String str) {
		if (btnLeft != null) {
			btnLeft.setText(str);
		}
	}

	/**
	 * [描 述]: 点按标题栏的“小箭头”，此页面关闭
	 */
	@Override
	protected void setbtnLeftFinish() {
		if (btnLeft != null) {
			btnLeft.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					finish();
				}
			});
		}
	}

	/**
	 * [描 述]: 获取右边的按钮
	 */
	@Override
	protected Button getbtnRight() {
		return btnRight;
	}

	/**
	 * [描 述]: 设置右边按钮的名字
	 */
	@Override
	protected void setbtnRightText(String str) {
		if (btnRight != null) {
			// Shown before the text is set, so the button appears even if the layout hides it.
			btnRight.setVisibility(View.VISIBLE);
			btnRight.setText(str);
		}
	}

	@Override
	protected void hideViewGone(View v) {
		if (v != null) {
			v.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		if (isScannerUI) {
			// Without a handler there is nowhere to deliver scan results, so no scanner is
			// connected.
			if (bHandler == null) {
				return;
			}
			if (HandsetConstant.isHHW()) {
				HHWScanner.onResumeRun(bContext, bHandler);
			} else {
				// The field is static, so results go to whichever screen started most recently.
				PhoneScanner.m_handler = bHandler;
				PhoneScanner.InitSCA();
			}
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (isScannerUI) {
			// Only HHWScanner is stopped here; the PhoneScanner handler stays set until onDestroy.
			if (HandsetConstant.isHHW()) {
				HHWScanner.onStopRun(bContext);
			}
		}
	}

	@Override
	protected void onDestroy() {
		// The scanner's static handler lets go of this finished screen, unless another screen has
		// taken it since.
		if (PhoneScanner.m_handler == bHandler) {
			PhoneScanner.m_handler = null;
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (isScannerUI && isNeedScanKey) {
			// HHW scan keys trigger a read and are consumed, while FLY keys trigger a read and
			// still reach the default handling.
			if (HandsetConstant.isHHWKeyCode(keyCode)) {
				PhoneScanner.Read(bContext);
				return true;
			} else if(HandsetConstant.isFLYKeyCode(keyCode)){
				PhoneScanner.Read(bContext);
				return super.onKeyDown(keyCode, event);
			}else {
				// All other keys, including back, go through onScanKeyDown, which returns true and
				// so consumes them.
				return onScanKeyDown(keyCode, event);
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	private boolean onScanKeyDown(int keyCode, KeyEvent event) {
		// A repeat count of 0 means auto-repeats from a held key are ignored.
		if (event.getRepeatCount() == 0) {
			if (PhoneScanner.isShieldKey(keyCode)) {
				long secondTime = System.currentTimeMillis();
				// For example, a press at 10000 ms with firstTime 0 gives a gap of 10000; if
				// doubleBack rejects it, the next press at 10800 ms gives a gap of 800, and if
				// that is accepted the screen closes.
				if (PhoneScanner.doubleBack((secondTime - firstTime), bContext)) {
					finish();
				} else {
					firstTime = secondTime;
				}
				return true;
			}
		}
		// Keys that are not shielded are also reported as handled.
		return true;
	}
}
