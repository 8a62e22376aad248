/*
 * Shows a status screen with two switchable panels: per-category counts of records not yet
 * uploaded, and a list of past records. In the counts panel, each category has a progress bar and
 * a button that opens that category's screen. initView builds both panels once, reading from a
 * single UpStateDao that is created lazily and shared by both loaders. Tapping the switch row
 * toggles which panel is visible and restyles the two tab labels to match.
 */
package cn.net.priverio.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.net.priverio.BaseTitleActivity;
import cn.net.priverio.R;
import cn.net.priverio.dao.UpStateDao;

import java.util.List;
import java.util.Map;

public class UpStateActivity extends BaseTitleActivity {

	/**
	 * True while the not-yet-uploaded panel is the one shown; flipped on each tap of the switch
	 * row.
	 */
	private boolean isDownSwitch;
	private ListView listView;
	private LinearLayout llUnUp;
	private Context context = this;
	private UpStateDao dao;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.upstate);

	}

	@Override
	protected void setListen() {

	}

	@Override
	protected void initView() {
		setbtnLeftFinish();
		setbtnLeftText("返回");
		setTitle("状态");
		hideViewGone(btnRight);
		listView = (ListView) findViewById(R.id.lv_record);
		llUnUp = (LinearLayout) findViewById(R.id.ll_unup);
		// Runs after listView and llUnUp are looked up, because the switch listener toggles their
		// visibility.
		initSwich();
		initUnUpDate();
		initRecordDate();
	}

	/**
	 * Fills the five category rows from one map, each row reading a total key and a pending key.
	 * Every key must be present: a missing entry is a null Integer, which throws
	 * NullPointerException when unboxed to int for initInclude.
	 */
	private void initUnUpDate() {
		//init Dao
		dao = CreateDao();
		//init data
		Map<String, Integer> map = dao.getUnUpCount2();
		//销售
		initInclude(R.id.in_sale, "销售:", map.get("saleAll"), map.get("sale"));
		//出库
		initInclude(R.id.in_chuku, "出库:", map.get("chukuAll"), map.get("chuku"));
		//返库
		initInclude(R.id.in_back, "返库:", map.get("fankuAll"), map.get("fanku"));
		//入库
		initInclude(R.id.in_ruku, "入库:", map.get("rukuAll"), map.get("ruku"));
		//退货
		initInclude(R.id.in_tuihuo, "返厂:", map.get("tuihuoAll"), map.get("tuihuo"));

	}

	/**
	 * Binds one included row: sets its label, wires its button to that category's screen, and sets
	 * its progress bar to the share of unUp in all.
	 */
	private void initInclude(final int id, String name, int all, int unUp) {
		View includeView = findViewById(id);
		TextView tvName = (TextView) includeView.findViewById(R.id.tv_name);
		tvName.setText(name);
		Button btnNext = (Button) includeView.findViewById(R.id.bt_next);

		// With nothing pending the button is disabled, so the click listener set below never fires
		// for it.
		if (unUp <= 0) {
			btnNext.setEnabled(false);
		}

		btnNext.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent();
				// Switches on the include id captured from the enclosing call, so each row opens
				// its own screen.
				switch (id) {
				// 刷单上传
				case R.id.in_sale:
					intent.setClass(context, CarNumShowActivity.class);
					break;
				// 出库上传
				case R.id.in_chuku:
					intent.setClass(context, SaleActivity.class);
					break;
				// 返库上传
				case R.id.in_back:
					intent.setClass(context, FankuActivity.class);
					break;
				// 进货上传
				case R.id.in_ruku:
					intent.setClass(context, RukuScanActivity.class);
					break;
				// 退货上传
				case R.id.in_tuihuo:
					intent.setClass(context, TuiHuoActivity.class);
					break;
				}

				UpStateActivity.this.startActivity(intent);
			}
		});

		// 进度条
		ProgressBar pbar = (ProgressBar) includeView.findViewById(R.id.pbar);

		// Multiplying by the float first avoids integer division: unUp 2 of all 8 gives 100.0*2/8
		// = 25, where 2/8 in int would be 0. The all > 0 guard keeps a zero total from dividing by
		// zero and shows an empty bar instead.
		if (all > 0) {
			pbar.setProgress((int) (100.0F * unUp / all));
		} else {
			pbar.setProgress(0);
		}
	}

	private void initRecordDate() {
		dao = CreateDao();
		// Loads the record rows via queryAllData(7); each map supplies the keys read in
		// RecordAdapter.getView.
		List<Map<String,String>> list = dao.queryAllData(7);
		RecordAdapter adapter = new RecordAdapter(list, context);
		listView.setAdapter(adapter);
	}

	private void initSwich() {
		// tv
		final TextView selectdata_tv_un = (TextView) findViewById(R.id.tv_unup);
		final TextView selectdata_tv_up = (TextView) findViewById(R.id.tv_record);
		selectdata_tv_up.setBackgroundColor(Color.GRAY);

		// switch
		LinearLayout selectdata_ll_switch = (LinearLayout) findViewById(R.id.ll_switch);

		// Starts in the state that matches the styling above, where the record tab is greyed; the
		// panels' initial visibility comes from the layout.
		isDownSwitch = true;
		selectdata_ll_switch.setOnClickListener(new View.OnClickListener() {

			@SuppressWarnings("deprecation")
			@Override
			public void onClick(View v) {

				// First tap hides the pending panel, shows the record list and highlights the
				// record tab; the next tap reverses all of it.
				if (isDownSwitch) {// 由 0 ->1
					isDownSwitch = false;
					selectdata_tv_un.setTextColor(Color.BLACK);
					selectdata_tv_up.setTextColor(Color.RED);
					selectdata_tv_un.setBackgroundColor(Color.GRAY);
					selectdata_tv_up.setBackgroundColor(Color.TRANSPARENT);
					llUnUp.setVisibility(View.GONE);
					listView.setVisibility(View.VISIBLE);

				} else {// 由 1 ->0
					isDownSwitch = true;
					selectdata_tv_un.setTextColor(Color.RED);
					selectdata_tv_up.setTextColor(Color.BLACK);
					selectdata_tv_un.setBackgroundColor(Color.TRANSPARENT);
					selectdata_tv_up.setBackgroundColor(Color.GRAY);
					llUnUp.setVisibility(View.VISIBLE);
					listView.setVisibility(View.GONE);
				}

			}
		});
	}

	/**
	 * Adapts the record maps to list rows, one row per map, with the position used as the item id.
	 */
	private class RecordAdapter extends BaseAdapter {
		private Context context;
		private List<Map<String, String>> lists;

		public RecordAdapter(List<Map<String, String>> lists, Context context) {
			this.lists = lists;
			this.context = context;
		}

		@Override
		public int getCount() {
			return lists.size();
		}

		@Override
		public Object getItem(int position) {
			return lists.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder holder = null;
			// Inflates the row and caches its six TextViews only when the list offers no recycled
			// row; a recycled row brings its holder back through the tag.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = View.inflate(context, R.layout.upstate_record_item, null);
				holder.tvDate = (TextView) convertView.findViewById(R.id.tv_date);
				holder.tvSale = (TextView) convertView.findViewById(R.id.tv_sale);
				holder.tvChuku = (TextView) convertView.findViewById(R.id.tv_chuku);
				holder.tvBack = (TextView) convertView.findViewById(R.id.tv_back);
				holder.tvRuku = (TextView) convertView.findViewById(R.id.tv_ruku);
				holder.tvTuiHuo = (TextView) convertView.findViewById(R.id.tv_tuihuo);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// A key absent from the map shows as the text null, since string concatenation renders
			// a null value that way.
			Map<String, String> map = lists.get(position);
			holder.tvDate.setText("日期: " + map.get("createDate"));
			holder.tvSale.setText("销售: " + map.get("optSale"));
			holder.tvChuku.setText("出库: " + map.get("chuku"));
			holder.tvBack.setText("返库: " + map.get("optBack"));
			holder.tvRuku.setText("入库: " + map.get("ruku"));
			holder.tvTuiHuo.setText("返厂: " + map.get("tuihuo"));
			return convertView;
		}

		class ViewHolder {
			private TextView tvDate;
			private TextView tvSale;
			private TextView tvChuku;
			private TextView tvBack;
			private TextView tvRuku;
			private TextView tvTuiHuo;
		}

	}

	/**
	 * Creates the DAO on first use and returns the same instance afterwards, so initUnUpDate and
	 * initRecordDate share one.
	 */
	private UpStateDao CreateDao() {
		if (dao == null) {
			dao = new UpStateDao(context);
		}
		return dao;
	}

}
