package com.velrelin.pdfcropper;

/**
 * A named set of pages, given by a range string and a parity index. Observable so editors can
 * track changes.
 */
public interface PageGroup extends Observable {

    /**
     * @return Name of the page group
     */
    String getName();

    /**
     * @param name Name of the page group
     */
    void setName(final String name);

    /**
     * @return Pages range
     */
    String getPagesSRange();

    /**
     * @param newValue Pages range
     */
    void setPagesSRange(final String newValue);

    /**
     * @return parity index of the pages in this group
     */
    int getParityIndex();

    /**
     * @param newValue parity index of the pages in this group
     */
    void setParityIndex(final int newValue);
}
