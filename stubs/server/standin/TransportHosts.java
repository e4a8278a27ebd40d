/* Stand-in server (stubs/server): the hosts of Hong Kong transport. Not the real services; see StandInServer. */
package standin;

final class TransportHosts {

    private TransportHosts() {
    }

    static void register() {
    }
}
