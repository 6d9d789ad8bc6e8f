// Part of the stand-in backend (see Backend): a session, found by the JSESSIONID cookie.
package stubserver;

import java.util.HashMap;
import java.util.Map;

public class Session {
	public String id;
	/** the logged-in user's user_id, or null */
	public String userId;
	public Map<String, Object> attrs = new HashMap<String, Object>();
}
