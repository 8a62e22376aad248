/*
 * Lists the accessory records stored through AddProductDao. Each field is shown behind a label,
 * with "无" for missing values. initData loads the list, and initView wraps that same list in a
 * CommonAdapter. A long press asks for confirmation, then removes the item from both the list and
 * the DAO. When the loaded list is empty, a no-data text replaces the ListView.
 */
package cn.net.priverio.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.net.baseadapterhelper.CommonAdapter;
import cn.net.baseadapterhelper.ViewHolder;
import cn.net.priverio.BaseTitleActivity;
import cn.net.priverio.R;
import cn.net.priverio.dao.AddProductDao;
import cn.net.priverio.thread.bean.Product;
import cn.net.priverio.utils.DialogUtils;

import java.util.List;

/**
 * 显示新增配件列表
 */
public class AddProductListActivity extends BaseTitleActivity {
	private TextView tvNoinfo;
	private ListView listView;
	private List<Product> listData;
	private CommonAdapter<Product> adapter;
	private AddProductDao dao;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_add_product_list);
	}

	@Override
	protected void initData() {
		createDao();
		// The adapter built in initView wraps this list, so it must be loaded before initView
		// runs.
		listData = dao.findAll();
	}

	@Override
	protected void setListen() {
		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
				DialogUtils.showCallBackDialog(bContext, "您确定要删除吗?", new DialogUtils.iCallBack() {

					@Override
					public void isRight(boolean isRight) {
						if (isRight) {
							// The position is the one captured at the long press. The item is
							// taken out of listData, which backs the adapter, and deleted from
							// storage, and then the view is refreshed.
							Product product = listData.get(position);
							listData.remove(position);
							dao.deleteUnUpdate(product);
							adapter.notifyDataSetChanged();
						}
					}
				});
				// Returning true consumes the long press, so no normal click follows it.
				return true;
			}
		});
		
	}

	@Override
	protected void initView() {
		setbtnLeftFinish();
		setbtnLeftText("返回");
		setTitle("新增产品列表");
		// This screen has no right-button action, so the button is hidden.
		hideViewGone(btnRight);
		tvNoinfo = (TextView) findViewById(R.id.addPList_tv_noinfo);
		listView = (ListView) findViewById(R.id.addPList_listView);
		adapter = new CommonAdapter<Product>(bContext, listData, R.layout.listview_item_addproductlist) {

			@Override
			public void convert(ViewHolder helper, Product item) {
				// Each row is a label string resource followed by the value as shown by showValue.
				helper.setText(R.id.productlist_tv_name, (getString(R.string.product_name) + showValue(item.getName())));
				helper.setText(R.id.productlist_tv_numberId,
						(getString(R.string.product_numberId) + showValue(item.getNumber())));
				helper.setText(R.id.productlist_tv_carType,
						(getString(R.string.product_carType) + showValue(item.getCarType())));
				helper.setText(R.id.productlist_tv_producer,
						(getString(R.string.product_producer) + showValue(item.getProducer())));
				helper.setText(R.id.productlist_tv_origin,
						(getString(R.string.product_origin) + showValue(item.getOrigin())));
				helper.setText(R.id.productlist_tv_url, (getString(R.string.product_url) + showValue(item.getUrl())));
				helper.setText(R.id.productlist_tv_desc, (getString(R.string.product_desc) + showValue(item.getDesc())));
				helper.setText(R.id.productlist_tv_supplier,
						(getString(R.string.product_supplier) + showValue(item.getSupplier())));
			}

			private String showValue(String str) {
				// Null or blank values show as "无".
				if (str == null || str.trim().isEmpty()) {
					return "无";
				}
				if (str.replace("http://", "").trim().isEmpty()) {
					return "无";
				}
				return str.trim();
			}
		};
		// Chooses between the no-data text and the list from the loaded size before the adapter is
		// attached; with 0 records only tvNoinfo is visible.
		isHaveData();
		listView.setAdapter(adapter);
	}

	private void isHaveData() {
		int size = listData.size();
		if (size <= 0) {
			tvNoinfo.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		} else {
			tvNoinfo.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
			adapter.notifyDataSetChanged();
		}
	}

	private void createDao() {
		if (dao == null) {
			dao = new AddProductDao(bContext);
		}
	}

}
