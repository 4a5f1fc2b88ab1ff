/*
 * Listener that runs when Enter is pressed in the zoom text field. It parses a percentage, checks
 * it against the allowed zoom range, switches to a custom scale, unchecks the preset view actions
 * and redraws. Any failure shows an error and puts back the current zoom text.
 */
package com.velrelin.pdfcropper;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

final class ZoomRatioListener extends SelectionAdapter {
    
    private ZoomRatioContribution outer;
    
    ZoomRatioListener(ZoomRatioContribution outer) {
        this.outer = outer;
    }
    
    public final void widgetDefaultSelected(SelectionEvent event) {
        String zoomRatio = outer.frame.zoomText.getText();
        try {
            double d;
            // Everything from the first percent sign onward is dropped. For example, 150% becomes
            // 150, and 150 divided by 100 gives 1.5.
            int ind = zoomRatio.indexOf('%');
            if (ind != -1) {
                zoomRatio = zoomRatio.substring(0, ind);
            }
            d = Double.parseDouble(zoomRatio) / 100.0;
            // The range test is negated so that NaN also fails, because every comparison with NaN
            // is false.
            if (!((d >= SettingsData.MIN_ZOOM_RATIO) && (d <= SettingsData.MAX_ZOOM_RATIO))) {
                throw new Exception();
            }
            outer.frame.settings.setZoomRatio(d);
            outer.frame.settings.setPageView(SettingsData.PageViewEnum.CUSTOM_SCALE);
            // A custom scale matches none of the presets, so their radio actions are unchecked.
            outer.frame.fitPageAction.setChecked(false);
            outer.frame.fitWidthAction.setChecked(false);
            outer.frame.fitHeightAction.setChecked(false);
            outer.frame.actualSizeAction.setChecked(false);
            outer.frame.refreshPage();
        } catch (Exception ex) {
            outer.frame.showMessage(Globals.getStringResources().getString(".error.incorrectZoomRatio"));
            outer.frame.refreshZoomText();
        }
    }
    
}
