/*
 * Sends one returns request for a batch of stored rows and settles local data from the reply. Full
 * success updates every row and adds the row count to the daily returns total. Otherwise the
 * rejected labels in the reply are removed from the row list, the remaining rows are deleted
 * locally and counted, and one failure line per rejected label is built. The handler gets tOk with
 * the rows when all succeed, or tErr with the failure lines.
 */
package cn.net.priverio.thread;

import android.content.Context;
import android.os.Handler;

import cn.net.valsavik.prot.SocketCreate;
import cn.net.valsavik.prot.handset.Prot37CarReturned;
import cn.net.valsavik.prot.handset.bean.Prot37ReturnedBean;
import cn.net.priverio.dao.TuiHuoDao;
import cn.net.priverio.dao.UpStateDao;

import java.util.List;
import java.util.Map;

public class TuiHuoThread extends BaseThread {
    public static final int tOk = 200;
    public static final int tErr = 500;

    private int tCount;
    private String[] labels;
    private List<Map<String, Object>> thData;
    private List<Prot37ReturnedBean.Data> datas;
    private StringBuffer sbf;
    private TuiHuoDao dao;

    public TuiHuoThread(Context context, Handler handler, int count, List<Map<String, Object>> thData) {
        this.bContext = context;
        this.dao = new TuiHuoDao(context);
        this.bHandler = handler;
        this.tCount = count;
        this.thData = thData;
        showProgressDialog();
    }

    @Override
    public void runProcess(SocketCreate socketCreate) throws Exception {
        UpStateDao upStateDao = new UpStateDao(bContext);
        upStateDao.isExitToday();

        // The label array for the request is built by the DAO from the given count and rows.
        labels = dao.getTHData(tCount, thData);

        // 发包37
        Prot37CarReturned p37 = new Prot37CarReturned();
        p37.dealProt(socketCreate, labels);
        Prot37ReturnedBean prot37Bean = p37.getReturnedBean();
        // Full success needs both the call to succeed and the reply's ret to be 0.
        if (p37.isSuccess() && prot37Bean.getRet() == 0) {
            // 全部成功,更新本地数据
            dao.updateLabel(thData, 0);
            upStateDao.upTuiHuoCount(thData.size());

        } else {

            // 1. 获取成功的数据删除
            datas = prot37Bean.getData();
            // okList is the same list object as thData, so removing rejected rows here shrinks
            // thData too.
            List<Map<String, Object>> okList = thData;
            for (int i = 0; i < datas.size(); i++) {
                for (int j = 0; j < okList.size(); j++) {
                    String rejectedLabel = String.valueOf(datas.get(i).getLabel());
                    Map<String, Object> map = okList.get(j);
                    if (rejectedLabel.equals(String.valueOf(map.get("label")))) {
                        okList.remove(j);
                    }
                }
            }

            if (okList.size() != 0) {
                for (int i = 0; i < okList.size(); i++) {
                    // Rows left after the rejected labels are taken out are deleted locally and
                    // counted as returned.
                    dao.deleteByOptLabel(String.valueOf(okList.get(i).get("label")));
                }
            }

            if (okList.size() > 0) {
                upStateDao.upTuiHuoCount(okList.size());
            }

            // 2. 返回错误信息
            sbf = new StringBuffer();
            for (int i = 0; i < datas.size(); i++) {
                Prot37ReturnedBean.Data data = datas.get(i);
                sbf.append(data.getLabel() + "(退货失败)\n");
            }
        }

        // sbf stays null only on the full-success path, so tOk carries the row list; any other
        // reply sends tErr with one "(退货失败)" line per rejected label.
        if (sbf == null) {
            sendMsg(bHandler, tOk, thData);
        } else {
            sendMsg(bHandler, tErr, "数据上传完成\n" + sbf.toString());
        }
    }

}
