package component.event;

public final class R {
    private R(){}
}
