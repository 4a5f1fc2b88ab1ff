package com.velrelin.pdfcropper;

import java.util.List;

/**
 * Bean model of the crop settings dialog: a device preset or custom page values, the latter in
 * the fixed-point form of the dialog's spinners.
 */
public interface CropPresets extends Observable {

    /**
     * The device presets, shared by the dialog and the default settings.
     */
    List<SettingsData.CropSettingsData> presets = DeviceCropPresets.getDefaultCropSettings();

    /**
     * These get and set pairs name the properties predefined, custom, pageWidth and so on;
     * ObjectFactory stores values under exactly these names.
     */
    boolean isPredefined();

    void setPredefined(boolean predefined);

    boolean isCustom();

    void setCustom(boolean custom);

    int getPredefinedCropSettingsDataIndex();

    void setPredefinedCropSettingsDataIndex(int index);

    double getPageWidth();

    void setPageWidth(double pageWidth);

    double getPageHeight();

    void setPageHeight(double pageHeight);

    double getMargins();

    void setMargins(double margins);

    int getRotatingIndex();

    void setRotatingIndex(int rotatingIndex);

    double getResolution();

    void setResolution(double resolution);
}
