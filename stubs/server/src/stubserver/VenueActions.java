// Part of the stand-in backend (see Backend): venues (list, details, days), the server's date and time,
// and the card tickets a venue sells.
package stubserver;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class VenueActions {
	static final int PAGE_SIZE = 10;
	static final int DAYS = 7;

	public static void register(Backend b) {
		// params applng, applat, current_user_id_from_app; paramsHeavy page (1-based), category (codes, comma
		// separated; cateflag "NO" = not one of them), addr ("全部地区" = all), bysort (recommend, the
		// default; hot, distance), gym_name, free, bargain
		b.action("gym/gym_list.action", new Action() {
			public Reply handle(Call c) {
				Store s = c.backend.store();
				String category = text(c.heavy("category"));
				boolean not = "NO".equals(text(c.heavy("cateflag")));
				String addr = text(c.heavy("addr"));
				String name = text(c.heavy("gym_name"));
				List<String> codes = Arrays.asList(category.split(","));
				List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
				for (Map<String, Object> v : s.table("venues")) {
					if (category.length() > 0 && codes.contains(v.get("category")) == not) {
						continue;
					}
					if (addr.length() > 0 && !"全部地区".equals(addr) && !addr.equals(v.get("district"))) {
						continue;
					}
					if (name.length() > 0 && !(contains(v, "gym_sports_center_name", name) || contains(v, "gym_name", name)
							|| contains(v, "content_name", name))) {
						continue;
					}
					int[] n = new int[3];
					for (Map<String, Object> item : items(s, v)) {
						for (int d = 0; d < DAYS; d++) {
							add(n, count(s, v, item, LocalDate.now().plusDays(d).toString()));
						}
					}
					if (("free".equals(c.heavy("free")) && n[1] == 0) || ("bargain".equals(c.heavy("bargain")) && n[2] == 0)) {
						continue;
					}
					Map<String, Object> row = new LinkedHashMap<String, Object>(v);
					row.put("distance", distance(c.param("applat"), c.param("applng"), v));
					row.put("remainCount", n[0]);
					row.put("freeCount", n[1]);
					row.put("bargainPriceCount", n[2]);
					rows.add(row);
				}
				final String sort = text(c.heavy("bysort"));
				final String lat = c.param("applat"), lng = c.param("applng");
				Collections.sort(rows, new Comparator<Map<String, Object>>() {
					public int compare(Map<String, Object> a, Map<String, Object> z) {
						if ("hot".equals(sort)) {
							return Double.compare(number(z.get("hot")), number(a.get("hot")));
						} else if ("recommend".equals(sort) || sort.isEmpty()) {
							int r = Double.compare(number(z.get("score")), number(a.get("score")));
							return r != 0 ? r : Double.compare(number(z.get("hot")), number(a.get("hot")));
						} else if ("distance".equals(sort)) {
							return Double.compare(km(lat, lng, a), km(lat, lng, z));
						}
						return 0;
					}
				});
				int page = c.heavy("page") == null ? 1 : Integer.parseInt(c.heavy("page").toString());
				int from = Math.min(rows.size(), Math.max(0, (page - 1) * PAGE_SIZE));
				Map<String, Object> pager = new LinkedHashMap<String, Object>();
				pager.put("total", rows.size());
				pager.put("rows", new ArrayList<Map<String, Object>>(rows.subList(from, Math.min(rows.size(), from + PAGE_SIZE))));
				return Reply.ok().heavy("pager", pager);
			}
		});
		// params gym_id: pictures, items, the first item's days, facilities, reviews, phone and place, cards for sale
		b.action("gym/gym_detail.action", new Action() {
			public Reply handle(Call c) {
				Store s = c.backend.store();
				Map<String, Object> v = s.find("venues", "gym_id", String.valueOf(c.param("gym_id")));
				if (v == null) {
					return Reply.error("场馆不存在");
				}
				String gymId = v.get("gym_id").toString();
				Map<String, Object> detail = new LinkedHashMap<String, Object>();
				List<Map<String, Object>> pics = new ArrayList<Map<String, Object>>();
				for (Map<String, Object> p : s.table("pictures")) {
					if (gymId.equals(p.get("gym_id"))) {
						pics.add(pick(p, "gym_pic"));
					}
				}
				detail.put("detailPic", pics);
				List<Map<String, Object>> items = items(s, v);
				List<Map<String, Object>> itemRows = new ArrayList<Map<String, Object>>();
				for (Map<String, Object> item : items) {
					itemRows.add(pick(item, "gym_item_id", "gym_item_name"));
				}
				detail.put("detailItem", itemRows);
				detail.put("detailItemCount", items.isEmpty() ? new ArrayList<Object>() : days(s, v, items.get(0)));
				List<Map<String, Object>> configs = new ArrayList<Map<String, Object>>();
				for (Map<String, Object> f : s.table("configs")) {
					if (gymId.equals(f.get("gym_id"))) {
						Map<String, Object> m = new LinkedHashMap<String, Object>();
						m.put("config", f.get("config_name"));
						configs.add(m);
					}
				}
				detail.put("detailConfig", configs);
				detail.put("detailEvaluation", reviews(s, gymId));
				detail.put("detailG", Collections.singletonList(pick(v, "gym_phone", "longitude", "latitude")));
				List<Map<String, Object>> cards = new ArrayList<Map<String, Object>>();
				for (Map<String, Object> t : s.table("cardTypes")) {
					if (gymId.equals(t.get("gym_id"))) {
						cards.add(pick(t, "card_class_id", "card_name", "logo_str", "price_unit", "price_unit_vir", "saled_sum_number"));
					}
				}
				detail.put("cardTicketList", cards);
				return Reply.ok().heavy("detail", detail);
			}
		});
		// params gym_id, gym_item_id: that item's days
		b.action("gym/gym_remainCount.action", new Action() {
			public Reply handle(Call c) {
				Store s = c.backend.store();
				Map<String, Object> v = s.find("venues", "gym_id", String.valueOf(c.param("gym_id")));
				Map<String, Object> item = s.find("items", "gym_item_id", String.valueOf(c.param("gym_item_id")));
				if (v == null || item == null || !v.get("gym_id").equals(item.get("gym_id"))) {
					return Reply.error("场馆项目不存在");
				}
				Map<String, Object> detail = new LinkedHashMap<String, Object>();
				detail.put("detailItemCount", days(s, v, item));
				return Reply.ok().heavy("detail", detail);
			}
		});
		b.action("misc/sysParam_getServerDate.action", new Action() {
			public Reply handle(Call c) {
				return Reply.ok().result("server_date", LocalDate.now().toString());
			}
		});
		b.action("misc/sysParam_getServerTime.action", new Action() {
			public Reply handle(Call c) {
				return Reply.ok().result("server_time", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
			}
		});
		// params card_class_id: the card type for sale and its sections (P001..P005)
		b.action("cardTicketApp/getCardTicketInfo.action", new Action() {
			public Reply handle(Call c) {
				Map<String, Object> t = c.backend.store().find("cardTypes", "card_class_id", String.valueOf(c.param("card_class_id")));
				if (t == null) {
					return Reply.error("卡券不存在");
				}
				Map<String, Object> detail = new LinkedHashMap<String, Object>();
				detail.put("cardTicketRemarkList", t.get("cardTicketRemarkList") == null ? new ArrayList<Object>() : t.get("cardTicketRemarkList"));
				return Reply.ok().result("card_name", t.get("card_name")).result("price_unit", t.get("price_unit"))
						.result("price_unit_vir", t.get("price_unit_vir")).heavy("detail", detail);
			}
		});
	}

	/** the item's next seven days: {schdl_date, remaincount, freecount, bargainPriceCount} */
	static List<Map<String, Object>> days(Store s, Map<String, Object> v, Map<String, Object> item) {
		List<Map<String, Object>> days = new ArrayList<Map<String, Object>>();
		for (int d = 0; d < DAYS; d++) {
			String date = LocalDate.now().plusDays(d).toString();
			int[] n = count(s, v, item, date);
			Map<String, Object> m = new LinkedHashMap<String, Object>();
			m.put("schdl_date", date);
			m.put("remaincount", n[0]);
			m.put("freecount", n[1]);
			m.put("bargainPriceCount", n[2]);
			days.add(m);
		}
		return days;
	}

	/**
	 * What is left of the item on a day: {remaining, free, bargain}. A service open for booking counts
	 * once (a C001 venue's: its tickets left); free when its price is 0, bargain when it is below the
	 * venue's original price.
	 */
	static int[] count(Store s, Map<String, Object> v, Map<String, Object> item, String date) {
		int[] n = new int[3];
		boolean tickets = "C001".equals(v.get("gym_sale_type"));
		double original = v.get("original_price") == null ? 0 : number(v.get("original_price"));
		for (Map<String, Object> sv : Slots.day(s, v.get("gym_id").toString(), item.get("gym_item_id").toString(), date)) {
			if (!"0".equals(sv.get("is_booked")) || (!tickets && !("1".equals(sv.get("is_available")) && "1".equals(sv.get("is_setted"))))) {
				continue;
			}
			int left = tickets ? (int) (number(sv.get("max_ticket")) - number(sv.get("selled_ticket"))) : 1;
			if (left <= 0) {
				continue;
			}
			double price = number(sv.get("price"));
			n[0] += left;
			if (price == 0) {
				n[1] += left;
			} else if (price < original) {
				n[2] += left;
			}
		}
		return n;
	}

	/** the venue's reviews (table reviews: seeded, and added by rating an order), newest first */
	static List<Map<String, Object>> reviews(Store s, String gymId) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> r : s.table("reviews")) {
			if (gymId.equals(r.get("gym_id"))) {
				list.add(r);
			}
		}
		Collections.sort(list, new Comparator<Map<String, Object>>() {
			public int compare(Map<String, Object> a, Map<String, Object> z) {
				return text(z.get("evaluation_date")).compareTo(text(a.get("evaluation_date")));
			}
		});
		return list;
	}

	static List<Map<String, Object>> items(Store s, Map<String, Object> v) {
		List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> item : s.table("items")) {
			if (v.get("gym_id").equals(item.get("gym_id"))) {
				items.add(item);
			}
		}
		return items;
	}

	static Map<String, Object> pick(Map<String, Object> row, String... keys) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		for (String k : keys) {
			m.put(k, row.get(k));
		}
		return m;
	}

	static void add(int[] sum, int[] n) {
		for (int i = 0; i < sum.length; i++) {
			sum[i] += n[i];
		}
	}

	static boolean contains(Map<String, Object> v, String key, String part) {
		return v.get(key) != null && v.get(key).toString().contains(part);
	}

	static String text(Object o) {
		return o == null ? "" : o.toString().trim();
	}

	static double number(Object o) {
		try {
			return Double.parseDouble(o.toString());
		} catch (Exception e) {
			return 0;
		}
	}

	/** "1.2km" from the app's position to the venue, or null when the app has none */
	static String distance(String lat, String lng, Map<String, Object> v) {
		double km = km(lat, lng, v);
		return km == Double.MAX_VALUE ? null : String.format("%.1fkm", km);
	}

	/** kilometres from the app's position to the venue; MAX_VALUE when the app has none */
	static double km(String lat, String lng, Map<String, Object> v) {
		try {
			double la1 = Math.toRadians(Double.parseDouble(lat)), la2 = Math.toRadians(Double.parseDouble(v.get("latitude").toString()));
			double dLng = Math.toRadians(Double.parseDouble(v.get("longitude").toString()) - Double.parseDouble(lng));
			double a = Math.pow(Math.sin((la2 - la1) / 2), 2) + Math.cos(la1) * Math.cos(la2) * Math.pow(Math.sin(dLng / 2), 2);
			return 6371 * 2 * Math.asin(Math.sqrt(a));
		} catch (Exception e) {
			return Double.MAX_VALUE;
		}
	}
}
