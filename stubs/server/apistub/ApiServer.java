// Stand-in for the app's vendor API server (not to be had): a small in-memory replacement for the
// tests and for trying the app. Plain JDK HttpServer and Gson. State is seeded at start from
// stubs/server/seed.json (dates there are relative to the current month) and lives in memory.
// Every call is POST /<HttpMethods method name>, answered {"success","code","message","data"};
// all but getClobal, appversion, sendVerification and userLogin need the header "token", else 401.
package apistub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

public class ApiServer {
    static final Gson GSON = new GsonBuilder().serializeNulls().create();
    static final DateTimeFormatter FMT = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final List<String> OPEN = Arrays.asList("getClobal", "appversion", "sendVerification", "userLogin");
    static final Comparator<Dated> NEWEST = new Comparator<Dated>() {
        public int compare(Dated a, Dated b) {
            int c = b.at.compareTo(a.at);
            return c != 0 ? c : b.id - a.id;
        }
    };

    // ---- seed / state shapes (field names are the seed file's keys) ----
    static class Seed { JsonObject global, version; List<Bank> banks; List<User> users; }
    static class Bank { String prefix, name, code = "", icon = ""; }
    static class City { int id; String cityName; }
    static class Card { String cardNo, phone; transient Bank bank; transient int id; }
    static class Dated { int id, monthOffset, day = 1, hour = 12; transient LocalDateTime at; }
    static class Order extends Dated {
        int consumerId, status; Integer orderStatus; String consumer = "", underling = ""; double amount, rate;
        transient double commission; transient int underlingId;
    }
    static class Bill extends Dated { int amountType, incomeExpensesType, status; double amount; String source = "", remark = ""; }
    static class User {
        int id, level; double balance;
        String mobile, nickname, createTime, avatar = "", inviteCode = "", realName = "", idCard = "", upper = "";
        List<City> cities = new ArrayList<>(); List<Card> cards = new ArrayList<>();
        List<Order> orders = new ArrayList<>(); List<Bill> bills = new ArrayList<>();
        transient String token, loginArea;
    }
    static class Pending { User user; Bank bank; String cardNo, phone, userName, idCardNo; }

    private HttpServer server;
    private String update = "none";
    private volatile boolean unsizedFiles;
    private JsonObject global, version;
    private List<Bank> banks = new ArrayList<>();
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, User> tokens = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, Pending> pending = new HashMap<>();
    private final Map<Integer, LocalDateTime> firstSeen = new HashMap<>();
    private final Random random = new Random();
    private int userSeq, orderSeq = 1000, billSeq, cardSeq, fileSeq, orderNoSeq;

    // ---- public API ----

    /** Starts on 127.0.0.1:port with fresh state from stubs/server/seed.json; update: null/"none", "optional", "forced". */
    public static ApiServer start(int port, String update) {
        return start(port, update, "stubs/server/seed.json");
    }

