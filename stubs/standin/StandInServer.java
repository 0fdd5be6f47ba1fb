/*
 * Stand-in for two outside servers, for runs and tests: the centre's server
 * (POST http://t.service.example/pm/app|user|prize/<Action>, JSON in and out) and the weather
 * server (GET http://t.service.example/weather/getweather|getpm2d5[/<URL-encoded city>]). It also
 * serves the icon, banner, screenshot and apk files at http://t.service.example/files/<name>.
 * The app keeps its host names: runs and tests set the JVM's http.proxyHost=127.0.0.1 and
 * http.proxyPort=port(), so requests arrive here with absolute URIs. State lives in memory,
 * loaded at start from stubs/standin/data.json and stubs/standin/files/ (relative to the working
 * directory, the project root).
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class StandInServer implements HttpHandler {
	static final String DIR = "stubs/standin/";
	static final String FILES_URL = "http://t.service.example/files/";

	HttpServer server;
	JSONObject data;
	Map<String, JSONObject> apps = new HashMap<String, JSONObject>();
	Map<String, JSONObject> prizes = new HashMap<String, JSONObject>();
	Map<String, User> users = new HashMap<String, User>();
	Map<String, String> md5s = new HashMap<String, String>();
	Map<String, List<String>> reports = new HashMap<String, List<String>>();
	String gameUptime, appUptime;
	int nextUid = 1, nextRecord = 1;

	static class User {
		String uid, username, password;
		int juzi;
		List<JSONObject> downloads = new ArrayList<JSONObject>();
		List<JSONObject> exchanges = new ArrayList<JSONObject>();
	}

	/** Starts on 127.0.0.1:port (0 = any free port). */
	public static StandInServer start(int port) {
		StandInServer s = new StandInServer();
		try {
			s.load();
			s.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
			s.server.createContext("/", s);
			s.server.start();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		return s;
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	/** Answers this md5 for the app's download instead of the md5 of the served file. */
	public synchronized void setMd5(int appId, String md5) {
		md5s.put("" + appId, md5);
	}

	public synchronized void setUptime(String game, String app) {
		gameUptime = game;
		appUptime = app;
	}

	/** The "adid" strings received by ReportAdidpv or ReportAdcpc (the action name), in order. */
	public synchronized List<String> reports(String action) {
		List<String> list = reports.get(action);
		return list == null ? new ArrayList<String>() : new ArrayList<String>(list);
	}

	void load() throws Exception {
		data = new JSONObject(new String(Files.readAllBytes(new File(DIR + "data.json").toPath()), "UTF-8"));
		JSONArray a = data.getJSONArray("apps");
		for (int i = 0; i < a.length(); i++)
			apps.put(a.getJSONObject(i).getString("id"), a.getJSONObject(i));
		a = data.getJSONArray("prizes");
		for (int i = 0; i < a.length(); i++)
			prizes.put(a.getJSONObject(i).getString("id"), a.getJSONObject(i));
		gameUptime = data.getJSONObject("uptime").getString("game");
		appUptime = data.getJSONObject("uptime").getString("app");
		a = data.getJSONArray("users");
		for (int i = 0; i < a.length(); i++) {
			JSONObject o = a.getJSONObject(i);
			User u = addUser(o.getString("uid"), o.getString("username"), o.getString("password"), o.getInt("juzi"));
			JSONArray d = o.getJSONArray("downloads");
			for (int j = 0; j < d.length(); j++)
				addDownload(u, apps.get(d.getJSONObject(j).getString("app")), d.getJSONObject(j).getString("time"));
			JSONArray x = o.getJSONArray("exchanges");
			for (int j = 0; j < x.length(); j++) {
				JSONObject e = x.getJSONObject(j);
				addExchange(u, prizes.get(e.getString("prize")), e.getString("cond"), e.getString("time"), e.getString("state"));
			}
		}
	}

	User addUser(String uid, String username, String password, int juzi) {
		User u = new User();
		u.uid = uid;
		u.username = username;
		u.password = password;
		u.juzi = juzi;
		users.put(uid, u);
		nextUid = Math.max(nextUid, Integer.parseInt(uid) + 1);
		return u;
	}

	User findUser(String username) {
		for (User u : users.values()) {
			if (u.username.equals(username))
				return u;
		}
		return null;
	}

	void addDownload(User u, JSONObject app, String time) throws Exception {
		u.downloads.add(new JSONObject().put("id", nextRecord++).put("name", app.getString("name"))
				.put("icon", app.getString("icon")).put("juzi", app.getInt("juzi")).put("time", time));
	}

	void addExchange(User u, JSONObject prize, String cond, String time, String state) throws Exception {
		u.exchanges.add(new JSONObject().put("id", nextRecord++).put("name", prize.getString("name"))
				.put("price", prize.getInt("price")).put("cond", cond).put("time", time).put("state", state));
	}

	public synchronized void handle(HttpExchange ex) {
		try {
			String path = ex.getRequestURI().getPath();
			if (path.startsWith("/pm/")) {
				String body = new String(ex.getRequestBody().readAllBytes(), "UTF-8");
				JSONObject res = answer(path.substring(4), new JSONObject(body.length() == 0 ? "{}" : body));
				if (res != null) {
					send(ex, 200, "application/json; charset=utf-8", res.toString().getBytes("UTF-8"));
					return;
				}
			} else if (path.startsWith("/weather/")) {
				String[] parts = ex.getRequestURI().getRawPath().split("/");
				String city = parts.length > 3 ? URLDecoder.decode(parts[3], "UTF-8") : "北京";
				JSONObject res = weather(parts.length > 2 ? parts[2] : "", city);
				if (res != null) {
					send(ex, 200, "application/json; charset=utf-8", res.toString().getBytes("UTF-8"));
					return;
				}
			} else if (path.startsWith("/files/")) {
				String name = path.substring(7);
				File file = new File(DIR + "files/" + name);
				if (file.isFile()) {
					String type = name.endsWith(".png") ? "image/png"
							: name.endsWith(".apk") ? "application/vnd.android.package-archive"
									: "application/octet-stream";
					send(ex, 200, type, Files.readAllBytes(file.toPath()));
					return;
				}
			}
			send(ex, 404, "text/plain", "not found".getBytes("UTF-8"));
		} catch (Exception e) {
			e.printStackTrace();
			try {
				send(ex, 500, "text/plain", "error".getBytes("UTF-8"));
			} catch (Exception e2) {
				e2.printStackTrace();
			}
		}
	}

	static void send(HttpExchange ex, int status, String type, byte[] body) throws Exception {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length);
		OutputStream out = ex.getResponseBody();
		out.write(body);
		out.close();
	}

	/** The answer to one action ("app/GetWallList"), or null for an unknown action (404). */
	JSONObject answer(String action, JSONObject req) throws Exception {
		User u = users.get(req.optString("uid", "0"));
		int juzi = u == null ? 0 : u.juzi;
		JSONObject res = new JSONObject().put("code", "0000");
		switch (action) {
		case "app/GetWallList": {
			JSONArray sections = data.getJSONObject("walls").optJSONArray(req.optString("type"));
			if (sections == null)
				return refuse("类型错误");
			JSONArray wall = new JSONArray();
			for (int i = 0; i < sections.length(); i++) {
				JSONObject s = sections.getJSONObject(i);
				wall.put(new JSONObject().put("title", s.getString("title")).put("data", appList(s.getJSONArray("apps"))));
			}
			return res.put("juzi", juzi).put("wall", wall);
		}
		case "app/GetBannerList": {
			JSONArray list = data.getJSONObject("banners").optJSONArray(req.optString("type"));
			if (list == null)
				return refuse("类型错误");
			JSONArray banner = new JSONArray();
			for (int i = 0; i < list.length(); i++) {
				JSONObject b = list.getJSONObject(i);
				JSONObject o = new JSONObject().put("id", b.getInt("id")).put("icon", b.getString("icon"))
						.put("btype", b.getInt("btype"));
				if (b.getInt("btype") == 1)
					o.put("data", apps.get(b.getString("app")));
				else
					o.put("name", b.getString("name"));
				banner.put(o);
			}
			return res.put("juzi", juzi).put("timer", data.getInt("timer")).put("banner", banner);
		}
		case "app/GetBannerDetail": {
			JSONObject b = findBanner(req.optString("bid"));
			if (b == null || b.getInt("btype") != 2)
				return refuse("专题不存在");
			return res.put("wall", appList(b.getJSONArray("apps")));
		}
		case "app/GetDownloadUrl": {
			JSONObject app = apps.get(req.optString("adid"));
			if (app == null)
				return refuse("应用不存在");
			String md5 = md5s.get(app.getString("id"));
			if (md5 == null)
				md5 = md5(new File(DIR + "files/" + app.getString("apk")));
			if (u != null)
				addDownload(u, app, new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
			return res.put("url", FILES_URL + app.getString("apk")).put("md5", md5)
					.put("data", appList(data.getJSONArray("recommend")));
		}
		case "app/GetDownLoadList":
			if (u == null)
				return refuse("用户不存在");
			return page(u, u.downloads, req.optInt("page"));
		case "app/GetUptime":
			return res.put("game", gameUptime).put("app", appUptime);
		case "app/ReportAdidpv":
		case "app/ReportAdcpc": {
			String name = action.substring(4);
			if (!reports.containsKey(name))
				reports.put(name, new ArrayList<String>());
			reports.get(name).add(req.optString("adid"));
			return res;
		}
		case "user/UserReg": {
			if (findUser(req.optString("username")) != null)
				return refuse("该邮箱已被注册");
			User n = addUser("" + nextUid, req.optString("username"), req.optString("password"),
					data.getInt("newUserJuzi"));
			return res.put("uid", n.uid).put("username", n.username).put("juzi", n.juzi);
		}
		case "user/UserLogin": {
			User n = findUser(req.optString("username"));
			if (n == null)
				return refuse("用户不存在");
			if (!n.password.equals(req.optString("password")))
				return refuse("密码错误");
			return res.put("uid", n.uid).put("username", n.username).put("juzi", n.juzi);
		}
		case "prize/GetPrizeList":
			return res.put("juzi", juzi).put("wall", data.getJSONArray("prizes"));
		case "prize/Exchange": {
			JSONObject prize = prizes.get(req.optString("pid"));
			if (u == null)
				return refuse("用户不存在");
			if (prize == null)
				return refuse("奖品不存在");
			if (u.juzi < prize.getInt("price"))
				return refuse("余额不足");
			u.juzi -= prize.getInt("price");
			addExchange(u, prize, req.optString("cond"), new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()),
					"审核中");
			return res.put("juzi", u.juzi);
		}
		case "prize/GetExchangeList":
			if (u == null)
				return refuse("用户不存在");
			return page(u, u.exchanges, req.optInt("page"));
		default:
			return null;
		}
	}

	static JSONObject refuse(String msg) throws Exception {
		return new JSONObject().put("code", "0001").put("msg", msg);
	}

	JSONArray appList(JSONArray ids) throws Exception {
		JSONArray list = new JSONArray();
		for (int i = 0; i < ids.length(); i++)
			list.put(apps.get(ids.getString(i)));
		return list;
	}

	JSONObject findBanner(String id) throws Exception {
		JSONObject walls = data.getJSONObject("banners");
		String[] types = { "1", "2" };
		for (String type : types) {
			JSONArray list = walls.getJSONArray(type);
			for (int i = 0; i < list.length(); i++) {
				if (list.getJSONObject(i).getString("id").equals(id))
					return list.getJSONObject(i);
			}
		}
		return null;
	}

	/** Page n (from 1) of the records, or code 0002 past the last page. */
	JSONObject page(User u, List<JSONObject> records, int n) throws Exception {
		int size = data.getInt("pageSize");
		int from = (n - 1) * size;
		if (n < 1 || from >= records.size())
			return new JSONObject().put("code", "0002");
		JSONArray list = new JSONArray();
		for (int i = from; i < records.size() && i < from + size; i++)
			list.put(records.get(i));
		return new JSONObject().put("code", "0000").put("juzi", u.juzi).put("data", list);
	}

	JSONObject weather(String kind, String city) throws Exception {
		JSONObject c = data.getJSONObject("weather").optJSONObject(city);
		if (c == null)
			return null;
		JSONObject res = new JSONObject().put("city", city);
		if ("getpm2d5".equals(kind))
			return res.put("pm2d5", c.getInt("pm2d5"));
		if (!"getweather".equals(kind))
			return null;
		JSONArray slots = c.getJSONArray("info");
		JSONArray info = new JSONArray();
		for (int i = 0; i < slots.length(); i++) {
			JSONArray s = slots.getJSONArray(i);
			info.put(new JSONObject().put("2", s.getString(0)).put("3", s.getString(1)).put("4", s.getString(2)));
		}
		return res.put("cur_weatherinfo", info);
	}

	static String md5(File file) throws Exception {
		byte[] digest = MessageDigest.getInstance("MD5").digest(Files.readAllBytes(file.toPath()));
		return String.format("%032x", new BigInteger(1, digest));
	}

	public static void main(String[] args) {
		StandInServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
		System.out.println(s.port());
	}
}
