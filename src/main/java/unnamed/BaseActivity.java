package unnamed;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the app's activities: an AppCompat activity (support fragment manager, support action
 * bar, view-model store) with the action-bar accessors the fragments use.
 */
public class BaseActivity extends AppCompatActivity {

    public BaseActivity() {
    }

    /**
     * Called when the state is saved, before the fragments' state is written. AppCompatActivity
     * already marks its fragments created and stops them there, so nothing more is needed here.
     */
    public void prepareForSave() {
    }

    /** The support action bar as a title/back-button controller, or null when there is none. */
    public final ToolbarController getToolbarController() {
        ActionBar actionBar = getSupportActionBar();
        return actionBar == null ? null : new ToolbarController(actionBar);
    }

    /** The support action bar as an {@link AppBar}, or null when there is none. */
    public final AppBar getAppBar() {
        ActionBar actionBar = getSupportActionBar();
        return actionBar == null ? null : new AppBar(actionBar);
    }

    /** The support action bar as an {@link AppActionBar}, or null when there is none. */
    public final AppActionBar getAppActionBar() {
        ActionBar actionBar = getSupportActionBar();
        return actionBar == null ? null : new AppActionBar(actionBar);
    }
}
