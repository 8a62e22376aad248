/*
 * Sends one JSON request for one of six list kinds under task 10047 and reads the reply as a
 * series of framed JSON chunks until a chunk ends it. Each public deal method takes the socket and
 * streams from a SocketCreate and passes them to its private recProt method. That method resets
 * the kind's end flag and list, sends the request, then calls its recJson method once per frame.
 * Each frame's items are appended to the kind's list. The last decoded bean is kept as the kind's
 * result, and its getter returns it. All kinds share one Gson and the task code.
 */
package cn.net.valsavik.prot.handset;

import cn.net.valsavik.prot.ProtBase;
import cn.net.valsavik.prot.SocketCreate;
import cn.net.valsavik.prot.handset.bean.Port10047BreedPorList;
import cn.net.valsavik.prot.handset.bean.Port10047BreedResBean;
import cn.net.valsavik.prot.handset.bean.Port10047EventProList;
import cn.net.valsavik.prot.handset.bean.Port10047EventResBean;
import cn.net.valsavik.prot.handset.bean.Port10047MachProList;
import cn.net.valsavik.prot.handset.bean.Port10047MachResBean;
import cn.net.valsavik.prot.handset.bean.Port10047PlantBreedProList;
import cn.net.valsavik.prot.handset.bean.Port10047PlantBreedResBean;
import cn.net.valsavik.prot.handset.bean.Port10047PlantMachProList;
import cn.net.valsavik.prot.handset.bean.Port10047PlantMachResBean;
import cn.net.valsavik.prot.handset.bean.Port10047PutstuffProList;
import cn.net.valsavik.prot.handset.bean.Port10047PutstuffResBean;
import cn.net.valsavik.prot.handset.bean.Port10047SendBean;
import cn.net.valsavik.prot.utils.StrUtils;

import com.google.gson.Gson;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

/**
 * Requests six kinds of list under task 10047. The reply comes as a series of JSON frames, and
 * each frame's items are appended to a list kept on this instance. Each request starts its kind's
 * end flag and list anew.
 */
public class Port10047GetProducts extends ProtBase {
    /**
     * Task code written into the header of every request this class sends.
     */
    private final short iTaskCode10047 = 10047;
    /**
     * Holds the last decoded breed frame; when that frame has index 0, its plans are replaced by
     * the list gathered over all frames.
     */
    private Port10047BreedResBean breedResult;
    private Port10047MachResBean machsResult;
    private Port10047PutstuffResBean putstuffResult;
    private Port10047EventResBean eventResult;
    private Port10047PlantBreedResBean plantBreedResult;
    private Port10047PlantMachResBean plantMachResult;
    /**
     * Gathers breed items across the frames of one request; recProt puts a new empty list here
     * before sending.
     */
    private List<Port10047BreedPorList> breeds = new ArrayList<Port10047BreedPorList>();
    private List<Port10047MachProList> machs = new ArrayList<Port10047MachProList>();
    private List<Port10047PutstuffProList> putstuffs = new ArrayList<Port10047PutstuffProList>();
    private List<Port10047EventProList> events = new ArrayList<Port10047EventProList>();
    private List<Port10047PlantBreedProList> plantsBreed = new ArrayList<Port10047PlantBreedProList>();
    private List<Port10047PlantMachProList> plantsMach = new ArrayList<Port10047PlantMachProList>();

    /**
     * Loop flag for the breed read loop; only recJson sets it to true.
     */
    private boolean isEnd = false;
    private boolean isMachEnd = false;
    private boolean isPutStuffEnd = false;
    private boolean isEventEnd = false;
    private boolean isPlantBreedEnd = false;
    private boolean isPlantMachEnd = false;

    /**
     * One Gson instance both encodes every request and decodes every reply frame.
     */
    private Gson gson = new Gson();

    /**
     * Null until a non-empty breed frame has been decoded.
     */
    public Port10047BreedResBean getBreedResult() {
        return breedResult;
    }

    public Port10047MachResBean getMachResult() {
        return machsResult;
    }

    public Port10047PutstuffResBean getPutStuffResult() {
        return putstuffResult;
    }

    public Port10047EventResBean getEventResult() {
        return eventResult;
    }

    public Port10047PlantBreedResBean getPlantBreedResult() {
        return plantBreedResult;
    }

    public Port10047PlantMachResBean getPlantMachResult() {
        return plantMachResult;
    }

    // ----------------------种植模式列表
    public void dealBreedList(SocketCreate socketCreate, Port10047SendBean productBean)
            throws IOException {
        // Blocks until the breed reply is finished; an IOException from sending or reading
        // propagates to the caller.
        recProt(socketCreate.getSocket(),
                socketCreate.getDos(), socketCreate.getDis(), productBean);
    }

