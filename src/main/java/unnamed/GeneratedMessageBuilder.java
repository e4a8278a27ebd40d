package unnamed;

/** Base of the builders of generated messages: builds on a new instance of the message. */
public abstract class GeneratedMessageBuilder {
    public final GeneratedMessageBase defaultInstance;
    public GeneratedMessageBase instance;

    protected GeneratedMessageBuilder(GeneratedMessageBase defaultInstance) {
        this.defaultInstance = defaultInstance;
        this.instance = (GeneratedMessageBase) defaultInstance.f(4);
    }

    public GeneratedMessageBase build() {
        GeneratedMessageBase result = instance;
        instance = (GeneratedMessageBase) defaultInstance.f(4);
        return result;
    }
}
