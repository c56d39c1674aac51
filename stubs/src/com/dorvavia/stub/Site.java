// Stand-in for the auction site's server, which cannot be had here: the site's state and rules.
// Own code, written from the app's calls (service/HttpService.java) and from what its models read back.
package com.dorvavia.stub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.function.Function;

/** The site's state in memory and its rules; the caller synchronizes on it. */
final class Site {
	static final String PICS = "http://www.auction-server.example:80/pics/";
	/** Goods texts, as uploadProductBase sends them; the starred ones arrive URL-encoded twice. */
	static final List<String> TEXTS = Arrays.asList("num", "unit*", "manufacturer*", "size*", "holderName*",
			"damageDisposeMode*", "delivery*", "introduce*", "damage*", "know*", "lookAddress*", "lookLinkman*",
			"lookLinkmanMobile", "link", "weight", "longitude", "latitude");
	static final List<String> MEMBER_TYPES = Arrays.asList("changePassword", "memberUpdate", "becomeAgent",
			"watchBill", "cancelFollow", "follow", "createMargin", "marginPayByAmount", "uploadMarginByAuto",
			"memberBid", "bid.jsp", "orderbill", "createPayBill", "memberCash", "leaveMessage", "uploadProductBase",
			"uploadProductFile", "toExamine", "memberProduct");

	static final class Member {
		long id;
		String mobile, password, nickname = "", otherCompanyName = "", gender = "", email = "", address = "", identity = "";
		boolean buyer = true, seller;
		double balance;
		JSONObject agent;
	}

	static final class Goods {
		long id, categoryId, currencyId, locationId, startTime, endTime;
		Member seller;
		String name, mode, agentType, review = "approved", video; // review: readyExamine, checking, notPass, approved
		double startPrice, changePrice, margin, assessPrice, reservePrice;
		int delay;
		boolean hiddenStartDate;
		final Map<String, String> text = new LinkedHashMap<>();
		final List<String> pictures = new ArrayList<>();
		final List<Bid> bids = new ArrayList<>();
		JSONObject file = new JSONObject(); // documents: fileInspectionReport, fileInstance, salesContractFile
	}

	static final class Bid {
		final Member member;
		final double price;

		Bid(Member member, double price) {
			this.member = member;
			this.price = price;
		}
	}

	/** A margin bill (with goods) or a pay bill (with paymentType). */
	static final class Bill {
		long id;
		String code, paymentType, receipt;
		Member member;
		Goods goods;
		double amount;
		boolean paid;
	}

	static final class Upload {
		final String fileName, type;
		final byte[] data;

		Upload(String fileName, String type, byte[] data) {
			this.fileName = fileName;
			this.type = type;
			this.data = data;
		}
	}

	final JSONArray categories, cities, currencies;
	final List<JSONObject> news = new ArrayList<>(), cashes = new ArrayList<>(), messages = new ArrayList<>();
	final Map<String, Member> members = new LinkedHashMap<>(), sessions = new HashMap<>();
	final Map<String, String> codes = new HashMap<>();
	final Map<Long, Goods> goods = new LinkedHashMap<>();
	final Map<String, Upload> files = new HashMap<>();
	final List<Bill> margins = new ArrayList<>(), payBills = new ArrayList<>();
	final Map<String, Long> follows = new LinkedHashMap<>(); // "memberId/goodsId" -> the follow's id
	final Random random = new Random();
	long lastId = 1000;

	/** The clock: under Robolectric, System.currentTimeMillis in sandboxed code is the app's (test) clock. */
	static long now() {
		return System.currentTimeMillis();
	}

