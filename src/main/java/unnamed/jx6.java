package unnamed;

/** Base of the builders of generated messages: builds on a new instance of the message. */
public abstract class jx6 {
    public final nx6 defaultInstance;
    public nx6 instance;

    protected jx6(nx6 defaultInstance) {
        this.defaultInstance = defaultInstance;
        this.instance = (nx6) defaultInstance.f(4);
    }

    public nx6 build() {
        nx6 result = instance;
        instance = (nx6) defaultInstance.f(4);
        return result;
    }
}
