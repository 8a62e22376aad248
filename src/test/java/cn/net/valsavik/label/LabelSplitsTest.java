package cn.net.valsavik.label;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Both label helpers take the id out of a scanned link or barcode. */
public class LabelSplitsTest {

	@Test
	public void idsComeOutOfLinksAndBarcodes() {
		String[][] rows = { { "http://d.label.example/?id=1000010024695496", "1000010024695496" },
				{ "http://y.label.example/1000010024695496", "1000010024695496" },
				{ "http://q.example/?lableId=1000010024695496", "1000010024695496" },
				{ "AB1000010024695496", "1000010024695496" },
				// a link that ends at its id marker holds no id
				{ "http://d.label.example/?id=", "" }, { "http://y.label.example/", "" },
				{ "http://q.example/?lableId=", "" } };
		for (String[] row : rows) {
			assertEquals(row[0], row[1], LabelHelper.getLabelSplits(row[0]));
			assertEquals(row[0], row[1], LabelUtils.getLabelSplits(row[0]));
		}
	}
}
