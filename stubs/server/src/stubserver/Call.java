// Part of the stand-in backend (see Backend): one request to an action.
package stubserver;

import java.util.LinkedHashMap;
import java.util.Map;

public class Call {
	public Map<String, Object> params = new LinkedHashMap<String, Object>();
	public Map<String, Object> paramsHeavy = new LinkedHashMap<String, Object>();
	public Session session;
	public Backend backend;

	/** params.get(k) as trimmed text, or null */
	public String param(String k) {
		Object v = params.get(k);
		return v == null ? null : v.toString().trim();
	}

	public Object heavy(String k) {
		return paramsHeavy.get(k);
	}

	/** the logged-in user's row of table "users", or null */
	public Map<String, Object> user() {
		return session == null || session.userId == null ? null : backend.store().find("users", "user_id", session.userId);
	}
}
