/*
 * Keeps a local return-to-factory list of scanned labels and uploads it. A scanned label is parsed
 * as a long, added through TuiHuoDao unless it is already there, and the list is then reloaded
 * from the database by initTHData. The upload button confirms the row count and starts a
 * TuiHuoThread with thData. On success, the user can choose to delete the uploaded rows. A long
 * press deletes one row from both the database and the list. thData is shared by the adapter, the
 * listeners, the thread and the handler.
 */
package cn.net.priverio.ui;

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
import cn.net.priverio.dao.TuiHuoDao;
import cn.net.priverio.thread.TuiHuoThread;
import cn.net.priverio.utils.BaseHandler;
import cn.net.priverio.utils.DialogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TuiHuoActivity extends BaseTitleActivity{
	private Button tuiHuoBtn;
	private ListView tuiHuo_ListView;
	/**
	 * Created once in initView and used by every database step on this screen.
	 */
	private TuiHuoDao dao;
	/**
	 * Each initTHData call points this field at a fresh query result. The adapter reads the field
	 * on every call.
	 */
	private List<Map<String, Object>> thData;
	private TuiHuoAdapter thAdapter;
	private TuiHuoThread thread;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isScannerUI=true;
		setContentLayout(R.layout.activity_tui_huo);
		bHandler=new MyTHHanfler(bContext);
	}
