package cn.net.valsavik.address;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

/**
 * 地区代码与地区名称的对照。The table is the area.properties file beside this class on the
 * classpath (7-digit codes such as 1010200), read once on first use.
 */
public class AddressUtil {

	/**
	 * 销售地区与冲突地区相同时的提示
	 */
	public static String errMsg = "销售地区与冲突地区相同，无需上传";

	private static Properties areas;

	/**
	 * 根据地区代码查询地区名称
	 * 
	 * @param code 地区代码
	 * @return the name, or "" when the code is not in the table (never null)
	 */
	public static String searchCityNameByNum(int code) {
		return getAreas().getProperty(String.valueOf(code), "");
	}

	/**
	 * 判断销售地区与冲突地区是否为同一地区
	 */
	public static boolean isSame(int saleArea, int conflictArea) {
		return saleArea == conflictArea;
	}

	private static synchronized Properties getAreas() {
		if (areas == null) {
			Properties table = new Properties();
			InputStream in = AddressUtil.class.getResourceAsStream("area.properties");
			if (in != null) {
				try {
					table.load(new InputStreamReader(in, "UTF-8"));
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					try {
						in.close();
					} catch (IOException e) {
					}
				}
			}
			areas = table;
		}
		return areas;
	}
}
