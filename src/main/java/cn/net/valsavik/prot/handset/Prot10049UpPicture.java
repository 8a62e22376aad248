/*
 * Uploads a local file in 32-byte pieces, sending one frame per piece and reading one reply after
 * each. A frame holds a JSON descriptor with the file name, total size, extension and chunk
 * number, then the raw piece bytes. recProt computes the chunk count, opens the file and loops
 * read, send, receive, closing the file in finally. resBean ends up holding the reply to the last
 * piece.
 */
package cn.net.valsavik.prot.handset;

import cn.net.valsavik.prot.ProtBase;
import cn.net.valsavik.prot.SocketCreate;
import cn.net.valsavik.prot.handset.bean.Prot10049SendBean;
import cn.net.valsavik.prot.handset.bean.Prot10049UpPictrueBean;
import cn.net.valsavik.prot.utils.StrUtils;

import com.google.gson.Gson;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.Socket;
import java.util.Arrays;

public class Prot10049UpPicture extends ProtBase {

	private final short iTaskCode10049 = 10049;
	// 接口返回的数据
	private Prot10049UpPictrueBean resBean;

	private Gson gson = new Gson();

	private Prot10049SendBean sendBean;

	public Prot10049UpPictrueBean getResBean() {
		return resBean;
	}

	public void setResBean(Prot10049UpPictrueBean resBean) {
		this.resBean = resBean;
	}

	File file;
	int chunkCount = 0;
	int chunkNo = 0;

	public void dealPicture(SocketCreate socketCreate, String filePath) throws IOException {
		recProt(socketCreate.getSocket(), socketCreate.getDos(), socketCreate.getDis(), filePath);
	}

	private void recProt(Socket socket, DataOutputStream dos, DataInputStream dis, String filePath) throws IOException {
		file = new File(filePath);
		long fileSize = file.length();
		// 按32字节分包计算包数
		// chunkCount is the number of chunks, rounded up. For example, 100 bytes gives 3 full chunks
		// plus 1 partial chunk, so 4.
		if (Integer.parseInt(String.valueOf(fileSize % 32)) == 0) {
			chunkCount = Integer.parseInt(String.valueOf(fileSize / 32));
		} else {
			chunkCount = Integer.parseInt(String.valueOf(fileSize / 32)) + 1;
		}
		// Takes the text after the last backslash: "a\b\c.jpg" gives "c.jpg". A path without a
		// backslash has lastIndexOf of -1, so it is kept whole.
		String fileName = filePath.substring(filePath.lastIndexOf("\\") + 1);
		FileInputStream in = new FileInputStream(file);
		chunkNo = 0;
		try {
			byte[] bs = new byte[32];

			int len;
			System.out.println(file + "fileSize" + fileSize + "index" + chunkCount);
			while (true) {
				len = in.read(bs, 0, bs.length);
				// At end of file read returns -1, which ends the loop. An empty file has a
				// chunkCount of 0 and sends no frames.
				if (len <= 0) {
					break;
				}
				// chunkNo counts this upload's chunks; the descriptor numbers them 1, 2, ... and the last 0.
				chunkNo = chunkNo + 1;
				// Worked case for 100 bytes with full 32-byte reads: chunkCount is 4, chunkNo runs
				// 1, 2, 3, 4, and the descriptor numbers are 1, 2, 3, 0. The extension is the text
				// after the last dot, or the whole name if it has no dot.
				sendBean = new Prot10049SendBean(fileName, (int) fileSize,
						fileName.substring(fileName.lastIndexOf(".") + 1), chunkNo < chunkCount ? chunkNo : 0);
				System.out.println();
				if (socket.isConnected() && !socket.isOutputShutdown()) {
					debugLog(iTaskCode10049, "开始请求产品列表");
					sendProt(dos, sendBean, len, bs);
				}
				if (socket.isConnected() && !socket.isInputShutdown()) {
					// Each reply is read before the next piece is sent, and each one overwrites
					// resBean.
					recJson(dis);
				}
			}
		} finally {
			in.close();
		}
	}

	private void sendProt(DataOutputStream dos, Prot10049SendBean sendBean, int len, byte[] bs) throws IOException {
		String jsonStr = gson.toJson(sendBean).toString();
		System.out.println(jsonStr);
		// The body size is the size countBodySize gives for the JSON plus the piece length, cast
		// to short for the header.
		short bodyLen = (short) (countBodySize(jsonStr) + len);
		sendHeader(dos, iTaskCode10049, bodyLen);
		dos.write(jsonStr.getBytes("UTF-8"));
		// Only len bytes are written, so a short final piece does not send leftover bytes from the
		// previous read still held in bs.
		dos.write(bs, 0, len);
		// The check code covers the JSON and the chunk bytes, the whole body.
		sendCheckCoded(dos, jsonStr.getBytes("UTF-8"), Arrays.copyOf(bs, len));
	}

	private void recJson(DataInputStream dis) throws IOException {
		// 获取接收到的数据
		debugLog(iTaskCode10049, "获取接收的数据");
		recHeader(dis);
		// The reply body, less two bytes, is read as JSON; recCheckCode reads what remains of the
		// frame.
		int len = getiRecBodySize() - 2;
		String recStr = getUTF8(dis, len);
		debugLog(iTaskCode10049, recStr);
		if (!StrUtils.isEmpty(recStr)) {
			resBean = gson.fromJson(recStr, Prot10049UpPictrueBean.class);
		}
		// 获取校验码
		recCheckCode(dis);
	}

}
