/*
 * Runs the shared framing and the login variants of SocketCreate against the StandIn server, which
 * is started once for the class. Probe writes a header, a body and a check code for an unhandled
 * task code, then reads the status reply. This shows that a 40000-byte body gets through framing
 * and that the reply marks FFFF rather than success. The login test takes one session through
 * known devices and labels, and an empty-keyed session through the refusals.
 */
package cn.net.valsavik.prot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cn.net.valsavik.prot.handset.Prot30CarRuku;

import com.jymf.common.LableUtil;

import java.io.IOException;
import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;

import standin.StandIn;

public class ProtCoreTest {
	/** Sends one frame of a task code the stand-in does not handle and reads its status reply. */
	static class Probe extends ProtBase {
		/**
		 * The header carries the body size ahead of the body, so it has to go first. The check
		 * code follows the body it covers, and only then are the reply header and the FFFF status
		 * read, in that order.
		 */
		void deal(SocketCreate sc, short code, byte[] body) throws IOException {
			sendHeader(sc.getDos(), code, countBodySize(body));
			sc.getDos().write(body);
			sendCheckCoded(sc.getDos(), body);
			recHeader(sc.getDis());
			recFFFF(sc.getDis(), code);
		}
	}

	@BeforeClass
	public static void server() throws Exception {
		StandIn.start();
	}

	@Test
	public void frameRoundTripKeepsLargeBodiesAndReportsFFFF() throws IOException {
		SocketCreate sc = new SocketCreate("203.0.113.108", 8002, "");
		sc.createJustCreateSocket();
		// 40000 is above 32767, so a size held as a signed 16-bit value would turn negative.
		byte[] big = new byte[40000];
		Arrays.fill(big, (byte) 7);
		Probe p = new Probe();
		p.deal(sc, (short) 4999, big);
		assertTrue(p.isFFFF());
		assertFalse(p.isSuccess());
		new Prot02Logout().dealLogout(sc);
		assertEquals(null, sc.getSocket());
	}

	@Test
	public void loginsAcceptKnownIdsAndRefuseOthers() throws IOException {
		SocketCreate sc = new SocketCreate("192.168.0.46", 8898, "2000000000001");
		sc.createLoginCpzsHandset(358000052L);
		assertTrue(sc.isResult());
		assertEquals(1000, sc.getiCompanyId());
		assertEquals(3, sc.getiWorkStyle());
		// a label stocked in under another product than its range's logs in with that product
		long label = Long.parseLong(LableUtil.getCheckNum("100080000001"));
		new Prot30CarRuku().dealProt(sc, label, label, 20004);
		sc.createLoginCpzs(label);
		assertEquals(20004L, sc.getiProductId());
		sc.createLoginCpzs(1003014261533577L);
		assertTrue(sc.isResult());
		assertEquals(6, sc.getiWorkStyle());
		assertEquals(20101L, sc.getiProductId());
		sc.createLoginCpzsCheck(358000018);
		assertTrue(sc.isResult());
		assertEquals(1000, sc.getiCompanyId());
		new Prot02Logout().dealLogout(sc);

		SocketCreate bad = new SocketCreate("192.168.0.46", 8898, "");
		bad.createLoginCpzsHandset(1L);
		assertFalse(bad.isResult());
		assertEquals(65528, bad.getiErrCode());
		assertTrue(bad.getErrMsg().contains("1"));
		bad.createLoginCpzs(5555000000000000L);
		assertFalse(bad.isResult());
		assertEquals(65519, bad.getiErrCode());
		bad.createLoginCpzsCheck(2L);
		assertFalse(bad.isResult());
		new Prot02Logout().dealLogout(bad);
	}
}