    public static ApiServer start(int port, String update, String seedPath) {
        ApiServer s = new ApiServer();
        try {
            s.load(seedPath);
            if ("optional".equals(update) || "forced".equals(update)) {
                s.update = update;
                byte[] apk = new byte[32 * 1024]; // some bytes, not a signed package: the app must refuse it
                apk[0] = 'P';
                apk[1] = 'K';
                s.files.put("app.apk", apk);
            }
            s.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        s.server.createContext("/", s::serve);
        s.server.start();
        return s;
    }

    public void stop() {
        server.stop(0);
    }

    /** Sends files from now on without a length, as a server that streams them does. */
    public void sendFilesWithoutLength() {
        unsizedFiles = true;
    }

    /** The last SMS code sent to that phone (login code and card code alike), or null. */
    public synchronized String lastCode(String phone) {
        return codes.get(phone);
    }

    /** Logs a known user in without SMS (for tests) and returns the new token. */
    public synchronized String login(String mobile) {
        return newToken(users.get(mobile));
    }

    public synchronized String tokenOf(String mobile) {
        return users.get(mobile).token;
    }

    public synchronized double balance(String mobile) {
        return users.get(mobile).balance;
    }

    public synchronized int billCount(String mobile) {
        return users.get(mobile).bills.size();
    }

    public synchronized int cardCount(String mobile) {
        return users.get(mobile).cards.size();
    }

    /** Where the user last logged in from (the login's "loginArea"). */
    public synchronized String loginArea(String mobile) {
        return users.get(mobile).loginArea;
    }

    public synchronized String nickname(String mobile) {
        return users.get(mobile).nickname;
    }

    /** Args: [port (18090)] [none|optional|forced] [seed .json path]. */
    public static void main(String[] args) {
        int port = 18090;
        String upd = "none", seed = "stubs/server/seed.json";
        for (String a : args) {
            if (a.matches("\\d+")) port = Integer.parseInt(a);
            else if (a.endsWith(".json")) seed = a;
            else upd = a;
        }
        start(port, upd, seed);
        System.out.println("ApiServer on http://localhost:" + port + "/ (update: " + upd + ", seed: " + seed + ")");
    }

    // ---- seed ----

    private void load(String path) throws IOException {
        Seed sd = GSON.fromJson(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8), Seed.class);
        global = sd.global;
        version = sd.version;
        banks = sd.banks;
        LocalDate today = LocalDate.now();
        Map<String, Integer> underIds = new HashMap<>();
        for (User u : sd.users) {
            users.put(u.mobile, u);
            userSeq = Math.max(userSeq, u.id);
            if (u.createTime == null) u.createTime = FMT.format(today.minusMonths(6).atTime(10, 0));
            for (Card c : u.cards) {
                c.bank = bank(c.cardNo);
                c.id = ++cardSeq;
            }
            for (Order o : u.orders) {
                date(o, today);
                o.id = ++orderSeq;
                if (o.orderStatus == null) o.orderStatus = o.status;
                o.commission = round(o.amount * o.rate / 100);
                if (!o.underling.isEmpty()) {
                    if (!underIds.containsKey(o.underling)) underIds.put(o.underling, 2000 + underIds.size());
                    o.underlingId = underIds.get(o.underling);
                }
                LocalDateTime f = firstSeen.get(o.consumerId);
                if (f == null || o.at.isBefore(f)) firstSeen.put(o.consumerId, o.at);
            }
            for (Bill b : u.bills) {
                date(b, today);
                b.id = ++billSeq;
            }
        }
    }

    /** monthOffset months from the current one, on that day (not past today in the current month). */
    private static void date(Dated d, LocalDate today) {
        YearMonth ym = YearMonth.from(today).plusMonths(d.monthOffset);
        int last = d.monthOffset == 0 ? today.getDayOfMonth() : ym.lengthOfMonth();
        d.at = ym.atDay(Math.max(1, Math.min(d.day, last))).atTime(d.hour, 0);
    }

    // ---- HTTP ----

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath(), name = path.substring(1);
            byte[] raw = readAll(ex.getRequestBody());
            if (path.startsWith("/files/")) {
                byte[] f;
                synchronized (this) {
                    f = files.get(path.substring(7));
                }
                if (f == null) send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                else send(ex, 200, path.endsWith(".apk") ? "application/vnd.android.package-archive" : "image/jpeg", f, unsizedFiles ? 0 : f.length);
                return;
            }
            int status = 200;
            Map<String, Object> answer;
            synchronized (this) {
                User u = tokens.get(String.valueOf(ex.getRequestHeaders().getFirst("token")));
                if (!"POST".equals(ex.getRequestMethod())) {
                    status = 405;
                    answer = no("请求方式错误");
                } else if (u == null && !OPEN.contains(name)) {
                    status = 401;
                    answer = no("授权过期，请重新登录");
                } else {
                    answer = call(name, u, raw, ex.getRequestHeaders().getFirst("Content-Type"));
                    if (answer == null) {
                        status = 404;
                        answer = no("接口不存在");
                    }
                }
            }
            send(ex, status, "application/json; charset=utf-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "application/json; charset=utf-8", GSON.toJson(no("服务器错误")).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        send(ex, status, type, body, body.length);
    }

