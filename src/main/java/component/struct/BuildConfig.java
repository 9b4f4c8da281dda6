package component.struct;

public final class BuildConfig
{
}
