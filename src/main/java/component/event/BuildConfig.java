package component.event;

/** Automatically generated file. DO NOT MODIFY */
public final class BuildConfig {
}
