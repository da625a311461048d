// Stand-in backend for the supplier app: the in-memory state and what each of the 25 API endpoints
// does with it. Money is in cents (fen), car prices in yuan, as the app reads them.
package com.elnoria.hschefu.stub.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.stream.Collectors;

final class Store {
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    /** ext of a failure the app has no special code for (sellerCancelOrder needs a non-null ext). */
    static final String FAILED = "1";

    final Gson gson = new Gson();
    final Map<String, byte[]> objects = new HashMap<>();
    final Map<String, String> objectTypes = new HashMap<>();
    JsonObject dict;
    final JsonArray brands = new JsonArray();
    final Map<String, List<Map<String, String>>> models = new HashMap<>();
    final List<Car> cars = new ArrayList<>();
    final List<Seller> sellers = new ArrayList<>();
    final List<String> banks = new ArrayList<>();
    String[] statusNames;
    final String version;
    private final Map<String, Seller> tokens = new HashMap<>();
    private final Map<String, String> captchas = new HashMap<>();
    private final Random random = new Random();
    int seq = 1000;

    interface Call {
        Reply run(Seller s, JsonElement data, String token);
    }

    private final Map<String, Call> open = new HashMap<>();
    private final Map<String, Call> auth = new HashMap<>();

    Store(String version) {
        this.version = version;
        open.put("/dict/getAll", (s, d, t) -> ok(dict));
        open.put("/dictcar/getAllBrand", (s, d, t) -> ok(brands));
        open.put("/seller/sendCaptcha", (s, d, t) -> sendCaptcha(str(obj(d).get("mobile"))));
        open.put("/seller/login", (s, d, t) -> login(obj(d)));
        open.put("/seller/checkLogin", (s, d, t) -> s == null ? fail(FAILED, "未登录") : ok(null));
        open.put("/seller/logout", (s, d, t) -> { tokens.remove(t); return ok(null); });
        open.put("/seller/version", (s, d, t) -> ok(version));
        auth.put("/seller/sellerDetail", (s, d, t) -> ok(sellerVo(s, null)));
        auth.put("/seller/certificateInfo", (s, d, t) -> ok(certificate(s)));
        auth.put("/seller/addOrUpdate", (s, d, t) -> updateCertificate(s, obj(d)));
        auth.put("/seller/checkCertNo", (s, d, t) -> certNoHolder(s, str(d)) == null ? ok(null) : fail(FAILED, "该身份证号已认证。"));
        auth.put("/dictcar/getCarModel", (s, d, t) -> ok(models.getOrDefault(str(d), new ArrayList<>())));
        auth.put("/car/getPage", (s, d, t) -> carPage(gson.fromJson(d, Filter.class)));
        auth.put("/car/count", (s, d, t) -> ok(String.valueOf(match(gson.fromJson(d, Filter.class)).size())));
        auth.put("/car/getCarById", (s, d, t) -> {
            Car car = cars.stream().filter(c -> c.car_id.equals(str(d))).findFirst().orElse(null);
            return car == null ? fail(FAILED, "车辆不存在") : ok(car);
        });
        auth.put("/order/querySellerOrderList", (s, d, t) -> {
            JsonObject o = obj(d);
            int type = num(o.get("sellerOrderType"), 0);
            List<Order> list = s.orders.stream().filter(x -> type == 0 || bucket(x.sellerOrderStatu) == type)
                    .sorted(Comparator.comparing((Order x) -> x.createTimeStr).reversed()).collect(Collectors.toList());
            return ok(page(list, num(o.get("page"), 1), num(o.get("rows"), 5)));
        });
        auth.put("/order/orderDetail2Seller", (s, d, t) -> {
            Order o = order(s, num(d, 0));
            return o == null ? fail(FAILED, "订单不存在") : ok(o);
        });
        auth.put("/order/sellerCancelOrder", (s, d, t) -> cancelOrder(s, order(s, num(obj(d).get("orderId"), 0))));
        auth.put("/seller/allBankList", (s, d, t) -> {
            if (s.cards.isEmpty()) return ok(null);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("bankCount", s.cards.size());
            m.put("bankInfoList", s.cards);
            return ok(m);
        });
        auth.put("/seller/addBankCard", (s, d, t) -> addCard(s, obj(d)));
        auth.put("/seller/delBankById", (s, d, t) -> {
            int id = num(d, 0);
            return s.cards.removeIf(c -> c.id == id) ? ok(null) : fail(FAILED, "银行卡不存在");
        });
        auth.put("/seller/assets/getSellerAssetsAndExpect", (s, d, t) -> {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("assetsAmount", s.balance);
            m.put("expectAmount", s.expect);
            return ok(m);
        });
        auth.put("/seller/assets/queryAssetsItemPage", (s, d, t) -> {
            JsonObject o = obj(d);
            int type = num(o.get("paymentType"), 0);
            return pageOf(o, s.pays.stream().filter(p -> p.paymentType == type).collect(Collectors.toList()));
        });
        auth.put("/seller/assets/queryExpectItemPage", (s, d, t) -> pageOf(obj(d), new ArrayList<>(s.expects)));
        auth.put("/seller/assets/withdrawCash", (s, d, t) -> withdraw(s, obj(d)));
    }

