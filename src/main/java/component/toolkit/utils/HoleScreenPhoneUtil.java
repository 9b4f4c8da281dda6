package component.toolkit.utils;

/**
 * 刘海屏幕帮助类
 */
public class HoleScreenPhoneUtil {
}
