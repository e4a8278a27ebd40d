/*
 * Empty final subclass of HtmlParser that adds no members of its own.
 */
package unnamed;

public final class DefaultFragmentBase extends HtmlParser {}
