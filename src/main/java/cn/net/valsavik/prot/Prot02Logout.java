/*
 * Sends the logout frame for task code 2, whose body holds only the 2-byte check code. It then
 * closes the connection held by the SocketCreate whether or not sending worked. The send is
 * skipped when the stream is missing or output is already shut down. Nothing is read back from the
 * server.
 */
package cn.net.valsavik.prot;

import java.io.DataOutputStream;

/**
 * 任务2 退出：发出退出包（不等回复），然后关闭连接。从不抛异常。
 */
public class Prot02Logout extends ProtBase {
	private final short iTaskCode = 2;

	public Prot02Logout() {

	}

	public void dealLogout(SocketCreate sc) {
		if (sc == null) {
			return;
		}
		DataOutputStream dos = sc.getDos();
		// A closed SocketCreate has null streams and a null socket, so this check also skips a
		// connection that was never opened.
		if (dos != null && sc.getSocket() != null && !sc.getSocket().isOutputShutdown()) {
			try {
				sendHeader(dos, iTaskCode, countBodySize());
				sendCheckCode(dos);
				// Waits 100 ms after writing before close runs; an interrupt here is caught like
				// any other error.
				Thread.sleep(100);
			} catch (Exception e) {
				errLog(iTaskCode, "logout err:" + e);
			}
		}
		sc.close();
		debugLog(iTaskCode, "logout");
	}
}
