package component.net;

public final class BuildConfig {
}
