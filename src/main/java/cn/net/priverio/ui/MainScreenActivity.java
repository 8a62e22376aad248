/*
 * Main menu grid built from three parallel arrays. Position i shows icons[i] and names[i], and a
 * click on it starts screens[i]. Adding or reordering an entry therefore means changing all three
 * arrays at the same index. SimpleAdapter binds the "icon" and "name" map keys to the image and
 * text views of each grid cell.
 */
package cn.net.priverio.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.SimpleAdapter;

import cn.net.priverio.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 主菜单：每一项打开一个功能界面
 */
public class MainScreenActivity extends Activity {

	private final int[] icons = { R.drawable.widget_ruku, R.drawable.widget_out, R.drawable.widget_sale,
			R.drawable.widget_back, R.drawable.widget_panku, R.drawable.widget_addproduct,
			R.drawable.widget_status, R.drawable.widget_set };
	private final String[] names = { "入库", "出库", "销售", "返库", "盘库", "新增配件", "状态", "设置" };
	private final Class<?>[] screens = { RukuConfigActivity.class, SaleConfigActivity.class,
			CarNumShowActivity.class, FankuConfigActivity.class, PankuActivity.class, AddProductActivity.class,
			UpStateActivity.class, ConfigActivity.class };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mainscreen);
		List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
		// names.length sets the cell count; icons or screens shorter than names would throw
		// ArrayIndexOutOfBoundsException.
		for (int i = 0; i < names.length; i++) {
			Map<String, Object> item = new HashMap<String, Object>();
			item.put("icon", icons[i]);
			item.put("name", names[i]);
			items.add(item);
		}
		GridView gvMain = (GridView) findViewById(R.id.gv_main);
		// SimpleAdapter treats an Integer bound to an ImageView as a drawable resource id and a
		// String bound to a TextView as its text.
		gvMain.setAdapter(new SimpleAdapter(this, items, R.layout.mainscreen_item, new String[] { "icon", "name" },
				new int[] { R.id.iv_main_icon, R.id.tv_main_name }));
		gvMain.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The grid position indexes screens directly, so the order must match names.
				startActivity(new Intent(MainScreenActivity.this, screens[position]));
			}
		});
	}
}
