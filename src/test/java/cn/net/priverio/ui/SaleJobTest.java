/*
 * Drives the 销售 flow. Car numbers are downloaded into packages, a car is checked with the server,
 * and a package label is scanned. Contract photos come from the album and the camera, and the sale
 * is uploaded with them. Beside JobSteps' set-up, each test starts an HttpStandIn that records
 * photo uploads and registers Media under the MediaStore authority, so the photo screen's queries
 * and calls reach it. The helpers open ContractImageActivity from the package list, hand its
 * result to PackActivity and read image sizes from disk.
 */
package cn.net.priverio.ui;

import static cn.net.priverio.JobSteps.await;
import static cn.net.priverio.JobSteps.awaitDialog;
import static cn.net.priverio.JobSteps.click;
import static cn.net.priverio.JobSteps.dialogText;
import static cn.net.priverio.JobSteps.next;
import static cn.net.priverio.JobSteps.text;
import static cn.net.priverio.ui.Jobs.answer;
import static cn.net.priverio.ui.Jobs.fromMenu;
import static cn.net.priverio.ui.Jobs.stockedIn;
import static cn.net.priverio.ui.Jobs.stored;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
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
import android.widget.ListView;
import android.widget.TextView;

import com.soundcloud.android.crop.CropImageActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import cn.net.priverio.JobSteps;
import cn.net.priverio.R;
import cn.net.priverio.ShadowReadDeviceIDUtil;
import cn.net.priverio.dao.PackDao;
import cn.net.priverio.domain.PackBean;
import standin.server.HttpStandIn;
import standin.server.Seed;

