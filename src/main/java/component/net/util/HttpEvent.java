/*
 * Declares HttpEvent as an empty interface with no methods.
 */
package component.net.util;

public interface HttpEvent
{
}
