package unnamed;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

/** A view model that lives as long as the application's view model store. */
public class AppScopedModel extends AndroidViewModel {
    public AppScopedModel(Application application) {
        super(application);
    }
}
