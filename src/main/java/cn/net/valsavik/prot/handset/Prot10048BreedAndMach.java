/*
 * Runs five request and reply exchanges that all carry task code 10048: breeds, machinery,
 * farm-work breeds, farm-work machinery and farm supplies. Each public deal method passes the
 * socket and its streams to its own rec method. That method sends one JSON frame built from its
 * send bean, then reads one reply frame and parses it into the result field for that kind. Every
 * header carries the same task code, so the bean type used to parse a reply depends only on which
 * deal method was called. Result fields are never cleared, so an empty reply leaves the value from
 * an earlier call.
 */
package cn.net.valsavik.prot.handset;

import cn.net.valsavik.prot.ProtBase;
import cn.net.valsavik.prot.SocketCreate;
import cn.net.valsavik.prot.handset.bean.Prot10048BreedManagerBean;
import cn.net.valsavik.prot.handset.bean.Prot10048MachManagerBean;
import cn.net.valsavik.prot.handset.bean.Prot10048PlantBreedMangerBean;
import cn.net.valsavik.prot.handset.bean.Prot10048PlantMachMangerBean;
import cn.net.valsavik.prot.handset.bean.Prot10048PutStuffBean;
import cn.net.valsavik.prot.handset.bean.Prot10048SendBreedBean;
import cn.net.valsavik.prot.handset.bean.Prot10048SendMachBean;
import cn.net.valsavik.prot.handset.bean.Prot10048SendPlantBreedBean;
import cn.net.valsavik.prot.handset.bean.Prot10048SendPlantMachBean;
import cn.net.valsavik.prot.handset.bean.Prot10048SendPutStuffBean;
import cn.net.valsavik.prot.utils.StrUtils;

import com.google.gson.Gson;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;

public class Prot10048BreedAndMach extends ProtBase {

	/**
	 * Sent in the header of every frame this class builds, whichever of the five exchanges it
	 * belongs to.
	 */
	private final short iTaskCode10048 = 10048;
	// 品种接收bean
	private Prot10048BreedManagerBean resBreedBean;
	// 农机接收bean
	private Prot10048MachManagerBean resMachBean;
	// 农事管理品种接收bean
	private Prot10048PlantBreedMangerBean resPlantBreed;
	// 农事管理农机接收bean
	private Prot10048PlantMachMangerBean resPlantMach;
	// 农资接收bean
	private Prot10048PutStuffBean putStuff;

	private Gson gson = new Gson();

	public Prot10048BreedManagerBean getResBreedBean() {
		return resBreedBean;
	}

	public void setResBreedBean(Prot10048BreedManagerBean resBreedBean) {
		this.resBreedBean = resBreedBean;
	}

	public Prot10048MachManagerBean getResMachBean() {
		return resMachBean;
	}

	public void setResMachBean(Prot10048MachManagerBean resMachBean) {
		this.resMachBean = resMachBean;
	}

	public Prot10048PlantBreedMangerBean getResPlantBreed() {
		return resPlantBreed;
	}

	public void setResPlantBreed(Prot10048PlantBreedMangerBean resPlantBreed) {
		this.resPlantBreed = resPlantBreed;
	}

	public Prot10048PlantMachMangerBean getResPlantMach() {
		return resPlantMach;
	}

	public void setResPlantMach(Prot10048PlantMachMangerBean resPlantMach) {
		this.resPlantMach = resPlantMach;
	}

	public Prot10048PutStuffBean getPutStuff() {
		return putStuff;
	}

	public void setPutStuff(Prot10048PutStuffBean putStuff) {
		this.putStuff = putStuff;
	}

	// 品种
	public void dealBreedManagerList(SocketCreate socketCreate, Prot10048SendBreedBean sendBean) throws IOException {
		// Breed exchange: the reply lands in resBreedBean, which getResBreedBean returns
		// afterwards.
		recProt(socketCreate.getSocket(), socketCreate.getDos(), socketCreate.getDis(), sendBean);
	}

	private void recProt(Socket socket, DataOutputStream dos, DataInputStream dis, Prot10048SendBreedBean sendBean)
			throws IOException {
		// The two directions are checked separately, so a closed output side skips the request but
		// still reads a reply.
		if (socket.isConnected() && !socket.isOutputShutdown()) {
			debugLog(iTaskCode10048, "开始请求产品列表");
			sendProt(dos, sendBean);
		}
		// Exactly one reply frame is read per request, so no other frame may be waiting on the
		// stream before this exchange's reply.
		if (socket.isConnected() && !socket.isInputShutdown()) {
			recJson(dis);
		}
	}

