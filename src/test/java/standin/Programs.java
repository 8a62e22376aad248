/*
 * Calls a class's static main reflectively while System.out and System.err both write to one UTF-8
 * buffer, then echoes and returns the captured text.
 */
package standin;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Method;

/** Runs a program's main against the in-process stand-in and returns what it printed. */
public class Programs {
	public static synchronized String run(Class<?> main, String... args) throws Exception {
		StandIn.start();
		PrintStream out = System.out;
		PrintStream err = System.err;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		PrintStream p = new PrintStream(buf, true, "UTF-8");
		System.setOut(p);
		System.setErr(p);
		try {
			Method m = main.getMethod("main", String[].class);
			// The cast passes args as main's single String[] argument rather than spreading it as
			// varargs.
			m.invoke(null, (Object) args);
		} finally {
			System.setOut(out);
			System.setErr(err);
		}
		String printed = buf.toString("UTF-8");
		out.print(printed);
		return printed;
	}
}
