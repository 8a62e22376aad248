/*
 * Wraps each screen's own content in a shared title bar. onCreate loads the common title layout
 * and looks up the title text, the left and right buttons and the content frame. A subclass then
 * calls setContentLayout with a layout id, which adds the inflated view to that frame and runs the
 * initData, initView and setListen hooks in that order. The remaining helpers set the title and
 * button text, close the screen from the left button, hide views, log under one tag and show short
 * toasts.
 */
package cn.net.priverio;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.net.priverio.comm.SysConst;

public abstract class BaseActivity extends Activity {
	/**
	 * 上下文
	 */
	protected Context bContext = this;
	protected Activity bActivity = this;

	protected FrameLayout layout;
	protected final String bFileName = SysConst.kFileName;

	protected View contentView;

	protected RelativeLayout titleView;
	protected TextView titleName;
	protected Button btnLeft;
	protected Button btnRight;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_title);
		titleView = (RelativeLayout) findViewById(R.id.titleRL);
		titleName = (TextView) findViewById(R.id.title_tv_title);
		btnLeft = (Button) findViewById(R.id.title_btn_left);
		btnRight = (Button) findViewById(R.id.title_btn_right);
		// setContentLayout adds content to this frame, so onCreate must have run before it is
		// called.
		layout = (FrameLayout) findViewById(R.id.layout_content);
	}

	protected void setContentLayout(int id) {
		LinearLayout ll = null;
		// Inflated with no parent, and the cast means the layout's root must be a LinearLayout.
		ll = (LinearLayout) View.inflate(bContext, id, null);
		// -1 is MATCH_PARENT, so the content fills the frame in both width and height.
		ViewGroup.LayoutParams para = new ViewGroup.LayoutParams(-1, -1);
		ll.setLayoutParams(para);
		ll.setBackgroundColor(Color.WHITE);
		if (ll != null) {
			contentView = ll;
			layout.addView(ll);
		}
		// The hooks run only after the content is attached, so lookups in initView find the
		// inflated views.
		initData();
		initView();
		setListen();
	}

	/**
	 *  [描    述]: 初始化参数，接参之类的
	 */
	protected void initData(){
		
	}
	
	protected abstract void initView();

	protected abstract void setListen();

	/**
	 * Adds a ready-built view to the frame but does not run the init hooks.
	 */
	protected void setContentLayout(View v) {
		if (layout != null) {
			layout.addView(v);
		}
	}

	protected View getContentView() {
		return contentView;
	}

	/**
	 * [描 述]: 设置标题头名字
	 */
	protected void setTitle(String title) {
		if (titleName != null) {
			titleName.setText(title);
		}
	}

	@Override
	public void setTitle(int titleId) {
		// Resolves the string resource id and shows the text in the title view.
		titleName.setText(getString(titleId));
	}

	/**
	 * [描 述]: 获取左边的按钮对象
	 */
	protected Button getbtnLeft() {
		return btnLeft;
	}

	/**
	 * [描 述]: 设置左边按钮的名字
	 */
	protected void setbtnLeftText(String str) {
		if (btnLeft != null) {
			btnLeft.setText(str);
		}
	}

	/**
	 * [描 述]: 点按标题栏的“小箭头”，此页面关闭
	 */
	protected void setbtnLeftFinish() {
		if (btnLeft != null) {
			// A click on the left button closes the current screen.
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
	protected Button getbtnRight() {
		return btnRight;
	}

	/**
	 * [描 述]: 设置右边按钮的名字
	 */
	protected void setbtnRightText(String str) {
		if (btnRight != null) {
			btnRight.setText(str);
		}
	}

	protected void hideViewGone(View v){
		if(v != null){
			v.setVisibility(View.GONE);
		}
	}
	
	/**
	 * [描 述]: 打印信息日志
	 */
	protected void Logi(Object msg) {
		// Logs the message's toString() under the tag AI, the same tag that Loge uses.
		Log.i("AI", msg.toString());
	}
	
	/**
	 * [描 述]: 打印错误...
	 */
	protected void Loge(Object msg) {
		Log.e("AI", msg.toString());
	}

	/**
	 * [描 述]: 提示...类似于Toast
	 */
	protected void showToast(String msg) {
		Toast toast = Toast.makeText(bContext, msg, Toast.LENGTH_SHORT);
		 toast.show();

	}
	
}