    /** A length of 0 sends the body chunked, with no length. */
    private static void send(HttpExchange ex, int status, String type, byte[] body, long length) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private Map<String, Object> call(String name, User u, byte[] raw, String contentType) {
        JsonObject b = parse(raw);
        switch (name) {
            case "getClobal":
                return ok("", global);
            case "appversion":
                return ok("", version());
            case "sendVerification": {
                String phone = s(b, "phoneNumber").trim();
                if (!isMobile(phone)) return no("请输入正确的手机号");
                sms(phone);
                return ok("验证码已发送", m("isRegister", users.containsKey(phone), "verifyCode", ""));
            }
            case "userLogin":
                return login(b);
            case "getUserInfo":
                return ok("", m("level", u.level));
            case "userLogout":
                tokens.remove(u.token);
                u.token = null;
                return ok("退出成功", null);
            case "upDateAvatar":
                return avatar(u, raw, contentType);
            case "upDateNickName": {
                String nick = s(b, "nickName").trim();
                if (nick.isEmpty()) return no("昵称不能为空");
                u.nickname = nick;
                return ok("修改成功", nick);
            }
            case "getmyinfo":
                return ok("", m("asset", m("usableAmount", round(u.balance)),
                        "profile", m("avatar", u.avatar, "name", u.nickname, "inviteCode", u.inviteCode)));
            case "findbilllist":
                return bills(u, b);
            case "bindBankList":
                return ok("", cards(u));
            case "queryInfo":
                return ok("", m("id", u.id, "mobile", u.mobile, "nickName", u.nickname, "level", u.level,
                        "userName", u.realName, "idCard", u.idCard, "idCardType", 1, "status", 0));
            case "querySmsCode":
                return cardCode(u, b);
            case "bindMangesubmitBank":
                return bindCard(u, b);
            case "queryWithBank":
                return ok("", m("usableAmount", round(u.balance), "userBankList", cards(u)));
            case "submitWithDrawalMoney":
                return withdraw(u, b);
            case "userOrderDetails":
                return details(u, b);
            case "userFlow":
                return flow(u, b, i(b, "queryType", 1));
            case "userProfitFlow":
                return flow(u, b, i(b, "queryType", 2));
            case "consumeFlow":
                return flow(u, b, i(b, "queryType", 3));
            case "userOrders":
                return orders(u, b, i(b, "queryType", 1));
            case "chanelOrderProfit":
                return orders(u, b, i(b, "queryType", 2));
            case "chanelConsumerProfit":
                return orders(u, b, i(b, "queryType", 3));
            default:
                return null;
        }
    }

    // ---- calls ----

    private JsonObject version() {
        JsonObject v = version.deepCopy();
        if (!"none".equals(update)) {
            v.addProperty("state", "forced".equals(update) ? 2 : 1);
            v.addProperty("upgradeUrl", base() + "/files/app.apk");
        }
        return v;
    }

    private Map<String, Object> login(JsonObject b) {
        String mobile = s(b, "mobile").trim(), code = s(b, "code").trim();
        if (!isMobile(mobile)) return no("请输入正确的手机号");
        if (code.isEmpty() || !code.equals(codes.get(mobile))) return no("验证码错误");
        User u = users.get(mobile);
        if (u == null) { // an unknown mobile registers a plain user
            u = new User();
            u.id = ++userSeq;
            u.mobile = mobile;
            u.level = -1;
            u.nickname = "用户" + mobile.substring(7);
            u.createTime = FMT.format(LocalDateTime.now());
            users.put(mobile, u);
        }
        u.loginArea = s(b, "loginArea");
        newToken(u);
        return ok("登录成功", m("id", u.id, "token", u.token, "mobile", u.mobile, "level", u.level,
                "createTime", u.createTime, "consumerUserType", 0, "cityList", u.cities));
    }

    private String newToken(User u) {
        if (u.token != null) tokens.remove(u.token);
        u.token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(u.token, u);
        return u.token;
    }

    private void sms(String phone) {
        String code = String.format("%04d", random.nextInt(10000));
        codes.put(phone, code);
        System.out.println("SMS " + phone + ": " + code);
    }