/**
 * 监听
 */
	@Override
	protected void setListen() {
			tuiHuoBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
						PhoneScanner.Read(bContext);
				}
			});
			
			btnRight.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The count comes from a fresh database query, not from thData. The thread
					// receives both values.
					final int count = dao.findAllTuiHuo().size();
					DialogUtils.showUploadDialog(bContext, count,new DialogUtils.iCallBack() {
						
						@Override
						public void isRight(boolean isRight) {
							if(isRight){
								thread=new TuiHuoThread(bContext, bHandler, count, thData);
								thread.start();
							}
						}
					});
					}
			});
			
			tuiHuo_ListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int pesition, long id) {
						
				}
			});
			
			tuiHuo_ListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
				@Override
				public boolean onItemLongClick(AdapterView<?> parent,
						View vi, final int position, long id) {
							DialogUtils.showCallBackDialog(bContext, "您确定要删除吗?", new DialogUtils.iCallBack() {
								@Override
								public void isRight(boolean isRight) {
										if(isRight){
											//删除该项
											dao.deleteTuihuo(String.valueOf(thData.get(position).get("label")));
											thData.remove(position);
											thAdapter.notifyDataSetChanged();
											// The title count is kept equal to the list size after
											// a delete.
											setTitleCount("返厂", thData.size());
										}
								}
							});
					// Returning true consumes the long press, so the item click listener does not
					// also fire.
					return true;
				}
			});
			
	}

	/**
	 * 初始化
	 */
	@Override
	protected void initView() {
			setbtnLeftText("返回");
			setbtnLeftFinish();
			setTitle("返厂");
			setbtnRightText("上传");
			// Returns the existing dao when there is one, so calling initView again does not
			// create a second one.
			dao=CreateDao(bContext);		
			tuiHuo_ListView=(ListView)findViewById(R.id.tuihuo_listView);
			tuiHuoBtn=(Button) findViewById(R.id.tuihuo_btn);
			initTHData();
	}

	/*
	 * 初始化退货列表数据
	 */
	private void  initTHData(){
		// The previous list is emptied in place before the field is replaced. Any other holder of
		// that list therefore sees it empty.
		if(thData!=null){
			thData.clear();
		}
		thData=dao.findAllTuiHuo();
		// A new adapter is attached on every reload, so the ListView starts again from the new
		// data.
		thAdapter=new TuiHuoAdapter();
		tuiHuo_ListView.setAdapter(thAdapter);
		setTitleCount("返厂", thData.size());
	}
	
	/**
	 * 初始化dao对象
	 */
	private TuiHuoDao CreateDao(Context context) {
			// The dao is built only once and reused after that.
			if(dao==null){
					dao=new TuiHuoDao(bContext);
			}
		return dao;
	}

	/**
	 * 处理回传数据的handler
	 */
	class MyTHHanfler extends BaseHandler {

		public MyTHHanfler(Context mContext) {
			super(mContext);
		}

		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			// Every message goes to BaseHandler first, and is then also handled by the cases
			// below.
			super.handleMessage(msg);
		switch (msg.what) {
			case 10: //本地扫描
				PhoneBrisaniaSoundUtils.play();
				String scanLabelId = (String) msg.obj;
					
							// An empty code is only reported with a toast; nothing is stored.
							if(scanLabelId.isEmpty()){
								showToast("空条形码"+msg.obj);
							}else{
								// A code that is not a decimal number within long range, such as "A12"
								// or a 22-digit label, is refused as a scan error.
								try{
								// The label is stored as a number, so "00123" is checked and added
								// as 123 and loses its leading zeros. After an insert, the whole
								// list is reloaded from the database.
								if(!dao.isExistTuiHuo(Long.valueOf(scanLabelId))){
								//插入数据库
									dao.add(Long.valueOf(scanLabelId), 1);
								initTHData();
								}else{
								//是否存在
									if(!isFinishing()){
									DialogUtils.ShowMsgDialog(bContext, "该追溯码已经存在返厂列表中"+scanLabelId);
								}}
								}catch(NumberFormatException e){
									DialogUtils.ShowMsgDialog(bContext, "扫描异常:\n"+scanLabelId);
								}
							}
					
					break;
			
			/******************上传数据完成********************/
			case TuiHuoThread.tOk:
				// msg.obj holds the uploaded rows, which initTHData empties, so a copy of them is
				// kept. They are deleted from the database, matched by label, only if the user confirms.
				final List<Map<String, Object>> delete=new ArrayList<Map<String, Object>>((List<Map<String, Object>>) msg.obj);
				initTHData();
					DialogUtils.showCallBackDialog(bContext, "数据已经传输完成", new DialogUtils.iCallBack() {
						
						@Override
						public void isRight(boolean isRight) {
							if(isRight){
							for (int i = 0; i < delete.size(); i++) {								
								dao.deleteByOptLabel(String.valueOf(delete.get(i).get("label")));
							}
							}
						}
					});			
					break;
			
				/******************上传数据失败********************/
			case TuiHuoThread.tErr:
				//如果上传失败
					DialogUtils.ShowMsg(bContext,msg.obj.toString());
						initTHData();
						break;
			// Code 12 only shows a cancel-scan toast.
			case 12:
				showToast("取消扫描");
				break;
			default:
				break;
			}		
		}

	}

	/**
	 * 适配器
	 */
	class TuiHuoAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return thData.size();
		}

		@Override
		public Object getItem(int pesition) {
			return thData.get(pesition);
		}

		@Override
		public long getItemId(int pesition) {
			// The row position doubles as the item id.
			return pesition;
		}

		@Override
		public View getView(int pesition, View convertView, ViewGroup parent) {
			ThHoder th=null;
			// Row views are reused: a new one is inflated only when none is offered, and its
			// holder is kept in the tag.
			if(convertView==null){
				th=new ThHoder();
				convertView=View.inflate(bContext, R.layout.tuihui_listview_item, null);
				th.tv=(TextView) convertView.findViewById(R.id.tuihuo_listviewitem);
				convertView.setTag(th);
			}else{
				
				th =(ThHoder) convertView.getTag();
				
			}
			// Building the text with "" + means a missing label is shown as "null" rather than
			// throwing.
			th.tv.setText(""+thData.get(pesition).get("label"));
			
			return convertView;
		}
		
		class ThHoder{
			TextView tv;
		}
		
	}
	
}
