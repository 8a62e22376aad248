/*
 * Shows the settings screen and wires each button to a maintenance action: a manual update check,
 * an auto-update toggle, a product-list reload, a full local data wipe, and links to other
 * screens. The update check, APK download and product download run on worker threads that report
 * back through the shared `mHandler`. Those replies arrive as `MHandler` message codes, which turn
 * them into toasts or dialogs. `initView` assigns the view fields and `setListen` attaches
 * listeners to them, so `initView` must run first. The auto-update choice lives only in `SPUtils`
 * under "isautoupdate".
 */
package cn.net.priverio.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import cn.net.priverio.BaseTitleActivity;
import cn.net.priverio.R;
import cn.net.priverio.db.DBOpenHelper;
import cn.net.priverio.thread.CheckVersionThread;
import cn.net.priverio.thread.DownProductsThread;
import cn.net.priverio.thread.DownloadApkThread;
import cn.net.priverio.utils.AppUtils;
import cn.net.priverio.utils.BaseHandler;
import cn.net.priverio.utils.DialogUtils;
import cn.net.priverio.utils.NetUtils;
import cn.net.priverio.utils.SPUtils;

import java.util.Map;

/**
 * 系统配置
 */
public class ConfigActivity extends BaseTitleActivity {

    /**
     * `context` is declared before `mHandler` so it is already set when the next initializer
     * builds `MHandler`; if these two lines were swapped the handler would receive null.
     */
    private ConfigActivity context = this;
    /**
     * Shared by every worker thread started on this screen, so all their result codes must be
     * handled in `MHandler` or fall through to `BaseHandler`.
     */
    private Handler mHandler = new MHandler(context);