    private Map<String, Object> avatar(User u, byte[] raw, String contentType) {
        int at = contentType == null ? -1 : contentType.indexOf("boundary=");
        if (at < 0) return no("请选择图片");
        String boundary = "--" + contentType.substring(at + 9).split(";")[0].replace("\"", "").trim();
        String text = new String(raw, StandardCharsets.ISO_8859_1); // one char per byte, so indexes match
        int part = text.indexOf("name=\"file\"");
        int start = part < 0 ? -1 : text.indexOf("\r\n\r\n", part);
        int end = start < 0 ? -1 : text.indexOf("\r\n" + boundary, start + 4);
        if (end < 0) return no("请选择图片");
        String key = "avatar/" + (++fileSeq) + ".jpg";
        files.put(key, Arrays.copyOfRange(raw, start + 4, end));
        u.avatar = base() + "/files/" + key;
        return ok("上传成功", u.avatar);
    }

    private Map<String, Object> bills(User u, JsonObject b) {
        List<Bill> all = new ArrayList<>(u.bills);
        all.sort(NEWEST);
        List<Object> rows = new ArrayList<>();
        for (Bill x : page(all, i(b, "pageNumber", 1), 10)) {
            String time = FMT.format(x.at);
            rows.add(m("id", x.id, "userId", u.id, "userType", 0, "amount", String.format("%.2f", x.amount),
                    "amountType", x.amountType, "incomeExpensesType", x.incomeExpensesType, "status", x.status,
                    "source", x.source, "remark", x.remark, "createTime", time, "updateTime", time));
        }
        return ok("", rows);
    }

    private List<Object> cards(User u) {
        List<Object> rows = new ArrayList<>();
        for (Card c : u.cards) {
            rows.add(m("id", c.id, "uid", u.id, "name", u.realName, "idCard", u.idCard, "mobile", c.phone,
                    "bankCode", c.bank.code, "bankName", c.bank.name, "bankIcon", c.bank.icon, "bankBackground", "",
                    "bankType", "储蓄卡", "bankCard", c.cardNo, "accountNumber", c.cardNo, "usable", 1, "unUsableCause", ""));
        }
        return rows;
    }

    private Map<String, Object> cardCode(User u, JsonObject b) {
        String name = s(b, "userName").trim(), idCard = s(b, "idCardNo").trim();
        String cardNo = s(b, "cardNo").trim(), phone = s(b, "phone").trim();
        if (name.isEmpty()) return no("请输入持卡人姓名");
        if (idCard.length() != 18) return no("身份证号格式不正确");
        if (!cardNo.matches("\\d{15,19}")) return no("银行卡号格式不正确");
        if (!isMobile(phone)) return no("手机格式不正确");
        Bank bank = bank(cardNo);
        if (bank == null) return no("暂不支持该银行卡");
        if (card(u, cardNo) != null) return no("该银行卡已绑定");
        Pending p = new Pending();
        p.user = u;
        p.bank = bank;
        p.cardNo = cardNo;
        p.phone = phone;
        p.userName = name;
        p.idCardNo = idCard;
        String orderNo = "BK" + System.currentTimeMillis() + (++orderNoSeq);
        pending.put(orderNo, p);
        sms(phone);
        // cardNo and phone are echoed as sent: the screen compares them with its fields
        return ok("验证码已发送", bankAnswer(orderNo, s(b, "cardNo"), s(b, "phone"), name, idCard, ""));
    }

    private Map<String, Object> bindCard(User u, JsonObject b) {
        String orderNo = s(b, "orderNo");
        Pending p = pending.get(orderNo);
        if (p == null || p.user != u) return no("请先获取验证码");
        if (!p.cardNo.equals(s(b, "cardNo").trim()) || !p.phone.equals(s(b, "phone").trim()))
            return no("银行卡或手机号已变更，请重新获取验证码");
        if (!s(b, "smsCode").trim().equals(codes.get(p.phone))) return no("验证码错误");
        pending.remove(orderNo);
        Card c = new Card();
        c.cardNo = p.cardNo;
        c.phone = p.phone;
        c.bank = p.bank;
        c.id = ++cardSeq;
        u.cards.add(c);
        if (u.realName.isEmpty() || u.idCard.isEmpty()) {
            u.realName = p.userName;
            u.idCard = p.idCardNo;
        }
        String info = p.bank.name + "(" + c.cardNo.substring(c.cardNo.length() - 4) + ")";
        return ok("绑定成功", bankAnswer(orderNo, p.cardNo, p.phone, p.userName, p.idCardNo, info));
    }

