package skeleton.shop;

/**
 * Marker interface with no members at all.
 */
public interface StartPageLogic {

}
