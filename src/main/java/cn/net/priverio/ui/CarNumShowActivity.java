/*
 * Shows car numbers stored by PackDao, each with its "num" value, and filters them by typed text.
 * When the screen is created or restarted, a dialog prompts a refresh. Its callback starts
 * getCarNumThread, which calls deleteTableCarNum and stores the server list. CarNumHandler reloads
 * the list from PackDao after success or failure. Tapping a row opens PackActivity with that row's
 * car number as the "tag" extra. The right button opens PackActivity without it.
 */
package cn.net.priverio.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.net.priverio.BaseTitleActivity;
import cn.net.priverio.R;
import cn.net.priverio.dao.PackDao;
import cn.net.priverio.thread.getCarNumThread;
import cn.net.priverio.utils.BaseHandler;
import cn.net.priverio.utils.DialogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 车牌号列表
 */
public class CarNumShowActivity extends BaseTitleActivity {

	private EditText priduct_llc_edt;// 查询车牌號edit编辑框

	private ListView product_listview;// 显示车牌号列表数据

	private Button product_llc_btn_sousuo;// 查询车牌号button按钮
	PackDao dao;
	/**
	 * Rows are maps read by the keys "carNO" and "num". The list is cleared and refilled in place,
	 * so the adapter always reads this same instance.
	 */
	List<Map<String, String>> data = new ArrayList<Map<String, String>>();
	private OrderAadapter ada;
	/**
	 * The handler passed to getCarNumThread, so its ok and err messages reach CarNumHandler.
	 */
	private Handler cHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 设置页面显示布局
		setContentLayout(R.layout.activity_car_num_show);
		// 初始化Handler
		cHandler = new CarNumHandler(bContext);
		// 加载页面时更新车牌号
		DialogUtils.showData(bContext, "提示", "请更新车牌号获取最新的未销售列表", new DialogUtils.iCallBack() {

			// The thread starts whatever isRight holds.
			@Override
			public void isRight(boolean isRight) {
				// 调用更新车牌号根接口
				new getCarNumThread(bContext, cHandler).start();
			}
		});
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Returning to this screen, for example from PackActivity, shows the same refresh prompt
		// again.
		DialogUtils.showData(bContext, "提示", "请更新车牌号获取最新的未销售列表", new DialogUtils.iCallBack() {

			@Override
			public void isRight(boolean isRight) {
				// 调用更新车牌号根接口
				new getCarNumThread(bContext, cHandler).start();
			}
		});
	}

	@Override
	protected void setListen() {
		// 点击右侧按钮跳转
		btnRight.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(CarNumShowActivity.this, PackActivity.class);
				startActivity(intent);

			}
		});
		// 点击列表项跳转，并传入所选车牌号
		product_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(CarNumShowActivity.this, PackActivity.class);
				// Passes the tapped row's car number under the "tag" key.
				intent.putExtra("tag", data.get(position).get("carNO"));
				startActivity(intent);

			}
		});

		// 按输入的车牌号查询列表
		product_llc_btn_sousuo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The trimmed text is passed to getCarNumMap(str) to get the matching rows.
				String strCar = priduct_llc_edt.getText().toString().trim();
				inteSelectList(strCar);

			}
		});
	}

	@Override
	protected void initView() {
		setbtnLeftText("返回");
		setbtnLeftFinish();
		priduct_llc_edt = (EditText) findViewById(R.id.priduct_llc_edt);
		product_llc_btn_sousuo = (Button) findViewById(R.id.product_llc_btn_sousuo);
		product_listview = (ListView) findViewById(R.id.product_listview);
		// dao and the adapter must exist before inteData fills data.
		dao = new PackDao(bContext);
		ada = new OrderAadapter();
		product_listview.setAdapter(ada);
		inteData();
	}

	/**
	 * 初始化data数据
	 */
	private void inteData() {
		// Replaces the contents in place so the adapter, which reads data directly, sees the new
		// rows after notifyDataSetChanged.
		data.clear();
		data.addAll(dao.getCarNumMap());
		ada.notifyDataSetChanged();
	}

	/**
	 * 根据查询车牌号查询信息
	 */
	private void inteSelectList(String str) {
		data.clear();
		data.addAll(dao.getCarNumMap(str));
		ada.notifyDataSetChanged();
	}

	class CarNumHandler extends BaseHandler {

		public CarNumHandler(Context mContext) {
			super(mContext);
		}

		// 处理更新车牌号线程的返回结果
		@Override
		public void handleMessage(Message msg) {
			// BaseHandler sees every message first, then the thread's codes are handled here.
			super.handleMessage(msg);
			switch (msg.what) {
			case getCarNumThread.ok:
				DialogUtils.ShowMsgDialog(bContext, "车牌号下载完成");
				// Reloads the rows stored by the thread.
				inteData();
				break;
			case getCarNumThread.err:
				DialogUtils.ShowMsgDialog(bContext, msg.obj.toString());
				// Reloads even after failure; the table was cleared through deleteTableCarNum when
				// the thread was built.
				inteData();
				break;
			}

		}
	};

	/**
	 * An adapter that reads the outer data list directly, so counts and rows follow whatever data
	 * holds.
	 */
	class OrderAadapter extends BaseAdapter {

		@Override
		public int getCount() {
			return data.size();
		}

		@Override
		public Object getItem(int position) {
			return data.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			OrderHolder holder;
			// Inflates a row only when there is no view to reuse, and stores its TextViews in an
			// OrderHolder tag for later calls.
			if (convertView == null) {
				holder = new OrderHolder();
				convertView = View.inflate(bContext, R.layout.car_num_item, null);
				holder.name = (TextView) convertView.findViewById(R.id.tv_name);
				holder.tv_createtime = (TextView) convertView.findViewById(R.id.tv_createtime);
				convertView.setTag(holder);
			} else {
				holder = (OrderHolder) convertView.getTag();
			}

			// The car number goes in the name view and the "num" value in tv_createtime.
			holder.name.setText(data.get(position).get("carNO"));
			holder.tv_createtime.setText(data.get(position).get("num"));
			return convertView;
		}
	}

	class OrderHolder {
		TextView name;

		TextView tv_createtime;
	}
}
