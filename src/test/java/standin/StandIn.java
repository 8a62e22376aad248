package standin;

import standin.server.TraceServer;

/** Starts one in-process stand-in server for the whole test run and points SocketCreate at it. */
public class StandIn {
	private static TraceServer server;
	private static int port;

	public static synchronized TraceServer start() throws Exception {
		if (server == null) {
			server = new TraceServer();
			port = server.start(0);
		}
		System.setProperty("server.ip", "127.0.0.1");
		System.setProperty("server.port", String.valueOf(port));
		return server;
	}

	/** Stops the stand-in running, if any, and starts a new one that holds the seed's data alone. */
	public static synchronized TraceServer restart() throws Exception {
		if (server != null) {
			server.stop();
			server = null;
		}
		return start();
	}

	public static int port() {
		return port;
	}
}