    /** Answers one API call: the JSON response, or null when the path is not an endpoint. */
    synchronized String handle(String path, String token, JsonElement data) {
        Seller s = token == null ? null : tokens.get(token);
        Call call = open.get(path);
        Reply r;
        if (call != null) {
            r = call.run(s, data, token);
        } else if ((call = auth.get(path)) == null) {
            return null;
        } else {
            r = s == null ? fail("1002", "登录已失效，请重新登录") : call.run(s, data, token);
        }
        return gson.toJson(r);
    }

    synchronized String captcha(String mobile) {
        return captchas.get(mobile);
    }

    // ---- seller, login, certificate ----

    private Reply sendCaptcha(String mobile) {
        if (mobile == null || !mobile.matches("1\\d{10}")) return fail(FAILED, "请输入正确的手机号码");
        String code = String.format("%06d", random.nextInt(1_000_000));
        captchas.put(mobile, code);
        System.out.println("stub-server: SMS code for " + mobile + " is " + code);
        return ok(null);
    }

    private Reply login(JsonObject o) {
        String mobile = str(o.get("mobile"));
        String code = captchas.get(mobile);
        if (code == null || !code.equals(str(o.get("captcha")))) return fail(FAILED, "验证码错误");
        captchas.remove(mobile);
        Seller s = sellers.stream().filter(x -> x.mobile.equals(mobile)).findFirst().orElse(null);
        if (s == null) {
            s = new Seller();
            s.id = sellers.stream().mapToInt(x -> x.id).max().orElse(0) + 1;
            s.mobile = mobile;
            s.certStatus = -1;
            sellers.add(s);
        }
        s.lastLoginId = ++seq;
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, s);
        return ok(sellerVo(s, token));
    }

    private Map<String, Object> sellerVo(Seller s, String token) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", s.id);
        m.put("mobile", s.mobile);
        m.put("name", s.name);
        m.put("sex", s.sex);
        m.put("token", token);
        m.put("certStatus", s.certStatus);
        m.put("bankCardStatus", s.cards.isEmpty() ? 0 : 1);
        m.put("bankCardCount", s.cards.size());
        m.put("lastLoginId", s.lastLoginId);
        m.put("predictIncome", s.expect);
        m.put("withdrawAmount", s.balance);
        return m;
    }

    private JsonObject certificate(Seller s) {
        JsonObject c = s.cert == null ? new JsonObject() : s.cert.deepCopy();
        if (s.cert == null) c.addProperty("name", s.name);
        c.addProperty("certStatus", s.certStatus);
        c.addProperty("certType", 1);
        return c;
    }

    private Reply updateCertificate(Seller s, JsonObject c) {
        String name = str(c.get("name")), certNo = str(c.get("certNo"));
        if (name == null || name.isEmpty() || certNo == null || certNo.isEmpty()) return fail(FAILED, "请填写完整的证件信息");
        if (certNoHolder(s, certNo) != null) return fail(FAILED, "该身份证号已认证。");
        c.addProperty("id", s.cert != null && s.cert.has("id") ? s.cert.get("id").getAsInt() : ++seq);
        c.addProperty("userId", s.id);
        c.remove("msg");
        c.remove("auditTime");
        c.remove("auditor");
        s.cert = notes(c);
        s.certStatus = 0;
        s.name = name;
        s.sex = num(c.get("sex"), 0);
        return ok(s.cards.isEmpty() ? 0 : 1);
    }

    /** Fills the *Note fields (yyyy-MM-dd) that the app displays from the stored dates. */
    static JsonObject notes(JsonObject c) {
        String[][] pairs = {{"birthday", "birthdayNote"}, {"validityStartDate", "validtyStartDateNote"},
                {"validityEndDate", "validityEndDateNote"}, {"auditTime", "auditTimeNote"}};
        for (String[] p : pairs) {
            String v = str(c.get(p[0]));
            if (v == null) c.remove(p[1]);
            else c.addProperty(p[1], v.length() > 10 ? v.substring(0, 10) : v);
        }
        return c;
    }

    private Seller certNoHolder(Seller me, String certNo) {
        return sellers.stream().filter(x -> x != me && x.cert != null && certNo != null
                && certNo.equalsIgnoreCase(str(x.cert.get("certNo")))).findFirst().orElse(null);
    }

    // ---- cars ----

    private Reply carPage(Filter f) {
        if (f == null) f = new Filter();
        List<Map<String, Object>> out = new ArrayList<>();
        for (Car c : page(match(f), f.pager == null ? 1 : f.pager.page, f.pager == null ? 10 : f.pager.size)) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("car_id", c.car_id);
            m.put("car_city", c.car_city);
            m.put("car_price", c.car_price);
            m.put("car_detail_price", c.car_detail_price);
            m.put("car_year_year", c.car_year_year);
            m.put("car_brand_name_cn", c.car_brand_name_cn);
            m.put("car_brand_name_en", c.car_brand_name_en);
            m.put("car_model_name", c.car_model_name);
            m.put("car_detail_name", c.car_detail_name);
            m.put("car_level", c.car_level);
            m.put("car_detail_displacement", c.car_detail_displacement);
            m.put("car_reg_date", c.car_reg_date);
            m.put("car_mileage", c.car_mileage);
            m.put("car_life", c.car_life);
            m.put("car_release_days", c.days);
            m.put("car_img", c.car_imgs.get(0));
            out.add(m);
        }
        return ok(out);
    }

    /** The cars that pass every condition of the filter, in the order it asks for. */
    List<Car> match(Filter f) {
        if (f == null) f = new Filter();
        Filter q = f;
        String kw = q.keyWord == null ? "" : q.keyWord.trim().toLowerCase();
        Predicate<Car> p = c -> eq(q.city, c.car_city) && eq(q.brandId, c.brandId) && eq(q.modelId, c.modelId)
                && in(q.minPrice, q.maxPrice, c.car_price) && in(q.minAge, q.maxAge, c.car_life)
                && in(q.minMileage, q.maxMileage, c.car_mileage) && in(q.minMl, q.maxMl, c.car_detail_displacement)
                && (q.mlStandard == null || c.car_detail_emission >= q.mlStandard)
                && eq(q.type, c.type) && eq(q.color, c.color) && eq(q.gearbox, c.car_detail_gearbox)
                && (q.seat == null || c.seat == q.seat) && eq(q.fuelType, c.car_detail_fuel) && eq(q.nationality, c.nationality)
                && (kw.isEmpty() || (c.car_detail_name + " " + c.car_brand_name_cn + " " + c.car_brand_name_en + " "
                        + c.car_model_name).toLowerCase().contains(kw));
        List<Car> list = cars.stream().filter(p).collect(Collectors.toList());
        Comparator<Car> order = q.order == null ? null : "price".equals(q.order) ? Comparator.comparingInt(c -> c.car_price)
                : "time".equals(q.order) ? Comparator.comparingInt(c -> -c.days)
                : "age".equals(q.order) ? Comparator.comparing(c -> c.car_reg_date)
                : "mileage".equals(q.order) ? Comparator.comparingInt(c -> c.car_mileage) : null;
        if (order != null) list.sort(q.desc != null && q.desc == 1 ? order.reversed() : order);
        return list;
    }

    private static boolean eq(String want, String have) {
        return want == null || want.isEmpty() || want.equals(have);
    }

    private static boolean in(Integer min, Integer max, int v) {
        return (min == null || v >= min) && (max == null || v <= max);
    }

    // ---- orders ----

    static int bucket(int status) {
        return status == 5 ? 2 : status == 3 ? 3 : 1;
    }

    private static Order order(Seller s, int id) {
        return s.orders.stream().filter(o -> o.id == id).findFirst().orElse(null);
    }

    private Reply cancelOrder(Seller s, Order o) {
        if (o == null) return fail(FAILED, "订单不存在");
        if (o.sellerOrderStatu != 1 && o.sellerOrderStatu != 2) return fail(FAILED, "该状态下不能取消订单");
        if (o.downPay == 1 || o.restPay == 1) return fail("12", "用户正在支付中，不能取消订单");
        setStatus(o, 3);
        o.isCancel = 1;
        o.cancelWho = 1;
        int unpaid = o.actualPrice - (o.downResult == 1 ? o.downpayment : 0);
        s.expect -= unpaid;
        s.expects.add(0, expect(4, "订单取消", -unpaid, s.expect, LocalDateTime.now(), o.id));
        return ok(null);
    }

    void setStatus(Order o, int status) {
        o.sellerOrderStatu = status;
        o.sellerOrderStatuName = statusNames[status];
    }

    // ---- bank cards and money ----

    private Reply addCard(Seller s, JsonObject o) {
        String cardNo = str(o.get("cardNo")), openingBank = str(o.get("openingBank"));
        if (cardNo == null || !cardNo.matches("\\d{16,19}")) return fail(FAILED, "请输入正确的银行卡号码");
        if (openingBank == null || openingBank.trim().isEmpty()) return fail(FAILED, "请输入正确的开户行名称");
        if (s.cards.stream().anyMatch(c -> c.cardNo.equals(cardNo))) return fail(FAILED, "该银行卡已绑定");
        s.cards.add(card(cardNo, openingBank));
        return ok(null);
    }

    /** A card of the bank whose name the opening bank starts with or contains (the longest match). */
    Card card(String cardNo, String openingBank) {
        Card c = new Card();
        c.id = ++seq;
        c.cardNo = cardNo;
        c.openingBank = openingBank;
        c.name = openingBank;
        int bank = -1;
        for (int i = 0; i < banks.size(); i++) {
            if (openingBank.contains(banks.get(i)) && (bank < 0 || banks.get(i).length() > banks.get(bank).length())) bank = i;
        }
        if (bank >= 0) c.name = banks.get(bank);
        c.logoUrl = "img/bank/" + (bank + 1) + ".png";
        return c;
    }

    private Reply withdraw(Seller s, JsonObject o) {
        int amount = num(o.get("amount"), 0), cardId = num(o.get("bankCardId"), 0);
        if (amount <= 0 || amount > s.balance) return fail(FAILED, "提现金额超过可提现金额");
        if (s.cards.stream().noneMatch(c -> c.id == cardId)) return fail(FAILED, "请选择提现银行卡");
        s.balance -= amount;
        Pay p = pay(3, "提现", 1, -amount, s.balance, LocalDateTime.now(), 0);
        p.statu = 1;
        p.withdrawId = ++seq;
        s.pays.add(0, p);
        return ok(null);
    }

    static Pay pay(int type, String name, int paymentType, int amount, int after, LocalDateTime at, int orderId) {
        Pay p = new Pay();
        p.assetsType = type;
        p.assetsTypeName = name;
        p.paymentType = paymentType;
        p.amount = amount;
        p.afterAmount = after;
        p.createTimeStr = TIME.format(at);
        p.orderId = orderId;
        return p;
    }

    static Expect expect(int type, String name, int amount, int after, LocalDateTime at, int orderId) {
        Expect e = new Expect();
        e.expectType = type;
        e.expectTypeName = name;
        e.amount = amount;
        e.afterAmount = after;
        e.createTimeStr = TIME.format(at);
        e.orderId = orderId;
        return e;
    }

    /** A page of a money list (newest first), as the app's pager asks for it. */
    private Reply pageOf(JsonObject o, List<?> list) {
        return ok(page(list, num(o.get("page"), 1), num(o.get("size"), 10)));
    }

    static <T> List<T> page(List<T> list, int page, int size) {
        int from = (page - 1) * size;
        if (page < 1 || size < 1 || from >= list.size()) return new ArrayList<>();
        return new ArrayList<>(list.subList(from, Math.min(list.size(), from + size)));
    }

    // ---- envelope and request data ----

    static Reply ok(Object data) {
        return new Reply("S", null, data, null);
    }

    static Reply fail(String ext, String msg) {
        return new Reply("F", ext, null, msg);
    }

    static JsonObject obj(JsonElement d) {
        return d != null && d.isJsonObject() ? d.getAsJsonObject() : new JsonObject();
    }

    static String str(JsonElement d) {
        return d == null || !d.isJsonPrimitive() ? null : d.getAsString();
    }

    /** A number sent either as a JSON number or as a string. */
    static int num(JsonElement d, int otherwise) {
        try {
            return d == null || !d.isJsonPrimitive() ? otherwise : d.getAsInt();
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    static final class Reply {
        final Map<String, Object> header = new LinkedHashMap<>();
        final String ext;
        final Object data;

        Reply(String ret, String ext, Object data, String msg) {
            header.put("ret", ret);
            header.put("err", new String[0]);
            header.put("msg", msg == null ? new String[0] : new String[]{msg});
            this.ext = ext;
            this.data = data;
        }
    }

    // ---- state records; field names are the app's wire names, transient ones stay on the server ----

    static final class Seller {
        int id, sex, certStatus, lastLoginId, balance, expect;
        String mobile, name;
        JsonObject cert;
        final List<Card> cards = new ArrayList<>();
        final List<Order> orders = new ArrayList<>();
        final List<Pay> pays = new ArrayList<>();
        final List<Expect> expects = new ArrayList<>();
    }

    static final class Card {
        int id;
        String name, logoUrl, cardNo, openingBank;
    }

    static final class Pay {
        int assetsType, paymentType, statu, withdrawId, amount, afterAmount, orderId;
        String assetsTypeName, createTimeStr;
    }

    static final class Expect {
        int expectType, amount, afterAmount, orderId;
        String expectTypeName, createTimeStr;
    }

    static final class Order {
        int id, buyerId, markPrice, actualPrice, downpayment, downPay, downResult, restAmount, restPay, restResult,
                advanceAmount, isAdvance, sellerOrderStatu, isCancel, cancelWho, carComefrom;
        String createTimeStr, orderNo, carId, sellerId, staffId, carName, carImg, buyerName, sellerName, staffName,
                staffMobile, sellerOrderStatuName;
    }

    static final class Car {
        String car_id, car_desc, car_sn, car_detail_name, car_release_days, car_city, car_lpn_city, car_level,
                car_reg_date, car_detail_gearbox, car_model_name, car_brand_name_en, car_brand_name_cn,
                car_brand_img, car_brand_nationality, car_detail_fuel;
        int car_price, car_detail_price, car_year_year, car_mileage, car_detail_emission, car_detail_displacement, car_life;
        List<Image> car_imgs = new ArrayList<>();
        List<ConfigGroup> car_detail_conf = new ArrayList<>();
        Info car_info;
        transient String brandId, modelId, type, color, nationality;
        transient int seat, days;
    }

    static final class Image {
        String sensitive = "0", name, img, type;
    }

    static final class ConfigGroup {
        String name;
        List<Map<String, String>> value = new ArrayList<>();
    }

    static final class Info {
        String desc, liabilityExpire, insuranceExpire, certExpire, ownerFamilyName, ownerLabel;
        Integer transferTimes;
    }

    /** The CarFilterForm fields the app sends to getPage and count. */
    static final class Filter {
        String brandId, modelId, type, color, gearbox, fuelType, nationality, city, keyWord, order;
        Integer minPrice, maxPrice, minAge, maxAge, minMileage, maxMileage, minMl, maxMl, mlStandard, seat, desc;
        Pager pager;
    }

    static final class Pager {
        int page = 1, size = 10;
    }
}
