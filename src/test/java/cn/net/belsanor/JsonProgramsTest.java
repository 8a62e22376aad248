/*
 * Runs each JSON-protocol program's main through Programs.run and checks that the printed text
 * contains the expected toString or JSON fragments. Most tests differ only in the program and the
 * fragments. handset10049UploadsItsPicture writes a 70000-byte file of zeros before its run and
 * deletes it in finally. prot10036PrintsItsJsonBytes parses a printed byte array back into UTF-8
 * text before matching.
 */
package cn.net.belsanor;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;

import standin.Programs;

/** The programs of the JSON task codes, run through their mains against the in-process stand-in. */
public class JsonProgramsTest {
	/**
	 * Only presence is checked: fragments match anywhere and in any order. Unlike prints in
	 * BinaryProgramsTest, output containing "Exception" does not fail here.
	 */
	private static void assertPrinted(String printed, String... parts) {
		for (String part : parts) {
			assertTrue(part + " not in:\n" + printed, printed.contains(part));
		}
	}

	@Test
	public void aNewCommonHandsetProtTestSortsItsLabels() throws Exception {
		assertPrinted(Programs.run(ANewCommonHandsetProtTest.class),
				"label_invalid=[Prot20017LabelBean [label_id=1234567852124563]]",
				"label_not_active=[Prot20017LabelBean [label_id=9000000000033482], Prot20017LabelBean [label_id=9000000000023481]");
	}

	@Test
	public void farmerTextGetsTheFarmersOfItsCompany() throws Exception {
		assertPrinted(Programs.run(FarmerText.class), "resBean: Prot20001ResBean [errcode=0, errmsg=null, result=0, products=null, "
				+ "farmers=[{id=1, name=示例农户甲, companyId=1002}, {id=2, name=示例农户乙, companyId=1002}]]");
	}

	@Test
	public void handset10018PacksTwoLabels() throws Exception {
		assertPrinted(Programs.run(Handset10018.class), "{\"result\":0,\"errcode\":0,\"num\":2}",
				"Prot10074WineResultBean [errcode=0, errmsg=null, result=0]");
	}

	@Test
	public void handset10047ListsPlantMachinePlans() throws Exception {
		assertPrinted(Programs.run(Handset10047.class), "育秧播种机作业", "苗床整地");
	}

	@Test
	public void handset10048RecordsAPutStuff() throws Exception {
		assertPrinted(Programs.run(Handset10048.class), "\"event_id\":\"10\"", "{\"result\":0,\"errcode\":0,\"num\":");
	}

	@Test
	public void handset10049UploadsItsPicture() throws Exception {
		File picture = new File("D:\\testEcho.png");
		try {
			// The expected "num":60000 and failNum:0 must come from running the program with this
			// 70000-byte file in place.
			Files.write(picture.toPath(), new byte[70000]);
			assertPrinted(Programs.run(Handset10049.class), "\"num\":60000", "上传成功 failNum:0");
		} finally {
			// Removes the file whether or not the assertion passed, so nothing is left behind for
			// other runs.
			picture.delete();
		}
	}

	@Test
	public void handset10054LogsInAndQueries() throws Exception {
		// The newlines around 0 pin it to a line of its own, directly followed by the 退出 line.
		assertPrinted(Programs.run(Handset10054.class),
				"Prot10053LoginNewWineResult [company_id=358000091, iemi_id=866622020589697, work_mode=6, iResult=0",
				"\"product_name\":\"前制动片\"", "\n0\n退出");
	}

	@Test
	public void handsetYunThFindsTheWorkPackage() throws Exception {
		assertPrinted(Programs.run(HandsetYunTh.class), "resBean:Prot10061ResBean [errcode=0, errmsg=null, result=0]");
	}

	@Test
	public void newChinatexTextTakesOneLabelOut() throws Exception {
		assertPrinted(Programs.run(NewChinatexText.class), "Prot20018ResBean [iResult=0, num=1, errcode=0");
	}

	@Test
	public void newJnmyTextIsRefusedItsReversedRange() throws Exception {
		// The range starts above its end (1000710027811324 > 1000010020820619), and the printed
		// bean must carry errcode 65471 with that range in errmsg.
		assertPrinted(Programs.run(NewJnmyText.class),
				"Prot10018ActivateBean [errcode=65471, errmsg=标签段不合法:1000710027811324-1000010020820619, result=1]");
	}

	@Test
	public void newSeedsTextListsPlantBreedAndMachinePlans() throws Exception {
		assertPrinted(Programs.run(NewSeedsText.class), "Port10047PlantBreedProList [id=2, name=麦种育苗计划]",
				"Port10047PlantMachProList [id=1, name=育秧播种机作业]");
	}

	@Test
	public void newWineCountsTheDealersOfType1() throws Exception {
		// As in handset10054, the newlines make 4 a whole printed line just before 退出.
		assertPrinted(Programs.run(NewWine.class), "登录结果0", "\n4\n退出");
	}

	@Test
	public void newWineTextTakes2000LabelsOut() throws Exception {
		assertPrinted(Programs.run(NewWineText.class), "长度2000", "Prot10082ChuKuNewWineResult [iResult=0, num=2000");
	}

	@Test
	public void nongChanPinChecksItsCompany() throws Exception {
		assertPrinted(Programs.run(NongChanPin.class), "Prot10086CheckTypeResult [errcode=0, errmsg=null, result=0, company_id=1002]");
	}

	@Test
	public void sheepLaederMergesTheCarNumberFrames() throws Exception {
		assertPrinted(Programs.run(SheepLaeder.class),
				"请求结果：Prot10087ResBean [list=[CarNumBean [carNo=京A00001], CarNumBean [carNo=京A00002], CarNumBean [carNo=京B12345], CarNumBean [carNo=津C54321]");
	}

	@Test
	public void prot10036PrintsItsJsonBytes() throws Exception {
		// trim drops the trailing newline. The text between the first [ and the last ] is the
		// Arrays.toString form, so splitting on ", " gives one number per byte, e.g. "[1, 2]"
		// yields 1 and 2.
		String printed = Programs.run(Prot10036.class).trim();
		String[] numbers = printed.substring(printed.indexOf('[') + 1, printed.lastIndexOf(']')).split(", ");
		byte[] json = new byte[numbers.length];
		for (int i = 0; i < numbers.length; i++) {
			// parseByte accepts -128..127, the range Arrays.toString prints for bytes, so the
			// negative values of multi-byte UTF-8 characters parse too.
			json[i] = Byte.parseByte(numbers[i]);
		}
		// Decoded as UTF-8 so the JSON fields can be matched as text.
		assertPrinted(new String(json, StandardCharsets.UTF_8), "\"profession\":\"iphoneAPP开发\"", "\"userid\":\"testuser\"");
	}

	@Test
	public void prot10037GetsTheNameOfItsArea() throws Exception {
		assertPrinted(Programs.run(Prot10037.class), "\"consArea\":\"1010200\"", "北京市·朝阳区");
	}
}
