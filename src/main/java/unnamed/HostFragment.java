package unnamed;

import androidx.appcompat.widget.SearchView;

/** Route search dialog: a search view and the routes loaded for a company. */
public class HostFragment extends DialogOwner {
    public SearchView searchView;
    public String loadedCompany;

    /** Told that the routes of the company were loaded. */
    public void onRoutesLoaded(String company) {
        this.loadedCompany = company;
    }
}
