package unnamed;

import java.util.Comparator;
import java.util.Set;

/** Orders row keys with the favourites first; other keys compare equal. */
public final class FavoritesComparator implements Comparator<String> {

    public Set favorites;

    @Override
    public int compare(String a, String b) {
        boolean fa = this.favorites.contains(a);
        boolean fb = this.favorites.contains(b);
        return fa == fb ? 0 : (fa ? -1 : 1);
    }
}
