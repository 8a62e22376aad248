/*
 * Requests image data from the server over a binary protocol. The label-based calls send task 301
 * with a label and an image type on an existing SocketCreate connection, and keep the server's
 * JSON reply in jsonData for getJsonData. getAdImageJson instead opens its own socket and sends
 * task 302 with only the advert image type and no label. It returns the JSON or null, closing its
 * streams and socket in a finally block. In every path a reply with a different task code is
 * drained by recFFFF and the exchange is marked failed through setSuccess(false).
 */
package cn.net.valsavik.prot;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.BindException;
import java.net.ConnectException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.List;

public class Prot03GetImage extends ProtBase {
	/**
	 * Task codes written into the request header; each reply header is checked against the same
	 * code before its body is read.
	 */
	private final short iTaskCode3 = 3;
	private final short iTaskCode301 = 301;
	private final short iTaskCode302 = 302;

	private List<String> imageNames;
	private String jsonData;

	/**
	 * Image type codes, sent as a two-byte short right after the label.
	 */
	public static final short companyIntrodImage = 1;
	public static final short productIntrodImage = 2;
	public static final short productSummaryImage = 3;
	public static final short ADImage = 4;
	public static final short redWineAuthIamge = 5;

	public Prot03GetImage() {
	}

	/**
	 * Each of these deal methods fixes one image type and hands the connection's streams and label
	 * to recProt301; the result is then read from getJsonData.
	 */
	public void dealRedWineAuthIamge(SocketCreate socketCreate) throws IOException {
		short iImageType = redWineAuthIamge;
		recProt301(socketCreate.getDos(), socketCreate.getDis(), socketCreate.getiLabel(), iImageType);
	}
	
	public void dealProductSummaryImage(SocketCreate socketCreate) throws IOException{
		short iImageType = productSummaryImage;
		recProt301(socketCreate.getDos(), socketCreate.getDis(), socketCreate.getiLabel(), iImageType);
	}
	
	public void dealProductIntrodImage(SocketCreate socketCreate) throws IOException{
		short iImageType = productIntrodImage;
		recProt301(socketCreate.getDos(), socketCreate.getDis(), socketCreate.getiLabel(), iImageType);
	}

	public void dealCompanyIntrodImage(SocketCreate socketCreate) throws IOException {
		short iImageType = companyIntrodImage;
		recProt301(socketCreate.getDos(), socketCreate.getDis(), socketCreate.getiLabel(), iImageType);
	}

	public void dealImage(SocketCreate socketCreate, int iImageType) throws IOException {
		// The int is cast to short, so only values inside the short range reach the server
		// unchanged.
		recProt301(socketCreate.getDos(), socketCreate.getDis(), socketCreate.getiLabel(), (short) iImageType);
	}

	public String getJsonData() {
		return jsonData;
	}

	/**
	 * Blocks until the reply header arrives. On a mismatched task code jsonData is not reset, so
	 * it keeps the value from an earlier call.
	 */
	private void recProt301(DataOutputStream dos, DataInputStream dis, long iLableID, short iImageType)
			throws IOException {
		sendProt(dos, iTaskCode301, iLableID, iImageType);
		recHeader(dis);
		debugLog(iTaskCode301, toStringRecHeader());
		// The body minus its last two bytes is decoded as UTF-8 JSON, and the remaining two bytes
		// are left for recCheckCode.
		if (isTaskCode(iTaskCode301)) {
			// 此处得到的数据为json串
			jsonData = new String(this.recString(dis, this.getiRecBodySize() - 2), "UTF-8");

			recCheckCode(dis);
		} else {
			recFFFF(dis, iTaskCode301);
			setSuccess(false);
		}
	}

	/**
	 * Request layout is header, label, image type, then check code; the header's body size is
	 * counted from the same label and type, so the two must change together.
	 */
	private void sendProt(DataOutputStream dos, short iTaskCode, long iLabel, short iImageType) throws IOException {
		short iBodySize = countBodySize(iLabel, iImageType);
		sendHeader(dos, iTaskCode, iBodySize);
		sendiLabel(dos, iLabel);
		dos.writeShort(iImageType);
		sendCheckCode(dos);
	}
	
	
	/**
	 * 获取广告信息图片图片json数据，广告服务器专用
	 * @param ip 服务器
	 * @param port 服务器端口
	 * @return json字符串
	 * @throws BindException
	 * @throws ConnectException
	 * @throws UnknownHostException
	 * @throws SocketTimeoutException
	 * @throws IOException
	 */
	public String getAdImageJson(String ip, int port) throws BindException, ConnectException,
			UnknownHostException, SocketTimeoutException, IOException {
		// Defaults to 30000 ms, used as both the connect timeout and the read timeout.
		return getAdImageJson(ip, port, 30000);
	}
	/**
	 * 获取广告信息图片图片json数据，广告服务器专用
	 * @param ip 服务器
	 * @param port 服务器端口
	 * @param iTimeout 连接超时时间设定
	 * @return json字符串
	 * @throws BindException
	 * @throws ConnectException
	 * @throws UnknownHostException
	 * @throws SocketTimeoutException
	 * @throws IOException
	 */
	
