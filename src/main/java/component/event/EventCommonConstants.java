package component.event;

/**
 * 事件类型常量
 */
public interface EventCommonConstants {

}
