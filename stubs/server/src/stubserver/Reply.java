// Part of the stand-in backend (see Backend): the reply of an action, sent as the app's DTO JSON
// with every scalar as a JSON string.
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Reply {
	private final Map<String, Object> result = new LinkedHashMap<String, Object>();
	private final Map<String, Object> resultHeavy = new LinkedHashMap<String, Object>();
	private final Map<String, Object> paramsHeavy = new LinkedHashMap<String, Object>();
	private final List<String> errors = new ArrayList<String>();

	public static Reply ok() {
		return new Reply();
	}

	public static Reply error(String msg) {
		Reply r = new Reply();
		r.errors.add(msg);
		return r;
	}

	public Reply result(String k, Object v) {
		result.put(k, v);
		return this;
	}

	public Reply heavy(String k, Object v) {
		resultHeavy.put(k, v);
		return this;
	}

	public Reply paramsHeavy(String k, Object v) {
		paramsHeavy.put(k, v);
		return this;
	}

	/** the JSON object sent, echoing the request params */
	Map<String, Object> toMap(Map<String, Object> params) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("result", result);
		m.put("resultHeavy", resultHeavy);
		m.put("params", params);
		m.put("paramsHeavy", paramsHeavy);
		m.put("errors", errors);
		return strings(m);
	}

	/** numbers and booleans become text (the app casts with (String)); byte[] is left out */
	@SuppressWarnings("unchecked")
	private static <T> T strings(Object v) {
		if (v instanceof Map) {
			Map<String, Object> m = new LinkedHashMap<String, Object>();
			for (Map.Entry<String, Object> e : ((Map<String, Object>) v).entrySet()) {
				if (!(e.getValue() instanceof byte[])) {
					m.put(e.getKey(), strings(e.getValue()));
				}
			}
			return (T) m;
		}
		if (v instanceof List) {
			List<Object> l = new ArrayList<Object>();
			for (Object o : (List<Object>) v) {
				l.add(strings(o));
			}
			return (T) l;
		}
		if (v instanceof Number || v instanceof Boolean) {
			return (T) v.toString();
		}
		return (T) v;
	}
}
