/*
 * 报表服务器的替身（stand-in for the report server, which can't be had here）：
 * 只有App调用的登录接口和报表首页，用户名单读自 stubs/users.txt。
 * 启动（在项目根目录）：java -Dfile.encoding=UTF-8 stubs/ReportServer.java <端口> <App最新版本号>
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class ReportServer {

	static final Map<String, String[]> users = new HashMap<>();//用户名 -> {密码, jobCode}
	static final Map<String, String> tokens = new ConcurrentHashMap<>();//access_token -> 用户名

	public static void main(String[] args) throws IOException {
		for (String line : Files.readAllLines(Path.of("stubs", "users.txt"))) {
			String[] f = line.trim().split("\\s+");
			if (!line.startsWith("#") && f.length == 3) {
				users.put(f[0], new String[]{f[1], f[2]});
			}
		}
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
		server.createContext("/app/login", ex -> {
			Map<String, String> form = parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
			String name = form.get("userName");
			String[] user = users.get(name);
			String json;
			if (user == null) {
				json = "{\"status\":1,\"msg\":\"用户不存在\"}";
			} else if (!user[0].equals(form.get("password"))) {
				json = "{\"status\":2,\"msg\":\"密码错误\"}";
			} else {
				String token = UUID.randomUUID().toString();
				tokens.put(token, name);
				json = String.format("{\"status\":0,\"msg\":\"登录成功\",\"data\":{\"access_token\":\"%s\",\"version\":\"%s\",\"user\":{\"jobCode\":\"%s\"}}}",
						token, args[1], user[1]);
			}
			send(ex, 200, "application/json", json);
		});
		server.createContext("/report/home", ex -> {
			String name = tokens.get(parse(ex.getRequestURI().getRawQuery()).getOrDefault("access_token", ""));
			if (name == null) {
				send(ex, 401, "text/plain", "access_token无效");
			} else {
				send(ex, 200, "text/html", "<html><head><title>报表首页</title></head><body><p>" + name
						+ "</p><a href=\"javascript:window.loginout.loginOut()\">退出登录</a></body></html>");
			}
		});
		server.start();
		System.out.println("ReportServer: http://127.0.0.1:" + args[0]);
	}

	static Map<String, String> parse(String query) {
		Map<String, String> map = new HashMap<>();
		for (String pair : query == null ? new String[0] : query.split("&")) {
			String[] kv = pair.split("=", 2);
			map.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
		}
		return map;
	}

	static void send(HttpExchange ex, int code, String type, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
		ex.sendResponseHeaders(code, bytes.length);
		ex.getResponseBody().write(bytes);
		ex.close();
	}
}
