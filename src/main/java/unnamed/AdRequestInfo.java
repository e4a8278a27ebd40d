package unnamed;

import org.json.JSONObject;

/** Book-keeping of one ad request: ids, rank, URLs and whether it was prefetched. */
public class AdRequestInfo {
    public String adId;
    public int rank;
    public boolean prefetched;
    public PayloadMessage request;
    public String adRequestUrl;
    public String postBody;
    public String baseUrl;
    public JSONObject flags;
}
