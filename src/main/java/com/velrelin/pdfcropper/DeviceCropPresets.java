/*
 * Builds a fixed list of eight crop presets, four devices each paired with counter-clockwise and
 * clockwise rotation, and returns it read-only; every call builds a fresh list.
 */
package com.velrelin.pdfcropper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Crop area presets data.
 */
final public class DeviceCropPresets {

  /**
   * Builds the device crop presets, each device once per rotation direction.
   * @return unmodifiable list of crop settings.
   */
  static List getDefaultCropSettings() {
    // Entries are added in pairs, counter-clockwise before clockwise for the same device, so the
    // list order follows these add calls.
    List presets = new ArrayList();
    // The two rows for one device differ only in the rotation value; every other argument is
    // repeated unchanged.
    presets.add(new SettingsData.CropSettingsData("Sony Reader PRS 500/505", 3.47, 4.54, 0.05,
      SettingsData.CropSettingsData.RotatingEnum.COUNTER_CLOCKWISE, 166.0));
    presets.add(new SettingsData.CropSettingsData("Sony Reader PRS 500/505", 3.47, 4.54, 0.05,
      SettingsData.CropSettingsData.RotatingEnum.CLOCKWISE, 166.0));
    presets.add(new SettingsData.CropSettingsData("iRex iLiad", 4.88, 5.98, 0.05,
      SettingsData.CropSettingsData.RotatingEnum.COUNTER_CLOCKWISE, 160.0));
    presets.add(new SettingsData.CropSettingsData("iRex iLiad", 4.88, 5.98, 0.05,
      SettingsData.CropSettingsData.RotatingEnum.CLOCKWISE, 160.0));
    presets.add(new SettingsData.CropSettingsData("Jinke LBook v8", 3.62, 4.84, 0.05,
      SettingsData.CropSettingsData.RotatingEnum.COUNTER_CLOCKWISE, 166.0));
    presets.add(new SettingsData.CropSettingsData("Jinke LBook v8", 3.62, 4.84, 0.05,
      SettingsData.CropSettingsData.RotatingEnum.CLOCKWISE, 166.0));
    presets.add(new SettingsData.CropSettingsData("Bookeen Cybook Gen3", 3.5, 4.75, 0.05,
      SettingsData.CropSettingsData.RotatingEnum.COUNTER_CLOCKWISE, 166.0));
    presets.add(new SettingsData.CropSettingsData("Bookeen Cybook Gen3", 3.5, 4.75, 0.05,
      SettingsData.CropSettingsData.RotatingEnum.CLOCKWISE, 166.0));
    // The wrapper makes add or remove on the returned list throw UnsupportedOperationException; it
    // covers only the list's structure, not the CropSettingsData objects inside.
    return Collections.unmodifiableList(presets);
  }
}
