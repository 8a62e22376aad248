/*
 * Serializes a map of profile fields to JSON with Gson and opens a socket through SocketCreate
 * without logging in. It then prints the JSON's UTF-8 bytes as a decimal array. Checked exceptions
 * propagate out of main.
 */
package cn.net.belsanor;

import cn.net.valsavik.prot.SocketCreate;

import com.google.gson.Gson;

import java.io.IOException;
import java.net.BindException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class Prot10036 {
	 public static void main(String[] args) throws BindException, ConnectException, SocketTimeoutException, UnknownHostException, IOException {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("userid","testuser");
		// gender and age are Integers, so Gson writes them as JSON numbers rather than quoted
		// strings.
		map.put("gender",1);
		map.put("age",1);
		map.put("profession","iphoneAPP开发");
		map.put("mobile","13000000000");
		
		Gson gson = new Gson();
		String sendJson = gson.toJson(map);
		
		SocketCreate create = new SocketCreate("192.168.0.46",
				8898, "2000000000001");
		
		create.createJustCreateSocket();
		
		// UTF-8 gives each non-ASCII character in profession several bytes, so the array is longer
		// than the string.
		byte[] sendJsons = sendJson.getBytes("UTF-8");
		System.out.println(Arrays.toString(sendJsons));
		create.getDis();
		
	}
}
