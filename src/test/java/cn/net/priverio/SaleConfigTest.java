package cn.net.priverio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.net.priverio.ui.SaleActivity;
import cn.net.priverio.ui.SaleConfigActivity;
import cn.net.priverio.ui.bean.SaleBean;

/** 出库配置: the area and the plate go on to SaleActivity as one upper-cased plate. */
@RunWith(RobolectricTestRunner.class)
public class SaleConfigTest {

	@Test
	public void areaAndPlateGoOnAsSaleBean() {
		SaleConfigActivity config = Robolectric.buildActivity(SaleConfigActivity.class).setup().get();
		EditText area = (EditText) config.findViewById(R.id.saleconfig_et_cararea);
		EditText plate = (EditText) config.findViewById(R.id.saleconfig_et_carnum);
		Button next = (Button) config.findViewById(R.id.saleconfig_btn_next);
		area.setText("沪");
		plate.setText("");
		assertFalse(next.isEnabled());
		plate.setText("a12345");
		assertTrue(next.isEnabled());
		next.performClick();
		Intent started = shadowOf(config).getNextStartedActivity();
		assertEquals(SaleActivity.class.getName(), started.getComponent().getClassName());
		assertEquals("沪A12345", ((SaleBean) started.getSerializableExtra("SaleBean")).getCarNum());
	}
}
