/*
 * STAND-IN for the label-tracing server, which is not to be had here. It speaks the client's
 * "@JYMF" frames on a loopback port, keeps what the clients send in memory (Seed) and answers each
 * task code it knows with what the client reads, computed from the request; any other task code gets
 * an 'FFFF' status reply. Its HTTP side (HttpStandIn) serves the app's update XML, APK and image
 * upload. Start: mvn -q exec:java -Dexec.mainClass=standin.server.TraceServer
 * [-Dexec.args="PORT HTTP_PORT VERSION"] (defaults 8002 8003 1.0).
 */
package standin.server;

import cn.net.valsavik.prot.utils.CRCUtils;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class TraceServer {
	public static final int DEFAULT_PORT = 8002;
	public static final short FFFF = (short) 0xFFFF;
	/** errcode: task code not handled */
	public static final int ERR_UNKNOWN_TASK = 0xFFFF;
	/** errcode: check code does not match the body */
	public static final int ERR_CHECK_CODE = 0xFFFE;
	/** errcode: unknown label or user */
	public static final int ERR_UNKNOWN_ID = 0xFFEF;
	/** errcode: unknown device (设备ID不存在) */
	public static final int ERR_UNKNOWN_DEVICE = 0xFFF8;

	/** One request frame. */
	public static class Request {
		public short subIndex;
		public short taskCode;
		public byte[] body;

		public DataInputStream in() {
			return new DataInputStream(new java.io.ByteArrayInputStream(body));
		}

		public String text() {
			return new String(body, StandardCharsets.UTF_8);
		}
	}

	/** A task-code handler. */
	public interface Handler {
		void handle(Session s, Request r) throws IOException;
	}

	/** One client connection and what its login gave it. */
	public static class Session {
		public final TraceServer server;
		final DataOutputStream out;
		public int companyId;
		public boolean loggedIn;

		Session(TraceServer server, DataOutputStream out) {
			this.server = server;
			this.out = out;
		}

		/** Sends one frame; the check code is the CRC16 of the payload. */
		public void reply(short subIndex, short taskCode, byte[] payload) throws IOException {
			byte[] frame = new Payload().bytes("@JYMF".getBytes(StandardCharsets.US_ASCII)).i(0).s(subIndex).s(taskCode)
					.s(payload.length + 2).bytes(payload).s(CRCUtils.CRC16(payload)).toBytes();
			synchronized (out) {
				out.write(frame);
				out.flush();
			}
		}

		public void reply(short taskCode, byte[] payload) throws IOException {
			reply((short) 0, taskCode, payload);
		}

		/** 'FFFF' status frame: S result, S errcode, optional UTF-8 text. */
		public void replyStatus(int result, int errcode, String msg) throws IOException {
			Payload p = new Payload();
			p.s(result).s(errcode);
			if (msg != null) {
				p.bytes(msg.getBytes(StandardCharsets.UTF_8));
			}
			reply(FFFF, p.toBytes());
		}

		public void ok() throws IOException {
			replyStatus(0, 0, null);
		}

		public void fail(int errcode) throws IOException {
			replyStatus(1, errcode, null);
		}
	}

	/** Builds a binary payload, big-endian. */
	public static class Payload {
		private final ByteArrayOutputStream bos = new ByteArrayOutputStream();
		private final DataOutputStream d = new DataOutputStream(bos);

		public Payload l(long v) throws IOException {
			d.writeLong(v);
			return this;
		}

		public Payload i(int v) throws IOException {
			d.writeInt(v);
			return this;
		}

		public Payload s(int v) throws IOException {
			d.writeShort(v);
			return this;
		}

		public Payload bytes(byte[] b) throws IOException {
			d.write(b);
			return this;
		}

		public byte[] toBytes() {
			return bos.toByteArray();
		}
	}

	private final Map<Integer, Handler> handlers = new HashMap<Integer, Handler>();
	public final Seed seed;
	private ServerSocket serverSocket;

	public TraceServer() throws IOException {
		seed = Seed.load();
		register(1, (s, r) -> login(s, r, 1));
		register(15, (s, r) -> login(s, r, 15));
		register(16, (s, r) -> login(s, r, 16));
		register(2, (s, r) -> s.loggedIn = false);
		BinaryTasks.register(this);
		JsonTasks.register(this);
	}

	public void register(int taskCode, Handler h) {
		handlers.put(taskCode & 0xFFFF, h);
	}

	/** Starts listening on 127.0.0.1 (port 0: a free one) and returns the port. */
	public int start(int port) throws IOException {
		serverSocket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
		Thread t = new Thread(() -> {
			while (!serverSocket.isClosed()) {
				try {
					Socket c = serverSocket.accept();
					Thread ct = new Thread(() -> serve(c), "standin-client");
					ct.setDaemon(true);
					ct.start();
				} catch (IOException e) {
					// closed
				}
			}
		}, "standin-accept");
		t.setDaemon(true);
		t.start();
		return serverSocket.getLocalPort();
	}

	public void stop() throws IOException {
		serverSocket.close();
	}

	void serve(Socket c) {
		try (Socket sock = c) {
			sock.setTcpNoDelay(true);
			DataInputStream in = new DataInputStream(sock.getInputStream());
			Session s = new Session(this, new DataOutputStream(sock.getOutputStream()));
			while (true) {
				byte[] tag = new byte[5];
				try {
					in.readFully(tag);
				} catch (EOFException e) {
					return;
				}
				in.readInt();
				Request r = new Request();
				r.subIndex = in.readShort();
				r.taskCode = in.readShort();
				int bodySize = in.readUnsignedShort();
				r.body = new byte[Math.max(0, bodySize - 2)];
				in.readFully(r.body);
				int check = bodySize >= 2 ? in.readUnsignedShort() : 0;
				if (!"@JYMF".equals(new String(tag, StandardCharsets.US_ASCII))) {
					s.replyStatus(1, ERR_CHECK_CODE, "bad tag");
					continue;
				}
				// binary requests carry a fixed 0; JSON ones the CRC16 of the body
				if (check != 0 && check != CRCUtils.CRC16(r.body)) {
					s.replyStatus(1, ERR_CHECK_CODE, "check code");
					continue;
				}
				Handler h = handlers.get(r.taskCode & 0xFFFF);
				if (h == null) {
					s.replyStatus(1, ERR_UNKNOWN_TASK, "task " + (r.taskCode & 0xFFFF) + " not handled");
				} else {
					h.handle(s, r);
				}
				if (r.taskCode == 2) {
					return;
				}
			}
		} catch (SocketException e) {
			// client went away
		} catch (IOException e) {
			System.err.println("standin: " + e);
		}
	}

	/** Logins 1 (label), 15 (handset device id), 16 (check, with the inspector id). */
	private void login(Session s, Request r, int code) throws IOException {
		long id = r.in().readLong();
		Seed.Account a = code == 1 ? seed.labelAccount(id) : seed.account(code == 15 ? seed.devices : seed.inspectors, id);
		if (a == null) {
			s.replyStatus(1, code == 1 ? ERR_UNKNOWN_ID : ERR_UNKNOWN_DEVICE, (code == 1 ? "未知标签:" : "设备ID不存在:") + id);
			return;
		}
		s.loggedIn = true;
		s.companyId = a.companyId;
		// by label: the product the label is bound to, where it has one
		Seed.Label l = code == 1 ? seed.labels.get(BinaryTasks.canonical(id)) : null;
		long productId = l != null && l.bound ? l.productId : a.productId;
		s.reply(r.taskCode, new Payload().i(a.companyId).l(productId).i(a.workStyle).s(0).toBytes());
	}

	public static void main(String[] args) throws IOException, InterruptedException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
		int httpPort = args.length > 1 ? Integer.parseInt(args[1]) : HttpStandIn.DEFAULT_PORT;
		String version = args.length > 2 ? args[2] : "1.0";
		new TraceServer().start(port);
		new HttpStandIn(version).start(httpPort);
		System.out.println("stand-in trace server on 127.0.0.1:" + port + ", http on " + httpPort + ", version " + version);
		Thread.currentThread().join();
	}
}