	public String getAdImageJson(String ip, int port, int iTimeout) throws BindException, ConnectException,
			UnknownHostException, SocketTimeoutException, IOException{
		String result = null;
		SocketAddress sockaddr = new InetSocketAddress(ip, port); 
		Socket soc = new Socket(); 
		soc.connect(sockaddr, iTimeout);
		// With a read timeout a silent server makes recHeader throw SocketTimeoutException instead
		// of blocking forever.
		soc.setSoTimeout(iTimeout);
		DataInputStream dis = new DataInputStream(soc.getInputStream()); 
        DataOutputStream dos = new DataOutputStream(soc.getOutputStream());
        if (soc == null || !soc.isConnected() || soc.isOutputShutdown() || soc.isInputShutdown()) {
        	return result;
		}
        try {
        	// Task 302 carries no label, so the body size is counted from the image type alone.
        	short iImageType  = ADImage;
        	short iBodySize = countBodySize(iImageType);
    		sendHeader(dos, iTaskCode302, iBodySize);
    		dos.writeShort(iImageType);
    		sendCheckCode(dos);
    		
    		recHeader(dis);
    		debugLog(iTaskCode302, toStringRecHeader());
    		if (isTaskCode(iTaskCode302)) {
    			this.jsonData = new String(this.recString(dis, this.getiRecBodySize() - 2),"UTF-8");

    			recCheckCode(dis);
    			result = this.jsonData;  // 成功返回json数据
    		} else {
    			// Cleared so that a failed request returns null, not JSON left from an earlier
    			// call.
    			this.jsonData = null;  // 失败为空数据
    			recFFFF(dis, iTaskCode302);
    			setSuccess(false);
    			result = this.jsonData;  
    		}
		} finally {
			if (dos != null) {
                try {
                	// Waits 100 ms before closing the output stream; an interrupt during the wait
                	// lands in the same catch and is only logged.
                	Thread.sleep(100);
                	dos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                    errLog(iTaskCode302, "dos:"+e.toString());
                }
                
            }
            if (dis != null) {
                try {
                	dis.close();
                } catch (IOException e) {
                	e.printStackTrace();
                	errLog(iTaskCode302, "dis:"+e.toString());
                }
            }
            
			// Each close has its own catch, so a failure closing one stream still lets the socket
			// be closed.
			if (soc != null) {
				try {
					soc.close();
				} catch (IOException e) {
					e.printStackTrace();
					errLog(iTaskCode302, "socket:"+e.toString());
				}
			}
		}
		return result;
		
		
	}
	

	@Deprecated
	private void dealGetImage(SocketCreate socketCreate, short iImageType) throws IOException {
		// Records the connection's task index before the request is sent.
		iSendTaskIndex = socketCreate.getiTaskIndex();
		rec03Prot(socketCreate.getDos(), socketCreate.getDis(), socketCreate.getiLabel(), iImageType);
	}

	@Deprecated
	private void rec03Prot(DataOutputStream dos, DataInputStream dis, long iLableID, short iImageType)
			throws IOException {
		sendProt(dos, iTaskCode3, iLableID, iImageType);
		recHeader(dis);
		debugLog(iTaskCode3, toStringRecHeader());
		if (isTaskCode(iTaskCode3)) {
			reciCompanyId(dis);
			reciProductId(dis);
			// The count is a signed short; zero or a negative value reads no names, but the check
			// code is still read to finish the packet.
			short iImageCount = dis.readShort();
			if (iImageCount > 0) {
				for (int i = 0; i < iImageCount; i++) {
					// Each name is a fixed 32-byte field, decoded with the platform charset and
					// trimmed, which strips padding characters at or below space.
					byte[] imageID = recString(dis, 32);
					imageNames.add(new String(imageID).trim());
				}
				recCheckCode(dis);
				setSuccess(true);
			} else {
				setSuccess(false);
				recCheckCode(dis);
			}
		} else {
			recFFFF(dis, iTaskCode3);
			setSuccess(false);
		}
	}

}