	private void sendProt(DataOutputStream dos, Prot10048SendBreedBean sendBean) throws IOException {
		String jsonStr = gson.toJson(sendBean).toString();
		// Besides debugLog, the breed and both farm-work senders and the supplies sender print the
		// request JSON to standard output; the machinery sender does not.
		System.out.println("String" + jsonStr);
		// The body size is computed from the JSON string. The header, the UTF-8 JSON bytes and a
		// check code over those bytes must be written in this order to form one frame.
		short bodyLen = countBodySize(jsonStr);
		sendHeader(dos, iTaskCode10048, bodyLen);
		dos.write(jsonStr.getBytes("UTF-8"));
		sendCheckCoded(dos, jsonStr.getBytes("UTF-8"));

	}

	private void recJson(DataInputStream dis) throws IOException {
		// 获取接收到的数据
		debugLog(iTaskCode10048, "获取接收的数据");
		recHeader(dis);
		// The string covers the header's body size less two bytes; recCheckCode then reads the
		// rest of the frame, so the next read starts at a new header.
		int len = getiRecBodySize() - 2;
		String recStr = getUTF8(dis, len);
		debugLog(iTaskCode10048, recStr);
		if (!StrUtils.isEmpty(recStr)) {
			// resBreedBean changes only for a non-empty body; otherwise it keeps whatever an
			// earlier call stored.
			resBreedBean = gson.fromJson(recStr, Prot10048BreedManagerBean.class);
		}
		// 获取校验码
		recCheckCode(dis);
	}

	// 农机
	public void dealMachManagerList(SocketCreate socketCreate, Prot10048SendMachBean sendBean) throws IOException {
		// Machinery exchange: the same send and receive pattern, with the reply parsed into
		// resMachBean.
		recMachProt(socketCreate.getSocket(), socketCreate.getDos(), socketCreate.getDis(), sendBean);
	}

	private void recMachProt(Socket socket, DataOutputStream dos, DataInputStream dis, Prot10048SendMachBean sendBean)
			throws IOException {
		if (socket.isConnected() && !socket.isOutputShutdown()) {
			debugLog(iTaskCode10048, "开始请求产品列表");
			sendMachProt(dos, sendBean);
		}
		if (socket.isConnected() && !socket.isInputShutdown()) {
			recMachJson(dis);
		}
	}

	/**
	 * Builds the same frame layout as the breed sender, with the task code unchanged.
	 */
	private void sendMachProt(DataOutputStream dos, Prot10048SendMachBean sendBean) throws IOException {
		String jsonStr = gson.toJson(sendBean).toString();
		short bodyLen = countBodySize(jsonStr);
		sendHeader(dos, iTaskCode10048, bodyLen);
		dos.write(jsonStr.getBytes("UTF-8"));
		sendCheckCoded(dos, jsonStr.getBytes("UTF-8"));

	}

	private void recMachJson(DataInputStream dis) throws IOException {
		// 获取接收到的数据
		debugLog(iTaskCode10048, "获取接收的数据");
		recHeader(dis);
		int len = getiRecBodySize() - 2;
		String recStr = getUTF8(dis, len);
		debugLog(iTaskCode10048, recStr);
		if (!StrUtils.isEmpty(recStr)) {
			// The body is parsed as a machinery bean with no check of what the reply contains, so
			// the caller picks the type by calling this method.
			resMachBean = gson.fromJson(recStr, Prot10048MachManagerBean.class);
		}
		// 获取校验码
		recCheckCode(dis);
	}

	// 农事管理接口----------------------品种------------------------
	public void dealPlantBreedMangerList(SocketCreate socketCreate, Prot10048SendPlantBreedBean sendBean)
			throws IOException {
		// Farm-work breed exchange: the reply is parsed into resPlantBreed.
		recPlantBreedProt(socketCreate.getSocket(), socketCreate.getDos(), socketCreate.getDis(), sendBean);
	}

	private void recPlantBreedProt(Socket socket, DataOutputStream dos, DataInputStream dis,
			Prot10048SendPlantBreedBean sendBean) throws IOException {
		if (socket.isConnected() && !socket.isOutputShutdown()) {
			debugLog(iTaskCode10048, "开始请求产品列表");
			// The request is sent only while the socket reports it is connected and its output is
			// open.
			sendPlantBreedProt(dos, sendBean);
		}
		if (socket.isConnected() && !socket.isInputShutdown()) {
			recPlantBreedJson(dis);
		}
	}

	private void sendPlantBreedProt(DataOutputStream dos, Prot10048SendPlantBreedBean sendBean) throws IOException {
		String jsonStr = gson.toJson(sendBean).toString();
		System.out.println("String--json内容" + jsonStr);
		short bodyLen = countBodySize(jsonStr);
		sendHeader(dos, iTaskCode10048, bodyLen);
		dos.write(jsonStr.getBytes("UTF-8"));
		sendCheckCoded(dos, jsonStr.getBytes("UTF-8"));
	}

