// Part of the stand-in backend (see Backend): one server action such as "gym/gym_list.action".
package stubserver;

public interface Action {
	Reply handle(Call c) throws Exception;
}
