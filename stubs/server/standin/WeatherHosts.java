/* Stand-in server (stubs/server): the hosts of weather, location lookup. Not the real services; see StandInServer. */
package standin;

final class WeatherHosts {

    private WeatherHosts() {
    }

    static void register() {
    }
}
