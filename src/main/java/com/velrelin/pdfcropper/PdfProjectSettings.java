package com.velrelin.pdfcropper;

/**
 * Project-level settings. Listeners are attached through the inherited Observable methods.
 */
public interface PdfProjectSettings extends Observable {

    /**
     * @return path to the PDF file
     */
    String getPdfFilePath();

    /**
     * @param path
     *            path to the PDF file
     */
    void setPdfFilePath(String path);

    /**
     * @return true - if title is present on the first page, false - if not
     */
    boolean isTitleOnTheFirstPage();

    /**
     * @param hasTitle
     *            - true - if title is present on the first page, false - if not
     *            present
     */
    void setTitleOnTheFirstPage(boolean hasTitle);

    /**
     * @return true - if the even and odd pages are cropped with different
     *         frames
     */
    boolean isOddEvenPages();

    /**
     * @param newValue
     *            - true - if the even and odd pages are cropped with different
     *            frames
     */
    void setOddEvenPages(boolean newValue);

}
