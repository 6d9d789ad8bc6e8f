// Stand-in for the app's own backend (".../sports_gather/"), which can't be had: an in-memory server on
// com.sun.net.httpserver, seeded from stubs/server/data, speaking the app's transport (see Operation):
// POST body "pageData=" + raw JSON {"params":..,"paramsHeavy":..}; reply HTTP 200, gzip bytes without a
// Content-Encoding header; multipart uploads get plain JSON; other paths are files (uploads, then seed data).
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.GZIPOutputStream;

import net.arnx.jsonic.JSON;

public class Backend {
	private HttpServer server;
	private ExecutorService pool;
	private final Store store = new Store();
	private final Map<String, Action> actions = new HashMap<String, Action>();
	private final Map<String, Session> sessions = new HashMap<String, Session>();
	private final Map<String, String> smsCodes = new HashMap<String, String>();
	private final Map<String, byte[]> uploads = new HashMap<String, byte[]>();
	private final Random random = new Random();

	public Backend() {
		registerAll();
	}

	private void registerAll() {
		action("login/sessionHold.action", new Action() {
			public Reply handle(Call c) {
				return Reply.ok().result("session_id", newSession().id);
			}
		});
		HomeActions.register(this);
		AccountActions.register(this);
		VenueActions.register(this);
		BookingActions.register(this);
		OrderActions.register(this);
	}

