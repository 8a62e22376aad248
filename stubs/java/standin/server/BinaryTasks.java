/*
 * STAND-IN trace server (see TraceServer): handlers of the binary task codes.
 */
package standin.server;

class BinaryTasks {
	static void register(TraceServer server) {
	}
}