	Site(JSONObject seed) {
		long start = now();
		categories = seed.getJSONArray("categories");
		cities = seed.getJSONArray("cities");
		currencies = seed.getJSONArray("currencies");
		for (Object o : seed.getJSONArray("members")) {
			JSONObject s = (JSONObject) o;
			Member m = new Member();
			m.id = s.getLongValue("id");
			m.mobile = s.getString("mobile");
			m.password = s.getString("password");
			m.nickname = s.getString("nickname");
			m.buyer = s.getBooleanValue("buyer");
			m.seller = s.getBooleanValue("seller");
			m.balance = s.getDoubleValue("balance");
			members.put(m.mobile, m);
		}
		for (Object o : seed.getJSONArray("goods")) {
			JSONObject s = (JSONObject) o;
			Goods g = fill(new Goods(), s::getString);
			g.id = s.getLongValue("id");
			g.seller = members.get(s.getString("seller"));
			g.agentType = s.getString("agentType");
			g.startTime = start + s.getLongValue("startMinutes") * 60000;
			g.endTime = start + s.getLongValue("endMinutes") * 60000;
			for (Object color : s.getJSONArray("pictures")) {
				String name = "g" + g.id + "-" + (g.pictures.size() + 1) + ".png";
				files.put(name, new Upload(name, "image/png", Png.plain(Integer.parseInt((String) color, 16))));
				g.pictures.add(PICS + name);
			}
			if (s.containsKey("file")) {
				g.file = s.getJSONObject("file");
			}
			goods.put(g.id, g);
		}
		for (Object o : seed.getJSONArray("news")) {
			JSONObject s = (JSONObject) o;
			news.add(obj("id", s.getLong("id"), "clazz", s.getString("clazz"), "title", s.getString("title"),
					"happenDate", fmt(start - s.getLongValue("hoursAgo") * 3600000), "content", s.getString("content")));
		}
		news.sort((a, b) -> b.getString("happenDate").compareTo(a.getString("happenDate")));
	}

	/** The goods' fields that seed and upload share, read by the upload's parameter names. */
	static Goods fill(Goods g, Function<String, String> v) {
		g.name = v.apply("productName");
		g.mode = v.apply("mode");
		g.categoryId = (long) number(v.apply("categoryId"), 0);
		g.currencyId = (long) number(v.apply("currencyId"), 1);
		g.locationId = (long) number(v.apply("locationId"), 1);
		g.startPrice = number(v.apply("startPrice"), Double.NaN);
		g.changePrice = number(v.apply("changePrice"), Double.NaN);
		g.margin = number(v.apply("margin"), Double.NaN);
		g.assessPrice = number(v.apply("assessPrice"), 0);
		g.reservePrice = number(v.apply("reservePrice"), 0);
		g.delay = (int) number(v.apply("delay"), 0);
		g.hiddenStartDate = "1".equals(v.apply("hiddenStartDate")) || "true".equals(v.apply("hiddenStartDate"));
		for (String t : TEXTS) {
			String k = t.replace("*", "");
			String value = v.apply(k);
			g.text.put(k, value == null ? "" : k.equals("num") ? plain(number(value, 0)) : value);
		}
		return g;
	}

	/** One call of the app: the type of action.jsp/search.jsp, or bid.jsp and get_bid_bills.jsp. */
	JSONObject call(String type, Map<String, String> p, Map<String, Upload> up, String sessionId) {
		Member m = sessionId == null ? null : sessions.get(sessionId);
		if (MEMBER_TYPES.contains(type) && m == null) {
			return err("请先登录");
		}
		try {
			switch (type == null ? "" : type) {
			case "registerVerifyCode": return sendCode(p.get("mobile"));
			case "registerMember": return register(p);
			case "login": return login(p);
			case "changePassword": return changePassword(m, p);
			case "memberUpdate": return memberUpdate(m, p);
			case "becomeAgent": return becomeAgent(m);
			case "productAll": case "productList": return ok("查询成功", page(productRows(p), p));
			case "productById": return productById(m, p);
			case "watchBill": case "cancelFollow": return follow(m, goodsOf(p.get("productId")), type.equals("watchBill"));
			case "follow": return ok("查询成功", page(followRows(m), p));
			case "createMargin": return createMargin(m, p);
			case "marginPayByAmount": case "uploadMarginByAuto": return payMargin(m, p, type.equals("uploadMarginByAuto"));
			case "memberBid": return ok("查询成功", page(memberBid(m, p.get("status")), p));
			case "bid.jsp": return bid(m, p);
			case "get_bid_bills.jsp": return bills(goodsOf(p.get("id")));
			case "orderbill": return ok("查询成功", page(orderRows(m, "seller".equals(p.get("status"))), p));
			case "createPayBill": return createPayBill(m, p);
			case "memberCash": return memberCash(m, p);
			case "getNews": return ok("查询成功", page(newsRows(p), p));
			case "leaveMessage": return leaveMessage(m, p);
			case "uploadProductBase": return uploadProductBase(m, p);
			case "uploadProductFile": return uploadProductFile(m, p, up);
			case "toExamine": return toExamine(m, p);
			case "memberProduct": return ok("查询成功", page(memberProduct(m, p.get("status")), p));
			case "getCity": return ok("查询成功", cities);
			case "getCurrency": return ok("查询成功", currencies);
			case "getCategory": return ok("查询成功", categories);
			default: return err("未知的请求类型: " + type);
			}
		} catch (NumberFormatException | NullPointerException e) {
			return err("参数错误");
		}
	}

