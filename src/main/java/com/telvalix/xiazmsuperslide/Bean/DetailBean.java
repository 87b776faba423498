package com.telvalix.xiazmsuperslide.Bean;

/**
 * An action's details: for APP_OPEN, the package of the app to open.
 */
public class DetailBean {
    private String pack_name;

    public DetailBean(String pack_name) {
        this.pack_name = pack_name;
    }

    public String getPack_name() {
        return pack_name;
    }
}
