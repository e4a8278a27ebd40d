/* Stand-in server (stubs/server): the hosts of the app's registration backend and the holiday calendar. Not the real services; see StandInServer. */
package standin;

final class BackendHosts {

    private BackendHosts() {
    }

    static void register() {
    }
}