    private void recProt(Socket socket, DataOutputStream dos,
                         DataInputStream dis, Port10047SendBean productBean)
            throws IOException {
        // Resetting before sending keeps frames from an earlier request out of this one's list.
        isEnd = false;
        breeds = new ArrayList<Port10047BreedPorList>();
        // The request is written only while the socket is connected and its output is open.
        if (socket.isConnected() && !socket.isOutputShutdown()) {
            this.debugLog(iTaskCode10047, "开始请求产品列表");
            sendProt(dos, productBean);
        }
        // Sending and reading are checked separately. A closed input or a socket that is not
        // connected returns at once, with the flag false and the list empty. An open input still
        // enters the loop even if nothing was sent.
        if (!socket.isConnected() || socket.isInputShutdown()) {

        } else {
            // Each pass reads exactly one frame: header, JSON text and check code.
            while (!isEnd) {
                recJson(dis);
            }
        }
    }

    private void sendProt(DataOutputStream dos, Port10047SendBean productBean) throws IOException {
        // The request body is the JSON form of productBean.
        String bodyContent = gson.toJson(productBean).toString();
        // The size is computed from the body text before the header is written, because the header
        // carries it.
        short bodySize = this.countBodySize(bodyContent);
        this.sendHeader(dos, iTaskCode10047, bodySize);

        // Wire order is header, UTF-8 body, then a check code computed over the same body bytes.
        dos.write(bodyContent.getBytes("UTF-8"));
        // 校验码
        this.sendCheckCoded(dos, bodyContent.getBytes("UTF-8"));

    }

    /**
     * Static, so the count is shared by every instance; only breed frames increment it, and it
     * only numbers debug log lines.
     */
    static int cTest = 0;

    private void recJson(DataInputStream dis) throws IOException {
        debugLog(iTaskCode10047, "" + (cTest++) + "获取接收的数据");
        // recHeader sets the body size that getiRecBodySize returns next.
        this.recHeader(dis);

        // The JSON length is the received body size minus 2; a size of 120 reads 118 bytes as
        // UTF-8 text, and recCheckCode reads what follows.
        int jsonLength = this.getiRecBodySize() - 2;
        String jsonData = getUTF8(dis, jsonLength);
        debugLog(iTaskCode10047, jsonData);
        // An empty frame ends the loop without decoding anything.
        if (!StrUtils.isEmpty(jsonData)) {
            breedResult = gson.fromJson(jsonData, Port10047BreedResBean.class);
            // A frame without plans adds nothing but can still end the loop.
            if (breedResult.getPlans() != null) {
                breeds.addAll(breedResult.getPlans());
            }

            // Index 0 marks the last frame: the stored result gets the list gathered from every
            // frame, e.g. 30 plus 12 items gives 42.
            if (breedResult.getIndex() == 0) {
                breedResult.setPlans(breeds);
                isEnd = true;
            }
            // Result 1 also ends the loop, but unless the index is also 0 the result's plans hold
            // only this frame's items.
            if (breedResult.getResult() == 1) {
                isEnd = true;
            }
        } else {
            // -- 结束读取
            isEnd = true;
        }
        // The check code is read after every frame, including an empty one, so the next read
        // starts at a header.
        this.recCheckCode(dis);
    }


    // ----------------------机械列表
    public void dealMachList(SocketCreate socketCreate, Port10047SendBean productBean)
            throws IOException {
        // Same flow as the breed list, but with the machine flag, list and result.
        recProtMach(socketCreate.getSocket(),
                socketCreate.getDos(), socketCreate.getDis(), productBean);
    }

    private void recProtMach(Socket socket, DataOutputStream dos,
                             DataInputStream dis, Port10047SendBean productBean)
            throws IOException {
        // Only the machine flag and list are reset; the other kinds keep their state.
        isMachEnd = false;
        machs = new ArrayList<Port10047MachProList>();
        if (socket.isConnected() && !socket.isOutputShutdown()) {
            this.debugLog(iTaskCode10047, "开始请求产品列表");
            sendMachProt(dos, productBean);
        }
        if (!socket.isConnected() || socket.isInputShutdown()) {

        } else {
            while (!isMachEnd) {
                recJsonMach(dis);
            }
        }
    }

    /**
     * Builds the same frame as sendProt: header, UTF-8 JSON body and check code.
     */
    private void sendMachProt(DataOutputStream dos, Port10047SendBean productBean) throws IOException {
        String bodyContent = gson.toJson(productBean).toString();

        short bodySize = this.countBodySize(bodyContent);
        this.sendHeader(dos, iTaskCode10047, bodySize);

        dos.write(bodyContent.getBytes("UTF-8"));
        // 校验码
        this.sendCheckCoded(dos, bodyContent.getBytes("UTF-8"));

    }

