package unnamed;

/**
 * A view model of the app, kept by the lifecycle library across configuration changes.
 */
public abstract class ViewModel extends androidx.lifecycle.ViewModel {
}
