/*
 * Radio-style menu action that switches the frame's interface language to English when run.
 */
package com.velrelin.pdfcropper;

import org.eclipse.jface.action.Action;

final class EnglishLanguageAction extends Action {

  private MainFrm frame;

  EnglishLanguageAction(MainFrm frame, String name, int style) {
    super(name, Action.AS_RADIO_BUTTON);
    this.frame = frame;
  }

  public final void run() {
    frame.setLanguage(SettingsData.LanguageEnum.en);
  }

}
