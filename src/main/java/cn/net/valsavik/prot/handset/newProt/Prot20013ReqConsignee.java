/*
 * Fetches the consignee list under task code 20013 by sending an empty JSON object and reading
 * paged replies until one ends the listing. dealConsigneeList resets the collected list and the
 * end flag, sends the request and calls recDis in a loop. Each recDis parses a page into resBean
 * and appends its customer entries to consigees. On the index-0 page that merged list replaces the
 * page's own list, so getConsignees returns every entry in one bean.
 */
package cn.net.valsavik.prot.handset.newProt;

import cn.net.valsavik.prot.ProtBase;
import cn.net.valsavik.prot.SocketCreate;
import cn.net.valsavik.prot.handset.bean.ConsigneeBean;
import cn.net.valsavik.prot.handset.bean.res.Prot20013ResBean;
import cn.net.valsavik.prot.utils.StrUtils;

import com.google.gson.Gson;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

/**
 * 当前服务器，获取快递版收件人列表
 */
public class Prot20013ReqConsignee extends ProtBase {
    static int cTest=0;
    private short iResult;
    /**
     * Holds the page parsed most recently, and after a normal finish it carries the merged
     * customer list.
     */
    private Prot20013ResBean resBean;


    private final short iTaskCode20013 = 20013;
    private List<ConsigneeBean> consigees = new ArrayList<ConsigneeBean>();
    /**
     * This flag and consigees are started anew by each listing.
     */
    private boolean isEnd=false;
    private Gson gson;

    public Prot20013ReqConsignee() {
        gson = new Gson();
    }

    public Prot20013ResBean getConsignees() {
        return resBean;
    }


    public void dealConsigneeList(SocketCreate socketCreate) throws IOException {
        recProt(socketCreate.getSocket(), socketCreate.getDos(),
                socketCreate.getDis());
    }

    private void recProt(Socket socket, DataOutputStream dos,
                         DataInputStream dis) throws IOException {
        // Reset here so reusing the instance does not carry pages over from an earlier listing.
        isEnd = false;
        consigees = new ArrayList<ConsigneeBean>();
        if (socket.isConnected() && !socket.isOutputShutdown()) {
            debugLog(iTaskCode20013,"开始请求客户信息 列表");
            sendProt(dos);
        }

        if (socket.isConnected() && !socket.isInputShutdown()) {
            // read pages until the last one (index 0), an error result or an empty body
            while(!isEnd){
                recDis(dis);
            }
        }
    }

    private void recDis(DataInputStream dis)
            throws IOException {
        debugLog(iTaskCode20013,cTest++ +"获取接收的数据");
        recHeader(dis);
        int jsonLength = getiRecBodySize()-2;
        String jsonData = getUTF8(dis,jsonLength);
        debugLog(iTaskCode20013,jsonData);
        // An empty body ends the loop and nothing is merged, so resBean stays as the previous
        // page, or null on the first read.
        if(!StrUtils.isEmpty(jsonData)){
            resBean = gson.fromJson(jsonData,Prot20013ResBean.class);
            if(resBean.getCustomer() != null){
                consigees.addAll(resBean.getCustomer());
            }

            // Example: pages with index 2, 1, 0 holding 10, 10 and 4 customers end with all 24 on
            // the index-0 bean.
            if(resBean.getIndex() == 0){
                resBean.setCustomer(consigees);
                isEnd = true;
            }

            // A result of 1 also stops the loop, and unless that page has index 0, resBean carries
            // only that page's customers.
            if(resBean.getResult() == 1){
                isEnd = true;
            }
        }else{
            isEnd = true;
        }
        // Read after each page, including the last, so the trailing bytes are consumed before the
        // next header.
        recCheckCode(dis);
    }


    private void sendProt(DataOutputStream dos)
            throws IOException {
        // The request body is always the two-character JSON "{}".
        String sendStr = "{}";
        short cLength = countBodySize(sendStr);
        sendHeader(dos, iTaskCode20013, cLength);
        dos.write(sendStr.getBytes("UTF-8"));
        sendCheckCoded(dos,new Object[]{sendStr.getBytes("UTF-8")});
    }

}