    private void recJsonMach(DataInputStream dis) throws IOException {

        this.recHeader(dis);

        // Same length rule as the breed frames: body size minus 2.
        int jsonLength = this.getiRecBodySize() - 2;
        String jsonData = getUTF8(dis, jsonLength);
        debugLog(iTaskCode10047, jsonData);
        if (!StrUtils.isEmpty(jsonData)) {
            machsResult = gson.fromJson(jsonData, Port10047MachResBean.class);
            if (machsResult.getPlans() != null) {
                machs.addAll(machsResult.getPlans());
            }

            // The last machine frame gets the full gathered list.
            if (machsResult.getIndex() == 0) {
                machsResult.setPlans(machs);
                isMachEnd = true;
            }
            // Result 1 ends the loop even when more frames would follow.
            if (machsResult.getResult() == 1) {
                isMachEnd = true;
            }
        } else {
            // -- 结束读取
            isMachEnd = true;
        }
        this.recCheckCode(dis);
    }


    // ----------------------投入品
    public void dealPutStuffList(SocketCreate socketCreate, Port10047SendBean productBean)
            throws IOException {
        // Put-stuff items come from getPut_stuffs rather than getPlans.
        recProtPutStuff(socketCreate.getSocket(),
                socketCreate.getDos(), socketCreate.getDis(), productBean);
    }

    private void recProtPutStuff(Socket socket, DataOutputStream dos,
                                 DataInputStream dis, Port10047SendBean productBean)
            throws IOException {
        isPutStuffEnd = false;
        putstuffs = new ArrayList<Port10047PutstuffProList>();
        if (socket.isConnected() && !socket.isOutputShutdown()) {
            this.debugLog(iTaskCode10047, "开始请求产品列表");
            // Uses the shared sendProt, so this request is framed exactly like the breed request.
            sendProt(dos, productBean);
        }
        if (!socket.isConnected() || socket.isInputShutdown()) {

        } else {
            while (!isPutStuffEnd) {
                recJsonPutStuff(dis);
            }
        }
    }

    private void recJsonPutStuff(DataInputStream dis) throws IOException {

        this.recHeader(dis);

        // Same length rule: body size minus 2.
        int jsonLength = this.getiRecBodySize() - 2;
        String jsonData = getUTF8(dis, jsonLength);
        debugLog(iTaskCode10047, jsonData);
        if (!StrUtils.isEmpty(jsonData)) {
            putstuffResult = gson.fromJson(jsonData, Port10047PutstuffResBean.class);
            if (putstuffResult.getPut_stuffs() != null) {
                putstuffs.addAll(putstuffResult.getPut_stuffs());
            }

            // Index 0 swaps in every put-stuff item gathered over all frames.
            if (putstuffResult.getIndex() == 0) {
                putstuffResult.setPut_stuffs(putstuffs);
                isPutStuffEnd = true;
            }
            if (putstuffResult.getResult() == 1) {
                isPutStuffEnd = true;
            }
        } else {
            // -- 结束读取
            isPutStuffEnd = true;
        }
        this.recCheckCode(dis);
    }

    // ----------------------事件列表
    public void dealEventList(SocketCreate socketCreate, Port10047SendBean productBean)
            throws IOException {
        recProtEvent(socketCreate.getSocket(),
                socketCreate.getDos(), socketCreate.getDis(), productBean);
    }

    private void recProtEvent(Socket socket, DataOutputStream dos,
                              DataInputStream dis, Port10047SendBean productBean)
            throws IOException {
        // Only the event flag and list are reset.
        isEventEnd = false;
        events = new ArrayList<Port10047EventProList>();
        if (socket.isConnected() && !socket.isOutputShutdown()) {
            this.debugLog(iTaskCode10047, "开始请求产品列表");
            sendProt(dos, productBean);
        }
        if (!socket.isConnected() || socket.isInputShutdown()) {

        } else {
            while (!isEventEnd) {
                recJsonEvent(dis);
            }
        }
    }

