package skeleton.misc;

/**
 * Marker interface with no members at all.
 */
public interface FinishApplication {

}
