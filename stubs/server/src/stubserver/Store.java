// Part of the stand-in backend (see Backend): the in-memory tables, each loaded on first use from the
// seed data/<name>.json (a JSON array of objects, every scalar a string) and kept until reset().
//
// Seed tables and their fields:
//  venues    gym_id, gym_sports_center_name, gym_name, gym_address, gym_abbreviation, content_name,
//            category (sport code C001..C031), district (和平区 ...), gym_pic ("img/gN.png"), longitude,
//            latitude, gym_sale_type (C001 tickets per slot, C002 slot grid, C003 card tickets), app_price,
//            original_price ("35.00"), score, gym_phone, hot (popularity counter)
//  items     gym_item_id, gym_id, gym_item_name, price, open_hour, close_hour (0-24), slot_minutes,
//            max_ticket (tickets per slot, C001 venues)
//  sites     gym_site_id, gym_id, gym_item_id, gym_site_abbreviation (unique within its item)
//  configs   gym_id, config (facility code cs cwg kt qxzl tcc xxq xyzx ydfzm), config_name (超市 储物柜 ...)
//  pictures  gym_id, gym_pic
//  users     user_id, user_name (login name), password (lowercase hex MD5), alias, phone,
//            userRole (R0001 venue staff, R1001 customer)
//  sysparams verCode, verName, apkUrl (one row: the latest app version and its file)
// Made at run time:
//  services  see Slots
package stubserver;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.arnx.jsonic.JSON;

public class Store {
	private final Map<String, List<Map<String, Object>>> tables = new HashMap<String, List<Map<String, Object>>>();

	/** the live rows of a table; empty when there is no seed */
	@SuppressWarnings("unchecked")
	public synchronized List<Map<String, Object>> table(String name) {
		List<Map<String, Object>> t = tables.get(name);
		if (t == null) {
			byte[] seed = seedFile(name + ".json");
			t = new ArrayList<Map<String, Object>>();
			if (seed != null) {
				t.addAll((List<Map<String, Object>>) JSON.decode(new String(seed, StandardCharsets.UTF_8)));
			}
			tables.put(name, t);
		}
		return t;
	}

	/** first row whose key equals value, or null */
	public synchronized Map<String, Object> find(String table, String key, String value) {
		for (Map<String, Object> row : table(table)) {
			if (row.get(key) != null && row.get(key).toString().equals(value)) {
				return row;
			}
		}
		return null;
	}

	/** max integer value of key + 1, as text */
	public synchronized String nextId(String table, String key) {
		long max = 0;
		for (Map<String, Object> row : table(table)) {
			try {
				max = Math.max(max, Long.parseLong(row.get(key).toString()));
			} catch (Exception e) {
				// not a number
			}
		}
		return String.valueOf(max + 1);
	}

	synchronized void reset() {
		tables.clear();
	}

	/** a seed file: server-data/<path> on the class path, else stubs/server/data/<path>; null if none */
	static byte[] seedFile(String path) {
		try {
			if (path.contains("..")) {
				return null;
			}
			InputStream in = Store.class.getClassLoader().getResourceAsStream("server-data/" + path);
			if (in != null) {
				return Backend.readAll(in);
			}
			File f = new File("stubs/server/data/" + path);
			return f.isFile() ? Files.readAllBytes(f.toPath()) : null;
		} catch (Exception e) {
			return null;
		}
	}
}
