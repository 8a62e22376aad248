package cn.net.priverio.ui;

import static cn.net.priverio.JobSteps.REFUSED;
import static cn.net.priverio.JobSteps.awaitDialog;
import static cn.net.priverio.JobSteps.click;
import static cn.net.priverio.JobSteps.dialogText;
import static cn.net.priverio.JobSteps.next;
import static cn.net.priverio.JobSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.barcode.Scanner;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.soundcloud.android.crop.CropImageActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import cn.net.priverio.JobSteps;
import cn.net.priverio.R;
import cn.net.priverio.dao.PackDao;
import cn.net.priverio.domain.PackBean;
import cn.net.valsavik.prot.handset.bean.CarNumBean;

/** 销售: car numbers, the 销售 screen (car check, packages, upload), the contract photos; online steps behind the device id. */
@RunWith(RobolectricTestRunner.class)
public class SaleJobTest {
	private static final String LABEL = "1000010025402529";
	private final Context ctx = RuntimeEnvironment.getApplication();
	private final PackDao dao = new PackDao(ctx);

	@Before
	public void setUp() throws Exception {
		JobSteps.setUp();
		Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
	}

	/** The system's media store as the photo screen meets it: the camera's file as it is, the album's pick. */
	public static class Media extends ContentProvider {
		static String picked;

		@Override
		public Bundle call(String method, String arg, Bundle extras) {
			Bundle b = new Bundle();
			b.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
			return b;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor c = new MatrixCursor(projection);
			c.addRow(new Object[] { picked });
			return c;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	private static void yes() {
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	@Test
	public void carNumbersToThePackagesAndTheUpload() throws Exception {
		List<CarNumBean> plates = new ArrayList<CarNumBean>();
		for (String p : new String[] { "京A00001", "京B12345", "津C54321" }) {
			CarNumBean b = new CarNumBean();
			b.setCarNo(p);
			plates.add(b);
		}
		dao.addCauNumShow(plates);

		MainScreenActivity main = Robolectric.buildActivity(MainScreenActivity.class).setup().get();
		GridView gv = (GridView) main.findViewById(R.id.gv_main);
		gv.performItemClick(gv.getAdapter().getView(2, null, gv), 2, 2);
		CarNumShowActivity cars = next(main, CarNumShowActivity.class);
		assertEquals("请更新车牌号获取最新的未销售列表", dialogText());
		ListView lv = (ListView) cars.findViewById(R.id.product_listview);
		assertEquals(3, lv.getAdapter().getCount());
		((EditText) cars.findViewById(R.id.priduct_llc_edt)).setText("B12");
		click(cars, R.id.product_llc_btn_sousuo);
		assertEquals(1, lv.getAdapter().getCount());
		// the update empties the local plates before it goes online, and is refused
		yes();
		awaitDialog(REFUSED);
		assertEquals(0, dao.getCarNum().size());
		lv.performItemClick(lv.getAdapter().getView(0, null, lv), 0, 0);
		PackActivity pack = next(cars, PackActivity.class);
		assertEquals("销售", text(pack, R.id.title_tv_title));
		assertEquals("京", text(pack, R.id.pack_et_cararea));
		assertEquals("B12345", text(pack, R.id.pack_et_carnum));

		click(pack, R.id.title_btn_right);
		assertEquals("没有需要上传的数据", dialogText());
		yes();
		click(pack, R.id.pack_btn_carNumYanzheng);
		awaitDialog(REFUSED);
		// no VIN nor engine number: no scan
		click(pack, R.id.pack_btn_scanbag);
		assertEquals("请先完善发动机号和车架号", dialogText());
		((EditText) pack.findViewById(R.id.pack_et_vin)).setText("LSVAM4187C2184847");
		((EditText) pack.findViewById(R.id.pack_et_engineNum)).setText("E2016110801");
		click(pack, R.id.pack_btn_scanbag);
		Scanner.sendHandler(LABEL);
		ShadowLooper.idleMainLooper();
		assertEquals(LABEL, text(pack, R.id.pack_et_bag));
		ListView packs = (ListView) pack.findViewById(R.id.pack_listView);
		assertEquals(1, packs.getAdapter().getCount());
		TextView row = (TextView) packs.getAdapter().getView(0, null, packs).findViewById(R.id.packItem_packageId);
		assertEquals(LABEL, row.getText().toString());
		List<PackBean> pending = dao.findUnAll();
		assertEquals("京B12345", pending.get(0).getCarNum());
		assertEquals(LABEL, pending.get(0).getPackage_id());
		assertEquals("LSVAM4187C2184847", pending.get(0).getVIN());
		assertEquals("E2016110801", pending.get(0).getEngineNum());
		Scanner.sendHandler(LABEL);
		ShadowLooper.idleMainLooper();
		assertEquals("该追溯码或车牌号已经存在", dialogText());

		click(pack, R.id.title_btn_right);
		yes();
		awaitDialog(REFUSED);
		assertEquals(1, dao.findUnAll().size());
		assertEquals(1, packs.getAdapter().getCount());
	}

	/** Opens the package's photo screen from the 销售 list; the photo dialog offers 相机 and 相册. */
	private ContractImageActivity photoScreen(PackActivity pack, int choice) throws InterruptedException {
		// photo files are named by the second
		Thread.sleep(1000);
		ListView packs = (ListView) pack.findViewById(R.id.pack_listView);
		packs.performItemClick(packs.getAdapter().getView(0, null, packs), 0, 0);
		Intent toImage = shadowOf(pack).getNextStartedActivity();
		assertEquals(LABEL, ((PackBean) toImage.getSerializableExtra("PackBean")).getPackage_id());
		ContractImageActivity image = Robolectric.buildActivity(ContractImageActivity.class, toImage).setup().get();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(choice);
		return image;
	}

	private static void done(PackActivity pack, ContractImageActivity image) {
		click(image, R.id.title_btn_right);
		assertTrue(image.isFinishing());
		Intent result = shadowOf(image).getResultIntent();
		shadowOf(pack).receiveResult(new Intent(pack, ContractImageActivity.class).putExtras(result),
				shadowOf(image).getResultCode(), result);
	}

	private static BitmapFactory.Options size(String path) {
		BitmapFactory.Options o = new BitmapFactory.Options();
		o.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, o);
		return o;
	}

	private static void jpeg(String path, int w, int h) throws Exception {
		try (FileOutputStream fos = new FileOutputStream(path)) {
			Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, fos);
		}
	}

