package component.struct;

public final class R
{

    private R() {}
}