/** 销售: car numbers, the 销售 screen (car check, packages), the contract photos and the upload with them. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowReadDeviceIDUtil.class)
public class SaleJobTest {
	/**
	 * The package label, stocked in and out on the server by the second test only.
	 */
	private static final String LABEL = "1000010025402529";
	private final Context ctx = RuntimeEnvironment.getApplication();
	private final PackDao dao = new PackDao(ctx);
	private final HttpStandIn http = new HttpStandIn("1.0");

	@Before
	public void setUp() throws Exception {
		JobSteps.setUp();
		Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
		// The server is started per test and stopped in @After, so each test gets an empty uploads
		// map.
		http.start(HttpStandIn.DEFAULT_PORT);
	}

	@After
	public void stop() {
		http.stop();
	}

	/** The system's media store as the photo screen meets it: the camera's file as it is, the album's pick. */
	public static class Media extends ContentProvider {
		/**
		 * Static because Robolectric creates the provider instance; the test sets the path before
		 * it delivers the album result.
		 */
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

	@Test
	public void carNumbersDownloadedToThePackages() throws Exception {
		CarNumShowActivity cars = fromMenu(2, CarNumShowActivity.class);
		// Opening the screen asks for an update, and yes starts the download.
		assertEquals("请更新车牌号获取最新的未销售列表", dialogText());
		answer(true);
		awaitDialog("车牌号下载完成");
		ListView lv = (ListView) cars.findViewById(R.id.product_listview);
		assertEquals(4, lv.getAdapter().getCount());
		// The four downloaded car numbers are both shown and stored as packages.
		assertEquals(4, dao.getCarNum().size());
		((EditText) cars.findViewById(R.id.priduct_llc_edt)).setText("B12");
		click(cars, R.id.product_llc_btn_sousuo);
		// The B12 filter leaves a single car.
		assertEquals(1, lv.getAdapter().getCount());
		lv.performItemClick(lv.getAdapter().getView(0, null, lv), 0, 0);
		PackActivity pack = next(cars, PackActivity.class);
		assertEquals("销售", text(pack, R.id.title_tv_title));
		assertEquals("京", text(pack, R.id.pack_et_cararea));
		// The stored number is split into area and number.
		assertEquals("B12345", text(pack, R.id.pack_et_carnum));

		click(pack, R.id.title_btn_right);
		assertEquals("没有需要上传的数据", dialogText());
		answer(true);
		// a car the server does not know: its numbers are typed in
		click(pack, R.id.pack_btn_carNumYanzheng);
		// The server does not know this car, so VIN and engine number are typed in.
		awaitDialog("请手动输入车辆信息");
		click(pack, R.id.pack_btn_scanbag);
		// Scanning a package needs both numbers filled in first.
		assertEquals("请先完善发动机号和车架号", dialogText());
		((EditText) pack.findViewById(R.id.pack_et_vin)).setText("LSVAM4187C2184848");
		((EditText) pack.findViewById(R.id.pack_et_engineNum)).setText("E2016110802");
		click(pack, R.id.pack_btn_scanbag);
		Scanner.sendHandler(LABEL);
		ShadowLooper.idleMainLooper();
		assertEquals(LABEL, text(pack, R.id.pack_et_bag));
		ListView packs = (ListView) pack.findViewById(R.id.pack_listView);
		assertEquals(1, packs.getAdapter().getCount());
		TextView row = (TextView) packs.getAdapter().getView(0, null, packs).findViewById(R.id.packItem_packageId);
		assertEquals(LABEL, row.getText().toString());
		List<PackBean> pending = dao.findUnAll();
		// The pending package joins area and number, and keeps the typed VIN and engine number.
		assertEquals("京B12345", pending.get(0).getCarNum());
		assertEquals("LSVAM4187C2184848", pending.get(0).getVIN());
		assertEquals("E2016110802", pending.get(0).getEngineNum());
		Scanner.sendHandler(LABEL);
		ShadowLooper.idleMainLooper();
		// The same label for the same car is refused.
		assertEquals("该追溯码或车牌号已经存在", dialogText());
	}

	/** Opens the package's photo screen from the 销售 list; the photo dialog offers 相机 and 相册. */
	private ContractImageActivity photoScreen(PackActivity pack, int choice) throws InterruptedException {
		// photo files are named by the second
		Thread.sleep(1000);
		ListView packs = (ListView) pack.findViewById(R.id.pack_listView);
		packs.performItemClick(packs.getAdapter().getView(0, null, packs), 0, 0);
		// The package is handed to the photo screen as a serialized PackBean extra.
		Intent toImage = shadowOf(pack).getNextStartedActivity();
		assertEquals(LABEL, ((PackBean) toImage.getSerializableExtra("PackBean")).getPackage_id());
		ContractImageActivity image = Robolectric.buildActivity(ContractImageActivity.class, toImage).setup().get();
		// Item 0 takes a photo with the camera and item 1 picks one from the album.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(choice);
		return image;
	}

	private static void done(PackActivity pack, ContractImageActivity image) {
		// The title's right button ends the photo screen with its result.
		click(image, R.id.title_btn_right);
		assertTrue(image.isFinishing());
		Intent result = shadowOf(image).getResultIntent();
		// Hands the photo screen's result to pack as the answer to a screen started for a result.
		shadowOf(pack).receiveResult(new Intent(pack, ContractImageActivity.class).putExtras(result),
				shadowOf(image).getResultCode(), result);
	}

	private static BitmapFactory.Options size(String path) {
		BitmapFactory.Options o = new BitmapFactory.Options();
		// Only the bounds are decoded, so outWidth and outHeight are set and no pixels are loaded.
		o.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, o);
		return o;
	}

	private static void jpeg(String path, int w, int h) throws Exception {
		try (FileOutputStream fos = new FileOutputStream(path)) {
			// A blank image of w by h pixels, written as a JPEG at quality 90.
			Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, fos);
		}
	}

	@Test
	public void knownCarContractPhotosAndTheSaleUploadedWithThem() throws Exception {
		// the package of a car the server knows, out of stock
		stockedIn(LABEL, true);
		// The tag names a car the server knows, so the check fills VIN and engine number by
		// itself.
		PackActivity pack = Robolectric
				.buildActivity(PackActivity.class, new Intent().putExtra("tag", "京6665551")).setup().get();
		click(pack, R.id.pack_btn_carNumYanzheng);
		// The wait ends once the server's answer has filled the VIN.
		await(() -> text(pack, R.id.pack_et_vin).isEmpty() ? null : true);
		assertEquals("E2016110801", text(pack, R.id.pack_et_engineNum));
		click(pack, R.id.pack_btn_scanbag);
		Scanner.sendHandler(LABEL);
		ShadowLooper.idleMainLooper();
		// A pick activity and a capture activity are registered so the photo screen finds an app
		// for each.
		for (String action : new String[] { Intent.ACTION_PICK, MediaStore.ACTION_IMAGE_CAPTURE }) {
			ComponentName app = new ComponentName("photo.app", action);
			IntentFilter filter = new IntentFilter(action);
			filter.addCategory(Intent.CATEGORY_DEFAULT);
			if (action.equals(Intent.ACTION_PICK)) {
				// The pick filter needs the content scheme, because a pick intent carries content
				// data.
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
		// The album image is copied as it is, at 30 pixels wide.
		assertEquals(30, size(first).outWidth);
		ListView packs = (ListView) pack.findViewById(R.id.pack_listView);
		// The row counts its photos as X1.
		assertEquals("X1", ((TextView) packs.getAdapter().getView(0, null, packs)
				.findViewById(R.id.packItem_tv_imageNum)).getText().toString());

		// 相机: the photo is turned left, then cropped
		image = photoScreen(pack, 0);
		Intent camera = shadowOf(image).getNextStartedActivity();
		// The camera is asked to write to this path, so the test puts a 40 by 20 photo there.
		String shot = ((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath();
		jpeg(shot, 40, 20);
		shadowOf(image).receiveResult(camera, Activity.RESULT_OK, null);
		click(image, R.id.contract_iv_left);
		// The turn runs on the looper after a delay, so half a second of the clock is let pass.
		shadowOf(image.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertEquals(20, size(shot).outWidth);
		// Turning left swaps the sides: 40 by 20 becomes 20 wide and 40 high.
		assertEquals(40, size(shot).outHeight);
		click(image, R.id.contract_iv_crop);
		Intent toCrop = shadowOf(image).getNextStartedActivity();
		CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class, toCrop).setup().get();
		// 完成 saves once the crop screen has laid its frame on the image
		await(() -> {
			click(crop, R.id.btn_done);
			return crop.isFinishing() ? "" : null;
		});
		assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
		// The crop writes over shot, and its width falls from 20 to 16.
		assertEquals(16, size(shot).outWidth);
		done(pack, image);
		// Photo paths are joined with a comma in the order they were taken.
		assertEquals(first + "," + shot, dao.findUnAll().get(0).getImagePath());
		assertEquals("X2", ((TextView) packs.getAdapter().getView(0, null, packs)
				.findViewById(R.id.packItem_tv_imageNum)).getText().toString());

		Jobs.upload(pack, "数据已经传输完成");
		Seed.Label sold = stored(LABEL);
		assertEquals(1, sold.count("sale"));
		// The sale records the car from the tag.
		assertEquals("京6665551", sold.carNo);
		assertEquals(2, http.uploads.size());
		// Each photo is sent once under company, label and file name, with 1000 as the company.
		assertTrue(http.uploads.containsKey("1000_" + LABEL + "_" + new File(shot).getName()));
		assertTrue(dao.findUnAll().isEmpty());
		answer(true);
		// Answering the upload's dialog closes the screen.
		assertTrue(pack.isFinishing());
	}
}
