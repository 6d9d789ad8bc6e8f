// Part of the stand-in backend (see Backend): what the app's start and Home screen ask besides the venue list.
package stubserver;

import java.util.Map;

public class HomeActions {
	public static void register(Backend b) {
		// the latest version of the app and the path of its file (UpdateManager)
		b.action("misc/sysParam_getSysParam.action", new Action() {
			public Reply handle(Call c) {
				Map<String, Object> p = c.backend.store().table("sysparams").get(0);
				return Reply.ok().result("verCode", p.get("verCode")).result("verName", p.get("verName")).result("apkUrl", p.get("apkUrl"));
			}
		});
	}
}
