/*
 * Loads the train-station list under task code 20012 by sending an empty JSON object and
 * collecting paged replies into one list. dealStationList clears the page state, writes the
 * request, then calls recDis until isEnd is set. Each call parses one page into resBean and adds
 * its ac entries to stations. The index-0 page receives the whole merged list, which getStations
 * then exposes.
 */
package cn.net.valsavik.prot.handset.newProt;

import cn.net.valsavik.prot.ProtBase;
import cn.net.valsavik.prot.SocketCreate;
import cn.net.valsavik.prot.handset.bean.res.Prot20012ResBean;
import cn.net.valsavik.prot.handset.bean.res.TrainStationBean;
import cn.net.valsavik.prot.utils.StrUtils;

import com.google.gson.Gson;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

/**
 * 当前服务器，获取火车版车站列表
 */
public class Prot20012ReqTrainStation extends ProtBase {
    static int cTest=0;
    private short iResult;
    /**
     * Holds the page parsed most recently, and after a normal finish it carries the merged list.
     */
    private Prot20012ResBean resBean;


    private final short iTaskCode20012 = 20012;
    private List<TrainStationBean> stations = new ArrayList<TrainStationBean>();
    /**
     * This flag and stations are started anew by each listing.
     */
    private boolean isEnd=false;
    private Gson gson;

    public Prot20012ReqTrainStation() {
        gson = new Gson();
    }

    public Prot20012ResBean getStations() {
        return resBean;
    }


    public void dealStationList(SocketCreate socketCreate) throws IOException {
        recProt(socketCreate.getSocket(), socketCreate.getDos(),
                socketCreate.getDis());
    }

    private void recProt(Socket socket, DataOutputStream dos,
                         DataInputStream dis) throws IOException {
        // Cleared at the start so a repeated call on the same instance starts with an empty
        // collection.
        isEnd = false;
        stations = new ArrayList<TrainStationBean>();
        if (socket.isConnected() && !socket.isOutputShutdown()) {
            debugLog(iTaskCode20012,"开始请求火车车站列表");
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
        debugLog(iTaskCode20012,cTest++ +"获取接收的数据");
        recHeader(dis);
        int jsonLength = getiRecBodySize()-2;
        String jsonData = getUTF8(dis,jsonLength);
        debugLog(iTaskCode20012,jsonData);
        // An empty body stops the loop without merging, leaving resBean as the previous page, or
        // null if none was read.
        if(!StrUtils.isEmpty(jsonData)){
            resBean = gson.fromJson(jsonData,Prot20012ResBean.class);
            if(resBean.getAc() != null){
                stations.addAll(resBean.getAc());
            }

            // Example: pages with index 1 then 0 holding 5 and 3 stations leave 8 stations on the
            // final bean.
            if(resBean.getIndex() == 0){
                resBean.setAc(stations);
                isEnd = true;
            }

            // A result of 1 stops reading too, and unless that page has index 0, resBean holds
            // only that page's own list.
            if(resBean.getResult() == 1){
                isEnd = true;
            }
        }else{
            isEnd = true;
        }
        // Called for every page, the last one included, so the trailing bytes are consumed before
        // the next header is read.
        recCheckCode(dis);
    }


    private void sendProt(DataOutputStream dos)
            throws IOException {
        // The request carries the fixed two-character JSON "{}" and no filter.
        String sendStr = "{}";
        short cLength = countBodySize(sendStr);
        sendHeader(dos, iTaskCode20012, cLength);
        dos.write(sendStr.getBytes("UTF-8"));
        sendCheckCoded(dos,new Object[]{sendStr.getBytes("UTF-8")});
    }

}
