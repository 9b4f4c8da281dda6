package component.toolkit;

final public class  BuildConfig {
}
