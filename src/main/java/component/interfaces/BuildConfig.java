package component.interfaces;

public final class BuildConfig {
}
