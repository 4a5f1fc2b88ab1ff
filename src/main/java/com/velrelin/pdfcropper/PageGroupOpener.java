/*
 * Wraps a page group dialog in a Runnable whose run opens that dialog.
 */
package com.velrelin.pdfcropper;

final class PageGroupOpener implements Runnable{
    PageGroupOpener(PageGroupDlg pageGroupDlg){
        this.pageGroupDlg = pageGroupDlg;
    }

    public final void run(){
        pageGroupDlg.open();
    }

    private PageGroupDlg pageGroupDlg;
}
