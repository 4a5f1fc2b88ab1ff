package com.velrelin.pdfcropper;

/**
 * Immutable snapshot of a page number and group within one project.
 */
final class PageState {
    
    private ProjectData project;
    private int pageNumber;
    private Integer group;
    
    public PageState(ProjectData project, int pageNumber, Integer group) {
        // The project is required. A null group is allowed.
        if (project == null) {
            throw new IllegalArgumentException();
        }
        this.project = project;
        this.pageNumber = pageNumber;
        this.group = group;
    }
    
    public final ProjectData getProject() {
        return project;
    }
    
    public final int getPageNumber() {
        return pageNumber;
    }
    
    public final Integer getGroup() {
        return group;
    }
    
}
