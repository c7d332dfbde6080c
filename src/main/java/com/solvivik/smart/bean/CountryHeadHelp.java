package com.solvivik.smart.bean;

import com.chad.library.adapter.base.entity.SectionEntity;

/**
 * A row of the country list: either a letter header or a country.
 */
public class CountryHeadHelp implements SectionEntity {
    private final boolean isHeader;
    private final String header;
    private final CountryBean countryBean;

    public CountryHeadHelp(boolean isHeader, String header) {
        this.isHeader = isHeader;
        this.header = header;
        this.countryBean = null;
    }

    public CountryHeadHelp(CountryBean countryBean) {
        this.isHeader = false;
        this.header = null;
        this.countryBean = countryBean;
    }

    @Override
    public boolean isHeader() {
        return isHeader;
    }

    public String getHeaderStr() {
        return header;
    }

    /** Null for header rows. */
    public CountryBean getCountryBean() {
        return countryBean;
    }
}
