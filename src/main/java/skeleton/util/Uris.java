package skeleton.util;

/**
 * Has no members, and the implicit public constructor still allows instances.
 */
public final class Uris {

}
