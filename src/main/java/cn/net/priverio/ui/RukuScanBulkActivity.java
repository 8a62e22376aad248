/*
 * Registers bulk stock-in ranges, each a start and an end trace code, and uploads them. Scan
 * results arrive as messages on MHandler, and whichever of the start or end button was tapped last
 * decides which field addLabel fills. Once both fields hold codes of at least 16 characters, with
 * the end larger than the start, a save popup under the end field writes the range through RukuDao
 * and puts it at the head of listData. iCount, the count shown in the title, changes on each save
 * and delete, and is reloaded from the DAO in onResume and after each upload. The adapter wraps
 * listData itself, so every refresh changes that list in place and then notifies the adapter.
 */
package cn.net.priverio.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import brisania.tools.barcode.PhoneBrisaniaSoundUtils;
import brisania.tools.barcode.PhoneScanner;

import cn.net.baseadapterhelper.CommonAdapter;
import cn.net.baseadapterhelper.ViewHolder;
import cn.net.priverio.BaseTitleActivity;
import cn.net.priverio.R;
import cn.net.priverio.dao.RukuDao;
import cn.net.priverio.thread.RukuThread;
import cn.net.priverio.utils.AppUtils;
import cn.net.priverio.utils.BaseHandler;
import cn.net.priverio.utils.DialogUtils;
import cn.net.evvitro.common.HandsetConstant;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class RukuScanBulkActivity extends BaseTitleActivity {

    private Button btnStart, btnEnd;
    private EditText etStart, etEnd, etBulkNum;
    private ListView listView;

    /**
     * Copied from the launching Intent in initData and stored with every range that is saved.
     */
    private String partsName, partsModel, productId;
    private final String tName = "批量入库";

    /**
     * Total of codes not yet uploaded, as shown in the title; it is built from getLabelCount per
     * range, so it counts code prefixes, not the raw numeric distance.
     */
    private int iCount = 0;

    private List<Map<String, String>> listData;
    private CommonAdapter<Map<String, String>> adapter;
    /**
     * Created lazily by createDao, which initData calls, so later uses find it already set.
     */
    private RukuDao dao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_ruku_scanbulk);

        // The scanner and the upload thread both post to bHandler, so every scan and upload result
        // is processed in this handler.
        bHandler = new MHandler(bContext);
    }

    @Override
    protected void initData() {
        super.initData();
        createDao();
        partsName = getIntent().getStringExtra("partsName");
        partsModel = getIntent().getStringExtra("partsModel");
        productId = getIntent().getStringExtra("productId");
        // Loads the ranges not yet uploaded; initView hands this same list object to the adapter.
        listData = dao.findUnUpBulk();
    }

    @Override
    protected void setListen() {
        btnStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts a scan whose result comes back to MHandler; marking only this button
                // activated makes addLabel put the code in the start field.
                PhoneScanner.Read(bContext, bHandler);
                btnStart.setActivated(true);
                btnEnd.setActivated(false);
                AppUtils.hintKb(bActivity);
            }
        });
        btnEnd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same scan as the start button, but the activated end button sends the code to
                // the end field instead.
                PhoneScanner.Read(bContext, bHandler);
                btnStart.setActivated(false);
                btnEnd.setActivated(true);
                AppUtils.hintKb(bActivity);
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                DialogUtils.showCallBackDialog(bContext, "您是否要删除该条信息", new DialogUtils.iCallBack() {
                    @Override
                    public void isRight(boolean isRight) {
                        if (isRight) {
                            createDao();
                            // The keys are read before the row is removed, because position refers
                            // to the list as it is now.
                            String startLabel = listData.get(position).get("startLabel");
                            String endLabel = listData.get(position).get("endLabel");
                            dao.delete(startLabel, endLabel);
                            listData.remove(position);
                            adapter.notifyDataSetChanged();
                            // Subtracts the range's count using the same prefix formula as
                            // getLabelCount, so the total drops by exactly what saving this range
                            // added.
                            iCount -= (Long.valueOf(endLabel) / 10000) - (Long.valueOf(startLabel) / 10000) + 1;
                            setTitleCount(iCount);
                        }
                    }
                });
                return true;
            }
        });
        btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog shows iCount, and RukuThread runs only on confirmation; it reports
                // back through RukuThread.ok or RukuThread.err on bHandler.
                DialogUtils.showUploadDialog(bContext, iCount, new DialogUtils.iCallBack() {
                    @Override
                    public void isRight(boolean isRight) {
                        if (isRight) {
                            new RukuThread(bContext, bHandler).start();
                        }
                    }
                });
            }
        });
        titleName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(bContext, RukuListActivity.class));
            }
        });

        etBulkNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Focus is enabled on tap so that the user can then type a bulk count.
                etBulkNum.setFocusable(true);
                etBulkNum.setFocusableInTouchMode(true);
            }
        });
    }

    @Override
    protected void initView() {
        setTitle("批量入库");
        setbtnLeftText("返回");
        setbtnLeftFinish();
        setbtnRightText("上传");

        listView = (ListView) findViewById(R.id.rukuscanbulk_listview);
        btnStart = (Button) findViewById(R.id.rukuscanbulk_btn_start);
        etStart = (EditText) findViewById(R.id.rukuscanbulk_et_start);
        btnEnd = (Button) findViewById(R.id.rukuscanbulk_btn_end);
        etEnd = (EditText) findViewById(R.id.rukuscanbulk_et_end);
        etBulkNum = (EditText) findViewById(R.id.rukuscanbulk_et_bulkNum);

        // The adapter holds listData itself, so initData must already have set it; each row shows
        // the start code, the end code and the prefix-based count.
        adapter = new CommonAdapter<Map<String, String>>(bContext, listData, R.layout.listview_item_rukubulk) {
            @Override
            public void convert(ViewHolder helper, Map<String, String> item) {
                helper.setText(R.id.item_tv_start, item.get("startLabel"));
                helper.setText(R.id.item_tv_end, item.get("endLabel"));
                // Drops the last four digits of each code, as getLabelCount does; a label that
                // does not parse as a long throws here.
                long num = (Long.valueOf(item.get("endLabel")) / 10000) - (Long.valueOf(item.get("startLabel")) / 10000) + 1;
                helper.setText(R.id.item_tv_num, "    " + String.valueOf(num) + "个");
            }
        };
        listView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        createDao();
        // Count and list are reloaded from the DAO on every resume, so anything stored while this
        // screen was hidden shows on return.
        iCount = dao.getUnUpCount();
        setTitleCount(iCount);
        // clear and addAll keep the list object the adapter holds; assigning a new list would
        // leave the adapter showing the old one.
        listData.clear();
        listData.addAll(dao.findUnUpBulk());
        adapter.notifyDataSetChanged();
    }

    /**
     * 保存
     *
     * @param v
     * @param mActivity
     */
    private void showSavePopupWindow(View v, final Activity mActivity, final String startLabel, final String endLabel) {
        ViewGroup.LayoutParams full = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        LinearLayout layout = new LinearLayout(mActivity);
        layout.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        layout.setBackgroundColor(Color.parseColor("#FFf95f47"));

        TextView tv = new TextView(mActivity);
        tv.setLayoutParams(full);
        tv.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        tv.setTextSize(16);
        tv.setText("保   存");
        tv.setTextColor(Color.WHITE);
        tv.setSingleLine(true);
        layout.addView(tv);

        DisplayMetrics dm = new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;

        // 下拉框
        final PopupWindow popupWindow = new PopupWindow(layout, screenWidth, v.getHeight());
        // The popup is as wide as the screen and as tall as the anchor, and drops just below it;
        // the background drawable lets a touch outside dismiss it.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAsDropDown(v);

        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed first, so the popup closes even when a check below refuses the range.
                popupWindow.dismiss();
                createDao();
                // A range of more than 50,000 codes is refused, and so is a range the DAO already
                // holds; nothing is written in either case.
                final long count = getLabelCount(startLabel, endLabel);
                if (count > 50000) {
                    DialogUtils.ShowMsgDialog(mActivity, "批量激活不能超过5万条");
                    return;
                } else if (dao.exist(startLabel, endLabel)) {
                    DialogUtils.ShowMsgDialog(mActivity, "起始和结束追溯码已经存在");
                    return;
                }
                // The fields are cleared only after both checks pass, so a refused range stays on
                // screen for correction.
                etStart.setText("");
                etEnd.setText("");
                dao.add(startLabel, endLabel, productId, partsName, partsModel);

                Map<String, String> map = new HashMap<String, String>();
                map.put("startLabel", startLabel);
                map.put("endLabel", endLabel);
                // Inserted at index 0 so the newest range heads the list; iCount grows by the same
                // count that was checked above.
                listData.add(0, map);
                adapter.notifyDataSetChanged();
                iCount += count;
                setTitleCount(iCount);
                showToast("保存成功");
            }
        });
    }

    private void setTitleCount(int count) {
        setTitleCount(tName, count);
    }

    /**
     * Returns 0 for empty or non-digit input, which addLabel treats as no bulk count; a digit
     * string past the int range makes Integer.valueOf throw NumberFormatException.
     */
    private int getBulkNum() {
        String bulkNum = etBulkNum.getText().toString().trim();
        if (bulkNum == null || bulkNum.isEmpty() || !Pattern.compile("^\\d*$").matcher(bulkNum).matches()) {
            return 0;
        } else
            return Integer.valueOf(bulkNum);
    }

    /**
     * Counts by prefix: each label is divided by 10000, dropping its last four digits, and the
     * prefixes are subtracted inclusively; e.g. 1234567890120000 and 1234567890150000 give
     * 123456789015 - 123456789012 + 1 = 4.
     */
    private int getLabelCount(String startLabel, String endLabel) {
        long count = ((Long.valueOf(endLabel) / 10000) - (Long.valueOf(startLabel) / 10000)) + 1;
        return (int) count;
    }

    /**
     * Keeps a single RukuDao for the activity, however many paths ask for it.
     */
    private void createDao() {
        if (dao == null) {
            dao = new RukuDao(bContext);
        }
    }

    @Override
    protected void onStart() {
        // On HHW devices the base onStart runs with isScannerUI false, and the flag is set to true
        // only afterwards; on other devices it is already true during the base call.
        if (HandsetConstant.isHHW()) {
            isScannerUI = false;
            super.onStart();
            isScannerUI = true;
        } else {
            isScannerUI = true;
            super.onStart();
        }
    }

    /**
     * Handles scan results (what 10 and 12) and the upload outcomes from RukuThread; every message
     * is also passed on to BaseHandler at the end.
     */
    private class MHandler extends BaseHandler {

        public MHandler(Context mContext) {
            super(mContext);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 10: // 扫描成功
                    PhoneBrisaniaSoundUtils.play();
                    // A code that is no long number, such as a 22-digit label, is refused as a
                    // scan error.
                    try {
                        addLabel(msg.obj.toString());
                    } catch (NumberFormatException e) {
                        DialogUtils.ShowMsgDialog(bContext, "扫描异常:\n" + msg.obj);
                    }
                    break;
                case 12: // 取消扫描
                    showToast("取消扫描");
                    break;
                case RukuThread.ok: // 上传成功
                    // The upload result text is shown in a dialog, while the list and count are
                    // refreshed at once below, without waiting for the dialog.
                    DialogUtils.showCallBackDialog(bContext, msg.obj.toString(), new DialogUtils.iCallBack() {
                        @Override
                        public void isRight(boolean isRight) {//清除上传完的记录
                            // This runs on either answer, since isRight is not read, and only after
                            // the dialog closes. The list is cleared and the count read straight away
                            // below, before this delete.
                            createDao();
                            dao.deleteUpOver();
                        }
                    });
                    listData.clear();
                    iCount = dao.getUnUpCount();
                    setTitleCount(iCount);
                    adapter.notifyDataSetChanged();
                    break;
                case RukuThread.err: // 上传失败
                    DialogUtils.ShowMsg(bContext, msg.obj.toString());
                    // After a failed upload the list and count are rebuilt from the DAO, showing
                    // the ranges it still holds as not uploaded.
                    listData.clear();
                    listData.addAll(dao.findUnUpBulk());
                    iCount = dao.getUnUpCount();
                    setTitleCount(iCount);
                    adapter.notifyDataSetChanged();
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }

        /**
         * 添加追溯码
         *
         * @param label
         */
        private void addLabel(String label) {
            // Read before either branch, so a count typed or filled in earlier decides whether the
            // end is computed or the count is reported.
            int bulkNum = getBulkNum();
            if (btnStart.isActivated()) {
                etStart.setText(label);
                if (bulkNum > 0) {
                    // With a bulk count, the end field becomes the first 12 characters of the
                    // scan, read as a number, plus bulkNum - 1; e.g. prefix 123456789012 with a
                    // count of 4 gives 123456789015.
                    long calcEnd = Long.valueOf(label.substring(0, 12)) + bulkNum - 1;
                    etEnd.setText(String.valueOf(calcEnd));
                } else {
                    // Without a bulk count, the count is filled in and shown in red only once both
                    // fields are set.
                    String startL = etStart.getText().toString();
                    String endL = etEnd.getText().toString();
                    if (!(startL.isEmpty() || endL.isEmpty())) {
                        int count = getLabelCount(startL, endL);
                        etBulkNum.setText(String.valueOf(count));
                        etBulkNum.setTextColor(Color.RED);
                    }
                }
            }
            // The branches are independent, but a button click activates only one of them; if
            // neither button was tapped, the scan fills no field and only the checks below run.
            if (btnEnd.isActivated()) {
                etEnd.setText(label);
                String startL = etStart.getText().toString();
                String endL = etEnd.getText().toString();
                // The start field must be set; the computed count replaces the bulk count, in red,
                // only when the two differ, so a typed count that matches keeps its colour.
                if (!startL.isEmpty()) {
                    int count = getLabelCount(startL, endL);
                    if (bulkNum != count) {
                        etBulkNum.setText(String.valueOf(count));
                        etBulkNum.setTextColor(Color.RED);
                    }
                }
            }
            String startLabel = etStart.getText().toString();
            String endLabel = etEnd.getText().toString();
            // Shorter codes end the flow quietly, so the popup appears only once both fields hold
            // full-length codes.
            if (startLabel.length() < 16 || endLabel.length() < 16) {
                return;
            }
            // Compares the whole numbers, not the prefixes; equal codes are refused as well.
            if (Long.valueOf(endLabel) <= Long.valueOf(startLabel)) {
                DialogUtils.ShowMsgDialog(bContext, "结束追溯码不能小于或等于起始追溯码");
                return;
            }
            // The save popup drops below the end field and carries the labels as they were read
            // here.
            showSavePopupWindow(etEnd, RukuScanBulkActivity.this, startLabel, endLabel);
        }
    }
}
