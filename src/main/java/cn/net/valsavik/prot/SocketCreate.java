/*
 * Opens a TCP connection and performs one of three logins, keeping the socket and its two streams
 * for later tasks such as logout. Each login method calls login, which reconnects, then sends the
 * id (and for a check login the inspector id) and reads one reply. The reply sets either the
 * company data or the error fields. Because the class extends ProtBase, the received header state
 * is also kept on this object.
 */
package cn.net.valsavik.prot;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * 建立到追溯服务器的连接并登录（按标签、按手持机设备号、稽查登录）。
 * 系统属性 server.ip / server.port 设置时，替换构造时给出的地址与端口。
 * 登录回复（与请求同任务码）：int 企业id, long 产品id, int 工作模式, short 任务序号；
 * 被拒时回 FFFF 状态包。
 */
public class SocketCreate extends ProtBase {
	/** 按标签登录 */
	public static final short TASK_LOGIN_LABEL = 1;
	/** 手持机登录 */
	public static final short TASK_LOGIN_HANDSET = 15;
	/** 稽查登录 */
	public static final short TASK_LOGIN_CHECK = 16;
	/**
	 * Used for both the connect timeout and the read timeout, in milliseconds.
	 */
	private static final int DEFAULT_TIMEOUT = 30000;

	private String ip;
	private int port;
	private int iConnTimeout;
	private int iReadTimeout;
	private String sInspectorId;

	private Socket socket;
	private DataOutputStream dos;
	private DataInputStream dis;

	private boolean result;
	private String errMsg;
	private int iErrCode;
	private int iCompanyId;
	private int iWorkStyle;
	private long iLabel;
	private long iProductId;
	private long iDeviceId;
	private short iTaskIndex;

	public SocketCreate(String ip, int port, String sInspectorId) {
		this(ip, port, DEFAULT_TIMEOUT, DEFAULT_TIMEOUT, sInspectorId);
	}

	public SocketCreate(String ip, int port, int iConnTimeout, int iReadTimeout, String sInspectorId) {
		// A non-numeric server.port property makes the constructor throw NumberFormatException.
		this.ip = System.getProperty("server.ip", ip);
		this.port = Integer.parseInt(System.getProperty("server.port", String.valueOf(port)));
		this.iConnTimeout = iConnTimeout;
		this.iReadTimeout = iReadTimeout;
		this.sInspectorId = sInspectorId;
	}

	/** 只建立连接，不登录 */
	public void createJustCreateSocket() throws IOException {
		// Any previous connection is closed first, so calling this again replaces the old socket.
		close();
		socket = new Socket();
		socket.connect(new InetSocketAddress(ip, port), iConnTimeout);
		// A read that waits longer than iReadTimeout throws SocketTimeoutException out of the
		// login methods.
		socket.setSoTimeout(iReadTimeout);
		dos = new DataOutputStream(socket.getOutputStream());
		dis = new DataInputStream(socket.getInputStream());
	}

	/** 按标签登录 */
	public void createLoginCpzs(long iLabel) throws IOException {
		this.iLabel = iLabel;
		login(TASK_LOGIN_LABEL, iLabel);
	}

	/** 手持机登录 */
	public void createLoginCpzsHandset(long iDeviceId) throws IOException {
		this.iDeviceId = iDeviceId;
		login(TASK_LOGIN_HANDSET, iDeviceId);
	}

	/** 稽查（三码）登录，带上稽查员号 */
	public void createLoginCpzsCheck(long id) throws IOException {
		login(TASK_LOGIN_CHECK, id);
	}

	private void login(short iTaskCode, long id) throws IOException {
		createJustCreateSocket();
		result = false;
		// Only the check login carries the inspector id bytes; a null id sends zero bytes.
		byte[] inspector = TASK_LOGIN_CHECK == iTaskCode ? string2bytes(sInspectorId) : new byte[0];
		// The size must match the writes below: with a 3-byte inspector id it is 2 + 8 + 3 = 13.
		sendHeader(dos, iTaskCode, countBodySize(id, inspector));
		dos.writeLong(id);
		dos.write(inspector);
		sendCheckCode(dos);

		recHeader(dis);
		if (isTaskCode(iTaskCode)) {
			// The login fields take 4 + 8 + 4 + 2 = 18 bytes, so n - 18 extra bytes are skipped
			// before the check code.
			int n = getiRecBodySize() - 2;
			iCompanyId = dis.readInt();
			iProductId = dis.readLong();
			iWorkStyle = dis.readInt();
			iTaskIndex = dis.readShort();
			recString(dis, n - 18);
			recCheckCode(dis);
			result = true;
			iErrCode = 0;
			errMsg = null;
		} else {
			// On rejection the result stays false, and the company, product and work-mode fields
			// keep any values from an earlier login.
			recFFFF(dis, iTaskCode);
			iErrCode = getiRecErrcode();
			// The server's message is used when present; otherwise the error code is shown.
			errMsg = getRecStatusMsg().length() > 0 ? getRecStatusMsg() : "登录失败(" + iErrCode + ")";
		}
		debugLog(iTaskCode, "login:" + result + ";companyId:" + iCompanyId + ";workStyle:" + iWorkStyle);
	}

	/** 关闭连接，每一项单独关闭，不抛异常 */
	void close() {
		try {
			if (dos != null) {
				dos.close();
			}
		} catch (IOException e) {
		}
		try {
			if (dis != null) {
				dis.close();
			}
		} catch (IOException e) {
		}
		try {
			if (socket != null) {
				socket.close();
			}
		} catch (IOException e) {
		}
		dos = null;
		dis = null;
		socket = null;
	}

	public Socket getSocket() {
		return socket;
	}

	public DataOutputStream getDos() {
		return dos;
	}

	public DataInputStream getDis() {
		return dis;
	}

	/** 登录成功 */
	@Override
	public boolean isResult() {
		return result;
	}

	public String getErrMsg() {
		return errMsg;
	}

	public int getiErrCode() {
		return iErrCode;
	}

	public int getiCompanyId() {
		return iCompanyId;
	}

	public int getiWorkStyle() {
		return iWorkStyle;
	}

	public long getiLabel() {
		return iLabel;
	}

	public long getiProductId() {
		return iProductId;
	}

	public long getiDeviceId() {
		return iDeviceId;
	}

	public String getsInspectorId() {
		return sInspectorId;
	}

	public short getiTaskIndex() {
		return iTaskIndex;
	}
}
