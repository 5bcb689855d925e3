package skeleton.util;

/**
 * fromJson returns Object, so callers cast the result to c.
 */
public interface Json {

	Object fromJson(
		String s,
		Class c);

	String toJson(
		Object o);

}
