// Part of the stand-in backend (see Backend): a venue item's bookable services of one day, made once
// from the item's opening rules (items: open_hour, close_hour, slot_minutes, price, max_ticket) and its
// sites, then kept in table "services" so that their state sticks. Fields of "services": service_id,
// gym_id, gym_item_id, gym_site_id, gym_site_abbreviation, schdl_date (yyyy-MM-dd), start_time, end_time
// (HH:mm), price, is_available, is_setted, is_booked, max_ticket, selled_ticket, service_comment.
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Slots {

	/** that day's services of the item, site by site within each time slot; empty if the item is unknown */
	public static List<Map<String, Object>> day(Store store, String gymId, String itemId, String date) {
		synchronized (store) {
			List<Map<String, Object>> services = store.table("services");
			List<Map<String, Object>> day = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> s : services) {
				if (itemId.equals(s.get("gym_item_id")) && date.equals(s.get("schdl_date"))) {
					day.add(s);
				}
			}
			Map<String, Object> item = store.find("items", "gym_item_id", itemId);
			if (!day.isEmpty() || item == null || (gymId != null && !gymId.equals(item.get("gym_id")))) {
				return day;
			}
			int open = Integer.parseInt(item.get("open_hour").toString()) * 60;
			int close = Integer.parseInt(item.get("close_hour").toString()) * 60;
			int len = Integer.parseInt(item.get("slot_minutes").toString());
			long id = Long.parseLong(store.nextId("services", "service_id"));
			for (int t = open; t + len <= close; t += len) {
				for (Map<String, Object> site : store.table("sites")) {
					if (!itemId.equals(site.get("gym_item_id"))) {
						continue;
					}
					Map<String, Object> s = new LinkedHashMap<String, Object>();
					s.put("service_id", String.valueOf(id++));
					s.put("gym_id", item.get("gym_id"));
					s.put("gym_item_id", itemId);
					s.put("gym_site_id", site.get("gym_site_id"));
					s.put("gym_site_abbreviation", site.get("gym_site_abbreviation"));
					s.put("schdl_date", date);
					s.put("start_time", hhmm(t));
					s.put("end_time", hhmm(t + len));
					s.put("price", item.get("price"));
					s.put("is_available", "1");
					s.put("is_setted", "1");
					s.put("is_booked", "0");
					s.put("max_ticket", item.get("max_ticket") == null ? "0" : item.get("max_ticket"));
					s.put("selled_ticket", "0");
					s.put("service_comment", item.get("gym_item_name") + " " + site.get("gym_site_abbreviation"));
					services.add(s);
					day.add(s);
				}
			}
			return day;
		}
	}

	private static String hhmm(int minutes) {
		return String.format("%02d:%02d", minutes / 60, minutes % 60);
	}
}
