/*
 * Fetches an address list under task code 20015 by sending an empty JSON object and collecting
 * paged replies. dealAddressList resets addressList and the end flag, sends the request and calls
 * recDis until a page ends the listing. Each page's list entries are appended to addressList. On
 * the index-0 page the merged list replaces that page's own list, so getAddress returns every
 * address in one bean.
 */
package cn.net.valsavik.prot.handset.newProt;

import cn.net.valsavik.prot.ProtBase;
import cn.net.valsavik.prot.SocketCreate;
import cn.net.valsavik.prot.handset.bean.res.AddressTABean;
import cn.net.valsavik.prot.handset.bean.res.Prot20015ResBean;
import cn.net.valsavik.prot.utils.StrUtils;

import com.google.gson.Gson;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

public class Prot20015ReqTAddress extends ProtBase {
    static int cTest=0;
    private short iResult;
    /**
     * Holds the page parsed most recently, and after a normal finish it carries the merged address
     * list.
     */
    private Prot20015ResBean resBean;


    private final short iTaskCode20015 = 20015;
    private List<AddressTABean> addressList = new ArrayList<>();
    /**
     * This flag and addressList are started anew by each listing.
     */
    private boolean isEnd=false;
    private Gson gson;

    public Prot20015ReqTAddress() {
        gson = new Gson();
    }

    public Prot20015ResBean getAddress() {
        return resBean;
    }


    public void dealAddressList(SocketCreate socketCreate) throws IOException {
        recProt(socketCreate.getSocket(), socketCreate.getDos(),
                socketCreate.getDis());
    }

    private void recProt(Socket socket, DataOutputStream dos,
                         DataInputStream dis) throws IOException {
        // The reset keeps one listing's pages from carrying into the next when the instance is
        // reused.
        isEnd = false;
        addressList = new ArrayList<>();
        if (socket.isConnected() && !socket.isOutputShutdown()) {
            debugLog(iTaskCode20015,"开始请求客户信息 列表");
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
        debugLog(iTaskCode20015,cTest++ +"获取接收的数据");
        recHeader(dis);
        int jsonLength = getiRecBodySize()-2;
        String jsonData = getUTF8(dis,jsonLength);
        debugLog(iTaskCode20015,jsonData);
        // An empty body ends the loop without merging, so resBean remains the previous page, or
        // null on the first read.
        if(!StrUtils.isEmpty(jsonData)){
            resBean = gson.fromJson(jsonData,Prot20015ResBean.class);
            if(resBean.getList() != null){
                addressList.addAll(resBean.getList());
            }

            // Example: pages with index 2, 1, 0 holding 8, 8 and 1 addresses end with all 17 on
            // the index-0 bean.
            if(resBean.getIndex() == 0){
                resBean.setList(addressList);
                isEnd = true;
            }

            // A result of 1 stops reading as well, and unless that page has index 0, resBean
            // carries only that page's own list.
            if(resBean.getResult() == 1){
                isEnd = true;
            }
        }else{
            isEnd = true;
        }
        // Read after every page, including the last, so its trailing bytes are consumed before the
        // next header.
        recCheckCode(dis);
    }


    private void sendProt(DataOutputStream dos)
            throws IOException {
        // The request body is always the two-character JSON "{}".
        String sendStr = "{}";
        short cLength = countBodySize(sendStr);
        sendHeader(dos, iTaskCode20015, cLength);
        dos.write(sendStr.getBytes("UTF-8"));
        sendCheckCoded(dos,new Object[]{sendStr.getBytes("UTF-8")});
    }

}