    private TextView tv_version;
    private Button bt_update;
    private Button bt_autoupdate;
    private Button bt_reset;
    private Button bt_deviceid;
    private Button bt_products;
    private Button bt_testhandset;
    private Button tuiHuo;
    private String version;
    private CheckVersionThread checkVersionThread;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.configure);
    }

    /**
     * Every listener here is attached to a field that `initView` assigns, so this method depends
     * on `initView` having run already, or the `setOnClickListener` calls hit null.
     */
    @Override
    protected void setListen() {
        bt_deviceid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, DeviceIdActivity.class);
                startActivity(intent);
            }
        });
        bt_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no connection only the network-settings dialog appears and no thread
                // starts; otherwise the outcome arrives later in `MHandler` as `NEEDUPDATE`,
                // `Newest` or `NetErr`.
                if (!NetUtils.isConnected(context)) {
                    DialogUtils.showSetNetDialog(context);
                } else {
                    /** 直接进行检查升级 **/
                    checkVersionThread = new CheckVersionThread(context, null, mHandler, -1L);
                    checkVersionThread.start();
                }
            }
        });

        bt_autoupdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag defaults to true when it was never stored, so on a fresh install the
                // first tap stores false and shows the "off" label.
                boolean isAutoUpdate = (Boolean) SPUtils.get(context, "isautoupdate", true);
                if (isAutoUpdate) {
                    SPUtils.put(context, "isautoupdate", false);
                    // These label texts must match the ones `initView` picks, since both describe
                    // the same stored flag.
                    bt_autoupdate.setText("自动升级关闭");
                } else {
                    SPUtils.put(context, "isautoupdate", true);
                    bt_autoupdate.setText("自动升级开启");
                }
            }
        });
        bt_products.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The download only starts after the user confirms; when it finishes,
                // `DownProductsThread.ok` reaches `MHandler`, which opens a completion dialog.
                DialogUtils.showCallBackDialog(context, "下载最新的产品列表,将删除本地产品列表,需要一些时间。", new DialogUtils.iCallBack() {
                    @Override
                    public void isRight(boolean isRight) {
                        if (isRight) {
                            new DownProductsThread(bContext, mHandler).start();
                        }
                    }
                });
            }
        });
        bt_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtils.showCallBackDialog(context, "该操作将清除本地所有数据\n请慎重使用", new DialogUtils.iCallBack() {
                    @Override
                    public void isRight(boolean isRight) {
                        if (isRight) {
                            // A toast appears only when `deleteDatabase` returns true; a false
                            // result shows nothing.
                            if (DBOpenHelper.deleteDatabase(context)) {
                                Toast.makeText(context, "全部数据删除成功", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
            }
        });

        bt_testhandset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(bContext, TestHandSetActivity.class);
                startActivity(intent);
            }
        });

        tuiHuo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, TuiHuoActivity.class);
                startActivity(intent);
            }
        });

    }

    @Override
    protected void initView() {
        setbtnLeftFinish();
        setbtnLeftText("返回");
        setTitle("设置");
        hideViewGone(btnRight);
        bt_update = (Button) findViewById(R.id.shezhi_bt_update);
        tv_version = (TextView) findViewById(R.id.shezhi_tv_version);
        // Read once here and used only to build the version line below.
        version = AppUtils.getVersionName(bContext);
        tv_version.setTextColor(Color.RED);
        // The version line is shown plain only when the `server_ip` string resource equals this
        // literal; any other value adds a test prefix, so the build's server setting is visible on
        // the screen.
        if (getString(R.string.server_ip).equals("203.0.113.10")) {
            tv_version.setText(getString(R.string.sz_show_version, version));
        } else {
            tv_version.setText("测试  " + getString(R.string.sz_show_version, version));
        }
        bt_autoupdate = (Button) findViewById(R.id.shezhi_bt_autoupdate);
        bt_reset = (Button) findViewById(R.id.shezhi_bt_reset);
        bt_deviceid = (Button) findViewById(R.id.shezhi_bt_deviceid);
        bt_products = (Button) findViewById(R.id.shezhi_bt_products);
        bt_testhandset = (Button) findViewById(R.id.shezhi_bt_testhandset);
        tuiHuo = (Button) findViewById(R.id.shezhi_bt_tuihuo);
        // Same default-true read as the toggle listener, so the label on opening matches the state
        // a tap will switch away from.
        boolean isAutoUpdate = (Boolean) SPUtils.get(context, "isautoupdate", true);
        if (isAutoUpdate) {
            bt_autoupdate.setText("自动升级开启");
        } else {
            bt_autoupdate.setText("自动升级关闭");
        }
    }

    /**
     * Dispatches on `msg.what`; codes not listed here go to `BaseHandler.handleMessage`.
     */
    class MHandler extends BaseHandler {

        public MHandler(Context context) {
            super(context);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case CheckVersionThread.NEEDUPDATE:// 有新版本,准备升级
                    @SuppressWarnings("unchecked")
                    final Map<String, String> updateInfo = (Map<String, String>) msg.obj;
                    // An empty map under `NEEDUPDATE` is treated as "already newest": the toast
                    // shows and no dialog or download starts.
                    if (updateInfo.isEmpty()) {
                        showToast("当前已经是最新版本");
                        return;
                    }
                    // The map's "desc" entry becomes the dialog text and its "url" entry the
                    // download source. The APK is written to the path `AppUtils` derives from
                    // `bFileName`, and a failed download comes back as
                    // `DownloadApkThread.DownErr`.
                    DialogUtils.showCallBackDialog(context, "升级", updateInfo.get("desc"),
                            new DialogUtils.iCallBack() {
                                @Override
                                public void isRight(boolean isRight) {
                                    if (isRight) {
                                        DownloadApkThread downloadApkThread = new DownloadApkThread(context, mHandler,
                                                updateInfo.get("url"), AppUtils
                                                .getDownLoadPath(bFileName));
                                        downloadApkThread.start();
                                    }
                                }
                            });
                    break;
                case CheckVersionThread.Newest:// 已经是最新版本
                    showToast("已经是最新版本");
                    break;
                case CheckVersionThread.NetErr:// 获取数据异常
                    showToast("网络异常");
                    break;
                case DownloadApkThread.DownErr:// 下载异常
                    Loge("下载异常");
                    showToast("下载异常");
                    break;
                case DownProductsThread.ok: // 产品列表下载完成
                    DialogUtils.ShowMsgDialog(context, "产品列表下载完成");
                    break;
                default:// 其他
                    super.handleMessage(msg);
                    break;
            }
        }

    }
}
