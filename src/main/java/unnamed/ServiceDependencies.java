/*
 * Bundles the connector, session, context and scheduler given at construction. The two
 * error-logger fields are not final and stay null until assigned.
 */
package unnamed;

import android.content.Context;

public final class ServiceDependencies {
    public ErrorLogger firstListener;
    public final ServiceSession session;
    public final InstallReferrerConnector settings;
    public final TaskScheduler scheduler;
    public final Context context;
    public ErrorLogger secondListener;

    public ServiceDependencies(InstallReferrerConnector installReferrerConnector, ServiceSession serviceSession, Context context, TaskScheduler taskScheduler) {
        this.settings = installReferrerConnector;
        this.session = serviceSession;
        this.context = context;
        this.scheduler = taskScheduler;
    }
}
