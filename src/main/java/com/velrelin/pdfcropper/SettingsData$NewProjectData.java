package com.velrelin.pdfcropper;

/**
 * Defaults for a new project; both options start enabled and the PDF path starts unset.
 */
public class SettingsData$NewProjectData {
    private String m_pdfFilePath;
    private boolean m_titleOnTheFirstPage;
    private boolean m_oddEvenPages;

    public SettingsData$NewProjectData() {
        m_titleOnTheFirstPage = true;
        m_oddEvenPages = true;
    }

    public String getPdfFilePath() {
        return m_pdfFilePath;
    }

    public void setPdfFilePath(String pdfFilePath) {
        m_pdfFilePath = pdfFilePath;
    }

    public boolean isTitleOnTheFirstPage() {
        return m_titleOnTheFirstPage;
    }

    public void setTitleOnTheFirstPage(boolean titleOnTheFirstPage) {
        m_titleOnTheFirstPage = titleOnTheFirstPage;
    }

    public boolean isOddEvenPages() {
        return m_oddEvenPages;
    }

    public void setOddEvenPages(boolean oddEvenPages) {
        m_oddEvenPages = oddEvenPages;
    }
}