	/** 0 = a free port */
	public static Backend start(int port) {
		try {
			final Backend b = new Backend();
			b.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
			b.pool = Executors.newCachedThreadPool(r -> {
				Thread t = new Thread(r, "stubserver");
				t.setDaemon(true);
				return t;
			});
			b.server.setExecutor(b.pool);
			b.server.createContext("/sports_gather/", new HttpHandler() {
				public void handle(HttpExchange ex) {
					b.serve(ex);
				}
			});
			b.server.start();
			return b;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/sports_gather/";
	}

	public void stop() {
		server.stop(0);
		pool.shutdownNow();
	}

	/** back to the seed data and the actions as registered */
	public synchronized void reset() {
		actions.clear();
		registerAll();
		store.reset();
		sessions.clear();
		smsCodes.clear();
		uploads.clear();
	}

	public Store store() {
		return store;
	}

	public synchronized void action(String name, Action a) {
		actions.put(name, a);
	}

	/** the action registered under name, or null */
	public synchronized Action action(String name) {
		return actions.get(name);
	}

	public synchronized String sendSms(String phone, Session s) {
		String code = String.format("%06d", random.nextInt(1000000));
		smsCodes.put(phone, code);
		if (s != null) {
			s.attrs.put("sms_" + phone, code);
		}
		System.out.println("SMS to " + phone + ": " + code);
		return code;
	}

	/** a code is used once */
	public synchronized boolean checkSms(String phone, String code) {
		if (phone == null || code == null || !code.equals(smsCodes.get(phone))) {
			return false;
		}
		smsCodes.remove(phone);
		return true;
	}

	public synchronized String smsCode(String phone) {
		return smsCodes.get(phone);
	}

	/** keeps an uploaded file, served by GET of url()+path */
	public synchronized void putFile(String path, byte[] bytes) {
		uploads.put(path, bytes);
	}

	public synchronized Session newSession() {
		return session(UUID.randomUUID().toString().replace("-", "").toUpperCase());
	}

	/** the session of that id, created when unknown */
	public synchronized Session session(String id) {
		Session s = sessions.get(id);
		if (s == null) {
			s = new Session();
			s.id = id;
			sessions.put(id, s);
		}
		return s;
	}

	private void serve(HttpExchange ex) {
		try {
			String path = ex.getRequestURI().getPath().substring("/sports_gather/".length());
			byte[] body = readAll(ex.getRequestBody());
			if (path.endsWith(".action")) {
				String type = ex.getRequestHeaders().getFirst("Content-Type");
				boolean multipart = type != null && type.startsWith("multipart/form-data");
				byte[] out = JSON.encode(call(path, ex.getRequestHeaders().getFirst("Cookie"), body, type, multipart))
						.getBytes(StandardCharsets.UTF_8);
				if (!multipart) {
					ByteArrayOutputStream zipped = new ByteArrayOutputStream();
					GZIPOutputStream gz = new GZIPOutputStream(zipped);
					gz.write(out);
					gz.close();
					out = zipped.toByteArray();
				}
				send(ex, 200, "application/json;charset=UTF-8", out);
			} else {
				byte[] file;
				synchronized (this) {
					file = uploads.get(path);
				}
				if (file == null) {
					file = Store.seedFile(path);
				}
				if (file == null) {
					send(ex, 404, "text/plain", new byte[0]);
				} else {
					send(ex, 200, path.endsWith(".png") ? "image/png" : path.endsWith(".jpg") ? "image/jpeg"
							: "application/octet-stream", file);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			ex.close();
		}
	}

	@SuppressWarnings("unchecked")
	private synchronized Map<String, Object> call(String name, String cookie, byte[] body, String type, boolean multipart) {
		Call c = new Call();
		c.backend = this;
		Reply r;
		try {
			if (multipart) {
				parseMultipart(body, type, c);
			} else {
				String text = new String(body, StandardCharsets.UTF_8);
				if (text.startsWith("pageData=")) {
					text = text.substring("pageData=".length());
				}
				if (text.trim().length() > 0) {
					Map<String, Object> page = (Map<String, Object>) JSON.decode(text);
					if (page.get("params") instanceof Map) {
						c.params.putAll((Map<String, Object>) page.get("params"));
					}
					if (page.get("paramsHeavy") instanceof Map) {
						c.paramsHeavy.putAll((Map<String, Object>) page.get("paramsHeavy"));
					}
				}
			}
			String sid = cookieValue(cookie, "JSESSIONID");
			c.session = sid == null || sid.length() == 0 ? newSession() : session(sid);
			Action a = actions.get(name);
			if (a == null) {
				System.out.println("stubserver: unknown action " + name);
				r = Reply.error("unknown action " + name);
			} else {
				r = a.handle(c);
			}
		} catch (Exception e) {
			e.printStackTrace();
			r = Reply.error(String.valueOf(e.getMessage()));
		}
		return r.toMap(c.params);
	}

	/** form fields go to params, file parts (with a filename) to paramsHeavy as byte[] */
	private static void parseMultipart(byte[] body, String type, Call c) {
		String text = new String(body, StandardCharsets.ISO_8859_1);
		String delim = "--" + type.substring(type.indexOf("boundary=") + "boundary=".length()).trim();
		for (String part : text.split(java.util.regex.Pattern.quote(delim))) {
			int head = part.indexOf("\r\n\r\n");
			if (head < 0) {
				continue;
			}
			String headers = part.substring(0, head);
			String content = part.substring(head + 4);
			if (content.endsWith("\r\n")) {
				content = content.substring(0, content.length() - 2);
			}
			java.util.regex.Matcher m = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
			if (!m.find()) {
				continue;
			}
			byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
			if (headers.contains("filename=")) {
				c.paramsHeavy.put(m.group(1), bytes);
			} else {
				c.params.put(m.group(1), new String(bytes, StandardCharsets.UTF_8));
			}
		}
	}

	private static String cookieValue(String cookie, String name) {
		if (cookie == null) {
			return null;
		}
		for (String part : cookie.split(";")) {
			String p = part.trim();
			if (p.startsWith(name + "=")) {
				return p.substring(name.length() + 1).trim();
			}
		}
		return null;
	}

	private static void send(HttpExchange ex, int status, String type, byte[] out) throws Exception {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
		OutputStream os = ex.getResponseBody();
		os.write(out);
		os.close();
	}

	static byte[] readAll(InputStream in) throws java.io.IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		int n;
		while ((n = in.read(buf)) != -1) {
			out.write(buf, 0, n);
		}
		in.close();
		return out.toByteArray();
	}

	/** serves on the port given as argument (default 8080) until killed */
	public static void main(String[] args) {
		Backend b = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("stubserver at " + b.url());
	}
}
