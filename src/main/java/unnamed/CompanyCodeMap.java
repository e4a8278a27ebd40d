package unnamed;

import java.util.HashMap;

/** Transport operator names mapped to the codes the route database uses for them. */
public final class CompanyCodeMap extends HashMap<String, String> {
}
