/*
 * Holds a pair of plain strings, overlap_start and overlap_end, with accessors and a toString that
 * prints both. Either may be null, and no format is checked.
 */
package cn.net.valsavik.prot.handset.bean;

/** 农产品数据	 */
public class Prot10018NongChanPin {

	private String overlap_start;
	private String overlap_end;
	
	public String getOverlap_start() {
		return overlap_start;
	}
	public void setOverlap_start(String overlap_start) {
		this.overlap_start = overlap_start;
	}
	public String getOverlap_end() {
		return overlap_end;
	}
	public void setOverlap_end(String overlap_end) {
		this.overlap_end = overlap_end;
	}
	
	@Override
	public String toString() {
		return "Prot10018NongChanPin [overlap_start=" + overlap_start
				+ ", overlap_end=" + overlap_end + "]";
	}
	
}
