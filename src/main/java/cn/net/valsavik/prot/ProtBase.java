/*
 * Base for the protocol tasks, built on DataOutputStream and DataInputStream, which are
 * big-endian. A subclass sends a frame by calling sendHeader, then its own field writes, then a
 * check-code method. countBodySize must be given the same fields that are written. On the
 * receiving side, recHeader stores the header fields in this object, and recFFFF then sets result,
 * error code, message and success from the body. The getters report the state of the last received
 * frame.
 */
package cn.net.valsavik.prot;

import cn.net.valsavik.prot.utils.CRCUtils;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

/**
 * 协议基类：帧头、包体长度、校验码与 FFFF 状态包的收发。
 * 帧格式（大端）："@JYMF"(5) | int 用户id | short 序号/子包号 | short 任务码 | short 包体长度 | 包体 | short 校验码，
 * 包体长度包含 2 字节校验码。
 */
public abstract class ProtBase {
	/** 帧标识 */
	public static final String TAG = "@JYMF";
	/** FFFF 状态包任务码 */
	public static final short TASK_FFFF = (short) 0xFFFF;
	/** 无数据的校验码 */
	public static final short CHECK_CODE = 0;

	/**
	 * Written as the sequence field of every header this object sends.
	 */
	protected short iSendTaskIndex;

	/**
	 * These fields are overwritten by each recHeader and recFFFF call, so they describe only the
	 * latest reply.
	 */
	private int iRecUserId;
	private short iRecTaskSubIndex;
	private short iRecTaskCode;
	private int iRecBodySize;
	private int iRecResult;
	private int iRecErrcode;
	private String sRecStatusMsg = "";
	private boolean success;

	/**
	 * The user id is always written as 0. The header is 5 + 4 + 2 + 2 + 2 = 15 bytes.
	 */
	protected void sendHeader(DataOutputStream dos, short iTaskCode, short iBodySize) throws IOException {
		dos.write(TAG.getBytes("UTF-8"));
		dos.writeInt(0);
		dos.writeShort(iSendTaskIndex);
		dos.writeShort(iTaskCode);
		dos.writeShort(iBodySize);
	}

	/**
	 * 包体长度：long 8，int 4，short 2，byte[] n，long[] 8n，String 为 UTF-8 字节数，另加 2 字节校验码。
	 */
	protected short countBodySize(Object... fields) {
		// Starts at 2 for the check code. For example, a long and a 3-byte array give 2 + 8 + 3 =
		// 13. Sizes above 32767 wrap negative in the short cast, and values of any unlisted type
		// add 0.
		int size = 2;
		for (Object o : fields) {
			size += sizeOf(o);
		}
		return (short) size;
	}

	/**
	 * A Byte counts 1; null matches no instanceof test and counts 0.
	 */
	private static int sizeOf(Object o) {
		if (o instanceof Long) {
			return 8;
		} else if (o instanceof Integer) {
			return 4;
		} else if (o instanceof Short) {
			return 2;
		} else if (o instanceof Byte) {
			return 1;
		} else if (o instanceof byte[]) {
			return ((byte[]) o).length;
		} else if (o instanceof long[]) {
			return ((long[]) o).length * 8;
		} else if (o instanceof String) {
			return string2bytes((String) o).length;
		}
		return 0;
	}

	/** 无数据的校验码 */
	protected void sendCheckCode(DataOutputStream dos) throws IOException {
		dos.writeShort(CHECK_CODE);
	}

