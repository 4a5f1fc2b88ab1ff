/*
 * Keeps one PageItem per page of the current project, rebuilt whenever a project is set, and lets
 * callers tell one item or all items to refresh.
 */
package com.velrelin.pdfcropper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class PageListModel extends BeanModel {
  
  private ProjectData projectData;
  private List pagesList;
  
  /**
   * No project yet, so the list starts empty.
   */
  public PageListModel() {
    super();
    pagesList = new ArrayList();
    setPagesList();
  }
  
  public final ProjectData getProjectData() {
    return projectData;
  }

  public final void setProjectData(ProjectData projectData) {
    this.projectData = projectData;
    setPagesList();
  }

  public final List getPagesList() {
    return pagesList;
  }

  public final void firePageChange(int pageNum) {
    // Page numbers start at 1: page 1 is item 0, and a number outside 1..count makes the list
    // throw.
    PageItem pageItem = (PageItem) pagesList.get(pageNum - 1);
    pageItem.fireChange();
  }

  public final void fireListChange() {
    for (Iterator iter = pagesList.iterator(); iter.hasNext();) {
      PageItem pageItem = (PageItem) iter.next();
      pageItem.fireChange();
    }
  }

  private void setPagesList() {
    pagesList.clear();
    firePropertyChange("pagesList", null, null);
    if (projectData != null) {
      int pagesCount = projectData.getPagesCount();
      for (int pageNum = 1; pageNum <= pagesCount; pageNum++) {
        PageItem pageItem = new PageItem(projectData, pageNum);
        pagesList.add(pageItem);
      }
      // Fired only when a project is present; with none, just the clearing event goes out.
      firePropertyChange("pagesList", null, null);
    }
  }

}
