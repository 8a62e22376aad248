/*
 * Takes a memo of at most 40 characters and passes it, trimmed, to FankuActivity as the "memo"
 * extra. A TextWatcher enforces the length limit as the user types.
 */
package cn.net.priverio.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.net.priverio.BaseActivity;
import cn.net.priverio.R;
import cn.net.priverio.utils.DialogUtils;

public class FankuConfigActivity extends BaseActivity{
	private String tName = "返库配置";
	private EditText etMemo;
	private Button btnNext;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentLayout(R.layout.activity_fankuconfig);
	}
	@Override
	protected void setListen() {
		btnNext.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// An empty memo is not rejected; it is passed on as is.
				String memo = etMemo.getText().toString().trim();
				Intent intent = new Intent(bContext,FankuActivity.class);
				intent.putExtra("memo", memo);
				startActivity(intent);
			}
		});
		
		//限制输入字数为40
		etMemo.addTextChangedListener(new TextWatcher() {
			private CharSequence temp;
			private int selectionStart;
			private int selectionEnd;
			private int maxLength = 40;
			private AlertDialog dialog;
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Keeps the full new text so that afterTextChanged can compare its length.
				temp=s;	
			}
				
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
				
			@Override
			public void afterTextChanged(Editable s) {
				selectionStart = etMemo.getSelectionStart();
				selectionEnd = etMemo.getSelectionEnd();
				if (temp.length() > maxLength) {
					// The dialog reference stops a second warning from stacking on one already
					// shown.
					if(dialog == null||!dialog.isShowing()){
						dialog = DialogUtils.ShowMsgRetAlertDialog(bContext, "操作说明不能超过40个字");
					}
					// Removes the character before the cursor. For example, typing a 41st
					// character at the end gives selectionStart 41, so range 40 to 41 is deleted
					// and 40 remain.
					s.delete(selectionStart-1, selectionEnd);
					int tempSelection = selectionStart;
		            // setText moves the cursor, so the saved position is restored afterwards.
		            etMemo.setText(s);
		            etMemo.setSelection(tempSelection);
				}
			}
		});
	}
	@Override
	protected void initView() {
		setTitle(tName);
		setbtnLeftFinish();
		setbtnLeftText("返回");
		
		etMemo = (EditText) findViewById(R.id.fankuconfig_et_memo);
		btnNext = (Button) findViewById(R.id.fankuconfig_btn_next);
	}
	
	

}
