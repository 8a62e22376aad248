/*
 * Lets the user take or pick one picture for a package, turn or crop it, then save its path
 * against the package and return. All editing works on one file, `singleUri`, created in
 * `initData`. The camera writes into it, an album pick is copied into it, cropping writes back
 * into it, and rotation overwrites it. The `isRotate` and `isCrop` flags record what has been done
 * so the "完成" button knows whether the file still needs scaling. It then stores the path through
 * `PackDao` and finishes with the `PackBean`.
 */
package cn.net.priverio.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import cn.net.priverio.BaseTitleActivity;
import cn.net.priverio.R;
import com.soundcloud.android.crop.Crop;
import cn.net.priverio.dao.PackDao;
import cn.net.priverio.domain.PackBean;
import cn.net.priverio.utils.DialogUtils;
import cn.net.priverio.utils.PhotoUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ContractImageActivity extends BaseTitleActivity {

    private ImageView ivShow;
    private ImageView ivLeft;
    private ImageView ivCrop;
    private ImageView ivRight;
    private PackBean packBean;
    private String label;
    /**
     * Points at the single working file from `initData` onward; only the done button replaces it,
     * with the file that `scal` returns.
     */
    private Uri singleUri;
    private ProgressDialog mProgressDialog;
    private final String tName = "图片";
    private static final int PICK_FROM_CAMERA = 1;
    private static final int CROP_FROM_CAMERA = 2;
    private static final int PICK_FROM_ALBUM = 3;


    /**
     * Public so a calling screen can reuse it when starting this one for a result.
     */
    public final static int requestCode = 987;
    /**
     * The done button returns this value rather than `RESULT_OK`, so callers must compare against
     * 987.
     */
    public final static int resultCode = 987;
    /**
     * Becomes true after the first rotation, which also ran `scal` on the file; later rotations
     * and the done button then skip scaling.
     */
    private boolean isRotate = false;
    /**
     * Passed to `scal` on the done button when no rotation happened, so a cropped image is scaled
     * with the crop flag set.
     */
    private boolean isCrop = false;

    /**
     * Code 99 is posted by `rotate` with the rewritten file's Uri; a null Uri shows an error toast
     * and leaves `singleUri` and the view unchanged.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 99:
                    Uri uri = (Uri) msg.obj;
                    if (uri == null) {
                        showToast("错误了...");
                        break;
                    }
                    singleUri = uri;
                    setImageView(singleUri.getPath());
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_contract_image);
    }

    @Override
    protected void initData() {
        super.initData();
        // The starting intent must carry a "PackBean" extra; its package id becomes the key under
        // which `PackDao` stores the image path.
        packBean = (PackBean) getIntent().getSerializableExtra("PackBean");
        label = packBean.getPackage_id();
        SimpleDateFormat sdfFileName = new SimpleDateFormat("yyyyMMddHHmmss");
        String newfileName = sdfFileName.format(new Date());
        // The file is named from the current time to the second and is made before any picture
        // exists, so the camera can be told to write into it.
        singleUri = PhotoUtils.getInstance().createImageFile(newfileName);
    }


    @Override
    protected void setListen() {
        /** 选择相机和相册 **/
        selectCameraOrAlbum();
        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // `isNotHaveImage` reopens the chooser when nothing is shown, so this tap then
                // does nothing else; 270 and 90 are opposite quarter turns, and two taps on this
                // button add up to 540, a net half turn.
                if (!isNotHaveImage()) {
                    rotate(270);
                }
            }
        });
        ivCrop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isNotHaveImage()) {
                    beginCrop(singleUri);
                }
            }
        });
        ivRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isNotHaveImage()) {
                    rotate(90);
                }
            }
        });
        btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isNotHaveImage()) {
                    File file;
                    // Without a rotation the file is passed through `scal` and the file it returns
                    // is used. After a rotation `rotate` has already scaled and rewritten the file
                    // once, so it is taken as is.
                    if (!isRotate) {
                        file = PhotoUtils.getInstance().scal(singleUri, isCrop);
                    } else {
                        file = new File(singleUri.getPath());
                    }
                    singleUri = Uri.fromFile(file);
                    String path = singleUri.getPath();
                    PackDao dao = new PackDao(bContext);
                    // Stores the final path under the package id before returning the same
                    // `PackBean`.
                    dao.addImagePath(label, path);
                    Intent data = new Intent();
                    data.putExtra("PackBean", packBean);
                    setResult(resultCode, data);
                    finish();
                }
            }
        });
    }

    @Override
    protected void initView() {
        setbtnLeftFinish();
        setTitle("图片");
        setbtnLeftText("返回");
        setbtnRightText("完成");
        ivShow = (ImageView) findViewById(R.id.contract_iv_show);
        ivLeft = (ImageView) findViewById(R.id.contract_iv_left);
        ivCrop = (ImageView) findViewById(R.id.contract_iv_crop);
        ivRight = (ImageView) findViewById(R.id.contract_iv_right);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored, so a cancelled camera or album leaves the view
        // unchanged; a crop error alone is shown.
        if (requestCode == Crop.REQUEST_CROP && resultCode == Crop.RESULT_ERROR) {
            handleCrop(resultCode, data);
        } else if (resultCode == Activity.RESULT_OK) {
            if (requestCode == PICK_FROM_CAMERA) {
                // `dealCamera` reads `singleUri` because `openCamera` asked the camera to write
                // there; the result intent's data is not read.
                dealCamera(singleUri);
            } else if (requestCode == PICK_FROM_ALBUM) {
                if (data != null) {
                    Uri selectedImage = data.getData();
                    dealAlbum(selectedImage);
                } else {
                    Loge("图片选择错误");
                }
            } else if (requestCode == CROP_FROM_CAMERA) {
                setImageView(singleUri.getPath());
                // Marks the image as cropped so the done button passes true to `scal`.
                isCrop = true;
            } else if (requestCode == Crop.REQUEST_CROP) { // 裁剪返回
                handleCrop(resultCode, data);
                isCrop = true;
            }
        }
    }

    /**
     * 将单独Uri截取
     *
     * @param source 要裁剪的图片,裁剪结果也写回此处
     */
    private void beginCrop(Uri source) {
        // The crop output replaces the source file, and its sides are capped at 3072 pixels, so
        // `singleUri` keeps holding the current image.
        Crop.of(source, source).withMaxSize(3072, 3072).start(this);
    }

    private void handleCrop(int resultCode, Intent result) {
        if (resultCode == Activity.RESULT_OK) {
            // The crop output is the same Uri as `singleUri`, because `beginCrop` writes back to
            // its source.
            ivShow.setImageURI(Crop.getOutput(result));
        } else if (resultCode == Crop.RESULT_ERROR) { // 裁剪出错
            showToast(Crop.getError(result).getMessage());
        }
    }

    private void selectCameraOrAlbum() {
        // Item index 0 opens the camera and 1 the album; dismissing the dialog starts neither.
        AlertDialog.Builder builder = new AlertDialog.Builder(bContext, AlertDialog.THEME_HOLO_LIGHT);
        String[] items = new String[]{"相机", "相册"};
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        openCamera();
                        break;
                    case 1:
                        openAlbum();
                        break;
                }
            }
        });
        Dialog dialog = builder.create();
        dialog.show();
    }

    private void openAlbum() {
        Intent takePictureIntent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // When no installed app can handle the pick, nothing starts and nothing is shown.
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            Intent chooser = Intent.createChooser(takePictureIntent, "请选择相册");
            startActivityForResult(chooser, PICK_FROM_ALBUM);
        }
    }

    private void openCamera() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            // Add position where the camera photo should go
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, singleUri);
            startActivityForResult(takePictureIntent, PICK_FROM_CAMERA);
        }
    }

    private void dealCamera(Uri uri) {
        String path = uri.getPath();
        setImageView(path);
    }

    private void dealAlbum(Uri uri) {
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver().query(uri, proj, null, null, null);
        // The `DATA` column gives the picked image's file path. That file is copied into
        // `singleUri` so rotation and cropping change the copy, not the album file; with no row,
        // only a log line is written and the view stays as it was.
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        if (cursor.moveToFirst()) {
            String path = cursor.getString(column_index);
            PhotoUtils.getInstance().nioTransferCopy(path, singleUri.getPath());
            setImageView(singleUri.getPath());
        } else {
            Log.e("AI", "无图片");
        }
        cursor.close();
    }

    private void setImageView(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = false;
        // Sample size 2 decodes at half width and half height, so a 4000×3000 photo is shown as
        // 2000×1500 at a quarter of the memory; the file itself is not changed.
        options.inSampleSize = 2;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        ivShow.setImageBitmap(bitmap);
    }

    private void rotate(final int degrees) {
        mProgressDialog = DialogUtils.showProgressDialog(mProgressDialog, "提示", "正在旋转图片...", bContext);
        // The 200 ms delay hands control back to the looper first, so the progress dialog can
        // appear before the work runs on this handler's thread.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Scaling happens only on the first rotation; later turns reuse the already scaled
                // file, so scaling is never applied twice.
                if (!isRotate) {
                    PhotoUtils.getInstance().scal(singleUri, false);
                }
                isRotate = true;
                Bitmap bitmap = BitmapFactory.decodeFile(singleUri.getPath());
                Bitmap rotated = PhotoUtils.getInstance().rotateBitmap(bitmap, degrees);
                PhotoUtils.getInstance().saveBitmap(rotated, singleUri.getPath());
                // Message 99 makes the handler reload the view from the rewritten file.
                Message msg = mHandler.obtainMessage();
                msg.what = 99;
                msg.obj = singleUri;
                mHandler.sendMessage(msg);
                SystemClock.sleep(100);
                DialogUtils.dismissProgressDialog(mProgressDialog);
            }
        },200);
    }

    private boolean isNotHaveImage() {
        boolean isNotHaveImage = false;
        // An empty `ivShow` is the only test for whether an image exists; besides returning true,
        // it reopens the camera/album chooser.
        if (ivShow.getDrawable() == null) {
            selectCameraOrAlbum();
            isNotHaveImage = true;
        }
        return isNotHaveImage;
    }
}
