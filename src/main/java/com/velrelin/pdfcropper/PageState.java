package com.velrelin.pdfcropper;

/**
 * Immutable snapshot of a project with its current page number and selected frame.
 */
final class PageState {
    
    private ProjectData project;
    private int pageNumber;
    private Integer selectedFrame;
    
    public PageState(ProjectData project, int pageNumber, Integer selectedFrame) {
        // The project is required. A null selected frame is allowed.
        if (project == null) {
            throw new IllegalArgumentException();
        }
        this.project = project;
        this.pageNumber = pageNumber;
        this.selectedFrame = selectedFrame;
    }
    
    public final ProjectData getProject() {
        return project;
    }
    
    public final int getPageNumber() {
        return pageNumber;
    }
    
    public final Integer getSelectedFrame() {
        return selectedFrame;
    }
    
}
