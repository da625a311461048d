// Stand-in backend for the supplier app: builds a fresh Store from stub-server/seed.json (the
// dictionary, brands, cars, sellers with orders, ledger rows and bank cards) and the blank pictures.
package com.elnoria.hschefu.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.elnoria.hschefu.stub.server.Store.num;
import static com.elnoria.hschefu.stub.server.Store.str;

final class Seed {
    /** A 4x3 light grey PNG: every seeded picture (cars, logos, colours, ID photos) is this placeholder. */
    static final byte[] BLANK = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAQAAAADCAIAAAA7ljmRAAAADklEQVR42mO4iwQYcHIAXksfFc5q/owAAAAASUVORK5CYII=");
    private static final String[][] PICTURES = {{"左前45°", "外观"}, {"正前", "外观"}, {"正侧", "外观"}, {"正后", "外观"},
            {"中控台", "内饰"}, {"前排座椅", "内饰"}, {"后排座椅", "内饰"}, {"发动机舱", "发动机"}};

    private final Store st;
    private final Map<String, String> modelBrand = new LinkedHashMap<>();
    private final Map<String, JsonObject> brandById = new LinkedHashMap<>();

    private Seed(Store st) {
        this.st = st;
    }

    static Store load(String version) {
        Store st = new Store(version);
        try (Reader r = new InputStreamReader(Seed.class.getResourceAsStream("/stub-server/seed.json"), StandardCharsets.UTF_8)) {
            new Seed(st).fill(new JsonParser().parse(r).getAsJsonObject());
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
        return st;
    }

    /** Registers a seeded picture under its object key and returns the key. */
    private String picture(String key) {
        st.objects.put(key, BLANK);
        st.objectTypes.put(key, "image/png");
        return key;
    }

    private void fill(JsonObject seed) {
        st.dict = seed.getAsJsonObject("dict");
        for (JsonElement e : st.dict.getAsJsonArray("car-color")) {
            e.getAsJsonObject().addProperty("img", picture("img/color/" + str(e.getAsJsonObject().get("code")) + ".png"));
        }
        for (JsonElement e : st.dict.getAsJsonArray("car-type")) {
            e.getAsJsonObject().addProperty("img", picture("img/type/" + str(e.getAsJsonObject().get("type")) + ".png"));
        }
        for (JsonElement e : seed.getAsJsonArray("brands")) {
            JsonArray a = e.getAsJsonArray();
            String id = a.get(0).getAsString();
            JsonObject b = new JsonObject();
            b.addProperty("car_brand_id", id);
            b.addProperty("car_brand_name_cn", a.get(1).getAsString());
            b.addProperty("car_brand_name_en", a.get(2).getAsString());
            b.addProperty("car_brand_name_pinyin", a.get(3).getAsString());
            b.addProperty("car_brand_img", picture("img/brand/" + id + ".png"));
            b.addProperty("car_brand_nationality", a.get(4).getAsString());
            b.addProperty("car_brand_sort", a.get(5).getAsInt());
            st.brands.add(b);
            brandById.put(id, b);
            List<Map<String, String>> models = new ArrayList<>();
            for (JsonElement m : a.get(6).getAsJsonArray()) {
                Map<String, String> vo = new LinkedHashMap<>();
                vo.put("car_brandid", id);
                vo.put("car_model_id", m.getAsJsonArray().get(0).getAsString());
                vo.put("car_model_name", m.getAsJsonArray().get(1).getAsString());
                models.add(vo);
                modelBrand.put(vo.get("car_model_id"), id);
            }
            st.models.put(id, models);
        }
        for (JsonElement e : seed.getAsJsonArray("banks")) st.banks.add(e.getAsString());
        for (int i = 0; i <= st.banks.size(); i++) picture("img/bank/" + i + ".png");
        for (JsonElement e : seed.getAsJsonArray("cars")) st.cars.add(car(e.getAsJsonObject()));
        JsonArray names = seed.getAsJsonArray("statusNames");
        st.statusNames = new String[names.size()];
        for (int i = 0; i < names.size(); i++) st.statusNames[i] = names.get(i).getAsString();
        for (JsonElement e : seed.getAsJsonArray("sellers")) st.sellers.add(seller(e.getAsJsonObject(), seed.getAsJsonArray("staff")));
    }

    private String name(String dictKey, String code) {
        JsonElement d = st.dict.get(dictKey);
        if (d.isJsonObject()) return str(d.getAsJsonObject().get(code));
        for (JsonElement e : d.getAsJsonArray()) {
            JsonObject o = e.getAsJsonObject();
            if (code.equals(str(o.has("code") ? o.get("code") : o.get("type")))) return str(o.has("text") ? o.get("text") : o.get("name"));
        }
        return code;
    }

    private Store.Car car(JsonObject o) {
        Store.Car c = new Store.Car();
        c.car_id = str(o.get("id"));
        c.modelId = str(o.get("model"));
        c.brandId = modelBrand.get(c.modelId);
        JsonObject b = brandById.get(c.brandId);
        c.car_brand_name_cn = str(b.get("car_brand_name_cn"));
        c.car_brand_name_en = str(b.get("car_brand_name_en"));
        c.car_brand_img = str(b.get("car_brand_img"));
        c.car_brand_nationality = str(b.get("car_brand_nationality"));
        c.car_model_name = st.models.get(c.brandId).stream().filter(m -> m.get("car_model_id").equals(c.modelId))
                .findFirst().get().get("car_model_name");
        c.car_detail_name = str(o.get("name"));
        c.car_sn = "HSC" + c.car_id;
        c.car_desc = str(o.get("desc"));
        c.car_price = num(o.get("price"), 0);
        c.car_detail_price = num(o.get("newPrice"), 0);
        int months = num(o.get("regAgo"), 0);
        YearMonth reg = YearMonth.now().minusMonths(months);
        c.car_reg_date = reg.toString();
        c.car_year_year = reg.getYear();
        c.car_life = months / 12;
        c.car_mileage = num(o.get("km"), 0);
        c.car_detail_displacement = num(o.get("ml"), 0);
        c.car_detail_emission = num(o.get("std"), 0);
        c.car_detail_gearbox = str(o.get("gear"));
        c.car_detail_fuel = str(o.get("fuel"));
        c.type = str(o.get("type"));
        c.color = str(o.get("color"));
        c.seat = num(o.get("seats"), 5);
        c.nationality = str(o.get("nat"));
        c.car_city = str(o.get("city"));
        c.car_lpn_city = str(o.get("lpn"));
        c.days = num(o.get("days"), 0);
        c.car_release_days = String.valueOf(c.days);
        c.car_level = str(o.get("level"));
        for (int i = 0; i < PICTURES.length; i++) {
            Store.Image img = new Store.Image();
            img.name = PICTURES[i][0];
            img.type = PICTURES[i][1];
            img.img = picture("img/car/" + c.car_id + "/" + (i + 1) + ".png");
            c.car_imgs.add(img);
        }
        Store.Info info = new Store.Info();
        info.desc = c.car_desc;
        info.ownerFamilyName = str(o.get("owner"));
        info.ownerLabel = str(o.get("label"));
        info.transferTimes = num(o.get("transfers"), 0);
        info.certExpire = next(reg);
        info.insuranceExpire = info.liabilityExpire = next(reg.plusMonths(4));
        c.car_info = info;
        int ml = c.car_detail_displacement;
        c.car_detail_conf.add(group("基本信息", "品牌", c.car_brand_name_cn, "车系", c.car_model_name, "级别", c.car_level,
                "车身结构", name("car-type", c.type), "厂商指导价", String.format("%.2f万", c.car_detail_price / 10000.0)));
        c.car_detail_conf.add(group("发动机", "排量", ml == 0 ? "无" : String.format("%.1fL", ml / 1000.0),
                "燃料类型", name("car-fuel", c.car_detail_fuel), "环保标准", "国" + "二三四五".charAt(c.car_detail_emission - 2)));
        c.car_detail_conf.add(group("变速箱", "变速箱类型", name("car-gearbox", c.car_detail_gearbox)));
        c.car_detail_conf.add(group("车身", "座位数", c.seat + "座", "车身颜色", name("car-color", c.color)));
        c.car_detail_conf.add(group("使用情况", "上牌时间", c.car_reg_date, "表显里程", String.format("%.1f万公里", c.car_mileage / 10000.0),
                "过户次数", info.transferTimes + "次"));
        return c;
    }

    /** The next end of the given month (any year) after today, as yyyy-MM-dd. */
    private static String next(YearMonth ym) {
        LocalDate d = ym.atEndOfMonth();
        while (!d.isAfter(LocalDate.now())) d = ym.plusYears(d.getYear() - ym.getYear() + 1).atEndOfMonth();
        return d.toString();
    }

    private static Store.ConfigGroup group(String name, String... kv) {
        Store.ConfigGroup g = new Store.ConfigGroup();
        g.name = name;
        for (int i = 0; i < kv.length; i += 2) {
            Map<String, String> m = new LinkedHashMap<>();
            m.put("name", kv[i]);
            m.put("value", kv[i + 1]);
            g.value.add(m);
        }
        return g;
    }

    private Store.Seller seller(JsonObject o, JsonArray staff) {
        Store.Seller s = new Store.Seller();
        s.id = num(o.get("id"), 0);
        s.mobile = str(o.get("mobile"));
        s.name = str(o.get("name"));
        s.sex = num(o.get("sex"), 1);
        s.certStatus = num(o.get("cert"), -1);
        JsonObject c = o.getAsJsonObject("card").deepCopy();
        c.addProperty("id", s.id);
        c.addProperty("userId", s.id);
        c.addProperty("name", s.name);
        c.addProperty("sex", s.sex);
        for (String side : new String[]{"front", "back", "hand"}) {
            c.addProperty(side + "Url", picture("img/supplier_id_card/seed" + s.id + side + ".jpg"));
        }
        if (c.has("auditTime")) c.addProperty("auditor", 9);
        if (o.has("msg")) c.add("msg", o.get("msg"));
        s.cert = Store.notes(c);
        for (JsonElement e : o.getAsJsonArray("cards")) {
            s.cards.add(st.card(e.getAsJsonArray().get(0).getAsString(), e.getAsJsonArray().get(1).getAsString()));
        }
        if (o.has("orders")) ledger(s, o.getAsJsonArray("orders"), o.getAsJsonArray("withdrawals"), staff);
        return s;
    }

    /** Orders, and the balance and expected-income rows their payments leave, with running totals. */
    private void ledger(Store.Seller s, JsonArray orders, JsonArray withdrawals, JsonArray staff) {
        LocalDate today = LocalDate.now();
        List<Object[]> events = new ArrayList<>(); // {time, Pay or Expect}
        for (JsonElement e : orders) {
            JsonObject o = e.getAsJsonObject();
            Store.Order r = new Store.Order();
            r.id = num(o.get("id"), 0);
            int status = num(o.get("st"), 1);
            st.setStatus(r, status);
            Store.Car car = st.cars.stream().filter(c -> c.car_id.equals(str(o.get("car")))).findFirst().get();
            LocalDateTime at = today.minusDays(num(o.get("ago"), 0)).atTime(9, 0).plusMinutes(r.id % 100 * 7);
            r.createTimeStr = Store.TIME.format(at);
            r.orderNo = "HS" + at.toLocalDate().toString().replace("-", "") + r.id;
            r.carId = car.car_id;
            r.carName = car.car_detail_name;
            r.carImg = car.car_imgs.get(0).img;
            r.sellerId = String.valueOf(s.id);
            r.sellerName = s.name;
            r.buyerId = 500 + r.id;
            r.buyerName = str(o.get("buyer"));
            JsonArray man = staff.get(r.id % staff.size()).getAsJsonArray();
            r.staffId = String.valueOf(r.id % staff.size() + 1);
            r.staffName = man.get(0).getAsString();
            r.staffMobile = man.get(1).getAsString();
            r.carComefrom = 1;
            r.markPrice = car.car_price * 100;
            r.actualPrice = num(o.get("deal"), 0) * 100;
            r.downpayment = 500000;
            r.restAmount = r.actualPrice - r.downpayment;
            r.advanceAmount = num(o.get("advance"), 0) * 100;
            r.isAdvance = r.advanceAmount > 0 ? 1 : 0;
            r.downResult = status == 2 || status >= 4 ? 1 : 0;
            r.restResult = status >= 4 ? 1 : 0;
            boolean paying = num(o.get("paying"), 0) == 1;
            r.downPay = paying && status == 1 ? 1 : 0;
            r.restPay = paying && status == 2 ? 1 : 0;
            r.cancelWho = num(o.get("cancel"), 0);
            r.isCancel = r.cancelWho > 0 ? 1 : 0;
            s.orders.add(r);
            events.add(new Object[]{at, Store.expect(1, "订单成交", r.actualPrice, 0, at, r.id)});
            if (r.downResult == 1) {
                events.add(new Object[]{at.plusDays(1), Store.pay(1, "定金收入", 0, r.downpayment, 0, at.plusDays(1), r.id)});
                events.add(new Object[]{at.plusDays(1), Store.expect(2, "定金到账", -r.downpayment, 0, at.plusDays(1), r.id)});
            }
            if (r.restResult == 1) {
                events.add(new Object[]{at.plusDays(3), Store.pay(2, "尾款收入", 0, r.restAmount - r.advanceAmount, 0, at.plusDays(3), r.id)});
                events.add(new Object[]{at.plusDays(3), Store.expect(3, "尾款结清", -r.restAmount, 0, at.plusDays(3), r.id)});
            }
            if (r.isCancel == 1) events.add(new Object[]{at.plusHours(5), Store.expect(4, "订单取消", -r.actualPrice, 0, at.plusHours(5), r.id)});
        }
        for (JsonElement e : withdrawals) {
            JsonArray w = e.getAsJsonArray();
            LocalDateTime at = today.minusDays(w.get(1).getAsInt()).atTime(16, 30);
            Store.Pay p = Store.pay(3, "提现", 1, -w.get(0).getAsInt() * 100, 0, at, 0);
            p.statu = w.get(2).getAsInt();
            p.withdrawId = ++st.seq;
            events.add(new Object[]{at, p});
        }
        events.sort(Comparator.comparing(x -> (LocalDateTime) x[0]));
        for (Object[] ev : events) {
            if (ev[1] instanceof Store.Pay) {
                Store.Pay p = (Store.Pay) ev[1];
                p.afterAmount = s.balance += p.amount;
                s.pays.add(0, p);
            } else {
                Store.Expect x = (Store.Expect) ev[1];
                x.afterAmount = s.expect += x.amount;
                s.expects.add(0, x);
            }
        }
    }
}
