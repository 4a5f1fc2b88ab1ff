/*
 * A menu action that opens the crop settings dialog with the main frame's current crop settings
 * and stores the result back; a null result leaves the settings unchanged.
 */
package com.velrelin.pdfcropper;

import org.eclipse.jface.action.Action;

final class CropSettingsAction extends Action{
    CropSettingsAction(MainFrm mainFrame, String text){
        super(text);
        this.mainFrame = mainFrame;
    }

    public final void run(){
        SettingsData.CropSettingsData cropSettingsData = CropSettingsDlg.showDialog(mainFrame.getShell(), mainFrame.settings.getCropSettingsData());
        if(cropSettingsData != null){
            mainFrame.settings.setCropSettingsData(cropSettingsData);
        }
    }

	private MainFrm mainFrame;
}
