package com.velrelin.pdfcropper;

import org.eclipse.jface.action.Action;

final class CropSettingsAction extends Action{
    CropSettingsAction(MainFrm mainFrame, String text){
        super(text);
        this.mainFrame = mainFrame;
    }

    public final void run(){
        SettingsData.CropSettingsData cropSettingsData = CropSettingsDlg.showDialog(mainFrame.getShell(), mainFrame.settingsData.getCropSettingsData());
        if(cropSettingsData != null){
            mainFrame.settingsData.setCropSettingsData(cropSettingsData);
        }
    }

	private MainFrm mainFrame;
}