    private void recJsonEvent(DataInputStream dis) throws IOException {

        this.recHeader(dis);

        int jsonLength = this.getiRecBodySize() - 2;
        String jsonData = getUTF8(dis, jsonLength);
        debugLog(iTaskCode10047, jsonData);
        if (!StrUtils.isEmpty(jsonData)) {
            eventResult = gson.fromJson(jsonData, Port10047EventResBean.class);
            // Event items come from getEvents.
            if (eventResult.getEvents() != null) {
                events.addAll(eventResult.getEvents());
            }

            // Index 0 gives the stored event result the full gathered list.
            if (eventResult.getIndex() == 0) {
                eventResult.setEvents(events);
                isEventEnd = true;
            }
            if (eventResult.getResult() == 1) {
                isEventEnd = true;
            }
        } else {
            // -- 结束读取
            isEventEnd = true;
        }
        this.recCheckCode(dis);
        // After every frame, every event gathered so far is printed to standard output, so earlier
        // events are printed again after each later frame.
        for (int i = 0; i < events.size(); i++) {
            System.out.println("i=getName==" + events.get(i).getName());
            System.out.println("i=getType==" + events.get(i).getType());
        }
    }


    // ----------------------苗种模式列表
    public void dealPlantBreed(SocketCreate socketCreate, Port10047SendBean productBean)
            throws IOException {
        recProtPlantBreed(socketCreate.getSocket(),
                socketCreate.getDos(), socketCreate.getDis(), productBean);
    }

    private void recProtPlantBreed(Socket socket, DataOutputStream dos,
                                   DataInputStream dis, Port10047SendBean productBean)
            throws IOException {
        // Only the plant-breed flag and list are reset.
        isPlantBreedEnd = false;
        plantsBreed = new ArrayList<Port10047PlantBreedProList>();
        if (socket.isConnected() && !socket.isOutputShutdown()) {
            this.debugLog(iTaskCode10047, "开始请求产品列表");
            sendProt(dos, productBean);
        }
        if (!socket.isConnected() || socket.isInputShutdown()) {

        } else {
            while (!isPlantBreedEnd) {
                recJsonPlantBreed(dis);
            }
        }
    }

    private void recJsonPlantBreed(DataInputStream dis) throws IOException {

        this.recHeader(dis);

        int jsonLength = this.getiRecBodySize() - 2;
        String jsonData = getUTF8(dis, jsonLength);
        debugLog(iTaskCode10047, jsonData);
        if (!StrUtils.isEmpty(jsonData)) {
            plantBreedResult = gson.fromJson(jsonData, Port10047PlantBreedResBean.class);
            if (plantBreedResult.getPlans() != null) {
                plantsBreed.addAll(plantBreedResult.getPlans());
            }

            // Index 0 gives the stored plant-breed result the full gathered list.
            if (plantBreedResult.getIndex() == 0) {
                plantBreedResult.setPlans(plantsBreed);
                isPlantBreedEnd = true;
            }
            if (plantBreedResult.getResult() == 1) {
                isPlantBreedEnd = true;
            }
        } else {
            // -- 结束读取
            isPlantBreedEnd = true;
        }
        this.recCheckCode(dis);
    }


    // ----------------------苗种机械相关列表
    public void dealPlantMach(SocketCreate socketCreate, Port10047SendBean productBean)
            throws IOException {
        recProtPlantMach(socketCreate.getSocket(),
                socketCreate.getDos(), socketCreate.getDis(), productBean);
    }

    private void recProtPlantMach(Socket socket, DataOutputStream dos,
                                  DataInputStream dis, Port10047SendBean productBean)
            throws IOException {
        // Only the plant-machine flag and list are reset.
        isPlantMachEnd = false;
        plantsMach = new ArrayList<Port10047PlantMachProList>();
        if (socket.isConnected() && !socket.isOutputShutdown()) {
            this.debugLog(iTaskCode10047, "开始请求产品列表");
            sendProt(dos, productBean);
        }
        if (!socket.isConnected() || socket.isInputShutdown()) {

        } else {
            while (!isPlantMachEnd) {
                recJsonPlantMach(dis);
            }
        }
    }

    private void recJsonPlantMach(DataInputStream dis) throws IOException {

        this.recHeader(dis);

        int jsonLength = this.getiRecBodySize() - 2;
        String jsonData = getUTF8(dis, jsonLength);
        debugLog(iTaskCode10047, jsonData);
        if (!StrUtils.isEmpty(jsonData)) {
            plantMachResult = gson.fromJson(jsonData, Port10047PlantMachResBean.class);
            if (plantMachResult.getPlans() != null) {
                plantsMach.addAll(plantMachResult.getPlans());
            }

            // Index 0 gives the stored plant-machine result the full gathered list; result 1 ends
            // the loop without that swap.
            if (plantMachResult.getIndex() == 0) {
                plantMachResult.setPlans(plantsMach);
                isPlantMachEnd = true;
            }
            if (plantMachResult.getResult() == 1) {
                isPlantMachEnd = true;
            }
        } else {
            // -- 结束读取
            isPlantMachEnd = true;
        }
        // The check code is consumed before the loop tests the flag again.
        this.recCheckCode(dis);
    }
}
