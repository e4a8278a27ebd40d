package unnamed;

import androidx.lifecycle.ViewModel;

/** The settings screens' view model, kept in the host activity's store and shared by its fragments. */
public class ScreenViewModel extends ViewModel {

    public ScreenViewModel() {
    }
}
