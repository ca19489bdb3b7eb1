package com.tortenix.polishRack2.core;

import com.tortenix.polishRack2.MindbriteApplication;
import com.tortenix.polishRack2.R;

/**
 * Maps item location codes to their display strings.
 */
public class UrlManager {

    /**
     * Read once at construction; every later lookup uses this same instance.
     */
    MindbriteApplication bootstrapApplication = MindbriteApplication.Companion.getInstance();

    public UrlManager() {

    }

    /**
     * Get display string for a location code
     *
     * @param location For what location we need a name
     * @return String with name, or null for an unknown location
     */
    public String getLocationIdentifier(Integer location) {
        // Unboxing a null location throws NullPointerException. Codes outside 0 to 4 return null,
        // and codes 3 and 4 share the same string.
        switch(location) {
            case 0:
                return bootstrapApplication.getResources().getString(R.string.in_rack);
            case 1:
                return bootstrapApplication.getResources().getString(R.string.in_wishlist);
            case 2:
                return bootstrapApplication.getResources().getString(R.string.in_swaplist);
            case 3:
                return bootstrapApplication.getResources().getString(R.string.in_database);
            case 4:
                return bootstrapApplication.getResources().getString(R.string.in_database);
            default:
                return null;
        }
    }
}
