/*
 * Collects the plate number before outbound scanning: a region prefix, remembered in shared
 * preferences under CARAREA, followed by the rest of the plate. The two text watchers keep Next
 * enabled only while both fields hold non-blank text. Next saves the prefix, joins the plate into
 * a SaleBean and starts SaleActivity with it.
 */
package cn.net.priverio.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.net.priverio.BaseTitleActivity;
import cn.net.priverio.R;
import cn.net.priverio.ui.bean.SaleBean;
import cn.net.priverio.utils.AllCapTransformationMethod;
import cn.net.priverio.utils.SPUtils;

public class SaleConfigActivity extends BaseTitleActivity {

	private Button btnNext;
	private EditText etCarArea, etCarNum;
	private String tName = "出库配置";
	/**
	 * Preference key for the last region prefix; initView reads it with 京 as the default.
	 */
	public static final String carArea = "CARAREA";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_saleconfig);
	}

	@Override
	protected void setListen() {
		btnNext.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 将省市保存到本地并封装SaleBean跳出下一步
				SPUtils.put(bContext, carArea, etCarArea.getText().toString()
						.trim());
				// 得到所有配置信息
				SaleBean bean = new SaleBean();
				// The plate is the region followed by the upper-cased number, so 京 and a123 give
				// 京A123.
				bean.setCarNum(etCarArea.getText().toString().trim()
						+ etCarNum.getText().toString().trim().toUpperCase());

				Intent intent = new Intent(bContext, SaleActivity.class);
				intent.putExtra("SaleBean", bean);
				startActivity(intent);
			}
		});
		etCarArea.addTextChangedListener(new TextWatcher() {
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
				// Each watcher checks its own new text s against the other field, so either field
				// going blank disables Next.
				isEmptyEditText(etCarNum, s);
			}
		});
		etCarNum.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
            
            //重新填入时，如果此时编辑框为空，那么下一步按钮必须为不可点击状态
			@Override
			public void afterTextChanged(Editable s) {
				isEmptyEditText(etCarArea, s);
			}
		});
	}
	
	/**
	 * 用来判断地区与车牌号是否有空
	 */
	private void isEmptyEditText(EditText et,Editable s){
		// Whitespace-only input counts as empty.
		if(s.toString().trim().isEmpty()||et.getText().toString().trim().isEmpty()){
			btnNext.setEnabled(false);
			}else{
			btnNext.setEnabled(true);
		}   
	}

	@Override
	protected void initView() {
		setTitle(tName);
		setbtnLeftText("返回");
		setbtnLeftFinish();

		etCarArea = (EditText) findViewById(R.id.saleconfig_et_cararea);
		etCarNum = (EditText) findViewById(R.id.saleconfig_et_carnum);
		etCarArea.setText(String.valueOf(SPUtils.get(bContext, carArea, "京")));
		btnNext = (Button) findViewById(R.id.saleconfig_btn_next);
		// The transformation only changes how the number is displayed; the text itself is
		// upper-cased when Next builds the plate.
		etCarNum.setTransformationMethod(new AllCapTransformationMethod());
		etCarNum.setTransformationMethod(new AllCapTransformationMethod());
	}
}