	// ---- members

	JSONObject sendCode(String mobile) {
		if (mobile == null || !mobile.matches("1\\d{10}")) {
			return err("手机号码格式不正确");
		}
		if (members.containsKey(mobile)) {
			return err("该手机号已注册");
		}
		String code = String.format("%06d", random.nextInt(1000000));
		codes.put(mobile, code);
		System.out.println("[stand-in SMS gateway] verification code for " + mobile + ": " + code);
		return ok("验证码已发送", null);
	}

	JSONObject register(Map<String, String> p) {
		String mobile = p.get("mobile"), code = codes.get(mobile);
		if (members.containsKey(mobile)) {
			return err("该手机号已注册");
		}
		if (code == null || !code.equals(p.get("verifyCode"))) {
			return err("验证码错误");
		}
		if (s(p, "password").isEmpty()) {
			return err("密码不能为空");
		}
		Member m = new Member();
		m.id = members.size() + 1;
		m.mobile = mobile;
		m.password = p.get("password");
		m.nickname = mobile;
		members.put(mobile, m);
		codes.remove(mobile);
		return ok("注册成功", null);
	}

	JSONObject login(Map<String, String> p) {
		Member m = members.get(p.get("mobile"));
		if (m == null || !m.password.equals(p.get("password"))) {
			return err("用户名或密码错误");
		}
		String session = UUID.randomUUID().toString().replace("-", "").toUpperCase(Locale.ROOT);
		sessions.put(session, m);
		return ok("登录成功", user(m, session));
	}

	static JSONObject user(Member m, String session) {
		return obj("id", m.id, "mobile", m.mobile, "nickname", m.nickname, "otherCompanyName", m.otherCompanyName,
				"gender", m.gender, "email", m.email, "address", m.address, "identity", m.identity, "buyer", m.buyer,
				"seller", m.seller, "amount", m.balance, "agentTwo", m.agent == null ? new JSONObject() : m.agent,
				"agentTwoId", m.agent == null ? null : m.agent.get("id"), "sessionId", session);
	}

	JSONObject changePassword(Member m, Map<String, String> p) {
		String msg = !m.password.equals(p.get("password")) ? "原密码错误" : s(p, "newPassword").isEmpty() ? "新密码不能为空" : null;
		if (msg == null) {
			m.password = p.get("newPassword");
		}
		JSONObject r = msg == null ? ok("修改成功", null) : err(msg);
		r.put("datas", obj("status", r.get("status"), "msg", r.get("msg")));
		return r;
	}

	JSONObject memberUpdate(Member m, Map<String, String> p) {
		m.nickname = p.getOrDefault("nickName", m.nickname);
		m.otherCompanyName = p.getOrDefault("otherCompanyName", m.otherCompanyName);
		m.gender = p.getOrDefault("gender", m.gender);
		m.email = p.getOrDefault("email", m.email);
		m.address = p.getOrDefault("address", m.address);
		m.identity = p.getOrDefault("identity", m.identity);
		m.buyer = p.containsKey("buyer") ? Boolean.parseBoolean(p.get("buyer")) : m.buyer;
		m.seller = p.containsKey("seller") ? Boolean.parseBoolean(p.get("seller")) : m.seller;
		return ok("修改成功", null);
	}

	JSONObject becomeAgent(Member m) {
		if (m.agent != null) {
			return err("您已经是代理商");
		}
		m.agent = obj("id", ++lastId, "name", m.nickname, "mobile", m.mobile, "rebate", 0.02, "online", true);
		return ok("申请成功，您已成为代理商", null);
	}

	// ---- goods

	Goods goodsOf(String id) {
		return id == null ? null : goods.get(Long.parseLong(id.trim()));
	}

	static String status(Goods g) {
		long t = now();
		return t < g.startTime ? "预告" : t < g.endTime ? "开拍" : "已结束";
	}

