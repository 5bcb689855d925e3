package skeleton.util;

/**
 * fromJson returns an instance of c.
 */
public interface Json {

	<T> T fromJson(
		String s,
		Class<T> c);

	String toJson(
		Object o);

}