    private static Map<String, Object> bankAnswer(String orderNo, String cardNo, String phone, String name, String idCard, String info) {
        return m("orderNo", orderNo, "cardNo", cardNo, "phone", phone, "userName", name, "idCardNo", idCard,
                "paymentType", "0", "smsCode", "", "bankMobileInfo", info);
    }

    private Map<String, Object> withdraw(User u, JsonObject b) {
        double amount;
        try {
            amount = Double.parseDouble(s(b, "amount").trim());
        } catch (NumberFormatException e) {
            amount = 0;
        }
        if (!(amount > 0)) return no("请输入正确的提现金额");
        if (amount > u.balance + 1e-9) return no("可提现余额不足");
        Card c = card(u, s(b, "bankCard").trim());
        if (c == null) return no("请选择提现银行卡");
        u.balance = round(u.balance - amount);
        Bill bill = new Bill();
        bill.id = ++billSeq;
        bill.at = LocalDateTime.now();
        bill.amount = amount;
        bill.amountType = 8;
        bill.incomeExpensesType = 2;
        bill.status = 0;
        bill.source = "提现";
        bill.remark = c.bank.name + "(" + c.cardNo.substring(c.cardNo.length() - 4) + ")";
        u.bills.add(bill);
        return ok("提现申请已提交", null);
    }

    private Map<String, Object> details(User u, JsonObject b) {
        int id = i(b, "orderId", -1);
        Order o = null;
        for (Order x : u.orders) if (x.id == id) o = x;
        if (o == null) return no("订单不存在");
        // channel chain: city owner (level 0) > first channel (1) > second channel (2); the caller sits at its level
        String[] names = {"", "", ""};
        Integer[] ids = new Integer[3];
        if (u.level >= 0 && u.level <= 2) {
            names[u.level] = u.nickname;
            ids[u.level] = u.id;
            if (u.level < 2 && o.underlingId != 0) {
                names[u.level + 1] = o.underling;
                ids[u.level + 1] = o.underlingId;
            }
            if (u.level > 0) names[u.level - 1] = u.upper;
        }
        Map<String, Object> channel = m("cityOwnerName", names[0], "cityOwnerId", ids[0],
                "firstChannelName", names[1], "firstChannelId", ids[1], "secondChannelName", names[2], "secondChannelId", ids[2],
                "naturalPersonName", o.consumer, "naturalPersonId", o.consumerId);
        return ok("", m("uid", u.id, "level", u.level, "status", o.status, "userName", o.consumer,
                "totalAmount", o.amount, "profitAmount", o.commission, "shareRate", o.rate,
                "orderCreateTime", FMT.format(o.at), "shareTime", FMT.format(o.at.plusHours(2)), "channelInfo", channel));
    }

    /** type 1: order amounts, 2: commission, 3: distinct consumers. */
    private Map<String, Object> flow(User u, JsonObject b, int type) {
        YearMonth ym = month(b);
        List<Object> months = new ArrayList<>();
        for (int mo = 1; mo <= ym.getMonthValue(); mo++) {
            double v = figure(u, YearMonth.of(ym.getYear(), mo), false, type);
            months.add(m("month", mo, "flowAmount", type == 3 ? 0 : v, "monthConsumer", type == 3 ? (int) v : 0));
        }
        double cur = figure(u, ym, false, type), total = figure(u, ym, true, type);
        return ok("", m("uid", u.id, "userName", mask(u.mobile),
                "currentMonthOrderFlowAmount", type == 1 ? cur : 0, "totalOrderFlowAmount", type == 1 ? total : 0,
                "currentMonthProfitFlowAmount", type == 2 ? cur : 0, "totalProfitFlowAmount", type == 2 ? total : 0,
                "currentMonthConsumer", type == 3 ? (int) cur : 0, "totalConsumer", type == 3 ? (int) total : 0,
                "monthFlows", months));
    }