	static boolean ended(Goods g) {
		return now() >= g.endTime;
	}

	static Bid top(Goods g) {
		return g.bids.isEmpty() ? null : g.bids.get(g.bids.size() - 1);
	}

	static double price(Goods g) {
		return g.bids.isEmpty() ? g.startPrice : top(g).price;
	}

	static double total(Goods g) {
		return round(price(g) * number(g.text.get("num"), 1));
	}

	String symbol(Goods g) {
		return named(currencies, g.currencyId, "symbol");
	}

	static String named(JSONArray list, long id, String field) {
		for (Object o : list) {
			if (((JSONObject) o).getLongValue("id") == id) {
				return ((JSONObject) o).getString(field);
			}
		}
		return "";
	}

	/** The Allgoods row. */
	JSONObject row(Goods g) {
		return obj("id", g.id, "title", g.name, "picUrl", g.pictures.isEmpty() ? "" : g.pictures.get(0),
				"endDate", fmt(g.endTime), "mode", g.mode, "currentPrice", price(g), "totalPrice", total(g),
				"symbol", symbol(g), "status", status(g), "unit", g.text.get("unit"));
	}

	/** The BiddingGoods row (FollowGoods adds its own fields). */
	JSONObject tradeRow(Goods g, Bill margin) {
		JSONObject r = row(g);
		r.putAll(obj("hiddenStartDate", g.hiddenStartDate, "startPrice", g.startPrice, "changePrice", g.changePrice,
				"startDate", fmt(g.startTime), "startTime", g.startTime, "endTime", g.endTime,
				"currentMemberId", g.bids.isEmpty() ? null : top(g).member.id,
				"payment", margin == null ? null : margin.paid, "marginCode", margin == null ? null : margin.code));
		return r;
	}

	List<JSONObject> productRows(Map<String, String> p) {
		String mode = twice(p.get("mode"));
		List<Long> cats = p.containsKey("categoryId") ? subtree(categories, Long.parseLong(p.get("categoryId").trim()), false) : null;
		List<JSONObject> rows = new ArrayList<>();
		for (Goods g : goods.values()) {
			if (g.review.equals("approved") && (mode == null || mode.isEmpty() || mode.equals(g.mode))
					&& (cats == null || cats.contains(g.categoryId))) {
				rows.add(row(g));
			}
		}
		return rows;
	}

	/** The category's id and those of all categories under it. */
	static List<Long> subtree(JSONArray level, long id, boolean inside) {
		List<Long> ids = new ArrayList<>();
		for (Object o : level) {
			JSONObject c = (JSONObject) o;
			boolean in = inside || c.getLongValue("id") == id;
			if (in) {
				ids.add(c.getLongValue("id"));
			}
			ids.addAll(subtree(c.getJSONArray("children"), id, in));
		}
		return ids;
	}

	JSONObject productById(Member m, Map<String, String> p) {
		Goods g = goodsOf(p.get("id"));
		if (g == null) {
			return err("拍品不存在");
		}
		Bill margin = m == null ? null : margin(m, g, null);
		boolean paid = margin != null && margin.paid;
		Long follow = m == null ? null : follows.get(m.id + "/" + g.id);
		String sym = symbol(g);
		JSONObject r = obj("id", g.id, "name", g.name, "mode", g.mode, "status", status(g), "startTime", fmt(g.startTime),
				"endTime", fmt(g.endTime), "bidNum", (long) g.bids.size(), "picUrl", g.pictures, "totalPrice", money(total(g), sym),
				"delay", String.valueOf(g.delay), "bargain", g.mode.equals("议价"), "recommend", false, "hits", "0",
				"passed", g.review, "file", g.file, "isWatch", follow != null, "watchBillId", follow,
				"isCanOffer", paid && status(g).equals("开拍"), "agent", obj("id", g.seller.id, "type", g.agentType,
						"name", g.seller.nickname, "location", named(cities, g.locationId, "name"), "margin", paid));
		r.putAll(g.text);
		String[] names = { "startPrice", "currentPrice", "changePrice", "margin", "assessPrice", "reservePrice" };
		double[] values = { g.startPrice, price(g), g.changePrice, g.margin, g.assessPrice, g.reservePrice };
		for (int i = 0; i < names.length; i++) {
			r.put(names[i], values[i]);
			r.put(names[i] + "Format", money(values[i], sym));
		}
		return ok("查询成功", r);
	}

