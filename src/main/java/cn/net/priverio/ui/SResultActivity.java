/*
 * Runs a fuzzy product search and lets the user pick one result to return to the caller. initData
 * reads the part name, model and car type from the Intent and queries ProdsDao on a background
 * thread. The result list is posted to MHandler, which dismisses the progress dialog opened in
 * onCreate and shows either the list or a not-found text. The list is held both by LvAdapter and
 * as the ListView's tag. A row tap reads the tag and returns that row's map, wrapped in a
 * SerializableMap under PROD_MAP, with resultCode.
 */
package cn.net.priverio.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.net.priverio.BaseTitleActivity;
import cn.net.priverio.R;
import cn.net.priverio.dao.ProdsDao;
import cn.net.priverio.domain.SerializableMap;
import cn.net.priverio.utils.BaseHandler;
import cn.net.priverio.utils.DialogUtils;

import java.util.List;
import java.util.Map;

/*
 * 搜索结果
 */
public class SResultActivity extends BaseTitleActivity {
    /**
     * Intent extra keys; PARTSNAME and PARTSMODEL are also reused when forwarding to
     * UpProductNumActivity.
     */
    public final static String PARTSNAME = "PARTSNAME";
    public final static String PARTSMODEL = "PARTSMODEL";
    public final static String PARTS_CAR_TYPE = "CAR_TYPE";
    /**
     * Passed to setResult together with the chosen row.
     */
    public static int resultCode = 101;
    public static String PROD_MAP = "PRODID_NAME_MODEL";