    /** The figure of that month, or (upTo) of every order up to the end of that month. */
    private static double figure(User u, YearMonth ym, boolean upTo, int type) {
        Set<Integer> consumers = new HashSet<>();
        double sum = 0;
        for (Order o : u.orders) {
            YearMonth om = YearMonth.from(o.at);
            if (upTo ? om.isAfter(ym) : !om.equals(ym)) continue;
            consumers.add(o.consumerId);
            sum += type == 1 ? o.amount : o.commission;
        }
        return type == 3 ? consumers.size() : round(sum);
    }

    /** That month's orders, newest first, 15 a page; type 3 gives one row per consumer (its newest order). */
    private Map<String, Object> orders(User u, JsonObject b, int type) {
        YearMonth ym = month(b);
        List<Order> list = new ArrayList<>();
        for (Order o : u.orders) if (YearMonth.from(o.at).equals(ym)) list.add(o);
        list.sort(NEWEST);
        if (type == 3) {
            Map<Integer, Order> perConsumer = new LinkedHashMap<>();
            for (Order o : list) if (!perConsumer.containsKey(o.consumerId)) perConsumer.put(o.consumerId, o);
            list = new ArrayList<>(perConsumer.values());
        }
        List<Object> rows = new ArrayList<>();
        for (Order o : page(list, i(b, "index", 1), 15)) {
            rows.add(m("orderId", o.id, "underlingId", o.underlingId, "underlingName", o.underling,
                    "consumerId", o.consumerId, "consumerName", o.consumer, "customerName", o.consumer,
                    "status", o.status, "orderStatus", o.orderStatus, "orderAmount", o.amount, "shareAmount", o.commission,
                    "orderCreateTime", FMT.format(o.at), "payTime", FMT.format(o.at.plusMinutes(30)),
                    "shareTime", FMT.format(o.at.plusHours(2)), "registerTime", FMT.format(firstSeen.get(o.consumerId))));
        }
        return ok("", m("uid", u.id, "userName", mask(u.mobile), "level", u.level,
                "orders", type == 3 ? new ArrayList<>() : rows, "consumers", type == 3 ? rows : new ArrayList<>()));
    }

    // ---- helpers ----

    private String base() {
        return "http://localhost:" + server.getAddress().getPort();
    }

    private Bank bank(String cardNo) {
        Bank best = null;
        for (Bank k : banks)
            if (cardNo.startsWith(k.prefix) && (best == null || k.prefix.length() > best.prefix.length())) best = k;
        return best;
    }

    private static Card card(User u, String cardNo) {
        for (Card c : u.cards) if (c.cardNo.equals(cardNo)) return c;
        return null;
    }

    private static <T> List<T> page(List<T> all, int index, int size) {
        int from = Math.max(0, (Math.max(1, index) - 1) * size);
        return from >= all.size() ? new ArrayList<T>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    private static YearMonth month(JsonObject b) {
        try {
            return YearMonth.parse(s(b, "orderCreateTime").substring(0, 7));
        } catch (RuntimeException e) {
            return YearMonth.now();
        }
    }

    private static JsonObject parse(byte[] raw) {
        try {
            JsonObject o = GSON.fromJson(new String(raw, StandardCharsets.UTF_8), JsonObject.class);
            return o == null ? new JsonObject() : o;
        } catch (RuntimeException e) { // no body, or multipart
            return new JsonObject();
        }
    }

    private static String s(JsonObject b, String key) {
        JsonElement e = b.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static int i(JsonObject b, String key, int def) {
        try {
            return Integer.parseInt(s(b, key).trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static boolean isMobile(String s) {
        return s.matches("1[3-9]\\d{9}");
    }

    private static String mask(String mobile) {
        return mobile.substring(0, 3) + "****" + mobile.substring(7);
    }

    private static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }

    private static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int k = 0; k < kv.length; k += 2) map.put((String) kv[k], kv[k + 1]);
        return map;
    }

    private static Map<String, Object> ok(String message, Object data) {
        return m("success", true, "code", 0, "message", message, "data", data);
    }

    private static Map<String, Object> no(String message) {
        return m("success", false, "code", 1, "message", message, "data", null);
    }
}
