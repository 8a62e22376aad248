/*
 * Read-only holder of a size, state, creation time and id, plus a list of Boxlist entries. No
 * constructor or setter assigns the fields, so every value comes from outside the class, for
 * example through Java deserialization or reflection; otherwise an instance reports 0 and null.
 * Boxlist entries follow the same read-only pattern.
 */
package cn.net.valsavik.prot.handset.bean;

import java.io.Serializable;
import java.util.List;

public class Prot24TrayBoxBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private int vplletSize;
	private int vplletState;
	private long vplletCreateTime;
	private long vplletID;
	private List<Boxlist> boxlist;

	public int getVplletSize() {
		return vplletSize;
	}

	public int getVplletState() {
		return vplletState;
	}

	public long getVplletCreateTime() {
		return vplletCreateTime;
	}

	/**
	 * String.valueOf gives the decimal text of the long: 1500 becomes "1500", and an unset time
	 * gives "0".
	 */
	public String getVplletCreateTimeStr() {
		return String.valueOf(this.vplletCreateTime);
	}

	public long getVplletID() {
		return vplletID;
	}

	/**
	 * Uses the same conversion as the creation-time string, so an unset id yields "0".
	 */
	public String getVplletIDStr() {
		return String.valueOf(this.vplletID);
	}

	/**
	 * Returns the stored list itself rather than a copy, and it is null when never assigned.
	 */
	public List<Boxlist> getBoxlist() {
		return boxlist;
	}

	@Override
	public String toString() {
		return "Prot24TrayBoxBean [vplletSize=" + vplletSize + ", vplletState="
				+ vplletState + ", vplletCreateTime=" + vplletCreateTime
				+ ", vplletID=" + vplletID + ", boxlist=" + boxlist
				+ "]";
	}

	/**
	 * Declared static so it can be created and deserialized without an enclosing instance. It
	 * keeps its own serialVersionUID, separate from the outer class.
	 */
	public static   class Boxlist implements Serializable {
		private static final long serialVersionUID = -9136199262961590277L;
		private String boxID;
		private String state;

		public String getBoxID() {
			return boxID;
		}

		public String getState() {
			return state;
		}

		@Override
		public String toString() {
			return "Boxlist [boxID=" + boxID + ", state=" + state + "]";
		}

	}
}
