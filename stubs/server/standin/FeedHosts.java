/* Stand-in server (stubs/server): the hosts of quotes, RSS, JSON and web-site. Not the real services; see StandInServer. */
package standin;

final class FeedHosts {

    private FeedHosts() {
    }

    static void register() {
    }
}
