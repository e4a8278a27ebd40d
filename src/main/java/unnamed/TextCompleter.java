package unnamed;

/** The address completer a text preference holds; see {@link UrlCompleter}. */
public class TextCompleter extends UrlCompleter {

    public TextCompleter(Object owner) {
        super(owner);
    }
}
