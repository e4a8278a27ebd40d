/*
 * Adapts a boundary ProfileStore object to the androidx ProfileStore interface. Every operation
 * first checks that the PROFILE_STORE feature is supported and throws the exception built by
 * Features.unsupportedException if it is not; otherwise it forwards the call to the boundary.
 * Profiles come back from the boundary as InvocationHandlers. They are converted to
 * ProfileBoundaryInterface by DragCallback.castToInterface and wrapped in ProfileAdapter.
 */
package unnamed;

import androidx.webkit.ProfileStore;

import java.lang.reflect.InvocationHandler;
import java.util.List;

import org.chromium.support_lib_boundary.ProfileBoundaryInterface;
import org.chromium.support_lib_boundary.ProfileStoreBoundaryInterface;

public final class ProfileStoreAdapter implements ProfileStore {
    /**
     * Receives every call after the feature check; set once in the constructor.
     */
    public final ProfileStoreBoundaryInterface boundary;
    public static ProfileStoreAdapter instance;
    
    public ProfileStoreAdapter(
            ProfileStoreBoundaryInterface boundary) {
        this.boundary = boundary;
    }

    @Override
    public boolean deleteProfile(String profileName) {
        if (!Features.PROFILE_STORE.isSupported()) {
            throw Features.unsupportedException();
        } else {
            return this.boundary.deleteProfile(profileName);
        }
    }

    @Override
    public List getAllProfileNames() {
        if (!Features.PROFILE_STORE.isSupported()) {
            throw Features.unsupportedException();
        } else {
            // The boundary's result is cast unchecked to a raw List.
            return (List)this.boundary.getAllProfileNames();
        }
    }

    @Override
    public WebProfile getOrCreateProfile(String profileName) {
        if (!Features.PROFILE_STORE.isSupported()) {
            throw Features.unsupportedException();
        }
        // Unlike getProfile, the handler returned here is converted without a null check.
        ProfileBoundaryInterface delegate = (ProfileBoundaryInterface)
                DragCallback.castToInterface(
                        ProfileBoundaryInterface.class,
                        this.boundary.getOrCreateProfile(profileName)
                );
        return new ProfileAdapter(delegate);
    }

    @Override
    public WebProfile getProfile(String profileName) {
        if (!Features.PROFILE_STORE.isSupported()) {
            throw Features.unsupportedException();
        }
        InvocationHandler invocation = this.boundary.getProfile(profileName);

        // A null handler from the boundary is passed on to the caller as null instead of being
        // wrapped.
        if (invocation == null) {
            return null;
        } else {
            ProfileBoundaryInterface delegate
                    = (ProfileBoundaryInterface)
                    DragCallback.castToInterface(
                            ProfileBoundaryInterface.class, invocation
                    );
            return new ProfileAdapter(delegate);
        }
    }
}