	@Test
	public void contractPhotosFromTheAlbumAndTheCameraRotatedAndCropped() throws Exception {
		dao.addCarNum(new PackBean("京B12345", LABEL, ""));
		PackActivity pack = Robolectric
				.buildActivity(PackActivity.class, new Intent().putExtra("tag", "京B12345")).setup().get();
		for (String action : new String[] { Intent.ACTION_PICK, MediaStore.ACTION_IMAGE_CAPTURE }) {
			ComponentName app = new ComponentName("photo.app", action);
			IntentFilter filter = new IntentFilter(action);
			filter.addCategory(Intent.CATEGORY_DEFAULT);
			if (action.equals(Intent.ACTION_PICK)) {
				filter.addDataScheme("content");
			}
			shadowOf(ctx.getPackageManager()).addActivityIfNotPresent(app);
			shadowOf(ctx.getPackageManager()).addIntentFilterForActivity(app, filter);
		}
		// 相册: the picked image is copied into the photo file
		ContractImageActivity image = photoScreen(pack, 1);
		Intent album = shadowOf(image).getNextStartedActivity();
		Media.picked = new File(ctx.getCacheDir(), "album.jpg").getPath();
		jpeg(Media.picked, 30, 10);
		shadowOf(image).receiveResult(album, Activity.RESULT_OK,
				new Intent().setData(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1")));
		done(pack, image);
		String first = dao.findUnAll().get(0).getImagePath();
		assertEquals(30, size(first).outWidth);
		ListView packs = (ListView) pack.findViewById(R.id.pack_listView);
		assertEquals("X1", ((TextView) packs.getAdapter().getView(0, null, packs)
				.findViewById(R.id.packItem_tv_imageNum)).getText().toString());

		// 相机: the photo is turned left, then cropped
		image = photoScreen(pack, 0);
		Intent camera = shadowOf(image).getNextStartedActivity();
		String shot = ((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath();
		jpeg(shot, 40, 20);
		shadowOf(image).receiveResult(camera, Activity.RESULT_OK, null);
		click(image, R.id.contract_iv_left);
		shadowOf(image.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertEquals(20, size(shot).outWidth);
		assertEquals(40, size(shot).outHeight);
		click(image, R.id.contract_iv_crop);
		Intent toCrop = shadowOf(image).getNextStartedActivity();
		CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class, toCrop).setup().get();
		// 完成 saves once the crop screen has laid its frame on the image
		JobSteps.await(() -> {
			click(crop, R.id.btn_done);
			return crop.isFinishing() ? "" : null;
		});
		assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
		assertEquals(16, size(shot).outWidth);
		done(pack, image);
		assertEquals(first + "," + shot, dao.findUnAll().get(0).getImagePath());
		assertEquals("X2", ((TextView) packs.getAdapter().getView(0, null, packs)
				.findViewById(R.id.packItem_tv_imageNum)).getText().toString());
	}
}
