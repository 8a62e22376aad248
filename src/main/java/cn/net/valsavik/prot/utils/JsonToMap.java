/*
 * Parses JSON text into maps of string values. A top-level array yields one map per object element
 * and skips other elements; a single object yields one map. Empty or null input, or any other
 * top-level value, yields an empty list.
 */
package cn.net.valsavik.prot.utils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * JSON 转为键值表，值取原文（长数字不变成浮点）。
 */
public class JsonToMap {
	public static List<Map<String, String>> toListMap(String json) {
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		if (StrUtils.isEmpty(json)) {
			return list;
		}
		JsonElement root = JsonParser.parseString(json);
		if (root.isJsonArray()) {
			for (JsonElement e : root.getAsJsonArray()) {
				if (e.isJsonObject()) {
					list.add(toMap(e.getAsJsonObject()));
				}
			}
		} else if (root.isJsonObject()) {
			list.add(toMap(root.getAsJsonObject()));
		}
		return list;
	}

	public static Map<String, String> toListFirstMap(String json) {
		List<Map<String, String>> list = toListMap(json);
		// Empty input gives a fresh empty map, never null, so callers can look up keys directly.
		return list.isEmpty() ? new HashMap<String, String>() : list.get(0);
	}

	private static Map<String, String> toMap(JsonObject obj) {
		Map<String, String> map = new HashMap<String, String>();
		for (Map.Entry<String, JsonElement> e : obj.entrySet()) {
			JsonElement v = e.getValue();
			// Nested objects and arrays are stored as their JSON text rather than flattened, and
			// JSON null becomes a null map value.
			map.put(e.getKey(), v.isJsonNull() ? null : v.isJsonPrimitive() ? v.getAsString() : v.toString());
		}
		return map;
	}
}
