// Stand-in for the SDK's backend (the game's server is not rebuilt): one JDK-only program that answers the
// endpoints the SDK calls on wan/mix/fu.sdkhost.example, HTTPS on 127.0.0.1:443.
// Every sign is checked with the game key: sign = MD5(key + the other parameters sorted by name, name=value joined by &).
// Run from the project's root (as root, for port 443):
//   java stubs/SdkServer.java key=<game key> account=<name> password=<password> kf_qq=<qq> image_code=<code> edition=<edition> own_pay=<package,...>
// own_pay lists the packages that use the SDK's own pay page (their order number is MD5(package_name)).
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class SdkServer {
	static final Map<String, String> settings = new HashMap<>();
	static final Map<String, String> platformUids = new ConcurrentHashMap<>();
	static final AtomicLong counter = new AtomicLong(System.currentTimeMillis() / 1000);

	public static void main(String[] args) throws Exception {
		for (String arg : args) {
			String[] kv = arg.split("=", 2);
			settings.put(kv[0], kv[1]);
		}
		char[] password = "changeit".toCharArray();
		KeyStore keyStore = KeyStore.getInstance("PKCS12");
		try (FileInputStream in = new FileInputStream("stubs/sdkhost.p12")) {
			keyStore.load(in, password);
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(keyStore, password);
		SSLContext ssl = SSLContext.getInstance("TLS", "SunJSSE");
		ssl.init(kmf.getKeyManagers(), null, null);
		HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
		https.setHttpsConfigurator(new HttpsConfigurator(ssl));
		https.createContext("/", SdkServer::handle);
		https.start();
		System.out.println("SdkServer: 127.0.0.1:443 (https)");
	}

	static void handle(HttpExchange ex) throws IOException {
		Map<String, String> query = parse(ex.getRequestURI().getRawQuery());
		Map<String, String> p = parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
		String route = ex.getRequestHeaders().getFirst("Host").split("\\.")[0] + ex.getRequestURI().getPath()
				+ query.get("ct") + "/" + query.get("ac");
		int status = 200;
		String type = "application/json; charset=utf-8", answer;
		try {
			if (route.startsWith("wan/time.php")) {
				// the time is in a header; only GET is answered with a body
				ex.getResponseHeaders().add("server_time", String.valueOf(System.currentTimeMillis() / 1000));
				status = ex.getRequestMethod().equals("GET") ? 200 : 405;
				answer = String.valueOf(System.currentTimeMillis() / 1000);
			} else if (route.equals("fu/pay/preOrder")) {
				type = "text/html; charset=utf-8";
				answer = "<html><body><h3>订单 " + html(p.get("cp_order_num")) + "</h3><p>金额：" + html(p.get("total_fee"))
						+ " 分</p></body></html>";
			} else {
				answer = answer(route, p);
			}
		} catch (IllegalArgumentException e) {
			answer = "{\"state\":0,\"msg\":" + quote(e.getMessage()) + "}";
		}
		byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().add("Content-Type", type);
		ex.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(bytes);
		}
	}

	static String answer(String route, Map<String, String> p) {
		checkSign(p);
		switch (route) {
			case "wan/construct/init":
				return ok("kf_qq", settings.get("kf_qq"), "image_code", settings.get("image_code"), "edition", settings.get("edition"));
			case "wan/user/active":
				return ok();
			case "wan/user/role":
				p.remove("sign");
				return ok(p.entrySet().stream().flatMap(e -> List.of(e.getKey(), e.getValue()).stream()).toArray(String[]::new));
			case "wan/user/login":
				// Only the one account and password given on the command line can sign in, unlike
				// a real sign-in service, which checks its own store of accounts.
				if (!settings.get("account").equals(p.get("account")) || !settings.get("password").equals(p.get("password"))) {
					throw new IllegalArgumentException("账号或密码错误");
				}
				return ok("uid", platformUid("account:" + p.get("account")));
			case "mix/user/login":
				required(p, "app_uid", "app_token");
				return ok("uid", platformUid(p.get("app_uid")));
			case "mix/pay/makeOrder":
				required(p, "cp_order_num");
				if (p.get("total_fee") == null || !p.get("total_fee").matches("[1-9][0-9]*")) {
					throw new IllegalArgumentException("金额错误");
				}
				boolean ownPay = Arrays.asList(settings.getOrDefault("own_pay", "").split(",")).contains(p.get("package_name"));
				// The order number is only handed out: nothing is stored, and no route here ever
				// records or reports whether the order was paid.
				return ok("pt_order_num", ownPay ? md5(p.get("package_name")) : "PT" + counter.incrementAndGet());
			default:
				throw new IllegalArgumentException("未知接口 " + route);
		}
	}

	static String platformUid(String appUid) {
		return platformUids.computeIfAbsent(appUid, k -> String.valueOf(counter.incrementAndGet()));
	}

	static void required(Map<String, String> p, String... names) {
		for (String name : names) {
			if (p.get(name) == null || p.get(name).isEmpty()) {
				throw new IllegalArgumentException("缺少参数 " + name);
			}
		}
	}

	static void checkSign(Map<String, String> p) {
		StringBuilder sorted = new StringBuilder();
		for (Map.Entry<String, String> e : p.entrySet()) {
			if (!e.getKey().equals("sign")) {
				sorted.append(sorted.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(e.getValue());
			}
		}
		if (!md5(settings.get("key") + sorted).equals(p.get("sign"))) {
			throw new IllegalArgumentException("签名错误");
		}
	}

	static String ok(String... data) {
		StringBuilder sb = new StringBuilder("{\"state\":1,\"msg\":\"成功\",\"data\":{");
		for (int i = 0; i < data.length; i += 2) {
			sb.append(i == 0 ? "" : ",").append(quote(data[i])).append(':').append(quote(data[i + 1]));
		}
		return sb.append("}}").toString();
	}

	static String quote(String s) {
		return s == null ? "null" : "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}

	static String html(String s) {
		return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;");
	}

	static Map<String, String> parse(String form) {
		Map<String, String> map = new TreeMap<>();
		for (String pair : form == null || form.isEmpty() ? new String[0] : form.split("&")) {
			String[] kv = pair.split("=", 2);
			map.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
		}
		return map;
	}

	static String md5(String s) {
		try {
			return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