	private void recPlantBreedJson(DataInputStream dis) throws IOException {
		// 获取接收到的数据
		debugLog(iTaskCode10048, "获取接收的数据");
		recHeader(dis);
		int len = getiRecBodySize() - 2;
		String recStr = getUTF8(dis, len);
		debugLog(iTaskCode10048, recStr);
		if (!StrUtils.isEmpty(recStr)) {
			// Left unchanged on an empty body, so a caller cannot tell an empty reply from an
			// earlier result by this field alone.
			resPlantBreed = gson.fromJson(recStr, Prot10048PlantBreedMangerBean.class);
		}
		// 获取校验码
		recCheckCode(dis);
	}

	// 农事管理接口----------------------农机------------------------
	public void dealPlantMachManagerList(SocketCreate socketCreate, Prot10048SendPlantMachBean sendBean)
			throws IOException {
		// Farm-work machinery exchange: the reply is parsed into resPlantMach.
		recPlantMachProt(socketCreate.getSocket(), socketCreate.getDos(), socketCreate.getDis(), sendBean);
	}

	private void recPlantMachProt(Socket socket, DataOutputStream dos, DataInputStream dis,
			Prot10048SendPlantMachBean sendBean) throws IOException {
		if (socket.isConnected() && !socket.isOutputShutdown()) {
			debugLog(iTaskCode10048, "开始发送信息");
			sendPlantMachProt(dos, sendBean);
		}
		if (socket.isConnected() && !socket.isInputShutdown()) {
			recPlantMachJson(dis);
		}
	}

	private void sendPlantMachProt(DataOutputStream dos, Prot10048SendPlantMachBean sendBean) throws IOException {
		String jsonStr = gson.toJson(sendBean).toString();
		System.out.println("String--json内容" + jsonStr);
		short bodyLen = countBodySize(jsonStr);
		// The header uses the shared task code, so the server tells this request from the others
		// only by the JSON body.
		sendHeader(dos, iTaskCode10048, bodyLen);
		dos.write(jsonStr.getBytes("UTF-8"));
		sendCheckCoded(dos, jsonStr.getBytes("UTF-8"));
	}

	private void recPlantMachJson(DataInputStream dis) throws IOException {
		// 获取接收到的数据
		debugLog(iTaskCode10048, "获取接收的数据");
		recHeader(dis);
		int len = getiRecBodySize() - 2;
		String recStr = getUTF8(dis, len);
		debugLog(iTaskCode10048, recStr);
		if (!StrUtils.isEmpty(recStr)) {
			// resPlantMach is updated only for a non-empty body.
			resPlantMach = gson.fromJson(recStr, Prot10048PlantMachMangerBean.class);
		}
		// 获取校验码
		recCheckCode(dis);
	}

	// 农事管理接口----------------------农资------------------------
	public void dealPutStuffList(SocketCreate socketCreate, Prot10048SendPutStuffBean sendBean) throws IOException {
		// Farm-supplies exchange: the reply is parsed into putStuff.
		recPutStuffProt(socketCreate.getSocket(), socketCreate.getDos(), socketCreate.getDis(), sendBean);
	}

	private void recPutStuffProt(Socket socket, DataOutputStream dos, DataInputStream dis,
			Prot10048SendPutStuffBean sendBean) throws IOException {
		if (socket.isConnected() && !socket.isOutputShutdown()) {
			debugLog(iTaskCode10048, "开始发送信息");
			sendPutStuffProt(dos, sendBean);
		}
		if (socket.isConnected() && !socket.isInputShutdown()) {
			// A reply is read even when the request was skipped because the output side was shut
			// down.
			recPutStuffJson(dis);
		}
	}

	private void sendPutStuffProt(DataOutputStream dos, Prot10048SendPutStuffBean sendBean) throws IOException {
		String jsonStr = gson.toJson(sendBean).toString();
		System.out.println("String--json内容" + jsonStr);
		short bodyLen = countBodySize(jsonStr);
		sendHeader(dos, iTaskCode10048, bodyLen);
		dos.write(jsonStr.getBytes("UTF-8"));
		sendCheckCoded(dos, jsonStr.getBytes("UTF-8"));
	}

	private void recPutStuffJson(DataInputStream dis) throws IOException {
		// 获取接收到的数据
		debugLog(iTaskCode10048, "获取接收的数据");
		recHeader(dis);
		int len = getiRecBodySize() - 2;
		String recStr = getUTF8(dis, len);
		debugLog(iTaskCode10048, recStr);
		if (!StrUtils.isEmpty(recStr)) {
			// putStuff is replaced only for a non-empty body, before the check code is consumed.
			putStuff = gson.fromJson(recStr, Prot10048PutStuffBean.class);
		}
		// 获取校验码
		recCheckCode(dis);
	}

}