	// ---- follows

	JSONObject follow(Member m, Goods g, boolean watch) {
		if (g == null) {
			return err("拍品不存在");
		}
		String key = m.id + "/" + g.id;
		if (watch == follows.containsKey(key)) {
			return err(watch ? "不能重复关注！" : "您没有关注该拍品");
		}
		if (watch) {
			follows.put(key, ++lastId);
		} else {
			follows.remove(key);
		}
		return ok(watch ? "关注成功" : "取消关注成功", null);
	}

	List<JSONObject> followRows(Member m) {
		List<JSONObject> rows = new ArrayList<>();
		for (Map.Entry<String, Long> f : follows.entrySet()) {
			if (f.getKey().startsWith(m.id + "/")) {
				Goods g = goodsOf(f.getKey().substring(f.getKey().indexOf('/') + 1));
				Bill margin = margin(m, g, null);
				JSONObject r = tradeRow(g, null);
				r.putAll(obj("id", f.getValue(), "productId", g.id, "productName", g.name, "marginPayed", margin != null && margin.paid));
				rows.add(0, r);
			}
		}
		return rows;
	}

	// ---- margins, bids, orders

	/** The member's margin bill for the goods, or the one with the code. */
	Bill margin(Member m, Goods g, String code) {
		for (Bill b : margins) {
			if (b.member == m && (b.goods == g || b.code.equals(code))) {
				return b;
			}
		}
		return null;
	}

	JSONObject createMargin(Member m, Map<String, String> p) {
		Goods g = goodsOf(p.get("productId"));
		if (g == null || !g.review.equals("approved")) {
			return err("拍品不存在");
		}
		Bill b = margin(m, g, null);
		if (b == null) {
			b = new Bill();
			b.id = ++lastId;
			b.code = "BZ" + b.id;
			b.member = m;
			b.goods = g;
			b.amount = g.margin;
			margins.add(b);
		}
		return ok("保证金单已生成", obj("code", b.code, "id", String.valueOf(b.id), "payment", b.paid, "amount", b.amount,
				"productId", g.id, "productName", g.name));
	}

	/** marginPayByAmount pays from the balance; uploadMarginByAuto keeps a transfer receipt for the platform's check. */
	JSONObject payMargin(Member m, Map<String, String> p, boolean byReceipt) {
		Bill b = margin(m, null, p.get("marginBillCode"));
		if (b == null || b.paid) {
			return err(b == null ? "保证金单不存在" : "保证金已支付");
		}
		if (byReceipt) {
			if (s(p, "img").isEmpty()) {
				return err("请上传转账凭证");
			}
			b.receipt = p.get("img");
			return ok("凭证已上传，等待平台审核", null);
		}
		if (m.balance < b.amount) {
			return err("余额不足");
		}
		m.balance = round(m.balance - b.amount);
		b.paid = true;
		return ok("保证金支付成功", null);
	}

	List<JSONObject> memberBid(Member m, String status) {
		List<JSONObject> rows = new ArrayList<>();
		for (Bill b : margins) {
			Goods g = b.goods;
			boolean bid = false;
			for (Bid x : g.bids) {
				bid |= x.member == m;
			}
			String state = ended(g) ? "over" : !b.paid ? (b.receipt == null ? "noMargin" : "checking") : bid ? "bid" : "noBid";
			if (b.member == m && state.equals(status)) {
				rows.add(0, tradeRow(g, b));
			}
		}
		return rows;
	}

	JSONObject bid(Member m, Map<String, String> p) {
		Goods g = goodsOf(p.get("productId"));
		Bill margin = g == null ? null : margin(m, g, null);
		if (g == null || !g.review.equals("approved")) {
			return err("拍品不存在");
		}
		if (margin == null || !margin.paid) {
			return err("请先交纳保证金");
		}
		if (!status(g).equals("开拍")) {
			return err(status(g).equals("预告") ? "拍卖尚未开始" : "拍卖已结束");
		}
		if (top(g) != null && top(g).member == m) {
			return err("您的出价已是最高价");
		}
		double price = Double.parseDouble(p.get("price").trim());
		double min = g.bids.isEmpty() ? g.startPrice : price(g) + g.changePrice;
		if (price < min) {
			return err("出价不能低于" + money(min, symbol(g)));
		}
		g.bids.add(new Bid(m, price));
		return ok("出价成功", null);
	}