	/** 对给出的数据（不含帧头）计算 CRC16 并写出 */
	protected void sendCheckCoded(DataOutputStream dos, Object... data) throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bos);
		for (Object o : data) {
			if (o instanceof byte[]) {
				out.write((byte[]) o);
			} else if (o instanceof String) {
				out.write(string2bytes((String) o));
			} else if (o instanceof Long) {
				out.writeLong((Long) o);
			} else if (o instanceof Integer) {
				out.writeInt((Integer) o);
			} else if (o instanceof Short) {
				out.writeShort((Short) o);
			}
		}
		dos.writeShort(CRCUtils.CRC16(bos.toByteArray()));
		dos.flush();
	}

	protected void sendiLabel(DataOutputStream dos, long iLabel) throws IOException {
		dos.writeLong(iLabel);
	}

	protected void sendiCompanyId(DataOutputStream dos, int iCompanyId) throws IOException {
		dos.writeInt(iCompanyId);
	}

	protected void sendiProductId(DataOutputStream dos, long iProductId) throws IOException {
		dos.writeLong(iProductId);
	}

	protected void sendiAreaCode(DataOutputStream dos, int iAreaCode) throws IOException {
		dos.writeInt(iAreaCode);
	}

	protected void sendiAreaCode(DataOutputStream dos, short iAreaCode) throws IOException {
		dos.writeShort(iAreaCode);
	}

	protected static byte[] string2bytes(String s) {
		// A null string becomes zero bytes, so it adds nothing to size or payload.
		if (s == null) {
			return new byte[0];
		}
		try {
			return s.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			return s.getBytes();
		}
	}

	/** 定长字段：UTF-8 左对齐，不足补 0，超出截断 */
	protected byte[] getSendBytes(String s, int len) {
		byte[] ret = new byte[len];
		byte[] src = string2bytes(s);
		System.arraycopy(src, 0, ret, 0, Math.min(len, src.length));
		return ret;
	}

	protected void recHeader(DataInputStream dis) throws IOException {
		byte[] tag = new byte[TAG.length()];
		dis.readFully(tag);
		// A wrong tag is only logged, and reading continues as if the header were valid.
		if (!TAG.equals(new String(tag, "UTF-8"))) {
			errLog("recHeader", "tag err:" + new String(tag, "UTF-8"));
		}
		iRecUserId = dis.readInt();
		iRecTaskSubIndex = dis.readShort();
		iRecTaskCode = dis.readShort();
		// Read unsigned, so the body size ranges from 0 to 65535.
		iRecBodySize = dis.readUnsignedShort();
		iRecErrcode = 0;
		// An FFFF reply starts as result 1 (failure) until recFFFF reads its real result; any
		// other code starts as 0.
		iRecResult = isFFFF() ? 1 : 0;
		sRecStatusMsg = "";
	}

	/**
	 * 读状态包：FFFF 包体为 short result, short errcode, 其后可有 UTF-8 说明文字；
	 * 按包体长度读完，流保持对齐。
	 */
	protected void recFFFF(DataInputStream dis, short iTaskCode) throws IOException {
		// n is the body minus the check code. An FFFF body of 10 gives n = 8: result, error code,
		// and a 4-byte message.
		int n = iRecBodySize - 2;
		if (isFFFF() && n >= 4) {
			iRecResult = dis.readUnsignedShort();
			iRecErrcode = dis.readUnsignedShort();
			n -= 4;
			sRecStatusMsg = new String(recString(dis, n), "UTF-8");
			n = 0;
		} else if (isTaskCode(iTaskCode)) {
			// The expected task code counts as success here. Its body is skipped below rather than
			// parsed.
			iRecResult = 0;
		} else {
			// Any other task code, or an FFFF body shorter than 4 bytes, counts as failure.
			iRecResult = 1;
			iRecErrcode = 0;
		}
		// Skips whatever is left of the body so that the next frame starts on its tag.
		recString(dis, n);
		if (iRecBodySize >= 2) {
			recCheckCode(dis);
		}
		// Success needs result 0 and either an FFFF status or the expected task code.
		setSuccess(iRecResult == 0 && (isFFFF() || isTaskCode(iTaskCode)));
		debugLog(iTaskCode, toStringFFFF());
	}

	protected void recCheckCode(DataInputStream dis) throws IOException {
		// The check code is read only to keep the stream aligned; it is never compared.
		dis.readShort();
	}

	protected byte[] recString(DataInputStream dis, int n) throws IOException {
		// Reads nothing for n <= 0, so a negative count left over from a short body is harmless.
		if (n <= 0) {
			return new byte[0];
		}
		byte[] b = new byte[n];
		dis.readFully(b);
		return b;
	}

	protected String getUTF8(DataInputStream dis, int n) throws IOException {
		if (n <= 0) {
			return "";
		}
		return new String(recString(dis, n), "UTF-8");
	}

	protected long reciLabel(DataInputStream dis) throws IOException {
		return dis.readLong();
	}

	protected int reciCompanyId(DataInputStream dis) throws IOException {
		return dis.readInt();
	}

	protected long reciProductId(DataInputStream dis) throws IOException {
		return dis.readLong();
	}

	protected int reciAreadCode(DataInputStream dis) throws IOException {
		return dis.readInt();
	}

	/** 把 short 按无符号 16 位取值 */
	protected int getUnsignedShort(short v) {
		// The mask turns TASK_FFFF (-1 as a short) into 65535.
		return v & 0xFFFF;
	}

	public int getiRecBodySize() {
		return iRecBodySize;
	}

	public short getiRecTaskCode() {
		return iRecTaskCode;
	}

	public short getiRecTaskSubIndex() {
		return iRecTaskSubIndex;
	}

	public boolean isTaskCode(short iTaskCode) {
		return iRecTaskCode == iTaskCode;
	}

	public boolean isFFFF() {
		return iRecTaskCode == TASK_FFFF;
	}

	public int getiRecResult() {
		return iRecResult;
	}

	/** 无符号 16 位错误码 */
	public int getiRecErrcode() {
		return iRecErrcode;
	}

	public boolean isResult() {
		// isResult reflects the result field alone, while isSuccess also requires the expected
		// task code or FFFF.
		return iRecResult == 0;
	}

	/** FFFF 包带回的说明文字，无则为空串 */
	protected String getRecStatusMsg() {
		return sRecStatusMsg;
	}

	protected void setSuccess(boolean success) {
		this.success = success;
	}

	public boolean isSuccess() {
		return success;
	}

	public String toStringRecHeader() {
		return "userId:" + iRecUserId + ";subIndex:" + iRecTaskSubIndex + ";taskCode:" + getUnsignedShort(iRecTaskCode)
				+ ";bodySize:" + iRecBodySize;
	}

	public String toStringFFFF() {
		return "taskCode:" + getUnsignedShort(iRecTaskCode) + ";result:" + iRecResult + ";errcode:" + iRecErrcode
				+ (sRecStatusMsg.length() > 0 ? ";msg:" + sRecStatusMsg : "");
	}

	protected void debugLog(Object tag, Object msg) {
		// Messages go to standard out and standard error, not android.util.Log.
		System.out.println("[" + tag + "] " + msg);
	}

	protected void errLog(Object tag, Object msg) {
		System.err.println("[" + tag + "] " + msg);
	}
}
