// Stand-in for the app's backend REST server: answers the calls of the app's Retrofit services
// (ApiService, DispatcherOnCompanyRoleService, DriverRoleService) under /android/v1/, keeping its
// state in memory from the seed file seed.json.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubBackend {

    public static final String BASE_PATH = "/android/v1/";
    private static final int PAGE_SIZE = 10;
    private static final String TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final SecureRandom RANDOM = new SecureRandom();

    private final HttpServer server;
    private JsonObject state;
    // Verification codes issued, by phone number or e-mail address.
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    // Form-encoded calls by path; drivers/file_upload (multipart) is answered on its own.
    private final Map<String, Function<Map<String, String>, JsonElement>> routes = new HashMap<>();
    // While set, every call is answered 503, as by a backend out of reach.
    private boolean down;

    /**
     * Refusal of a call: answered as {code: 1, msg, data} (data left out when null).
     */
    private static class Refused extends RuntimeException {

        final JsonElement data;

        Refused(String msg, JsonElement data) {
            super(msg);
            this.data = data;
        }
    }

    private StubBackend(int port) throws IOException {
        state = loadSeed();
        routes.put("configs/global_conf", f -> state.get("config"));
        routes.put("configs/cities", f -> state.get("regions"));
        routes.put("drivers/login", this::login);
        routes.put("drivers/vcode", this::smsCode);
        routes.put("drivers/mail_vcode", this::mailCode);
        routes.put("drivers/verification", this::verification);
        routes.put("drivers/registration", this::registration);
        routes.put("drivers/pass_modify", this::passModify);
        routes.put("drivers/all", f -> driversAll(need(f, "role_id", "缺少角色ID")));
        routes.put("cars/all", f -> carsAll(need(f, "role_id", "缺少角色ID")));
        routes.put("drivers/credit", this::credit);
        routes.put("drivers/update_finance", this::updateFinance);
        routes.put("drivers/get_cash", this::getCash);
        routes.put("drivers/savings", this::savings);
        routes.put("orders/get_new", this::newOrders);
        routes.put("orders/receive", this::receive);
        routes.put("orders/start_service", this::startService);
        routes.put("orders/end_service", this::endService);
        routes.put("orders/details", this::details);
        routes.put("orders/waiting_service", f -> orderList(f, "waiting"));
        routes.put("orders/in_service", f -> orderList(f, "in_service"));
        routes.put("orders/service_done", f -> orderList(f, "done"));
        routes.put("orders/cancelled", f -> orderList(f, "cancelled"));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext(BASE_PATH, this::handle);
        server.start();
    }

    /**
     * Starts the server on the loopback interface; port 0 takes a free port.
     */
    public static StubBackend start(int port) throws IOException {
        return new StubBackend(port);
    }

    public static void main(String[] args) throws IOException {
        StubBackend backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println(backend.baseUrl());
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + BASE_PATH;
    }

    public void stop() {
        server.stop(0);
    }

    public synchronized void down(boolean down) {
        this.down = down;
    }

    /**
     * Drops every change, issued code and upload, and reloads the seed.
     */
    public synchronized void reset() throws IOException {
        down = false;
        state = loadSeed();
        codes.clear();
        uploads.clear();
    }

    public synchronized String issuedCode(String mobileOrEmail) {
        return codes.get(mobileOrEmail);
    }

    public synchronized JsonObject account(String mobile) {
        JsonObject account = find("accounts", "mobile", mobile);
        return account == null ? null : account.deepCopy();
    }

    public synchronized JsonObject order(String orderId) {
        JsonObject order = find("orders", "order_id", orderId);
        return order == null ? null : order.deepCopy();
    }

    /**
     * The credit, finance accounts and savings of a role id (cooperator_id for role "1", else driver_id).
     */
    public synchronized JsonObject wallet(String role, String roleId) {
        JsonObject wallet = walletOf(role, roleId, false);
        return wallet == null ? null : wallet.deepCopy();
    }

    public synchronized byte[] upload(String name) {
        return uploads.get(name);
    }

    private static JsonObject loadSeed() throws IOException {
        InputStream in = StubBackend.class.getResourceAsStream("seed.json");
        if (in == null) {
            in = new FileInputStream("stubs/seed.json");
        }
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }

    /*------------------------------ HTTP -----------------------------*/
    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(BASE_PATH.length());
        String method = exchange.getRequestMethod();
        try {
            if (down) {
                send(exchange, 503, "text/plain", new byte[0]);
                return;
            }
            if (path.startsWith("uploads/") && method.equals("GET")) {
                byte[] file = uploads.get(path.substring(8));
                String type = URLConnection.guessContentTypeFromName(path);
                send(exchange, file == null ? 404 : 200, type == null ? "application/octet-stream" : type,
                        file == null ? new byte[0] : file);
                return;
            }
            boolean upload = path.equals("drivers/file_upload");
            if (!upload && !routes.containsKey(path)) {
                sendJson(exchange, 404, envelope(404, "接口不存在", null));
                return;
            }
            if (!method.equals(path.startsWith("configs/") ? "GET" : "POST")) {
                sendJson(exchange, 405, envelope(405, "不支持的请求方式", null));
                return;
            }
            byte[] body = exchange.getRequestBody().readAllBytes();
            JsonElement data = upload ? fileUpload(exchange.getRequestHeaders().getFirst("Content-Type"), body)
                    : routes.get(path).apply(parseForm(new String(body, StandardCharsets.UTF_8)));
            sendJson(exchange, 200, envelope(0, "成功", data));
        } catch (Refused refused) {
            sendJson(exchange, 200, envelope(1, refused.getMessage(), refused.data));
        } catch (RuntimeException e) {
            e.printStackTrace();
            sendJson(exchange, 500, envelope(500, "服务器错误: " + e, null));
        }
    }

    private static JsonObject envelope(int code, String msg, JsonElement data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("msg", msg);
        if (data != null) {
            answer.add("data", data);
        }
        return answer;
    }

    private static void sendJson(HttpExchange exchange, int status, JsonObject answer) throws IOException {
        send(exchange, status, "application/json; charset=utf-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            form.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return form;
    }

    /*------------------------------ accounts -----------------------------*/
    private JsonElement login(Map<String, String> f) {
        JsonObject account = find("accounts", "mobile", f.get("mobile"));
        if (account == null || str(account, "password") == null || !str(account, "password").equals(f.get("password"))) {
            // A string where LoginModel expects an object: the app's parser fails and shows its error.
            throw new Refused("账号或密码错误", new JsonPrimitive(""));
        }
        if ("1".equals(str(account, "verified"))) {
            account.addProperty("registration_id", f.get("registration_id"));
        }
        return pick(account, "id", "username", "area_id", "cooperator_id", "driver_id", "role", "locked", "verified");
    }

    private JsonElement smsCode(Map<String, String> f) {
        String mobile = need(f, "mobile", "请输入手机号码");
        String mask = need(f, "mask", "签名错误");
        String token = md5hex(str(config().getAsJsonObject("app_config"), "special_str") + mask);
        String code = md5hex(mask + token).substring(0, 8) + configSeconds().substring(2);
        if (!token.equals(f.get("token")) || !code.equals(f.get("code"))) {
            throw new Refused("签名错误", null);
        }
        codes.put(mobile, String.format("%06d", RANDOM.nextInt(1000000)));
        return new JsonPrimitive("验证码已发送至" + mobile);
    }

    private JsonElement mailCode(Map<String, String> f) {
        String email = need(f, "email", "请输入邮箱");
        if (!email.contains("@")) {
            throw new Refused("邮箱格式错误", null);
        }
        if (!configSeconds().substring(2).equals(f.get("time"))) {
            throw new Refused("签名错误", null);
        }
        codes.put(email, String.format("%06d", RANDOM.nextInt(1000000)));
        return new JsonPrimitive("验证码已发送至" + email);
    }

    private JsonElement verification(Map<String, String> f) {
        String to = empty(f.get("mobile")) ? f.get("email") : f.get("mobile");
        if (empty(to) || empty(f.get("code")) || !f.get("code").equals(codes.get(to))) {
            throw new Refused("验证码错误", null);
        }
        return new JsonPrimitive("验证成功");
    }

    /**
     * A personal driver signs up: an unverified partner (role "3") account with its own driver
     * record and every field sent. It has no password until the account is checked.
     */
    private JsonElement registration(Map<String, String> f) {
        String mobile = need(f, "mobile", "请输入手机号码");
        if (find("accounts", "mobile", mobile) != null) {
            throw new Refused("该手机号已注册", null);
        }
        String areaId = f.get("area_id");
        for (JsonElement region : state.getAsJsonArray("regions")) {
            for (JsonElement city : region.getAsJsonObject().getAsJsonArray("cities")) {
                if (empty(areaId) && str(city.getAsJsonObject(), "city_id").equals(f.get("city_id"))) {
                    areaId = str(city.getAsJsonObject(), "area_id");
                }
            }
        }
        String driverId = nextId("drivers", "driver_id");
        JsonObject driver = new JsonObject();
        driver.addProperty("driver_id", driverId);
        driver.addProperty("name", f.get("name"));
        driver.addProperty("mobile", mobile);
        driver.addProperty("cooperator_id", "0");
        driver.addProperty("avatar", f.getOrDefault("avatar", ""));
        state.getAsJsonArray("drivers").add(driver);
        JsonObject account = new JsonObject();
        account.addProperty("id", nextId("accounts", "id"));
        account.addProperty("mobile", mobile);
        account.addProperty("role", "3");
        account.addProperty("username", f.get("name"));
        account.addProperty("area_id", areaId);
        account.addProperty("cooperator_id", "0");
        account.addProperty("driver_id", driverId);
        account.addProperty("verified", "0");
        account.addProperty("locked", "0");
        account.add("registration", GSON.toJsonTree(f));
        state.getAsJsonArray("accounts").add(account);
        return new JsonPrimitive("注册成功，请等待审核");
    }

    private JsonElement passModify(Map<String, String> f) {
        JsonObject account = find("accounts", "mobile", need(f, "mobile", "请输入手机号码"));
        if (account == null) {
            throw new Refused("账号不存在", null);
        }
        if (str(account, "password") == null || !str(account, "password").equals(f.get("old_password"))) {
            throw new Refused("原密码错误", null);
        }
        account.addProperty("password", need(f, "new_password", "请输入新密码"));
        return new JsonPrimitive("修改成功");
    }

    /**
     * Multipart upload: the part named "userfile" with a filename is kept; its URL is answered.
     */
    private JsonElement fileUpload(String contentType, byte[] body) {
        String type = contentType == null ? "" : contentType;
        Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
        if (!type.startsWith("multipart/form-data") || !boundary.find()) {
            throw new Refused("请选择上传的文件", null);
        }
        byte[] delimiter = ("\r\n--" + boundary.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        // The body starts with "--boundary": prefixing CRLF makes every delimiter alike.
        byte[] all = new byte[body.length + 2];
        all[0] = '\r';
        all[1] = '\n';
        System.arraycopy(body, 0, all, 2, body.length);
        int start = indexOf(all, delimiter, 0);
        while (start >= 0) {
            int headersStart = start + delimiter.length + 2;
            int headersEnd = indexOf(all, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
            int next = indexOf(all, delimiter, headersStart);
            if (headersEnd < 0 || next < 0) {
                break;
            }
            String headers = new String(all, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
            Matcher name = Pattern.compile("[;\\s]name=\"([^\"]*)\"").matcher(headers);
            Matcher filename = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            if (name.find() && name.group(1).equals("userfile") && filename.find() && !filename.group(1).isEmpty()) {
                String stored = (uploads.size() + 1) + "_" + filename.group(1).replaceAll("[^A-Za-z0-9._-]", "_");
                uploads.put(stored, Arrays.copyOfRange(all, headersEnd + 4, next));
                return new JsonPrimitive(baseUrl() + "uploads/" + stored);
            }
            start = next;
        }
        throw new Refused("请选择上传的文件", null);
    }

    /*------------------------------ drivers and cars -----------------------------*/
    /**
     * The cooperator a role id belongs to: itself when it is a cooperator_id, else the driver's.
     */
    private String cooperatorOf(String roleId) {
        if (find("cooperators", "cooperator_id", roleId) != null) {
            return roleId;
        }
        JsonObject driver = find("drivers", "driver_id", roleId);
        if (driver == null) {
            throw new Refused("用户不存在", null);
        }
        return str(driver, "cooperator_id");
    }

    private JsonElement driversAll(String roleId) {
        String cooperatorId = cooperatorOf(roleId);
        JsonArray answer = new JsonArray();
        for (JsonElement item : state.getAsJsonArray("drivers")) {
            JsonObject driver = item.getAsJsonObject();
            boolean own = "0".equals(cooperatorId) ? str(driver, "driver_id").equals(roleId)
                    : cooperatorId.equals(str(driver, "cooperator_id"));
            if (own) {
                JsonObject row = driver.deepCopy();
                JsonObject cooperator = find("cooperators", "cooperator_id", cooperatorId);
                row.addProperty("cooperator_name", cooperator == null ? "个人" : str(cooperator, "cooperator_name"));
                answer.add(row);
            }
        }
        return answer;
    }

    private JsonElement carsAll(String roleId) {
        String cooperatorId = cooperatorOf(roleId);
        JsonArray answer = new JsonArray();
        for (JsonElement item : state.getAsJsonArray("cars")) {
            JsonObject car = item.getAsJsonObject();
            boolean own = "0".equals(cooperatorId) ? roleId.equals(str(car, "driver_id"))
                    : cooperatorId.equals(str(car, "cooperator_id"));
            if (own) {
                answer.add(pick(car, "car_id", "car_name", "car_license_hk", "car_license_sz"));
            }
        }
        return answer;
    }

    /*------------------------------ wallet -----------------------------*/
    private JsonObject walletOf(String role, String roleId, boolean create) {
        String key = "1".equals(role) ? "cooperator_id" : "driver_id";
        JsonObject wallet = find("wallets", key, roleId);
        if (wallet == null && create) {
            wallet = new JsonObject();
            wallet.addProperty(key, roleId);
            wallet.addProperty("credit", "0.00");
            for (String account : new String[] {"bank_account", "bank_account_name", "alipay_account", "alipay_account_name"}) {
                wallet.addProperty(account, "");
            }
            wallet.add("savings", new JsonArray());
            state.getAsJsonArray("wallets").add(wallet);
        }
        return wallet;
    }

    /**
     * Checks the caller's role and role id and answers its wallet, made empty when there is none.
     */
    private JsonObject callerWallet(Map<String, String> f) {
        String role = need(f, "role", "缺少角色");
        String roleId = need(f, "role_id", "缺少角色ID");
        boolean known = role.equals("1") ? find("cooperators", "cooperator_id", roleId) != null
                : (role.equals("2") || role.equals("3")) && find("drivers", "driver_id", roleId) != null;
        if (!known) {
            throw new Refused("用户不存在", null);
        }
        return walletOf(role, roleId, true);
    }

    private JsonElement credit(Map<String, String> f) {
        JsonObject wallet = callerWallet(f);
        JsonObject answer = pick(wallet, "bank_account", "bank_account_name", "alipay_account", "alipay_account_name");
        answer.addProperty("credit", str(wallet, "credit"));
        return answer;
    }

    private JsonElement updateFinance(Map<String, String> f) {
        JsonObject wallet = callerWallet(f);
        String prefix = accountPrefix(f.get("type"));
        wallet.addProperty(prefix + "_account_name", need(f, "account_name", "请输入账户名"));
        wallet.addProperty(prefix + "_account", need(f, "account_number", "请输入账号"));
        return new JsonPrimitive("保存成功");
    }

    private static String accountPrefix(String type) {
        if ("1".equals(type)) {
            return "bank";
        } else if ("2".equals(type)) {
            return "alipay";
        }
        throw new Refused("请选择提现账户类型", null);
    }

    /**
     * Pays the whole credit out to the account of the given type and records it in the savings.
     */
    private JsonElement getCash(Map<String, String> f) {
        JsonObject wallet = callerWallet(f);
        String prefix = accountPrefix(f.get("type"));
        if (empty(str(wallet, prefix + "_account"))) {
            throw new Refused("bank".equals(prefix) ? "尚未绑定银行卡" : "尚未绑定支付宝账户", null);
        }
        BigDecimal credit = new BigDecimal(str(wallet, "credit"));
        if (credit.signum() <= 0) {
            throw new Refused("没有可提现的余额", null);
        }
        JsonObject record = saving("1", credit.setScale(2).toPlainString(), "0", "0", "0");
        record.addProperty("account_type", f.get("type"));
        wallet.getAsJsonArray("savings").add(record);
        wallet.addProperty("credit", "0.00");
        return new JsonPrimitive("提现申请已提交");
    }

    private static JsonObject saving(String cashOut, String amount, String type, String aptsId, String drtsId) {
        JsonObject record = new JsonObject();
        record.addProperty("is_cash_out", cashOut);
        record.addProperty("amount", amount);
        record.addProperty("created_at", new SimpleDateFormat(TIME_FORMAT).format(new Date()));
        record.addProperty("apts_id", aptsId);
        record.addProperty("drts_id", drtsId);
        record.addProperty("type", type);
        return record;
    }

    private JsonElement savings(Map<String, String> f) {
        List<JsonObject> records = new ArrayList<>();
        for (JsonElement record : callerWallet(f).getAsJsonArray("savings")) {
            records.add(0, record.getAsJsonObject());
        }
        records.sort((a, b) -> str(b, "created_at").compareTo(str(a, "created_at")));
        JsonArray answer = new JsonArray();
        for (JsonObject record : page(records, f.get("page"))) {
            answer.add(pick(record, "is_cash_out", "amount", "created_at", "apts_id", "drts_id", "type"));
        }
        return answer;
    }

    /*------------------------------ orders -----------------------------*/
    private JsonObject existingOrder(Map<String, String> f) {
        JsonObject order = find("orders", "order_id", need(f, "order_id", "缺少订单号"));
        if (order == null) {
            throw new Refused("订单不存在", null);
        }
        return order;
    }

    private static int joinedNumber(JsonObject order) {
        int joined = 0;
        for (JsonElement passenger : order.getAsJsonArray("passengers")) {
            joined += Integer.parseInt(str(passenger.getAsJsonObject(), "passenger_number"));
        }
        return joined;
    }

    private JsonElement newOrders(Map<String, String> f) {
        JsonArray answer = new JsonArray();
        for (JsonObject order : orders(o -> str(o, "status").equals("new") && str(o, "area_id").equals(f.get("area_id")))) {
            JsonObject row = pick(order, "order_id", "apts_id", "drts_id", "type", "title", "departure", "destination",
                    "start_time", "custom_name", "child_seat_num", "price", "maximum_passenger", "minimum_passenger");
            row.addProperty("passenger_number", String.valueOf(joinedNumber(order)));
            answer.add(row);
        }
        return answer;
    }

    private JsonElement receive(Map<String, String> f) {
        JsonObject order = existingOrder(f);
        JsonObject driver = find("drivers", "driver_id", need(f, "driver_id", "请选择司机"));
        if (driver == null) {
            throw new Refused("司机不存在", null);
        }
        boolean own = "1".equals(f.get("role")) ? str(driver, "cooperator_id").equals(f.get("role_id"))
                : str(driver, "driver_id").equals(f.get("role_id"));
        if (!own) {
            throw new Refused("不能为该司机接单", null);
        }
        if (!str(order, "status").equals("new")) {
            throw new Refused("订单已被接走", null);
        }
        order.addProperty("status", "waiting");
        order.addProperty("driver_id", str(driver, "driver_id"));
        order.addProperty("cooperator_id", str(driver, "cooperator_id"));
        return new JsonPrimitive("接单成功");
    }

    private JsonElement startService(Map<String, String> f) {
        JsonObject order = existingOrder(f);
        if (!str(order, "status").equals("waiting")) {
            throw new Refused("订单不在等待出发状态，不能开始服务", null);
        }
        order.addProperty("status", "in_service");
        return new JsonPrimitive("服务已开始");
    }

    /**
     * Ends the service and pays the order's income into the driver's credit and savings.
     */
    private JsonElement endService(Map<String, String> f) {
        JsonObject order = existingOrder(f);
        if (!str(order, "driver_id").equals(f.get("role_id"))) {
            throw new Refused("不是您的订单", null);
        }
        if (!str(order, "status").equals("in_service")) {
            throw new Refused("订单不在服务中，不能结束服务", null);
        }
        order.addProperty("status", "done");
        JsonObject wallet = walletOf("2", str(order, "driver_id"), true);
        BigDecimal amount = income(order);
        wallet.addProperty("credit", new BigDecimal(str(wallet, "credit")).add(amount).setScale(2).toPlainString());
        JsonObject record = saving("0", amount.toPlainString(), str(order, "type"), str(order, "apts_id"), str(order, "drts_id"));
        record.addProperty("order_id", str(order, "order_id"));
        wallet.getAsJsonArray("savings").add(record);
        return new JsonPrimitive("服务已结束");
    }

    /**
     * The order's income: base (cooperator_price) plus every extra.
     */
    private static BigDecimal income(JsonObject order) {
        BigDecimal amount = new BigDecimal(str(order, "cooperator_price"));
        for (JsonElement extra : order.getAsJsonArray("extras")) {
            amount = amount.add(new BigDecimal(str(extra.getAsJsonObject(), "value")));
        }
        return amount.stripTrailingZeros();
    }

    private static JsonObject part(String name, String value) {
        JsonObject part = new JsonObject();
        part.addProperty("name", name);
        part.addProperty("value", value);
        return part;
    }

    private JsonElement details(Map<String, String> f) {
        JsonObject order = existingOrder(f);
        JsonObject info = pick(order, "apts_id", "drts_id", "type", "status", "title", "departure", "destination",
                "start_time", "cooperator_id", "driver_id", "price", "cooperator_price", "child_seat_num", "custom_name",
                "car_type", "maximum_passenger", "created_at");
        String status = str(order, "status");
        info.addProperty("status_name", status.equals("new") ? "新订单" : status.equals("waiting") ? "等待出发"
                : status.equals("in_service") ? "服务中" : status.equals("done") ? "已完成" : "已取消");
        info.addProperty("received", status.equals("new") ? "0" : "1");
        info.addProperty("joined_number", String.valueOf(joinedNumber(order)));
        JsonObject driver = find("drivers", "driver_id", str(order, "driver_id"));
        info.addProperty("driver_name", driver == null ? null : str(driver, "name"));
        JsonObject cooperator = find("cooperators", "cooperator_id", str(order, "cooperator_id"));
        info.addProperty("cooperator_name", cooperator == null ? null : str(cooperator, "cooperator_name"));
        List<String> words = new ArrayList<>();
        for (JsonElement message : order.getAsJsonArray("messages")) {
            words.add(str(message.getAsJsonObject(), "content"));
        }
        info.addProperty("message_words", words.isEmpty() ? null : String.join("；", words));

        JsonObject income = new JsonObject();
        income.add("base", part("车费", str(order, "cooperator_price")));
        income.add("extras", order.get("extras").deepCopy());
        income.add("amount", part("合计", income(order).toPlainString()));
        JsonObject answer = new JsonObject();
        answer.add("order", info);
        answer.add("join_items", order.get("passengers").deepCopy());
        answer.add("order_words", order.get("messages").deepCopy());
        answer.add("cooperator_income", income);
        return answer;
    }

    /**
     * The caller's orders in one status, a page at a time: a company dispatcher's (role "1",
     * role_id = cooperator_id) or a driver's (role_id = driver_id).
     */
    private JsonElement orderList(Map<String, String> f, String status) {
        String role = need(f, "role", "缺少角色");
        String roleId = need(f, "role_id", "缺少角色ID");
        String owner = role.equals("1") ? "cooperator_id" : "driver_id";
        JsonArray answer = new JsonArray();
        for (JsonObject order : page(orders(o -> str(o, "status").equals(status) && str(o, owner).equals(roleId)), f.get("page"))) {
            JsonObject row = pick(order, "order_id", "apts_id", "drts_id", "type", "title", "departure", "destination",
                    "start_time", "price");
            JsonObject first = order.getAsJsonArray("passengers").get(0).getAsJsonObject();
            row.addProperty("name", str(first, "customer_name"));
            row.addProperty("mobile", str(first, "mobile"));
            row.addProperty("joined_number", String.valueOf(joinedNumber(order)));
            answer.add(row);
        }
        return answer;
    }

    private List<JsonObject> orders(Predicate<JsonObject> filter) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement order : state.getAsJsonArray("orders")) {
            if (filter.test(order.getAsJsonObject())) {
                found.add(order.getAsJsonObject());
            }
        }
        return found;
    }

    /*------------------------------ helpers -----------------------------*/
    private static <T> List<T> page(List<T> all, String page) {
        int number;
        try {
            number = Math.max(1, Integer.parseInt(page));
        } catch (NumberFormatException e) {
            number = 1;
        }
        int from = Math.min(all.size(), (number - 1) * PAGE_SIZE);
        return all.subList(from, Math.min(all.size(), from + PAGE_SIZE));
    }

    public synchronized JsonObject config() {
        return state.getAsJsonObject("config");
    }

    /**
     * The config time as epoch seconds (default time zone), as the app's DateUtils.date2TimeStamp gives it.
     */
    private String configSeconds() {
        try {
            return String.valueOf(new SimpleDateFormat(TIME_FORMAT).parse(str(config(), "time")).getTime() / 1000);
        } catch (ParseException e) {
            throw new IllegalStateException(e);
        }
    }

    private JsonObject find(String list, String key, String value) {
        for (JsonElement item : state.getAsJsonArray(list)) {
            if (value != null && value.equals(str(item.getAsJsonObject(), key))) {
                return item.getAsJsonObject();
            }
        }
        return null;
    }

    private String nextId(String list, String key) {
        int max = 0;
        for (JsonElement item : state.getAsJsonArray(list)) {
            max = Math.max(max, Integer.parseInt(str(item.getAsJsonObject(), key)));
        }
        return String.valueOf(max + 1);
    }

    private static JsonObject pick(JsonObject source, String... keys) {
        JsonObject copy = new JsonObject();
        for (String key : keys) {
            if (source.has(key)) {
                copy.add(key, source.get(key).deepCopy());
            }
        }
        return copy;
    }

    private static String str(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static boolean empty(String value) {
        return value == null || value.isEmpty();
    }

    private static String need(Map<String, String> f, String key, String msg) {
        if (empty(f.get(key))) {
            throw new Refused(msg, null);
        }
        return f.get(key);
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static String md5hex(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
