/*
 * Splits a row key at the first '#' into a route half and a stop half, and then each half at '/'.
 * Parts not present become empty strings; the type and extra parts are read but not kept.
 */
package unnamed;

/**
 * The parts of a nearby-stop row key "label/routeKey/direction[/type]#company/stopKey[/extra]".
 */
public final class KeyInformation {

    public Object label = "";
    public Object routeKey = "";
    public Object direction = "";
    public Object company = "";
    public Object stopKey = "";

    public static KeyInformation parse(String key) {
        KeyInformation k = new KeyInformation();
        int hash = key.indexOf('#');
        String[] r = (hash >= 0 ? key.substring(0, hash) : key).split("/");
        // Without '#', the stop half is "", which splits to one empty part, so company and stopKey
        // are both "".
        String[] s = (hash >= 0 ? key.substring(hash + 1) : "").split("/");
        // For "L/R/D#C/S": label L, routeKey R, direction D, company C, stopKey S.
        k.label = r.length > 0 ? r[0] : "";
        k.routeKey = r.length > 1 ? r[1] : "";
        k.direction = r.length > 2 ? r[2] : "";
        k.company = s.length > 0 ? s[0] : "";
        k.stopKey = s.length > 1 ? s[1] : "";
        return k;
    }
}
