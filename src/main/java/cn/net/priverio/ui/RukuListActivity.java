/*
 * Shows the inbound records that RukuDao reports as not yet uploaded, one row per record. After
 * the user confirms on a long press, a record is deleted from the database and from the list. A
 * row covering several labels shows start, end and count; a single-label row shows one trace code.
 */
package cn.net.priverio.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.net.baseadapterhelper.CommonAdapter;
import cn.net.baseadapterhelper.ViewHolder;
import cn.net.priverio.BaseTitleActivity;
import cn.net.priverio.R;
import cn.net.priverio.dao.RukuDao;
import cn.net.priverio.utils.DialogUtils;

import java.util.List;
import java.util.Map;

public class RukuListActivity extends BaseTitleActivity {
	private final String tName = "入库信息";
	private ListView listView;
	private List<Map<String, String>> listData;
	private CommonAdapter<Map<String, String>> adapter;
	private RukuDao dao;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_rukulist);
	}

	@Override
	protected void initData() {
		createDao();
		// The adapter in initView is built over this list, so it must be loaded first.
		listData = dao.findUnUpAll();
	}

	@Override
	protected void setListen() {
		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					final int position, long id) {
				DialogUtils.showCallBackDialog(bContext, "是否要删除该入库信息", new DialogUtils.iCallBack() {
					
					@Override
					public void isRight(boolean isRight) {
						if(isRight){
							createDao();
							Map<String, String> map = listData.get(position);
							// The record is found by its start and end labels; the row is then
							// dropped by the position captured at the long press.
							dao.delete(map.get("startLabel"), map.get("endLabel"));
							listData.remove(position);
							adapter.notifyDataSetChanged();
						}
					}
				});
				return true;
			}
		});
	}

	@Override
	protected void initView() {
		setTitle(tName);
		setbtnLeftText("返回");
		setbtnLeftFinish();
		listView = (ListView) findViewById(R.id.rukulist_listview);
		adapter = new CommonAdapter<Map<String,String>>(bContext, listData, R.layout.listview_item_rukulist) {

			@Override
			public void convert(ViewHolder helper, Map<String, String> item) {
				long start = Long.valueOf(item.get("startLabel"));
				long end =  Long.valueOf(item.get("endLabel"));
				// Counts labels in steps of 10000, ignoring the last four digits: start 1230000
				// and end 1250000 give 125 - 123 + 1 = 3.
				long num = (end / 10000 - start / 10000 + 1);
				helper.setText(R.id.rukulist_tv_name, "名称:" + item.get("name"));
				helper.setText(R.id.rukulist_tv_model, "编号:" + item.get("model"));
				// Both branches set visibility, so a reused row view never keeps the other layout.
				if(num == 1){
					helper.setText(R.id.rukulist_tv_start, "追溯码:" + start);
					helper.setViewGone(R.id.rukulist_tv_end);
					helper.setViewGone(R.id.rukulist_tv_num);
				}else{
					helper.setViewVisible(R.id.rukulist_tv_end);
					helper.setViewVisible(R.id.rukulist_tv_num);
					helper.setText(R.id.rukulist_tv_start, "起始:" + start);
					helper.setText(R.id.rukulist_tv_end, "结束:" + end);
					helper.setText(R.id.rukulist_tv_num, "数量:" + num);
				}
			}
		};
		listView.setAdapter(adapter);
	}
	private void createDao(){
		if(dao == null){
			dao = new RukuDao(bContext);
		}
	}
}
