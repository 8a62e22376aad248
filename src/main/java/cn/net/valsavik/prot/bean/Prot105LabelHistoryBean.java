/*
 * Read-only wrapper around a list of history entries, each a nested class with seven text fields
 * about a product and its label. Neither class has setters or a constructor, so the list and every
 * entry field stay null unless filled by reflection, and callers must null-check the list before
 * iterating.
 */
package cn.net.valsavik.prot.bean;

import java.util.List;

public class Prot105LabelHistoryBean {

	/********* 从这个HistoryBean里拿到prdname,prdimgurl *********/
	private List<HistoryBean> from;

	public List<HistoryBean> getFrom() {
		return from;
	}

	/**
	 * Declared static, so entries can be created without an enclosing Prot105LabelHistoryBean
	 * instance.
	 */
	public static class HistoryBean {
		private String prdname;
		private String prdimgurl;
		private String label;
		private String firsttime;
		private String firstass;
		private String prdshowurl;
		private String state;

		public String getPrdname() {
			return prdname;
		}

		public String getPrdimgurl() {
			return prdimgurl;
		}

		public String getLabel() {
			return label;
		}

		public String getFirsttime() {
			return firsttime;
		}
 
		public String getFirstass() {
			return firstass;
		}

		public String getPrdshowurl() {
			return prdshowurl;
		}

		public String getState() {
			return state;
		}
	
		@Override
		public String toString() {
			return "HistoryBean [prdname=" + prdname + ", prdimgurl="
					+ prdimgurl + ", label=" + label + ", firsttime="
					+ firsttime + ", firstass=" + firstass + ", prdshowurl="
					+ prdshowurl + ", state=" + state + "]";
		}
		
	}
}
