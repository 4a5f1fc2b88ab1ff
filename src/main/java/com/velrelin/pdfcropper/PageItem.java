/*
 * Table row model for one page. Its skip, custom and group values are not stored here; each getter
 * asks ProjectData for the page's current state.
 */
package com.velrelin.pdfcropper;

public class PageItem extends BeanModel {
    
    private ProjectData project;
    private int pageNumber;
    
    public PageItem(ProjectData project, int pageNumber) {
        this.project = project;
        this.pageNumber = pageNumber;
    }
    
    public int getPageNumber() {
        return pageNumber;
    }
    
    public boolean isSkipped() {
        return project.isSkipPage(pageNumber);
    }
    
    public boolean isCustom() {
        return project.isCustomPage(pageNumber);
    }
    
    public String getGroup() {
        return project.getPageGroup(pageNumber);
    }
    
    /**
     * Each old value is set to differ from the new one: the negated boolean, or null for the
     * group. Listeners therefore get all three events even when nothing changed.
     */
    public void fireChange() {
        boolean skipped = isSkipped();
        boolean customized = isCustom();
        firePropertyChange("skipped", !skipped, skipped);
        firePropertyChange("custom", !customized, customized);
        firePropertyChange("group", null, getGroup());
    }
    
}
