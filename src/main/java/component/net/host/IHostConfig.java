/*
 * Empty marker interface for host configuration; it declares no methods.
 */
package component.net.host;

public interface IHostConfig {

}