    private ListView lvSResult;
    private TextView tv_default;
    private String partsName;
    private String partsModel;
    private String carType;
    /**
     * Message code for the one result the search thread posts.
     */
    private final int GET_FUZZY_RESULT = 1;
    /**
     * The search thread posts its result here, so the list is built in the handler rather than on
     * the worker thread.
     */
    private Handler mHandler = new MHandler(bContext);
    private ProdsDao dao;
    private LvAdapter adapter;
    private ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.sresult);
        // Shown before the search starts and dismissed by MHandler on the first message it
        // handles.
        mProgressDialog = DialogUtils.showProgressDialog(mProgressDialog, "提示", "正在查找数据", bContext);
    }

    @Override
    protected void initData() {
        partsName = getIntent().getStringExtra(PARTSNAME);
        partsModel = getIntent().getStringExtra(PARTSMODEL);
        carType = getIntent().getStringExtra(PARTS_CAR_TYPE);
        new Thread(new Runnable() {// 得到模糊查找的结果
            @Override
            public void run() {
                // dao is assigned from the worker thread; createDao builds it only if it is
                // absent.
                dao = createDao(bContext);
                // Any of the three terms may be null if the Intent did not carry it; they are
                // passed to the DAO as they are.
                List<Map<String, String>> productList = dao.fuzzy(partsName, partsModel, carType);
                Message msg = Message.obtain();
                msg.what = GET_FUZZY_RESULT;
                msg.obj = productList;
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    @Override
    protected void setListen() {
        lvSResult.setOnItemClickListener(new AdapterView.OnItemClickListener() {// 列表点击事件

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                // Highlights the tapped row, then returns its map and closes the screen.
                adapter.setIndex(position);
                adapter.notifyDataSetChanged();// 更新listview
                Intent intent = new Intent();

                @SuppressWarnings("unchecked")
                List<Map<String, String>> list = (List<Map<String, String>>) lvSResult
                        .getTag();

                Bundle bundle = new Bundle();
                SerializableMap map = new SerializableMap();
                map.setMap(list.get(position));
                bundle.putSerializable(PROD_MAP, map);
                intent.putExtras(bundle);

                setResult(resultCode, intent);
                finish();
            }
        });
        lvSResult.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {// 列表长按监听

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view,
                                           int position, long id) {
                adapter.setIndex(position);
                adapter.notifyDataSetChanged();// 更新listview
                // The long press is consumed, so only the highlight changes and no row is chosen.
                return true;
            }
        });
    }

    @Override
    protected void initView() {
        setbtnLeftFinish();

        setbtnLeftText("返回");

        setTitle("搜索结果");
        lvSResult = (ListView) findViewById(R.id.lv_sresult);
        tv_default = (TextView) findViewById(R.id.tv_default);
    }

    private ProdsDao createDao(Context context) {
        if (dao == null) {
            dao = new ProdsDao(context);
        }
        return dao;
    }

    private class LvAdapter extends BaseAdapter {
        private List<Map<String, String>> list;
        /**
         * Row to highlight; it starts at 0, so the first row is highlighted until the user picks
         * another.
         */
        private int index = 0;

        public LvAdapter(List<Map<String, String>> list) {
            this.list = list;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Rows are inflated once and then reused with their cached TextView.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(bContext, R.layout.sresult_lvitem,
                        null);
                holder.tv = (TextView) convertView.findViewById(R.id.tv);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Both branches set the background and the selection, so a reused row never keeps the
            // highlight of its earlier position.
            if (index == position) { // 对当前选中项更新布局
                convertView.setBackgroundColor(Color.rgb(204, 255, 204));
                holder.tv.setSelected(true);
            } else {
                convertView.setBackgroundColor(Color.TRANSPARENT); // 设置其余行
                holder.tv.setSelected(false);
            }

            Map<String, String> map = list.get(position);

            // A missing key prints as the text null, because String.valueOf and
            // StringBuilder.append both render a null reference that way.
            holder.tv.setText(new StringBuilder(String.valueOf(map.get("name"))).append(
                    map.get("model")).append(" 适用车型:").append(map.get("cType")).toString());
            return convertView;
        }

        private class ViewHolder {
            TextView tv;
        }

    }

    private class MHandler extends BaseHandler {
        public MHandler(Context context) {
            super(context);
        }

        @Override
        public void handleMessage(Message msg) {
            // Dismissed for any message, before the switch runs.
            DialogUtils.dismissProgressDialog(mProgressDialog);
            int key = msg.what;
            switch (key) {
                case GET_FUZZY_RESULT: // 模糊查找结果
                    List<Map<String, String>> productList = (List<Map<String, String>>) msg.obj;

                    // The not-found text is appended to tv_default, with a part name line only
                    // when a name was given.
                    if (productList.isEmpty()) { // 没找到
                        lvSResult.setVisibility(View.GONE);
                        tv_default.setVisibility(View.VISIBLE);
                        tv_default.append("抱歉！没找到您想要的\n");
                        if (partsName != null && partsName.length() > 0) {
                            tv_default.append("配件:" + partsName + "\n");
                        }
                        // Only a given model is underlined and makes the text clickable;
                        // confirming the dialog opens UpProductNumActivity with the name and
                        // model.
                        if (partsModel != null && partsModel.length() > 0) {
                            String str = "型号:" + partsModel;
                            Spannable WordtoSpan = new SpannableString(str);
                            WordtoSpan.setSpan(new UnderlineSpan(), 0, str.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                            tv_default.append(WordtoSpan);
                            tv_default.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    DialogUtils.showCallBackDialog(bContext, "你搜索的型号没有配置过，是否配置该型号", new DialogUtils.iCallBack() {
                                        @Override
                                        public void isRight(boolean isRight) {
                                            if (isRight) {
                                                Intent intent = new Intent(bContext, UpProductNumActivity.class);
                                                intent.putExtra(PARTSNAME, partsName);
                                                intent.putExtra(PARTSMODEL, partsModel);
                                                startActivity(intent);
                                            }
                                        }
                                    });
                                }
                            });
                        }
                    } else { // 有模糊查找结果
                        lvSResult.setVisibility(View.VISIBLE);
                        tv_default.setVisibility(View.GONE);
                        // A new adapter is built over the result list, and the same list is stored
                        // as the tag read by the click listener.
                        adapter = new LvAdapter(productList);
                        lvSResult.setAdapter(adapter);
                        lvSResult.setTag(productList); // 为了生成PRODID_NAME_MODEL
                    }
                    break;
                default:
                    // Only message codes not handled above reach BaseHandler.
                    super.handleMessage(msg);
            }
        }
    }

}
