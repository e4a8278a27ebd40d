/*
 * Splits a char sequence into tokens on demand. hasNext cuts the next piece at positions from
 * separatorStart and separatorEnd, strips matching characters from its ends, skips empty pieces if
 * asked and honours a token limit. The piece is cached in nextToken until next hands it out and
 * resets the state, so the calls alternate hasNext, next.
 */
package unnamed;

import java.util.Iterator;

/**
 * Iterator over the trimmed pieces of a char sequence; subclasses decide where the pieces are cut.
 *
 */
public abstract class StringSplitIterator implements Iterator {

    public final boolean trimResults;
    public final CharPredicate charMatcher;
    /**
     * Each token decrements this, and the token produced when it is 1 takes the rest of the input.
     * With limit 2, the first token is normal and the second runs to the end.
     */
    public int limit;
    public final CharSequence input;
    public String nextToken;
    /**
     * Starting at 2 means the first hasNext computes a token.
     */
    public byte state = 2;
    /**
     * Search start for the next token, or -1 once the input is used up.
     */
    public int nextIndex = 0;

    /**
     * The strip predicate comes from config.delegate and the skip-empty flag from config.paused.
     * The limit starts unbounded.
     */
    public StringSplitIterator(ConnectivityMonitor config, CharSequence input) {
        this.charMatcher = (CharPredicate) config.delegate;
        this.trimResults = config.paused;
        this.limit = Integer.MAX_VALUE;
        this.input = input;
    }

    /**
     * By default the input is cut every 4000 characters, or -1 is returned when the cut would
     * reach the end. For example, length 10000 gives tokens 0 to 4000, 4000 to 8000 and 8000 to
     * 10000.
     */
    public int separatorStart(int start) {
        start += 4000;
        return (start < input.length()) ? start : -1;
    }

    /**
     * Zero-width separator by default, so the next token starts right at the cut.
     */
    public int separatorEnd(int separatorPosition) {
        return separatorPosition;
    }


    @Override
    public final boolean hasNext() {

        /*
         * States: 1 = a token is ready, 2 = not computed yet, 3 = no more tokens,
         * 4 = computing (an exception while computing leaves the iterator in this state).
         */

        Preconditions2.checkState(state != 4);

        if (state == 0) {
            throw null;
        }
        switch (state - 1) {
            case 0:
                return true;
            case 2:
                return false;
            default:
                // Marked before computing, so the guard above rejects a reentrant call.
                state = (byte) 4;
                String token = null;
                int start = nextIndex;

                while (true) {
                    if (nextIndex == -1) {
                        state = (byte) 3;
                        break;
                    }
                    int end = separatorStart(nextIndex);
                    CharSequence toSplit = input;
                    int separatorEnd;

                    // No further separator means this token runs to the end, and the following
                    // call reports exhaustion.
                    if (end == -1) {
                        end = toSplit.length();
                        nextIndex = -1;
                        separatorEnd = -1;
                    } else {
                        separatorEnd = separatorEnd(end);
                        nextIndex = separatorEnd;
                    }
                    // start is left unchanged, so the empty piece merges into the token ending at
                    // the next separator.
                    if (separatorEnd == start) {
                        // the separator ends where the token starts: move on by one character
                        separatorEnd++;
                        nextIndex = separatorEnd;
                        if (separatorEnd > toSplit.length()) {
                            nextIndex = -1;
                        }
                        continue;
                    }

                    // strip matching characters from both ends of the token
                    while (start < end && charMatcher.matches(toSplit.charAt(start))) {
                        start++;
                    }
                    while (end > start &&
                            charMatcher.matches(toSplit.charAt(end - 1))) {
                        end--;
                    }

                    if (trimResults && start == end) {
                        // skip the empty token
                        start = nextIndex;
                        continue;
                    }

                    if (limit == 1) {
                        // the limit is reached: the last token takes the rest of the input
                        end = toSplit.length();
                        nextIndex = -1;
                        while (end > start &&
                                charMatcher.matches(toSplit.charAt(end - 1))) {
                            end--;
                        }
                    } else {
                        // With the default Integer.MAX_VALUE the limit is never reached in
                        // practice.
                        limit--;
                    }
                    token = toSplit.subSequence(start, end).toString();
                    break;
                }

                // nextToken is null when the input ran out.
                nextToken = token;
                if (state != 3) {
                    state = (byte) 1;
                    return true;
                } else {
                    return false;
                }
        }
    }

    @Override
    public final Object next() {
        if (hasNext()) {
            // Back to state 2, so the following hasNext computes a fresh token.
            state = (byte) 2;
            String result = nextToken;
            nextToken = null;
            return result;
        } else {
            ErrorReporter.noSuchElement();
            return null;
        }
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }
}
