/*
 * Presents the project's page groups as a bean list for binding. Each add, update, remove or move
 * is written straight to ProjectData, then the list is rebuilt from ProjectData, so the project
 * stays the source of truth and listeners see the change.
 */
package com.velrelin.pdfcropper;

import java.util.ArrayList;
import java.util.List;

public final class PageGroupsModel extends BeanModel {

  private ProjectData projectData;
  private List pageGroups;

  public PageGroupsModel(ProjectData projectData) {
    super();
    if (projectData == null)
      throw new IllegalArgumentException();
    pageGroups = new ArrayList();
    this.projectData = projectData;
    setPageGroups();
  }

  public final List getPageGroups() {
    return pageGroups;
  }

  public final void addPageGroup(PageGroup pageGroup) {
    // The name is trimmed before storing, so ' A ' is stored as 'A'.
    projectData.addGroup(pageGroup.getName().trim(), pageGroup.getPagesSRange(),
                         getParity(pageGroup.getParityIndex()));
    setPageGroups();
  }

  public final void updatePageGroup(String name, PageGroup newPageGroup) {
    projectData.setGroupNamePagesSRange(name,
                                        newPageGroup.getName().trim(),
                                        newPageGroup.getPagesSRange(),
                                        getParity(newPageGroup.getParityIndex()));
    setPageGroups();
  }

  public final void removePageGroup(String name) {
    projectData.removeGroup(name);
    setPageGroups();
  }

  public final void movePageGroup(String name, boolean up) {
    int index = projectData.getGroupIndex(name);
    // Up moves one place toward the front: index 2 becomes 1, while down makes it 3.
    index += up ? -1 : 1;
    projectData.setGroupIndex(name, index);
    setPageGroups();
  }

  private Boolean getParity(int parityIndex) {
    // Only 0, 1 and 2 are accepted; 0 means no parity and yields null.
    if (parityIndex < 0 || parityIndex > 2)
      throw new IllegalArgumentException();
    Boolean parity = null;
    // ProjectData takes true for the even pages: index 1 (odd pages) gives false, 2 (even) true.
    if (parityIndex != 0)
      parity = parityIndex == 2;
    return parity;
  }

  private void setPageGroups() {
    // Fires after clearing and again after refilling, so bound views drop the old items before the
    // new ones arrive.
    pageGroups.clear();
    firePropertyChange("pageGroups", null, null);
    String[] groups = projectData.getGroups();
    for (int i = 0, l = groups.length; i < l; i++) {
      String groupName = groups[i];
      PageGroup pageGroup = ObjectFactory
      .create(PageGroup.class);
      pageGroup.setName(groupName);
      pageGroup.setPagesSRange(projectData.getGroupPagesSRange(groupName));
      pageGroups.add(pageGroup);
    }
    firePropertyChange("pageGroups", null, null);
  }

}
