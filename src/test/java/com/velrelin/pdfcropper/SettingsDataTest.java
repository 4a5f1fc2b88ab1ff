/*
 * Checks that SettingsData written to a file loads back with the same recent projects, language,
 * crop settings and window location. The recent list also shows its ordering and length limit.
 */
package com.velrelin.pdfcropper;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.file.Path;

import org.eclipse.swt.graphics.Point;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SettingsDataTest {

    @TempDir
    Path dir;

    @Test
    void savedSettingsLoadBack() {
        SettingsData settings = new SettingsData();
        // Trace: after eleven adds, the list keeps the nine newest, p11 down to p3. Adding p5
        // again moves it to the front instead of duplicating it, which gives the expected order.
        for (int i = 1; i <= 11; i++) {
            settings.addRecentProject("p" + i + ".pdc");
        }
        settings.addRecentProject("p5.pdc");
        settings.setLanguage(SettingsData.LanguageEnum.ru);
        settings.setCropSettingsData(new SettingsData.CropSettingsData(null, 4.5, 6.0, 0.1,
                SettingsData.CropSettingsData.RotatingEnum.CLOCKWISE, 150.0));
        settings.setWindowLocation(new Point(40, 50));
        File file = dir.resolve("PDFCropper.cfg").toFile();

        settings.serialize(file);
        SettingsData loaded = SettingsData.deserialize(file);

        assertArrayEquals(new String[] { "p5.pdc", "p11.pdc", "p10.pdc", "p9.pdc", "p8.pdc", "p7.pdc", "p6.pdc", "p4.pdc", "p3.pdc" },
                loaded.getRecentProjects());
        assertEquals(SettingsData.LanguageEnum.ru, loaded.getLanguage());
        // CropSettingsData is compared as a whole with equals, so every argument must survive the
        // round trip.
        assertEquals(settings.getCropSettingsData(), loaded.getCropSettingsData());
        assertEquals(new Point(40, 50), loaded.getWindowLocation());
    }
}
