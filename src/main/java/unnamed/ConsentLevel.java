/*
 * Groups consent types into two levels: STORAGE holds ad and analytics storage, and DMA holds ad
 * user data.
 */
package unnamed;

public enum ConsentLevel {
    STORAGE(new ConsentType[]{ConsentType.AD_STORAGE, ConsentType.ANALYTICS_STORAGE}
    ),
    DMA(new ConsentType[]{ConsentType.AD_USER_DATA}
    );

    public final ConsentType[] types;

    ConsentLevel(ConsentType... types) {
        this.types = types;
    }
}
