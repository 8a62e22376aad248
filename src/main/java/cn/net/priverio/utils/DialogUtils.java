/*
 * Static helpers that build and show Android dialogs: confirm/cancel prompts that report the
 * choice through iCallBack, simple message boxes, a prompt that opens system network settings, and
 * spinner or horizontal progress dialogs. Each callback dialog stores its listener in one static
 * field, and its buttons read that field when tapped. So the callback invoked is whichever was
 * stored by the most recent such call. The progress helpers replace any showing dialog and return
 * the new one, which the caller must keep to update or dismiss it.
 */
package cn.net.priverio.utils;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;

import cn.net.priverio.R;

public class DialogUtils {
	/**
	 * Shared by the callback dialogs; overwritten each time one is shown, and read only when a
	 * button is tapped.
	 */
	private static iCallBack callBack;

	public static void showCallBackDialog(Context mContext, String title, String msg, iCallBack back) {
		BaseCallBackDialog(mContext, title, msg, back);
	}

	public static void showCallBackDialog(Context mContext, String msg, iCallBack back) {
		BaseCallBackDialog(mContext, "提示", msg, back);
	}

	public static void showUploadOverDialog(Context mContext, iCallBack back) {
		showUploadOverDialog(mContext, "", back);
	}

	/**
	 * A null or blank msg leaves only the fixed text; otherwise msg goes on a new line after it.
	 * The two-argument overload passes an empty string, so it shows the fixed text alone.
	 */
	public static void showUploadOverDialog(Context mContext, String msg, iCallBack back) {
		BaseCallBackDialog(mContext, "提示", "数据已经传输完成" + (msg == null || msg.trim().isEmpty() ? "" : "\n" + msg), back);
	}

	/**
	 * With a positive count, OK reports true and Cancel reports false. With zero or a negative
	 * count, only an OK button is shown and it reports false, so true comes back only when the
	 * count is positive.
	 */
	public static void showUploadDialog(Context mContext, int iUploadCount, iCallBack back) {
		callBack = back;
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext, AlertDialog.THEME_HOLO_LIGHT);
		// Not cancelable, so the back key can't close the dialog without a button answer being
		// reported.
		builder.setCancelable(false);
		if (iUploadCount > 0) {
			builder.setTitle("提示").setMessage(R.string.upload_tips);
			builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					callBack.isRight(true);
				}
			});
			builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					callBack.isRight(false);
				}
			});
		} else {
			builder.setTitle("提示").setMessage(R.string.no_up_data);
			builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					callBack.isRight(false);
				}
			});

		}
		builder.create().show();
	}

	/**
	 * Falls back to the default title when title is null; used by both showCallBackDialog
	 * overloads and showUploadOverDialog.
	 */
	private static void BaseCallBackDialog(Context mContext, String title, String msg, iCallBack back) {
		title = title == null ? "提示" : title;
		callBack = back;

		AlertDialog.Builder builder = new AlertDialog.Builder(mContext, AlertDialog.THEME_HOLO_LIGHT);
		builder.setTitle(title).setMessage(msg);
		builder.setCancelable(false);
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				callBack.isRight(true);
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				callBack.isRight(false);

			}
		});
		builder.create().show();
	}

	public static void ShowMsgDialog(Context mContext, String msg) {
		BaseShowMsgDialog(mContext, null, null, msg);
	}

	public static void ShowMsg(final Context mContext, String msg) {
		BaseShowMsgDialog(mContext, null, null, msg);
	}
	
	public  static AlertDialog ShowMsgRetAlertDialog(final Context mContext,String msg){
		return BaseShowMsgDialog(mContext, null, null, msg);
	}
	/**
	 * A null title or button label falls back to a default. The empty listener leaves closing to
	 * the builder's default dismiss on click, and unlike the callback dialogs this one stays
	 * cancelable. The shown dialog is returned so ShowMsgRetAlertDialog callers can close it
	 * themselves.
	 */
	private  static AlertDialog BaseShowMsgDialog(Context mContext, String title, String positive, String msg) {

		title = title == null ? "提示" : title;
		positive = positive == null ? "确认" : positive;
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext, AlertDialog.THEME_HOLO_LIGHT);

		builder.setTitle(title).setMessage(msg);
		builder.setPositiveButton(positive, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {

			}
		});
		AlertDialog  dialog = builder.create();
		dialog.show();
		return  dialog;
	}

	public interface iCallBack {
		void isRight(boolean isRight);
	}

	public static void showSetNetDialog(Context mContext) {
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext, AlertDialog.THEME_HOLO_LIGHT);
		builder.setTitle("网络状态").setMessage("当前网络不可用，是否设置网络！");
		builder.setPositiveButton("设置", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				Intent intent = new Intent("/");
				// API levels above 10 use the general settings action. Older ones keep the Intent
				// built above, given an explicit component for the settings app and the VIEW
				// action.
				if (Build.VERSION.SDK_INT > 10) {

					intent = new Intent(android.provider.Settings.ACTION_SETTINGS);
				} else {
					ComponentName component = new ComponentName("com.android.settings",
							"com.android.settings.Settings");
					intent.setComponent(component);
					intent.setAction("android.intent.action.VIEW");
				}

				mContext.startActivity(intent);
			}
		});
		// A null listener means Cancel just closes the dialog.
		builder.setNegativeButton("取消", null);
		builder.create().show();
	}

	public static ProgressDialog showProgressDialog(ProgressDialog mProgressDialog, String title, String msg,
			Context context) {
		// Java passes the reference by value, so reassigning mProgressDialog here does not change
		// the caller's variable; the caller must store the returned dialog. Any dialog still
		// showing is dismissed first so two never stack.
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
		mProgressDialog = new ProgressDialog(context, AlertDialog.THEME_HOLO_LIGHT);
		mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);// 设置风格为圆形，不指定为方形
		mProgressDialog.setTitle(title);
		mProgressDialog.setCanceledOnTouchOutside(false);
		mProgressDialog.setCancelable(false);
		mProgressDialog.setMessage(msg);
		mProgressDialog.show();
		return mProgressDialog;
	}

	public static ProgressDialog showProgressHorizontalDialog(ProgressDialog mProgressDialog, String title, String msg,
			Context context
			, int iMax) {
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
		mProgressDialog = new ProgressDialog(context, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
		mProgressDialog.setCanceledOnTouchOutside(false);
		mProgressDialog.setCancelable(false);
		mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		// Progress values set on the returned dialog are measured against iMax.
		mProgressDialog.setMax(iMax);
		mProgressDialog.setTitle(title);
		mProgressDialog.setMessage(msg);
		mProgressDialog.show();
		return mProgressDialog;
	}

	public static void dismissProgressDialog(ProgressDialog mProgressDialog) {
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}

	}

	/**
	 * Single-button variant: its only button reports true, and like the other callback dialogs it
	 * stores back in the shared field first.
	 */
	public static void showData(Context mContext, String title, String msg, iCallBack back) {
		title = title == null ? "提示" : title;
		callBack = back;

		AlertDialog.Builder builder = new AlertDialog.Builder(mContext, AlertDialog.THEME_HOLO_LIGHT);
		builder.setTitle(title).setMessage(msg);
		builder.setCancelable(false);
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				callBack.isRight(true);

			}
		});
		builder.create().show();
	}
}
