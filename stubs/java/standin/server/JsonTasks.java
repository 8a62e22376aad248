/*
 * STAND-IN trace server (see TraceServer): handlers of the JSON task codes.
 */
package standin.server;

class JsonTasks {
	static void register(TraceServer server) {
	}
}
