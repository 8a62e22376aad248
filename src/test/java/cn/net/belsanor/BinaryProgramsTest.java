/*
 * Runs each binary-protocol program's main through Programs.run and checks its printed output.
 * prints requires every expected fragment and fails on any "Exception" in the output. One test
 * removes a device account from the Seed given by StandIn.start() to reach the refusal path. It
 * puts the account back in a finally block so later tests see the full device list.
 */
package cn.net.belsanor;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import standin.Programs;
import standin.StandIn;
import standin.server.Seed;

/** The programs of the binary task codes, each run through its main against the stand-in. */
public class BinaryProgramsTest {

	/**
	 * Each fragment may appear anywhere and in any order. The failure message carries the
	 * program's whole output to show what was printed instead.
	 */
	private static void prints(Class<?> main, String... expected) throws Exception {
		String out = Programs.run(main);
		for (String e : expected) {
			assertTrue(main.getSimpleName() + " printed:\n" + out, out.contains(e));
		}
		// Fails even when all fragments are present, so a program that prints a stack trace and
		// carries on does not pass.
		assertFalse(out, out.contains("Exception"));
	}

	@Test
	public void handsetLoginsPrintTheirCompanyAndWorkStyle() throws Exception {
		prints(Handset01.class, "1000---3");
		prints(Handset30.class, "1000---3");
		prints(Handset32.class, "1000---3");
		prints(Handset34.class, "1000---3");
	}

	@Test
	public void cpzs101RegistersThenLogsIn() throws Exception {
		prints(Cpzs101.class, "[102] taskCode:65535;result:0", "[101] taskCode:65535;result:0");
	}

	@Test
	public void mainTestPrintsTheAuthorisationImages() throws Exception {
		prints(MainTest.class, "10003", "jsonData--->[{\"name\":\"授权书\",\"url\":\"http://img.example/20001/5.jpg\"}]");
	}

	@Test
	public void mainCpzsTestPrintsTwoImageLists() throws Exception {
		prints(MainCpzsTest.class, "1000;workStyle:3", "jsonData--->[{\"name\":\"授权书\"", "[{\"name\":\"产品介绍\"");
	}

	@Test
	public void mainCheckTestPrintsTheOpenConflicts() throws Exception {
		prints(MainCheckTest.class, "\"iLabelId\":\"1000012345670001\"");
	}

	@Test
	public void handset28PrintsTheFirstPageOfConflicts() throws Exception {
		prints(Handset28.class, "1000---3", "\"iConllisionArea\":\"3100100\"");
	}

	@Test
	public void checkNewPortTestQueriesTheLabelOnce() throws Exception {
		prints(CheckNewPortTest.class, "查询的label：100002099345", "iConsCount=1");
	}

	@Test
	public void checkNewYthPTPrintsTheTransport() throws Exception {
		prints(CheckNewYthPT.class, "-结果-", "order_no=WL2017050201", "carriage_no=K1024");
	}

	@Test
	public void mainTest1703UpdatesTheModelNumber() throws Exception {
		prints(MainTest1703.class, "测试追加成功");
	}

	@Test
	public void handset29AddsAProduct() throws Exception {
		prints(Handset29.class, "正确的产品id:");
	}

	@Test
	public void handset31TakesTheLabelOut() throws Exception {
		prints(Handset31.class, "carRuku.isSuccess()--->true");
	}

	@Test
	public void handset31IsRefusedWhenTheSeedLacksItsDevice() throws Exception {
		// The programs are answered from this seed. Removing the device account makes the server
		// refuse Handset31, which the expected result:1 and errcode fragments show.
		Seed seed = StandIn.start().seed;
		Seed.Account device = seed.account(seed.devices, 358000052L);
		seed.devices.remove(device);
		try {
			prints(Handset31.class, "0---0", "[31] taskCode:65535;result:1;errcode:65519", "carRuku.isSuccess()--->false");
		} finally {
			// Restored in finally so tests run after this one see the device again, even if the
			// assertions fail.
			seed.devices.add(device);
		}
	}

	@Test
	public void handset35CarSubmitsTheCar() throws Exception {
		prints(Handset35Car.class, "1000---3", "[35] taskCode:65535;result:0");
	}

	@Test
	public void handset36CarPrintsTheSeededCar() throws Exception {
		prints(Handset36Car.class, "vin=LSVAM4187C2184847");
	}

	@Test
	public void handset1805BindsTheRange() throws Exception {
		prints(Handset1805.class, "bool--true", "-iFailedNum-0");
	}

	@Test
	public void yunCarTextPrintsTheErrorOfAnUnknownLabel() throws Exception {
		prints(YunCarText.class, "65471");
	}
}
