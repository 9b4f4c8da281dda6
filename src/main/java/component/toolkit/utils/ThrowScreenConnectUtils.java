package component.toolkit.utils;

/**
 * <pre>
 *     desc  : 投屏连接
 * </pre>
 */
public class ThrowScreenConnectUtils {
}
