// Part of the stand-in backend (see Backend): the session user's orders (list, details, refund of an item,
// rating), card tickets and card coupons (lists, details, activation by key), and the profile check that
// activation needs. Tables (see /work/tools/schema-orders.md): orders (h4) and ticketOrders (seeded ticket-entry
// orders, type "7"), tickets, coupons, couponKeys, cardTypes, services (slots), reviews, users.
package stubserver;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class OrderActions {
	static final int PAGE_SIZE = 10;
	/** what checkClientPerfect asks of the profile, with the words of its error */
	static final String[][] PROFILE = { { "nameReal", "真实姓名" }, { "sex", "性别" }, { "birthDay", "出生日期" },
			{ "mail", "邮箱" }, { "occupation", "行业" }, { "hobbies", "爱好" } };

	public static void register(Backend b) {
		// paramsHeavy page, pay_for_type ("all"), card_id (only orders paid with that coupon); newest first
		b.action("order/order/orderList.action", new Action() {
			public Reply handle(Call c) {
				Map<String, Object> u = c.user();
				if (u == null) {
					return Reply.error("请先登录");
				}
				String cardId = c.heavy("card_id") == null ? null : c.heavy("card_id").toString();
				String type = c.heavy("pay_for_type") == null ? "all" : c.heavy("pay_for_type").toString();
				List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
				for (Map<String, Object> o : orders(c)) {
					if (u.get("user_id").equals(o.get("customerId")) && (cardId == null || paidWith(o, cardId))
							&& ("all".equals(type) || type.equals(o.get("pay_for_type")))) {
						rows.add(o);
					}
				}
				Collections.sort(rows, new Comparator<Map<String, Object>>() {
					public int compare(Map<String, Object> a, Map<String, Object> z) {
						int d = text(z, "createDate").compareTo(text(a, "createDate"));
						return d != 0 ? d : Long.compare(Long.parseLong(text(z, "orderId")), Long.parseLong(text(a, "orderId")));
					}
				});
				return Reply.ok().heavy("pager", page(rows, c.heavy("page")));
			}
		});
		// params orderId: the order's fields in paramsHeavy, its items and payment lines in resultHeavy
		b.action("order/order/orderDetail.action", new Action() {
			public Reply handle(Call c) {
				Map<String, Object> o = myOrder(c);
				if (o == null) {
					return Reply.error("订单不存在");
				}
				Reply r = Reply.ok().heavy("orderItemDetailList", list(o, "orderItemDetailList"))
						.heavy("orderBillDetailList", list(o, "orderBillDetailList"));
				for (Map.Entry<String, Object> e : o.entrySet()) {
					if (!(e.getValue() instanceof List)) {
						r.paramsHeavy(e.getKey(), e.getValue());
					}
				}
				return r;
			}
		});
		// params orderId, itemId: a paid item is refunded, its money goes back where it came from, its slot is freed
		b.action("order/orderReturn/requestReturnOrderItem.action", new Action() {
			public Reply handle(Call c) {
				Map<String, Object> o = myOrder(c);
				if (o == null) {
					return Reply.error("订单不存在");
				}
				Map<String, Object> item = null;
				for (Map<String, Object> i : list(o, "orderItemDetailList")) {
					if (text(i, "itemId").equals(c.param("itemId"))) {
						item = i;
					}
				}
				if (item == null || !"1".equals(o.get("itemStatu")) || !Arrays.asList("1", "3", "4").contains(item.get("itemStatu"))) {
					return Reply.error("该项目不能退款");
				}
				refund(c, o, new BigDecimal(text(item, "price")));
				Map<String, Object> service = c.backend.store().find("services", "service_id", text(item, "service_id"));
				if (service != null) {
					if ("C001".equals(item.get("gym_sale_type"))) {
						int left = Integer.parseInt(text(service, "selled_ticket")) - Integer.parseInt(text(item, "quantity"));
						service.put("selled_ticket", String.valueOf(Math.max(0, left)));
					}
					service.put("is_booked", "0");
				}
				item.put("itemStatu", "6");
				item.put("itemStatus", "已退款");
				boolean all = true;
				for (Map<String, Object> i : list(o, "orderItemDetailList")) {
					all = all && "6".equals(i.get("itemStatu"));
				}
				if (all) {
					o.put("itemStatu", "3");
					o.put("itemStatus", "订单关闭");
				}
				return Reply.ok();
			}
		});
		// params orderId, evaluationScore ("4.0"), evaluationContext: one rating per order, kept among the venue's reviews
		b.action("order/orderItem/orderItemEstimate.action", new Action() {
			public Reply handle(Call c) {
				Map<String, Object> o = myOrder(c);
				if (o == null) {
					return Reply.error("订单不存在");
				}
				if (o.get("evaluationScore") != null) {
					return Reply.error("该订单已评价");
				}
				if ("7".equals(o.get("pay_for_type")) || !Arrays.asList("2", "3", "4").contains(o.get("itemStatu"))) {
					return Reply.error("该订单不能评价");
				}
				String context = c.param("evaluationContext");
				float score;
				try {
					score = Float.parseFloat(c.param("evaluationScore"));
				} catch (Exception e) {
					score = 0;
				}
				if (score <= 0 || score > 5) {
					return Reply.error("评论分数不能为空");
				}
				if (context == null || context.length() == 0) {
					return Reply.error("评论内容不能为空");
				}
				Map<String, Object> u = c.user();
				o.put("evaluationScore", String.valueOf(score));
				o.put("evaluationContext", context);
				Map<String, Object> review = new LinkedHashMap<String, Object>();
				review.put("review_id", c.backend.store().nextId("reviews", "review_id"));
				review.put("gym_id", o.get("gym_id"));
				review.put("orderId", o.get("orderId"));
				review.put("customerId", u.get("user_id"));
				review.put("evaluation_name", text(u, "alias").length() > 0 ? u.get("alias") : u.get("phone"));
				review.put("evaluation_date", LocalDate.now().toString());
				review.put("evaluation_context", context);
				review.put("evaluation_score", String.valueOf(score));
				c.backend.store().table("reviews").add(review);
				return Reply.ok().result("gym_id", o.get("gym_id"));
			}
		});

		// params card_flag "1" (usable: card_flag "2") or "0" (not usable: "0" and "1" expired); paramsHeavy page, rows
		b.action("cardTicketApp/getUserCardTicketList.action", new Action() {
			public Reply handle(Call c) {
				Map<String, Object> u = c.user();
				if (u == null) {
					return Reply.error("请先登录");
				}
				boolean usable = "1".equals(c.param("card_flag"));
				List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
				for (Map<String, Object> t : mine(c, "tickets", u)) {
					Map<String, Object> row = new LinkedHashMap<String, Object>(t);
					row.put("card_flag", flag(t, "balance_number"));
					if (usable == "2".equals(row.get("card_flag"))) {
						rows.add(row);
					}
				}
				return Reply.ok().heavy("pager", page(rows, c.heavy("page")));
			}
		});
		// params card_id: one of the user's tickets, with its codes and its card type's remarks
		b.action("cardTicketApp/getUserCardTicketInfo.action", new Action() {
			public Reply handle(Call c) {
				Map<String, Object> u = c.user();
				Map<String, Object> t = c.backend.store().find("tickets", "card_id", c.param("card_id"));
				if (u == null || t == null || !u.get("user_id").equals(t.get("customerId"))) {
					return Reply.error("票不存在");
				}
				Map<String, Object> type = c.backend.store().find("cardTypes", "card_class_id", text(t, "card_class_id"));
				Map<String, Object> detail = new LinkedHashMap<String, Object>();
				detail.put("cardTicketKeyList", list(t, "cardTicketKeyList"));
				detail.put("cardTicketRemarkList", type == null ? new ArrayList<Object>() : list(type, "cardTicketRemarkList"));
				Reply r = Reply.ok().heavy("detail", detail);
				for (String k : new String[] { "logo_str", "card_name", "price_unit", "price_unit_vir", "balance_number" }) {
					r.result(k, text(t, k));
				}
				return r;
			}
		});
		// paramsHeavy page, rows: the user's card coupons
		b.action("cardGiftApp/getUserCardInfo.action", new Action() {
			public Reply handle(Call c) {
				Map<String, Object> u = c.user();
				if (u == null) {
					return Reply.error("请先登录");
				}
				List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
				for (Map<String, Object> k : mine(c, "coupons", u)) {
					Map<String, Object> row = new LinkedHashMap<String, Object>(k);
					row.put("card_flag", flag(k, "balance_money"));
					rows.add(row);
				}
				return Reply.ok().heavy("pager", page(rows, c.heavy("page")));
			}
		});
		// an error for each profile field that activation needs and the user has not filled
		b.action("clientdetail/clientDetail/checkClientPerfect.action", new Action() {
			public Reply handle(Call c) {
				Map<String, Object> u = c.user();
				if (u == null) {
					return Reply.error("请先登录");
				}
				Reply r = null;
				for (String[] f : PROFILE) {
					if (text(u, f[0]).length() == 0) {
						r = r == null ? Reply.error("请先完善个人信息：" + f[1]) : r;
					}
				}
				return r == null ? Reply.ok() : r;
			}
		});
		// params active_key: an unused key of couponKeys gives the user a new coupon; a key works once
		b.action("cardGiftApp/activeCard.action", new Action() {
			public Reply handle(Call c) {
				Map<String, Object> u = c.user();
				if (u == null) {
					return Reply.error("请先登录");
				}
				String key = c.param("active_key");
				if (key == null || key.length() == 0) {
					return Reply.error("激活码不能为空");
				}
				Map<String, Object> k = c.backend.store().find("couponKeys", "active_key", key);
				if (k == null) {
					return Reply.error("激活码不存在");
				}
				if (!"0".equals(k.get("used"))) {
					return Reply.error("激活码已被使用");
				}
				Map<String, Object> coupon = new LinkedHashMap<String, Object>();
				String id = c.backend.store().nextId("coupons", "card_id");
				coupon.put("card_id", id);
				coupon.put("customerId", u.get("user_id"));
				coupon.put("card_code", String.format("GC%08d", Long.parseLong(id)));
				for (String f : new String[] { "card_name", "logo", "init_money_par", "init_money_act", "limit_date_from_str",
						"limit_date_to_str" }) {
					coupon.put(f, text(k, f));
				}
				coupon.put("balance_money", text(k, "init_money_act"));
				coupon.put("card_flag", "2");
				c.backend.store().table("coupons").add(coupon);
				k.put("used", "1");
				return Reply.ok().result("card_id", id);
			}
		});
	}

	/** every order: those made in the app and the seeded ticket-entry ones */
	static List<Map<String, Object>> orders(Call c) {
		List<Map<String, Object>> all = new ArrayList<Map<String, Object>>(c.backend.store().table("orders"));
		all.addAll(c.backend.store().table("ticketOrders"));
		return all;
	}

	/** the order named by params orderId if it is the session user's, else null */
	static Map<String, Object> myOrder(Call c) {
		Map<String, Object> u = c.user();
		for (Map<String, Object> o : orders(c)) {
			if (u != null && text(o, "orderId").equals(c.param("orderId")) && u.get("user_id").equals(o.get("customerId"))) {
				return o;
			}
		}
		return null;
	}

	static boolean paidWith(Map<String, Object> order, String cardId) {
		for (Map<String, Object> bill : list(order, "orderBillDetailList")) {
			if (cardId.equals(bill.get("card_id"))) {
				return true;
			}
		}
		return false;
	}

	/** gives money back along the bill lines, coupon lines first; the rest is the WeChat line's */
	static void refund(Call c, Map<String, Object> order, BigDecimal money) {
		List<Map<String, Object>> bills = new ArrayList<Map<String, Object>>(list(order, "orderBillDetailList"));
		Collections.sort(bills, new Comparator<Map<String, Object>>() {
			public int compare(Map<String, Object> a, Map<String, Object> z) {
				return (text(a, "card_id").length() == 0 ? 1 : 0) - (text(z, "card_id").length() == 0 ? 1 : 0);
			}
		});
		for (Map<String, Object> bill : bills) {
			BigDecimal back = new BigDecimal(text(bill, "refund_money").length() == 0 ? "0.00" : text(bill, "refund_money"));
			BigDecimal give = money.min(new BigDecimal(text(bill, "bill_money_str")).subtract(back));
			if (give.signum() <= 0) {
				continue;
			}
			Map<String, Object> coupon = c.backend.store().find("coupons", "card_id", text(bill, "card_id"));
			if (coupon != null) {
				coupon.put("balance_money", new BigDecimal(text(coupon, "balance_money")).add(give).setScale(2).toString());
			}
			bill.put("refund_money", back.add(give).setScale(2).toString());
			money = money.subtract(give);
		}
	}

	/** the user's rows of a table, newest first */
	static List<Map<String, Object>> mine(Call c, String table, Map<String, Object> u) {
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> r : c.backend.store().table(table)) {
			if (u.get("user_id").equals(r.get("customerId"))) {
				rows.add(0, r);
			}
		}
		return rows;
	}

	/** card_flag as it stands today: a valid card past its last day is expired ("1"), one with nothing left unusable ("0") */
	static String flag(Map<String, Object> card, String balance) {
		String to = text(card, "limit_date_to_str");
		if (!"2".equals(card.get("card_flag"))) {
			return text(card, "card_flag");
		} else if (to.length() > 0 && to.compareTo(LocalDate.now().toString()) < 0) {
			return "1";
		}
		return new BigDecimal(text(card, balance).length() == 0 ? "0" : text(card, balance)).signum() > 0 ? "2" : "0";
	}

	/** {total, rows} of one page (1-based) of PAGE_SIZE rows */
	static Map<String, Object> page(List<Map<String, Object>> rows, Object page) {
		int p = page == null ? 1 : Integer.parseInt(page.toString());
		int from = Math.min(rows.size(), (p - 1) * PAGE_SIZE);
		Map<String, Object> pager = new LinkedHashMap<String, Object>();
		pager.put("total", rows.size());
		pager.put("rows", new ArrayList<Map<String, Object>>(rows.subList(from, Math.min(rows.size(), from + PAGE_SIZE))));
		return pager;
	}

	@SuppressWarnings("unchecked")
	static List<Map<String, Object>> list(Map<String, Object> row, String key) {
		return row.get(key) instanceof List ? (List<Map<String, Object>>) row.get(key) : new ArrayList<Map<String, Object>>();
	}

	static String text(Map<String, Object> row, String key) {
		return row.get(key) == null ? "" : row.get(key).toString().trim();
	}
}