	JSONObject bills(Goods g) {
		List<JSONObject> rows = new ArrayList<>();
		for (Bid b : g == null ? Collections.<Bid>emptyList() : g.bids) {
			rows.add(0, obj("memberCode", b.member.mobile.substring(0, 3) + "****" + b.member.mobile.substring(7),
					"price", b.price, "symbol", symbol(g), "unit", g.text.get("unit")));
		}
		return obj("totalCnt", rows.size(), "bills", rows);
	}

	List<JSONObject> orderRows(Member m, boolean sold) {
		List<JSONObject> rows = new ArrayList<>();
		for (Goods g : goods.values()) {
			Bid top = top(g);
			if (ended(g) && top != null && (sold ? g.seller == m : top.member == m)) {
				rows.add(0, obj("id", g.id, "code", "DD" + g.id, "dateTime", fmt(g.endTime), "price", plain(top.price),
						"symbol", symbol(g), "unit", g.text.get("unit"), "mode", g.mode, "productName", g.name, "productId", g.id,
						"memberName", (sold ? top.member : g.seller).nickname, "commission", "0",
						"picUrl", g.pictures.isEmpty() ? "" : g.pictures.get(0)));
			}
		}
		return rows;
	}

	// ---- money

	JSONObject createPayBill(Member m, Map<String, String> p) {
		double amount = Double.parseDouble(p.get("amount").trim());
		if (!(amount > 0)) {
			return err("充值金额不正确");
		}
		Bill b = new Bill();
		b.id = ++lastId;
		b.code = "CZ" + b.id;
		b.member = m;
		b.amount = round(amount);
		b.paymentType = twice(p.get("paymentType"));
		payBills.add(b);
		return ok("充值单已生成", obj("code", b.code, "id", String.valueOf(b.id), "payment", false, "amount", b.amount));
	}

	/** The payment provider's word that a pay bill was paid (the stand-in's own call): credits the member. */
	String payBill(String code) {
		for (Bill b : payBills) {
			if (b.code.equals(code) && !b.paid) {
				b.paid = true;
				b.member.balance = round(b.member.balance + b.amount);
				return "paid " + code + "; balance of " + b.member.mobile + ": " + b.member.balance;
			}
		}
		return null;
	}

	JSONObject memberCash(Member m, Map<String, String> p) {
		if (!"ali".equals(p.get("cashType")) && !"bank".equals(p.get("cashType"))) {
			return err("提现方式不正确");
		}
		double amount = Double.parseDouble(p.get("amount").trim());
		if (!(amount > 0)) {
			return err("提现金额不正确");
		}
		if (amount > m.balance) {
			return err("余额不足");
		}
		m.balance = round(m.balance - amount);
		cashes.add(obj("member", m.mobile, "amount", amount, "cashType", p.get("cashType"), "toAccount", p.get("toAccount"),
				"toAccountName", p.get("toAccountName")));
		return ok("提现申请已提交", null);
	}

	// ---- news and messages

	List<JSONObject> newsRows(Map<String, String> p) {
		List<JSONObject> rows = new ArrayList<>();
		for (JSONObject n : news) {
			if ((!p.containsKey("clazz") || n.getString("clazz").equals(p.get("clazz")))
					&& (!p.containsKey("id") || n.getLongValue("id") == Long.parseLong(p.get("id").trim()))) {
				rows.add(obj("id", n.get("id"), "title", n.get("title"), "happenDate", n.get("happenDate"), "content", n.get("content")));
			}
		}
		return rows;
	}

	JSONObject leaveMessage(Member m, Map<String, String> p) {
		if (s(p, "content").trim().isEmpty()) {
			return err("留言内容不能为空");
		}
		messages.add(obj("member", m.mobile, "mobile", p.get("mobile"), "content", p.get("content"), "time", fmt(now())));
		return ok("留言成功", null);
	}

	// ---- the member's goods

