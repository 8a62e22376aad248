/*
 * Collects return-to-stock labels by scanning and stores each through OptDao with the memo passed
 * in the Intent. It lists the labels not yet uploaded and uploads them on a BackThread. One dao
 * field is created lazily by CreateDao and shared by the listeners, the handler and the upload
 * callbacks. list is the same object given to the adapter and stored as the ListView's tag, so
 * removals and clears on it show after notifyDataSetChanged. MHandler takes scan results and the
 * thread's ok or err outcome, refreshes the title count and, when nothing unuploaded remains,
 * offers to delete uploaded records.
 */
package cn.net.priverio.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import brisania.tools.barcode.PhoneBrisaniaSoundUtils;
import brisania.tools.barcode.PhoneScanner;

import cn.net.priverio.BaseTitleActivity;
import cn.net.priverio.R;
import cn.net.priverio.dao.OptDao;
import cn.net.priverio.thread.BackThread;
import cn.net.priverio.utils.BaseHandler;
import cn.net.priverio.utils.DialogUtils;

import java.util.List;
import java.util.Map;

public class FankuActivity extends BaseTitleActivity {

	private String tName = "返库";
	private String memo;
	private Button scan;
	private ListView lvBacks;
	private mAdapter adapter;
	private List<Map<String, Object>> list;
	private OptDao dao;
	/**
	 * Number of unuploaded labels shown in the title; it is recomputed from the list or the dao
	 * after each change.
	 */
	private int mCount;
	private BackThread thread;
	
    private final int uploadNoList = 99;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.isScannerUI = true;
		this.setContentLayout(R.layout.activity_fanku);
		this.bHandler = new MHandler(bContext);
	}

	@Override
	protected void setListen() {
		btnRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dao = CreateDao(bContext);
				// The count is taken before the dialog, so the thread is started with the same
				// number the dialog was given.
				final int iUploadCount = dao.getUnBackCount();
				DialogUtils.showUploadDialog(bContext, iUploadCount,new DialogUtils.iCallBack() {
					
					@Override
					public void isRight(boolean IsRight) {
						if(IsRight)
						{
							thread = new BackThread(bContext,bHandler,iUploadCount);
							thread.start();
						}	
					}
				});

			}
		});

		scan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PhoneScanner.Read(bContext);
			}
		});
		

		lvBacks.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					final int position, long id) {
				DialogUtils.showCallBackDialog(bContext,
						"您确定要删除吗?", new DialogUtils.iCallBack() {
							@Override
							public void isRight(boolean isRight) {
								if (isRight) {
									// The tag holds the list currently bound to the adapter and is
									// replaced on every initListAdapter call, so position indexes
									// the visible rows.
									List<Map<String, String>> list = (List<Map<String, String>>) lvBacks.getTag();

									// 更新本地数据库
									dao.deleteBackByLabel(String.valueOf(
											list.get(position)
													.get("label")));
									// The label is read at position for the database delete before
									// this entry is removed from memory.
									list.remove(position);
									adapter.notifyDataSetChanged();
									mCount = list.size();
									setTCount(mCount);
								}
							}
						});
				return true;
			}
		});
	}

	@Override
	protected void initView() {
		setbtnRightText("上传");
		setbtnLeftText("返回");
		setbtnLeftFinish();

		memo = getIntent().getStringExtra("memo");
		scan = (Button) findViewById(R.id.pack_btn_scan);
		lvBacks = (ListView) findViewById(R.id.lv_backs);
		
		
		initListAdapter();
	}
	
	

	private void initListAdapter() {
		dao = CreateDao(bContext);
		// Each call reloads from the database and builds a new adapter, so any earlier list
		// reference is dropped.
		list = dao.findUnBack();
		adapter = new mAdapter(list);
		lvBacks.setAdapter(adapter);
		lvBacks.setTag(list);
		mCount = list.size();
		setTCount(mCount);
	}

	private OptDao CreateDao(Context mContext) {
		if (dao == null) {
			dao = new OptDao(mContext);
		}
		return dao;
	}

	private class mAdapter extends BaseAdapter {
		private List<Map<String, Object>> list;

		public mAdapter(List<Map<String, Object>> list) {
			this.list = list;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = View.inflate(bContext, R.layout.lv_item, null);
				holder.tv = (TextView) convertView.findViewById(R.id.tv);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.tv.setText(""
					+ list.get(position)
							.get("label"));
			return convertView;
		}

		private class ViewHolder {
			TextView tv;
		}
	}

	@SuppressLint("HandlerLeak")
	private class MHandler extends BaseHandler {

		public MHandler(Context mContext) {
			super(mContext);
		}

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 10: //正常扫描结果
				PhoneBrisaniaSoundUtils.play();
				final String scanLabelId = (String) msg.obj;
				
				dao = CreateDao(bContext);
				// A label already in the list is rejected, and return skips the add and the title
				// update.
				if (dao.findBackExist(scanLabelId)) {
					DialogUtils.ShowMsgDialog(bContext, "该追溯码已经存在返库列表中");
					return;
				}
				dao.addBack(scanLabelId, memo);
				mCount++;
				setTCount(mCount);
				// Rebuilding reloads the list and resets mCount to its size, which overrides the
				// increment above.
				initListAdapter();
				break;
			case 12: // 扫描取消
				showToast("取消扫描");
				break;
			case uploadNoList: 
				DialogUtils.ShowMsgDialog(bContext, "对不起，没有找到要上传的数据");
				break;
			case BackThread.ok:
				dao = CreateDao(bContext);
				// After a successful upload the count is re-read from the dao rather than assumed
				// to be zero, and the shown list is emptied.
				mCount = dao.getUnBackCount();
				uploadOverLabel(mCount); //是否需要提示清除上传的数据
				setTCount(mCount);
				list.clear();
				adapter.notifyDataSetChanged();
				break;
			// On failure the list is reloaded with the labels still unuploaded, and the error text
			// from msg.obj is shown.
			case BackThread.err:
				
				dao = CreateDao(bContext);
				mCount = dao.getUnBackCount();
				uploadOverLabel(mCount);
				setTCount(mCount);
				list.clear();
				list.addAll(dao.findUnBack());
				adapter.notifyDataSetChanged();
				DialogUtils.ShowMsgDialog(bContext, msg.obj.toString());
				break;
			default:
				super.handleMessage(msg);
				break;
			}
		}
		private void uploadOverLabel(int mCount) {
			// Only when nothing is left to upload is the user offered deleting the uploaded
			// records through deleteUpBack.
			if(mCount<=0){
				DialogUtils.showUploadOverDialog(bContext, new DialogUtils.iCallBack() {			
					@Override
					public void isRight(boolean isRight) {
						if(isRight){
							dao = CreateDao(bContext);
							dao.deleteUpBack();
						}	
					}
				});
			}
		}

	}

	/**
	 * The title shows the screen name together with the count.
	 */
	private void setTCount(int iCount) {
		setTitleCount(tName, iCount);
	}
}
