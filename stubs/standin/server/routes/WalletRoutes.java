// Stand-in for the app's backend: the wallet endpoints (account, exchange rule, bills, recharge,
// exchange, withdraw, bank cards, order placing and pay status). Orders placed here can't be paid:
// a recharge stays "status_ing" until a test itself sets the bill's payStatus to "status_success".
package standin.server.routes;


import standin.server.Reply;
import standin.server.Request;
import standin.server.Routes;
import standin.server.StandInServer;
import standin.server.Store;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class WalletRoutes implements Routes {
    static final String PAID = "status_success";
    static final String PAYING = "status_ing";

    private Store store;

    @Override
    public void register(StandInServer server) {
        store = server.store();
        server.route("system/medcare/tc/account/rank/detail", req -> Reply.ok(account(userId(req))));
        server.route("system/medcare/tc/config/detail", this::config);
        server.route("system/bank/card/list", req -> Reply.ok(cards(userId(req))));
        server.route("system/bank/card/status/update", this::cardStatus);
        server.route("system/bank/card/save", this::saveCard);
        server.route("resource/bank/list", req -> Reply.ok(store.where("wallet_bank", "type", req.param("type", "type_bank"))));
        server.route("system/medcare/tc/account/page", this::billPage);
        server.route("system/medcare/tc/money/detail", this::bill);
        server.route("system/medcare/tc/diamonds/detail", this::bill);
        server.route("system/medcare/tc/diamonds/save", this::saveDiamonds);
        server.route("system/medcare/tc/money/save", this::withdraw);
        server.route("system/pay/common/place/order", this::placeOrder);
        server.route("system/medcare/tc/diamonds/pay/status", this::payStatus);
    }

    private String userId(Request req) {
        claim();
        String id = req.param("userId");
        if (id != null && !id.isEmpty()) return id;
        Map<String, Object> d = store.doctor();
        return d == null ? "" : Store.str(d.get("userId") != null ? d.get("userId") : d.get("id"));
    }

    /** Seeded rows name their owner "@doctor": they belong to the stand-in's doctor. */
    private void claim() {
        Map<String, Object> d = store.doctor();
        if (d == null) return;
        Object me = d.get("userId") != null ? d.get("userId") : d.get("id");
        for (String table : new String[]{"wallet_account", "wallet_card", "wallet_bill"}) {
            for (Map<String, Object> r : store.where(table, "userId", "@doctor")) r.put("userId", Store.str(me));
        }
    }

    /** The user's account row, opened empty on first use. */
    private Map<String, Object> account(String userId) {
        Map<String, Object> a = store.find("wallet_account", "userId", userId);
        if (a == null) {
            a = new LinkedHashMap<>();
            a.put("userId", userId);
            a.put("userType", "type_doc");
            a.put("balance", 0.0);
            a.put("surplusVoucher", 0L);
            a.put("notExchange", 0L);
            a.put("exchangeAble", 0L);
            a.put("totalVoucher", 0L);
            a.put("expenditureVoucher", 0L);
            a = store.put("wallet_account", a);
        }
        return a;
    }

    private Object config(Request req) {
        Map<String, Object> rule = store.find("wallet_config", "type", req.param("type", "type_unit_money"));
        if (rule != null) return Reply.ok(rule);
        // No rule of that type: a normal answer whose message is null (the key must be there, the
        // app's converter reads a body without "message" as a failed login).
        return Reply.ok();
    }

    private int voucherCount(String type) {
        Map<String, Object> c = store.find("wallet_config", "type", type);
        return c == null ? 1 : (int) num(c.get("voucherCount"));
    }

    private List<Map<String, Object>> cards(String userId) {
        return store.where("wallet_card", "userId", userId);
    }

    /** status 3 makes the card the withdraw card (the former one goes back to 1); 2 deletes it. */
    private Object cardStatus(Request req) {
        Map<String, Object> card = store.get("wallet_card", req.param("id"));
        if (card == null) return Reply.fail(1016, "no card");
        int status = req.intParam("status", 1);
        String userId = Store.str(card.get("userId"));
        if (status == 2) {
            store.remove("wallet_card", card.get("id"));
        } else {
            if (status == 3) {
                for (Map<String, Object> c : cards(userId)) if (num(c.get("status")) == 3) c.put("status", 1L);
            }
            card.put("status", (long) status);
        }
        return Reply.ok(cards(userId));
    }

    private Object saveCard(Request req) {
        for (String f : new String[]{"cardholder", "bankId", "bankCardId", "backCardNo"}) {
            if (req.param(f, "").isEmpty()) return Reply.fail(1005, f);
        }
        Map<String, Object> bank = store.get("wallet_bank", req.param("bankId"));
        if (bank == null) return Reply.fail(1005, "bankId");
        Map<String, Object> card = new LinkedHashMap<>();
        for (String f : new String[]{"userId", "userType", "cardholder", "bankId", "bankName", "bankCardId", "bankCardName",
                "backCardNo", "userName", "openingBank", "province", "city"}) {
            card.put(f, req.param(f, ""));
        }
        card.put("icon", bank.get("icon"));
        card.put("bgColor", bank.get("bgColor"));
        card.put("bankCode", bank.get("code"));
        long status = req.intParam("status", 1);
        if (status == 3) {
            for (Map<String, Object> c : cards(req.param("userId"))) if (num(c.get("status")) == 3) c.put("status", 1L);
        }
        card.put("status", status);
        return Reply.ok(store.put("wallet_card", card));
    }

    /** Bills of one user and charge type, newest first; type type_in/type_out/type_all, dates yyyy-MM-dd. */
    private Object billPage(Request req) throws Exception {
        String type = req.param("type", "type_all");
        long from = day(req.param("startDate", ""), 0);
        long to = day(req.param("endDate", ""), 86400000L - 1);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> b : store.where("wallet_bill", "userId", userId(req))) {
            if (!req.param("chargeType", "").isEmpty() && !req.param("chargeType").equals(b.get("chargeType"))) continue;
            if (!"type_all".equals(type) && !type.equals(b.get("type"))) continue;
            long t = (long) num(b.get("createTime"));
            if ((from > 0 && t < from) || (to > 0 && t > to)) continue;
            out.add(0, b);
        }
        return Reply.page(out, req);
    }

    private static long day(String s, long add) throws Exception {
        if (s == null || s.isEmpty()) return 0;
        return new SimpleDateFormat("yyyy-MM-dd").parse(s).getTime() + add;
    }

    private Object bill(Request req) {
        Map<String, Object> b = store.get("wallet_bill", req.param("id"));
        return b == null ? Reply.fail(1017, "no bill") : Reply.ok(b);
    }

    private Map<String, Object> newBill(Request req, String typeName) {
        Map<String, Object> b = new LinkedHashMap<>();
        for (String f : new String[]{"type", "businessType", "chargeType", "userId", "userType", "userName", "userAccount",
                "source", "payMethod", "remark", "description", "bankCardId", "hospId", "hospName", "secId", "secName"}) {
            if (req.param(f) != null) b.put(f, req.param(f));
        }
        b.put("typeName", typeName);
        b.put("orderNo", "SO" + store.newId());
        b.put("createTime", System.currentTimeMillis());
        if (!b.containsKey("description")) b.put("description", typeName);
        return b;
    }

    /** Recharge (type_recharge): an unpaid order. Exchange (type_exchange): diamonds to balance at once. */
    private Object saveDiamonds(Request req) {
        Map<String, Object> acc = account(userId(req));
        String business = req.param("businessType", "");
        if ("type_recharge".equals(business)) {
            double money = num(req.param("payMoney"));
            if (money <= 0) return Reply.fail(1005, "payMoney");
            Map<String, Object> b = newBill(req, "钻石充值");
            b.put("payMoney", money);
            b.put("tradeVoucher", Math.round(money * voucherCount(req.param("configType", "type_unit_money"))));
            b.put("surplusVoucher", acc.get("surplusVoucher"));
            b.put("payMethod", "");
            b.put("payStatus", PAYING);
            b.put("tradeStatus", "交易中");
            return Reply.ok(store.put("wallet_bill", b));
        }
        if ("type_exchange".equals(business)) {
            long voucher = (long) num(req.param("tradeVoucher"));
            if (voucher <= 0 || voucher > num(acc.get("exchangeAble"))) return Reply.fail(1024, "tradeVoucher");
            int rate = voucherCount(req.param("configType", "type_unit_money"));
            double money = (double) voucher / rate;
            Map<String, Object> b = newBill(req, "钻石兑换");
            b.put("tradeVoucher", voucher);
            b.put("tradeMoney", money);
            b.put("beforeBalance", acc.get("balance"));
            acc.put("exchangeAble", (long) num(acc.get("exchangeAble")) - voucher);
            acc.put("notExchange", (long) num(acc.get("notExchange")) - voucher);
            acc.put("balance", num(acc.get("balance")) + money);
            b.put("balance", acc.get("balance"));
            b.put("surplusVoucher", acc.get("notExchange"));
            b.put("tradeStatus", "交易成功");
            b.put("payStatus", PAID);
            return Reply.ok(store.put("wallet_bill", b));
        }
        return Reply.fail(1005, "businessType");
    }

    /** Withdraw to a bound card: the balance is held at once and the bill waits for the bank. */
    private Object withdraw(Request req) {
        Map<String, Object> acc = account(userId(req));
        double money = num(req.param("tradeMoney"));
        Map<String, Object> card = store.get("wallet_card", req.param("bankCardId"));
        if (card == null || !Store.str(card.get("userId")).equals(userId(req))) return Reply.fail(1005, "bankCardId");
        if (money <= 0 || money > num(acc.get("balance"))) return Reply.fail(1024, "tradeMoney");
        Map<String, Object> b = newBill(req, "提现");
        b.put("tradeMoney", money);
        b.put("beforeBalance", acc.get("balance"));
        acc.put("balance", num(acc.get("balance")) - money);
        b.put("balance", acc.get("balance"));
        b.put("payMethod", card.get("bankName"));
        b.put("tradeStatus", "交易中");
        return Reply.ok(store.put("wallet_bill", b));
    }

    /** payWay 2 WeChat, 1 Alipay: hands out the data the SDK would take; nothing here can pay. */
    private Object placeOrder(Request req) {
        Map<String, Object> b = store.find("wallet_bill", "orderNo", req.param("orderNo"));
        if (b == null) b = meetingOrder(req);
        if (b == null) return Reply.fail(1017, "no order");
        if (PAID.equals(b.get("payStatus"))) return Reply.fail(1024, "paid");
        String way = req.param("payWay", "");
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("outTradeNo", b.get("orderNo"));
        if ("2".equals(way)) {
            b.put("payMethod", "微信支付");
            Map<String, Object> c = new LinkedHashMap<>();
            // The appid, partnerid, prepayid and "unsigned" sign are fixed or made-up strings.
            // With WeChat Pay, the backend gets the prepay id from WeChat and signs these fields
            // with the merchant key, so the WeChat SDK cannot complete a payment with this
            // certificate.
            c.put("appid", "wx-standin");
            c.put("partnerid", "standin");
            c.put("prepayid", "prepay" + store.newId());
            c.put("package", "Sign=WXPay");
            c.put("noncestr", store.newId());
            c.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            c.put("sign", "unsigned");
            r.put("certificate", c);
        } else if ("1".equals(way)) {
            b.put("payMethod", "支付宝支付");
            // The order string carries a fixed app_id and "sign=unsigned". With Alipay app
            // payment, the backend signs this string with the merchant's private key, so the
            // Alipay SDK cannot pay with it.
            r.put("certificate", "app_id=standin&out_trade_no=" + b.get("orderNo") + "&total_amount=" + b.get("payMoney") + "&sign=unsigned");
        } else {
            return Reply.fail(1005, "payWay");
        }
        return Reply.ok(r);
    }

    /** A meeting's registration order (otherParams: businessType type_meet) as its pages hand it over: kept unpaid. */
    private Map<String, Object> meetingOrder(Request req) {
        Map<?, ?> other = new com.google.gson.Gson().fromJson(req.param("otherParams", "{}"), Map.class);
        if (other == null || !"type_meet".equals(other.get("businessType")) || req.param("orderNo") == null) return null;
        Map<String, Object> b = new LinkedHashMap<>();
        b.put("orderNo", req.param("orderNo"));
        b.put("userId", Store.str(other.get("payUserId")));
        b.put("userName", other.get("payUserName"));
        b.put("businessType", "type_meet");
        b.put("typeName", req.param("subject"));
        b.put("payMoney", num(req.param("totalFee")));
        b.put("payStatus", PAYING);
        b.put("createTime", System.currentTimeMillis());
        return store.put("wallet_bill", b);
    }

    /** The order's state; a paid recharge is booked once. */
    private Object payStatus(Request req) {
        Map<String, Object> b = store.find("wallet_bill", "orderNo", req.param("outTradeNo"));
        if (b == null) return Reply.fail(1017, "no order");
        if (PAID.equals(b.get("payStatus")) && !Boolean.TRUE.equals(b.get("booked"))) {
            Map<String, Object> acc = account(Store.str(b.get("userId")));
            long v = (long) num(b.get("tradeVoucher"));
            acc.put("surplusVoucher", (long) num(acc.get("surplusVoucher")) + v);
            acc.put("totalVoucher", (long) num(acc.get("totalVoucher")) + v);
            b.put("surplusVoucher", acc.get("surplusVoucher"));
            b.put("tradeStatus", "交易成功");
            b.put("booked", true);
        }
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("outTradeNo", b.get("orderNo"));
        r.put("payStatus", b.get("payStatus"));
        return Reply.ok(r);
    }

    static double num(Object v) {
        if (v == null) return 0;
        if (v instanceof Number) return ((Number) v).doubleValue();
        try {
            return Double.parseDouble(String.valueOf(v).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