	JSONObject uploadProductBase(Member m, Map<String, String> p) {
		Goods g = fill(new Goods(), k -> TEXTS.contains(k + "*") || k.equals("mode") || k.equals("productName") ? twice(p.get(k)) : p.get(k));
		if (g.name == null || g.name.trim().isEmpty()) {
			return err("商品名为必填！");
		}
		if (Double.isNaN(g.startPrice + g.changePrice + g.margin)) {
			return err("起拍价、加价幅度和保证金为必填！");
		}
		g.id = goods.size() + 1;
		g.seller = m;
		g.agentType = "会员";
		g.review = "readyExamine";
		g.startTime = time(p.get("startDateTime"));
		g.endTime = time(p.get("endDateTime"));
		goods.put(g.id, g);
		JSONObject r = ok("上传成功", null);
		r.put("productId", g.id);
		return r;
	}

	Goods own(Member m, Map<String, String> p) {
		Goods g = goodsOf(p.get("productId"));
		return g != null && g.seller == m ? g : null;
	}

	JSONObject uploadProductFile(Member m, Map<String, String> p, Map<String, Upload> up) {
		Goods g = own(m, p);
		if (g == null) {
			return err("拍品不存在");
		}
		List<String> parts = new ArrayList<>(up.keySet());
		Collections.sort(parts);
		for (String part : parts) {
			Upload u = up.get(part);
			String ext = u.fileName.contains(".") ? u.fileName.substring(u.fileName.lastIndexOf('.')) : ".jpg";
			String name = "g" + g.id + "-" + (part.startsWith("Video") ? "video" : String.valueOf(g.pictures.size() + 1)) + ext;
			files.put(name, u);
			if (part.startsWith("Video")) {
				g.video = PICS + name;
			} else {
				g.pictures.add(PICS + name);
			}
		}
		return ok("上传成功", null);
	}

	JSONObject toExamine(Member m, Map<String, String> p) {
		Goods g = own(m, p);
		if (g == null || g.review.equals("checking") || g.review.equals("approved")) {
			return err(g == null ? "拍品不存在" : "拍品已提交审核");
		}
		g.review = "checking";
		return ok("已提交审核，请等待平台审核", null);
	}

	List<JSONObject> memberProduct(Member m, String status) {
		List<JSONObject> rows = new ArrayList<>();
		for (Goods g : goods.values()) {
			String state = !g.review.equals("approved") ? g.review : ended(g) ? "over" : g.bids.isEmpty() ? "online" : "passed";
			if (g.seller == m && state.equals(status)) {
				rows.add(0, tradeRow(g, null));
			}
		}
		return rows;
	}

	// ---- helpers

	static JSONObject obj(Object... pairs) {
		JSONObject o = new JSONObject(true);
		for (int i = 0; i < pairs.length; i += 2) {
			o.put((String) pairs[i], pairs[i + 1]);
		}
		return o;
	}

	static JSONObject ok(String msg, Object datas) {
		return obj("status", "success", "msg", msg, "datas", datas);
	}

	static JSONObject err(String msg) {
		return obj("status", "error", "msg", msg);
	}

	/** selectPage is a row offset and num the number of rows; without them, every row. */
	static List<JSONObject> page(List<JSONObject> rows, Map<String, String> p) {
		int from = Math.min(rows.size(), (int) number(p.get("selectPage"), 0));
		return rows.subList(from, Math.min(rows.size(), from + (int) number(p.get("num"), rows.size())));
	}

	static String s(Map<String, String> p, String k) {
		return p.containsKey(k) ? p.get(k) : "";
	}

	/** The second decoding of a value that the app URL-encoded before RequestParams encoded it again. */
	static String twice(String v) {
		try {
			return v == null ? null : URLDecoder.decode(v, "UTF-8");
		} catch (UnsupportedEncodingException | IllegalArgumentException e) {
			return v;
		}
	}

	static double number(String v, double otherwise) {
		return v == null || v.trim().isEmpty() ? otherwise : Double.parseDouble(v.trim());
	}

	static double round(double v) {
		return Math.round(v * 100) / 100.0;
	}

	/** 100.0 as "100", 2.5 as "2.5". */
	static String plain(double v) {
		return v == Math.rint(v) ? String.valueOf((long) v) : String.valueOf(v);
	}

	static String money(double v, String symbol) {
		return String.format(Locale.ROOT, "%.2f%s", v, symbol);
	}

	static String fmt(long t) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(t));
	}

	static long time(String v) {
		try {
			return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(v.trim()).getTime();
		} catch (ParseException e) {
			throw new NumberFormatException(v);
		}
	}
}
