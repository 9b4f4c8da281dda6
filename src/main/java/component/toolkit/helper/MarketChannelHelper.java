/*
 * Declares the MarketChannelHelper class, which has no fields or methods.
 */
package component.toolkit.helper;

public class MarketChannelHelper {
}
