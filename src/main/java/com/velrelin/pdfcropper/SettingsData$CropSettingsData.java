package com.velrelin.pdfcropper;

import java.text.MessageFormat;

/**
 * Target device: page size and margins in inches, rotation direction and resolution in dpi.
 */
public class SettingsData$CropSettingsData {
    private String m_deviceName;
    private double m_pageWidth;
    private double m_pageHeight;
    private double m_margins;
    private SettingsData$CropSettingsData$RotatingEnum m_rotating;
    private double m_resolution;

    public SettingsData$CropSettingsData() {
    }

    public SettingsData$CropSettingsData(String deviceName, double pageWidth, double pageHeight, double margins,
            SettingsData$CropSettingsData$RotatingEnum rotating, double resolution) {
        m_deviceName = deviceName;
        m_pageWidth = pageWidth;
        m_pageHeight = pageHeight;
        m_margins = margins;
        m_rotating = rotating;
        m_resolution = resolution;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if ((o == null) || !o.getClass().equals(SettingsData$CropSettingsData.class)) {
            return false;
        }
        SettingsData$CropSettingsData obj = (SettingsData$CropSettingsData) o;
        // Doubles are compared exactly; device names go through Utils.areEquals, which handles
        // names that may be null.
        return (Utils.areEquals(obj.m_deviceName, m_deviceName) && (obj.m_pageWidth == m_pageWidth)
                && (obj.m_pageHeight == m_pageHeight) && (obj.m_margins == m_margins)
                && (obj.m_rotating == m_rotating) && (obj.m_resolution == m_resolution));
    }

    /**
     * E.g. a 6 x 8 inch device with 0.1 margins, clockwise at 160 gives "name [6" x 8"] (0.1") 90°
     * 160 dpi"; numbers follow MessageFormat's locale formatting.
     */
    @Override
    public String toString() {
        return MessageFormat.format("{0} [{1}\" x {2}\"] ({3}\") {4} {5} dpi", (m_deviceName != null) ? m_deviceName
                : "", m_pageWidth, m_pageHeight, m_margins,
                (m_rotating == SettingsData$CropSettingsData$RotatingEnum.COUNTER_CLOCKWISE) ? "-90\u00b0" : "90\u00b0",
                m_resolution);
    }

    public String getDeviceName() {
        return m_deviceName;
    }

    public void setDeviceName(String deviceName) {
        m_deviceName = deviceName;
    }

    public double getPageWidth() {
        return m_pageWidth;
    }

    public void setPageWidth(double pageWidth) {
        m_pageWidth = pageWidth;
    }

    public double getPageHeight() {
        return m_pageHeight;
    }

    public void setPageHeight(double pageHeight) {
        m_pageHeight = pageHeight;
    }

    public double getMargins() {
        return m_margins;
    }

    public void setMargins(double margins) {
        m_margins = margins;
    }

    public SettingsData$CropSettingsData$RotatingEnum getRotating() {
        return m_rotating;
    }

    public void setRotating(SettingsData$CropSettingsData$RotatingEnum rotating) {
        m_rotating = rotating;
    }

    public double getResolution() {
        return m_resolution;
    }

    public void setResolution(double resolution) {
        m_resolution = resolution;
    }
}
