// Part of the stand-in backend (see Backend): the actions of its area.
package stubserver;

public class BattleActions {
	public static void register(Backend b) {
	}
}
