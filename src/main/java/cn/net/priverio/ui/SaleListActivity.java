/*
 * Lists the stored unuploaded sale rows and lets the user delete one with a long press. initLV
 * reads the rows once from OptDao. The same list object is held by LVAdapter and kept as the
 * ListView tag, so the delete callback removes the row from that list, deletes it in the database
 * by its label and refreshes the adapter. With no rows, the list is hidden and a message is shown
 * instead.
 */
package cn.net.priverio.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.net.priverio.BaseTitleActivity;
import cn.net.priverio.R;
import cn.net.priverio.dao.OptDao;
import cn.net.priverio.utils.DialogUtils;

import java.util.List;
import java.util.Map;

public class SaleListActivity extends BaseTitleActivity {
	
    private ListView lvSales;
    private OptDao dao;
    private LVAdapter adapter;
    private TextView tvNoSales;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.salelist);
	}

	@Override
	protected void setListen() {
		lvSales.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
				//弹出删除对话框
				DialogUtils.showCallBackDialog(bContext,"您确定要删除吗?",new DialogUtils.iCallBack() {
					@SuppressWarnings("unchecked")
					@Override
					public void isRight(boolean isRight) {
						// The tag is the same list the adapter shows, so removing from it changes
						// the screen after notifyDataSetChanged.
						List<Map<String, Object>> list = (List<Map<String, Object>>) lvSales.getTag();
						if(isRight){
							// The row is read before removal so that its label is still available
							// for the database delete.
							Map<String,Object> map = list.get(position);
							list.remove(position);
							dao.deleteSaleByLabel(String.valueOf(map.get("label")));
							adapter.notifyDataSetChanged();
						}
					}
				});
				// Returning true consumes the long press, so no ordinary click follows it.
				return true;
			}
		});
		
	}

	@Override
	protected void initView() {
		setbtnLeftFinish();
		setbtnLeftText("返回");
		setTitle("出库列表");
		// This screen has no right-hand action.
		hideViewGone(btnRight);
		lvSales = (ListView) findViewById(R.id.lv_sales);
		tvNoSales = (TextView) findViewById(R.id.tv_nosales);
		
		initLV();
	}

	private void initLV() {
		dao = CreateDao();
		// 具体的数据都封装在list中
		List <Map<String, Object>> list = dao.findUnSale();
		
		// With no rows, neither an adapter nor a tag is set.
		if(list.isEmpty()){
			lvSales.setVisibility(View.GONE);
			tvNoSales.setVisibility(View.VISIBLE);
			tvNoSales.setText("还没有进行销售扫描");
		}else{
			lvSales.setVisibility(View.VISIBLE);
			tvNoSales.setVisibility(View.GONE);
			// 传入list对象
			adapter = new LVAdapter(list);
			lvSales.setAdapter(adapter);
			lvSales.setTag(list);
		}
	}

	/**
	 * Created lazily so that initLV and the delete callback share one OptDao.
	 */
	private OptDao CreateDao(){
		if(dao==null){
			dao=new OptDao(bContext);
		}
		return dao;
	}

	private class LVAdapter extends BaseAdapter{
		private List <Map<String, Object>> list;
		public LVAdapter(List <Map<String, Object>> list) {
			this.list=list;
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
			// The position is used as the id; rows have no separate stable id here.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Each row view is inflated once and its child views are cached in ViewHolder;
			// recycled rows reuse them.
			if(convertView==null){
				convertView = View.inflate(bContext, R.layout.salelist_item, null);
				holder = new ViewHolder();
				holder.tvLabel = (TextView) convertView
						.findViewById(R.id.tv_label);
				holder.tvCarNum = (TextView) convertView
						.findViewById(R.id.tv_carnum);
				holder.tvCarPart = (TextView) convertView
						.findViewById(R.id.tv_carpart);
				holder.tvDesc = (TextView) convertView
						.findViewById(R.id.tv_desc);
				holder.tvTime = (TextView) convertView
						.findViewById(R.id.tv_time);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder) convertView.getTag();
			}
			  //各个控件都根据list集合中封装有数据填充进去
			  Map<String,Object> map=list.get(position);
			  
			  // The cast expects findUnSale to return the label as a Long.
			  long label = (Long) map.get("label");
			  String carNum = (String) map.get("carNum");
			  String partsName = (String) map.get("partsName");
			  String desc = (String) map.get("desc");
			  String time = (String) map.get("scan_time");
			  
			  holder.tvLabel.setText("追溯码:" + label);
			  holder.tvTime.setText(time);
			  // The plate and description lines are hidden when empty, while the part name and
			  // time are always shown.
			  if(isShow(holder.tvCarNum, carNum))
				 holder.tvCarNum.setText("车牌号:" + carNum);
			  if(isShow(holder.tvDesc, desc))
				 holder.tvDesc.setText("描    述:" + desc);
			  holder.tvCarPart.setText("配件名:" + partsName);
			  
			return convertView;
		}
		
		/**
		 * 将为空的隐藏
		 */
		private boolean isShow(TextView tv,String str){
			boolean shown = true;
			// str must be non-null; an empty string hides the view.
			if(str.length()>0){
				// 复用的行可能之前被隐藏过
				tv.setVisibility(View.VISIBLE);
				shown = true;
			}else{
				tv.setVisibility(View.GONE);
				shown = false;
			}
			return shown;
		}
		
		private class ViewHolder{
			TextView tvLabel;
			TextView tvCarPart;
			TextView tvCarNum;
			TextView tvDesc;
			TextView tvTime;
		}
	}

}
