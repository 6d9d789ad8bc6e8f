// Part of the stand-in backend (see Backend): booking and paying. The day's services (see Slots), staff
// changing a service's state, orders for booked services (pay_for_type "0") and for card tickets ("1"),
// the payment plan over the user's card coupons, paying with those coupons (SMS code) or by WeChat
// (order/order/orderPay.action). Tables: see /work/tools/schema-orders.md.
package stubserver;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class BookingActions {
	static final int MAX_SERVICES = 5;
	static final Random RANDOM = new Random();

	public static void register(Backend b) {
		// params gym_id, gym_item_id, start_date: that day's services; a ticket venue (C001) lists only open ones
		b.action("siteservice/siteservice_listApp.action", new Action() {
			public Reply handle(Call c) {
				String date = c.param("start_date");
				List<Map<String, Object>> day = new ArrayList<Map<String, Object>>();
				if (date != null && date.matches("\\d{4}-\\d{2}-\\d{2}") && c.param("gym_item_id") != null) {
					Map<String, Object> venue = c.backend.store().find("venues", "gym_id", c.param("gym_id"));
					for (Map<String, Object> s : Slots.day(c.backend.store(), c.param("gym_id"), c.param("gym_item_id"), date)) {
						if (venue == null || !"C001".equals(venue.get("gym_sale_type")) || open(s)) {
							day.add(s);
						}
					}
				}
				return Reply.ok().heavy("service_array", day);
			}
		});
		// venue staff only: paramsHeavy service_array [{service_id, and the keys to change}]
		b.action("siteservice/siteservice_update.action", new Action() {
			@SuppressWarnings("unchecked")
			public Reply handle(Call c) {
				Map<String, Object> u = c.user();
				if (u == null || !"R0001".equals(u.get("userRole"))) {
					return Reply.error("没有设置场地的权限");
				}
				for (Object o : (List<Object>) c.heavy("service_array")) {
					Map<String, Object> change = (Map<String, Object>) o;
					Map<String, Object> s = c.backend.store().find("services", "service_id", OrderActions.text(change, "service_id"));
					if (s == null) {
						return Reply.error("场次不存在");
					}
					for (String k : new String[] { "is_available", "is_setted", "is_booked" }) {
						if (change.get(k) != null) {
							s.put(k, change.get(k).toString());
						}
					}
				}
				return Reply.ok();
			}
		});
		// an unpaid order: paramsHeavy service_array (service ids, a ticket service's id once per ticket),
		// or params card_class_id and ticketNumber (card tickets)
		b.action("order/orderItemCalendar/insert.action", new Action() {
			public Reply handle(Call c) {
				Map<String, Object> u = c.user();
				if (u == null) {
					return Reply.error("请先登录");
				}
				Map<String, Object> o = c.param("card_class_id") != null ? cardOrder(c) : serviceOrder(c);
				if (o.get("error") != null) {
					return Reply.error(o.get("error").toString());
				}
				// ids shared with the seeded ticket-entry orders
				o.put("orderId", String.valueOf(Math.max(Long.parseLong(c.backend.store().nextId("orders", "orderId")),
						Long.parseLong(c.backend.store().nextId("ticketOrders", "orderId")))));
				o.put("customerId", u.get("user_id"));
				o.put("itemStatu", "0");
				o.put("itemStatus", "待支付");
				o.put("order_pay_status", "0");
				o.put("createDate", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
				o.put("code", "");
				o.put("orderBillDetailList", new ArrayList<Object>());
				c.backend.store().table("orders").add(o);
				return Reply.ok().result("orderId", o.get("orderId")).result("price", o.get("price"))
						.result("gym_sports_center_name", o.get("gym_sports_center_name")).result("gymName", o.get("gymName"));
			}
		});
		// params orderId: the coupons that pay it and what is left
		b.action("order/order/makePayPlan.action", new Action() {
			public Reply handle(Call c) {
				Map<String, Object> o = unpaid(c);
				if (o == null) {
					return Reply.error("订单不存在或已支付");
				}
				List<Map<String, Object>> cards = new ArrayList<Map<String, Object>>();
				BigDecimal covered = BigDecimal.ZERO.setScale(2);
				for (Map<String, Object> k : plan(c, o)) {
					Map<String, Object> card = new LinkedHashMap<String, Object>();
					card.put("card_id", k.get("card_id"));
					card.put("logo", OrderActions.text(k, "logo"));
					card.put("initMoneyPar", OrderActions.text(k, "init_money_par"));
					card.put("moneyBalance", OrderActions.text(k, "balance_money"));
					card.put("payName", OrderActions.text(k, "card_name"));
					card.put("timeLimit", nullText(k, "limit_date_from_str") + "至" + nullText(k, "limit_date_to_str"));
					card.put("moneyUse", k.get("moneyUse"));
					covered = covered.add(new BigDecimal(k.get("moneyUse").toString()));
					cards.add(card);
				}
				Map<String, Object> info = new LinkedHashMap<String, Object>();
				info.put("giftCards", cards);
				info.put("moneyCards", covered.toString());
				info.put("moneyLeft", new BigDecimal(OrderActions.text(o, "price")).subtract(covered).toString());
				return Reply.ok().heavy("payPlanInfo", info);
			}
		});
		// params orderId: a code to the user's phone, for paying the order wholly with coupons
		b.action("order/order/sendSMS.action", new Action() {
			public Reply handle(Call c) {
				Map<String, Object> o = unpaid(c);
				if (o == null) {
					return Reply.error("订单不存在或已支付");
				}
				if (left(c, o).signum() > 0) {
					return Reply.error("卡券余额不足");
				}
				c.backend.sendSms(OrderActions.text(c.user(), "phone"), c.session);
				return Reply.ok();
			}
		});
		// params orderId, validateMsgCode: pays the order with the coupons of its plan
		b.action("order/order/validateMsgCode.action", new Action() {
			public Reply handle(Call c) {
				Map<String, Object> o = unpaid(c);
				if (o == null) {
					return Reply.error("订单不存在或已支付");
				}
				if (left(c, o).signum() > 0) {
					return Reply.error("卡券余额不足");
				}
				if (!c.backend.checkSms(OrderActions.text(c.user(), "phone"), c.param("validateMsgCode"))) {
					return Reply.error("验证码错误");
				}
				pay(c, o);
				return Reply.ok();
			}
		});
		// the WeChat answer: paramsHeavy returnData "0" pays the order (coupons of the plan, the rest by WeChat)
		b.action("order/order/orderPay.action", new Action() {
			public Reply handle(Call c) {
				Map<String, Object> o = unpaid(c);
				if (o == null) {
					return Reply.error("订单不存在或已支付");
				}
				if (!"0".equals(String.valueOf(c.heavy("returnData")))) {
					return Reply.error("-2".equals(String.valueOf(c.heavy("returnData"))) ? "支付已取消" : "支付失败");
				}
				pay(c, o);
				return Reply.ok();
			}
		});
	}

	static boolean open(Map<String, Object> s) {
		return "1".equals(s.get("is_available")) && "1".equals(s.get("is_setted"));
	}

	/** an order of booked services: up to five slots, or tickets of one slot while they last */
	@SuppressWarnings("unchecked")
	static Map<String, Object> serviceOrder(Call c) {
		Map<String, Object> o = new LinkedHashMap<String, Object>();
		Store store = c.backend.store();
		Map<String, Integer> count = new LinkedHashMap<String, Integer>();
		if (c.heavy("service_array") instanceof List) {
			for (Object id : (List<Object>) c.heavy("service_array")) {
				Integer n = count.get(id.toString().trim());
				count.put(id.toString().trim(), n == null ? 1 : n + 1);
			}
		}
		if (count.isEmpty()) {
			return error("请选择场次");
		}
		if (count.size() > MAX_SERVICES) {
			return error("一个订单最多预定5个场次！");
		}
		Map<String, Object> first = store.find("services", "service_id", count.keySet().iterator().next());
		Map<String, Object> venue = first == null ? null : store.find("venues", "gym_id", OrderActions.text(first, "gym_id"));
		boolean tickets = venue != null && "C001".equals(venue.get("gym_sale_type"));
		if (tickets && count.size() > 1) {
			return error("只能预订一个时间段的票");
		}
		List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
		BigDecimal total = BigDecimal.ZERO.setScale(2);
		long itemId = Long.parseLong(nextItemId(store));
		for (Map.Entry<String, Integer> e : count.entrySet()) {
			Map<String, Object> s = store.find("services", "service_id", e.getKey());
			if (s == null || venue == null || !first.get("gym_item_id").equals(s.get("gym_item_id"))
					|| !first.get("schdl_date").equals(s.get("schdl_date"))) {
				return error("场次不存在");
			}
			if (!open(s)) {
				return error("场次不可预定");
			}
			if (!"0".equals(s.get("is_booked"))) {
				return error(tickets ? "票已售完" : "场次已被预定");
			}
			if (tickets && e.getValue() > Integer.parseInt(OrderActions.text(s, "max_ticket")) - Integer.parseInt(OrderActions.text(s, "selled_ticket"))) {
				return error("余票不足");
			}
			if (!tickets && e.getValue() > 1) {
				return error("场次已被预定");
			}
			BigDecimal price = new BigDecimal(OrderActions.text(s, "price")).multiply(new BigDecimal(e.getValue())).setScale(2);
			Map<String, Object> item = new LinkedHashMap<String, Object>();
			item.put("itemId", String.valueOf(itemId++));
			item.put("service_id", e.getKey());
			item.put("periodTime", s.get("start_time") + "-" + s.get("end_time"));
			item.put("gym_site_abbreviation", s.get("gym_site_abbreviation"));
			item.put("price", price.toString());
			item.put("quantity", String.valueOf(e.getValue()));
			item.put("gym_sale_type", venue.get("gym_sale_type"));
			item.put("itemStatu", "0");
			item.put("itemStatus", "待支付");
			items.add(item);
			total = total.add(price);
		}
		// all checked: the slots are taken
		for (Map.Entry<String, Integer> e : count.entrySet()) {
			Map<String, Object> s = store.find("services", "service_id", e.getKey());
			if (tickets) {
				int sold = Integer.parseInt(OrderActions.text(s, "selled_ticket")) + e.getValue();
				s.put("selled_ticket", String.valueOf(sold));
				s.put("is_booked", sold >= Integer.parseInt(OrderActions.text(s, "max_ticket")) ? "1" : "0");
			} else {
				s.put("is_booked", "1");
			}
		}
		Map<String, Object> item = store.find("items", "gym_item_id", OrderActions.text(first, "gym_item_id"));
		for (Map<String, Object> i : items) {
			i.put("gymItemName", OrderActions.text(item, "gym_item_name"));
		}
		o.put("pay_for_type", "0");
		o.put("price", total.toString());
		venue(o, venue);
		o.put("gym_item_id", first.get("gym_item_id"));
		o.put("gymItemName", OrderActions.text(item, "gym_item_name"));
		o.put("schdlDate", first.get("schdl_date"));
		o.put("orderItemDetailList", items);
		return o;
	}

	/** an order of n card tickets of one card type */
	static Map<String, Object> cardOrder(Call c) {
		Map<String, Object> type = c.backend.store().find("cardTypes", "card_class_id", c.param("card_class_id"));
		int n;
		try {
			n = Integer.parseInt(c.param("ticketNumber"));
		} catch (Exception e) {
			n = 0;
		}
		if (type == null) {
			return error("票不存在");
		}
		if (n < 1) {
			return error("请选择购买数量");
		}
		Map<String, Object> o = new LinkedHashMap<String, Object>();
		String total = new BigDecimal(OrderActions.text(type, "price_unit")).multiply(new BigDecimal(n)).setScale(2).toString();
		o.put("pay_for_type", "1");
		o.put("price", total);
		venue(o, c.backend.store().find("venues", "gym_id", OrderActions.text(type, "gym_id")));
		o.put("card_gym_sports_center_name", o.get("gym_sports_center_name"));
		o.put("card_gym_name", o.get("gymName"));
		o.put("card_gym_address", o.get("gymAddress"));
		o.put("card_gym_phone", o.get("gymPhone"));
		o.put("card_class_id", type.get("card_class_id"));
		o.put("card_name", type.get("card_name"));
		o.put("price_unit", type.get("price_unit"));
		o.put("quantity", String.valueOf(n));
		o.put("price_total", total);
		o.put("orderItemDetailList", new ArrayList<Object>());
		return o;
	}

	static Map<String, Object> error(String msg) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("error", msg);
		return m;
	}

	static void venue(Map<String, Object> o, Map<String, Object> v) {
		o.put("gym_id", OrderActions.text(v, "gym_id"));
		o.put("gym_sports_center_name", OrderActions.text(v, "gym_sports_center_name"));
		o.put("gymName", OrderActions.text(v, "gym_name"));
		o.put("gymAddress", OrderActions.text(v, "gym_address"));
		o.put("gymPhone", OrderActions.text(v, "gym_phone"));
	}

	static String nextItemId(Store store) {
		long max = 0;
		for (Map<String, Object> o : store.table("orders")) {
			for (Map<String, Object> i : OrderActions.list(o, "orderItemDetailList")) {
				max = Math.max(max, Long.parseLong(OrderActions.text(i, "itemId")));
			}
		}
		return String.valueOf(max + 1);
	}

	/** the session user's order of params orderId, if it is still unpaid */
	static Map<String, Object> unpaid(Call c) {
		Map<String, Object> o = OrderActions.myOrder(c);
		return o != null && "0".equals(o.get("itemStatu")) ? o : null;
	}

	/** the user's usable coupons, the soonest to end first, each with the part it pays (moneyUse) */
	static List<Map<String, Object>> plan(Call c, Map<String, Object> order) {
		String today = LocalDate.now().toString();
		List<Map<String, Object>> usable = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> k : c.backend.store().table("coupons")) {
			String from = OrderActions.text(k, "limit_date_from_str"), to = OrderActions.text(k, "limit_date_to_str");
			if (c.user().get("user_id").equals(k.get("customerId")) && "2".equals(k.get("card_flag"))
					&& new BigDecimal(OrderActions.text(k, "balance_money")).signum() > 0
					&& (from.length() == 0 || from.compareTo(today) <= 0) && (to.length() == 0 || to.compareTo(today) >= 0)) {
				usable.add(k);
			}
		}
		Collections.sort(usable, new Comparator<Map<String, Object>>() {
			public int compare(Map<String, Object> a, Map<String, Object> z) {
				String ta = OrderActions.text(a, "limit_date_to_str"), tz = OrderActions.text(z, "limit_date_to_str");
				int d = ta.length() == 0 ? (tz.length() == 0 ? 0 : 1) : (tz.length() == 0 ? -1 : ta.compareTo(tz));
				return d != 0 ? d : Long.compare(Long.parseLong(OrderActions.text(a, "card_id")), Long.parseLong(OrderActions.text(z, "card_id")));
			}
		});
		List<Map<String, Object>> plan = new ArrayList<Map<String, Object>>();
		BigDecimal rest = new BigDecimal(OrderActions.text(order, "price"));
		for (Map<String, Object> k : usable) {
			if (rest.signum() <= 0) {
				break;
			}
			BigDecimal use = rest.min(new BigDecimal(OrderActions.text(k, "balance_money"))).setScale(2);
			Map<String, Object> p = new LinkedHashMap<String, Object>(k);
			p.put("moneyUse", use.toString());
			plan.add(p);
			rest = rest.subtract(use);
		}
		return plan;
	}

	static BigDecimal left(Call c, Map<String, Object> order) {
		BigDecimal rest = new BigDecimal(OrderActions.text(order, "price"));
		for (Map<String, Object> p : plan(c, order)) {
			rest = rest.subtract(new BigDecimal(p.get("moneyUse").toString()));
		}
		return rest;
	}

	/** pays the order: the plan's coupons lose what they pay, the rest is WeChat's; a card order gives its ticket */
	static void pay(Call c, Map<String, Object> o) {
		Store store = c.backend.store();
		List<Map<String, Object>> bills = new ArrayList<Map<String, Object>>();
		BigDecimal rest = new BigDecimal(OrderActions.text(o, "price"));
		for (Map<String, Object> p : plan(c, o)) {
			Map<String, Object> k = store.find("coupons", "card_id", OrderActions.text(p, "card_id"));
			BigDecimal use = new BigDecimal(p.get("moneyUse").toString());
			k.put("balance_money", new BigDecimal(OrderActions.text(k, "balance_money")).subtract(use).setScale(2).toString());
			bills.add(bill(OrderActions.text(k, "card_name"), use, OrderActions.text(k, "card_id")));
			rest = rest.subtract(use);
		}
		if (rest.signum() > 0) {
			bills.add(bill("微信支付", rest, ""));
		}
		o.put("orderBillDetailList", bills);
		o.put("itemStatu", "1");
		o.put("itemStatus", "支付完成");
		o.put("order_pay_status", "1");
		for (Map<String, Object> i : OrderActions.list(o, "orderItemDetailList")) {
			i.put("itemStatu", "1");
			i.put("itemStatus", "支付完成");
		}
		if ("0".equals(o.get("pay_for_type"))) {
			o.put("code", digits(15));
		} else if ("1".equals(o.get("pay_for_type"))) {
			Map<String, Object> type = store.find("cardTypes", "card_class_id", OrderActions.text(o, "card_class_id"));
			int n = Integer.parseInt(OrderActions.text(o, "quantity"));
			Map<String, Object> t = new LinkedHashMap<String, Object>();
			t.put("card_id", store.nextId("tickets", "card_id"));
			t.put("customerId", o.get("customerId"));
			t.put("card_class_id", type.get("card_class_id"));
			t.put("orderId", o.get("orderId"));
			t.put("gym_id", type.get("gym_id"));
			for (String k : new String[] { "card_name", "logo_str", "price_unit", "price_unit_vir" }) {
				t.put(k, OrderActions.text(type, k));
			}
			t.put("balance_number", new BigDecimal(OrderActions.text(type, "balance_number")).multiply(new BigDecimal(n)).setScale(2).toString());
			t.put("limit_date_from_str", LocalDate.now().toString());
			t.put("limit_date_to_str", LocalDate.now().plusDays(Long.parseLong(OrderActions.text(type, "valid_days"))).toString());
			t.put("card_flag", "2");
			List<Map<String, Object>> codes = new ArrayList<Map<String, Object>>();
			for (int i = 0; i < n; i++) {
				Map<String, Object> code = new LinkedHashMap<String, Object>();
				code.put("ticket_code", digits(12));
				codes.add(code);
			}
			t.put("cardTicketKeyList", codes);
			store.table("tickets").add(t);
			type.put("saled_sum_number", new BigDecimal(OrderActions.text(type, "saled_sum_number")).add(new BigDecimal(n)).setScale(1).toString());
			o.put("card_id", t.get("card_id"));
		}
	}

	static Map<String, Object> bill(String name, BigDecimal money, String cardId) {
		Map<String, Object> b = new LinkedHashMap<String, Object>();
		b.put("account_detail_type_name", name);
		b.put("bill_money_str", money.setScale(2).toString());
		b.put("card_id", cardId);
		return b;
	}

	static String nullText(Map<String, Object> row, String key) {
		return OrderActions.text(row, key).length() == 0 ? "null" : OrderActions.text(row, key);
	}

	static String digits(int n) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < n; i++) {
			sb.append(RANDOM.nextInt(10));
		}
		return sb.toString();
	}
}
