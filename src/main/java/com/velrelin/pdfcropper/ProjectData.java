package com.velrelin.pdfcropper;

import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.io.xml.DomDriver;
import com.thoughtworks.xstream.security.ArrayTypePermission;
import com.thoughtworks.xstream.security.NoTypePermission;
import com.thoughtworks.xstream.security.NullPermission;
import com.thoughtworks.xstream.security.PrimitiveTypePermission;

import lombok.SneakyThrows;

import java.awt.geom.Rectangle2D;
import java.io.File;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;

/**
 * Project data.
 *
 */
public class ProjectData
extends AbstractData {

    /**
     * Stored into every loaded project by deserialize, so a file written with an older number is
     * reported with this one once read.
     */
    private static final int VERSION_NUMBER = 160;
    // data scramble type passed to serialization
    private static final int DATA_SCRAMBLE = 4;
    private static XStream XSTREAM; // XML serializer
    static {
        // XStream security setup: everything is denied first, then only nulls, primitives, arrays,
        // collections, maps, strings, Rectangle2D.Double and this package's classes may be read
        // back from a project file.
        XSTREAM = new XStream(new DomDriver());
        XSTREAM.addPermission(NoTypePermission.NONE);
        XSTREAM.addPermission(NullPermission.NULL);
        XSTREAM.addPermission(PrimitiveTypePermission.PRIMITIVES);
        XSTREAM.addPermission(ArrayTypePermission.ARRAYS);
        XSTREAM.allowTypeHierarchy(Collection.class);
        XSTREAM.allowTypeHierarchy(Map.class);
        XSTREAM.allowTypes(new Class[] {String.class, Rectangle2D.Double.class});
        XSTREAM.allowTypesByWildcard(new String[] {"com.velrelin.pdfcropper.**"});
        // Aliases fix the XML element names; renaming one breaks reading of project files saved
        // under the old name.
        XSTREAM.alias("project", ProjectData.class);
        XSTREAM.alias("autoFrames", ProjectData$AutoFramesData.class);
        XSTREAM.alias("crop", ProjectData$CropData.class);
        XSTREAM.alias("pageData", ProjectData$PageData.class);
        XSTREAM.alias("frame", Rectangle2D.Double.class);
        XSTREAM.alias("pagesRange", ProjectData$PagesRange.class);
    }

    // pdf file path
    private String m_pdfFilePath;

    /**
     * Package-visible; every page-number check in this class uses the range 1..m_pagesCount.
     */
    int m_pagesCount; // pdf pages count

    // skipped pages
    private ProjectData$PagesRange m_skipPagesRange = new ProjectData$PagesRange(this);

    // custom pages;
    // a custom page gets its own copy of page data and is removed from
    // its group
    private ProjectData$PagesRange m_customPagesRange = new ProjectData$PagesRange(this);

    // pages groups names
    private List m_groups = new ArrayList();

    // pages contained in each group
    private Map m_groupPagesRanges = new HashMap();

    // pages groups;
    // if page not added to group then it has no group data
    private Map m_pagesGroups = new HashMap();

    // general page data;
    // if general data is null then odd/even data is not null
    private ProjectData$PageData m_generalPageData;

    // odd page data;
    // exists when odd/even pages used
    private ProjectData$PageData m_oddPageData;

    // even page data;
    // exists when odd/even pages used
    private ProjectData$PageData m_evenPageData;

    // custom pages data;
    // if page has no custom data then group, general, odd or even data applied
    private Map m_customPageDatas = new HashMap();

    // pages groups data;
    // if page has no custom data then group data applied
    private Map m_groupPageDatas = new HashMap();

    /**
     * Auto frames settings; never null, setters reject null.
     */
    private ProjectData$AutoFramesData m_autoFramesData = new ProjectData$AutoFramesData();

    // crop mode data
    private ProjectData$CropData m_cropData = new ProjectData$CropData();

    // empty project data; used by the general constructor and for cloning
    private ProjectData() {
        super(VERSION_NUMBER);
    }

    // general project data constructor
    public ProjectData(String pdfFilePath, int pagesCount,
            Rectangle2D.Double framesArea, Rectangle2D.Double[] frames,
            String title, String author) {
        // Chained first so the version number is set before validation can throw.
        this();
        if (pdfFilePath == null
                || pagesCount <= 0
                || framesArea == null
                || frames == null
                || frames.length > 10000) {
            // Frame count is capped at 10000; an empty frames array is accepted.
            throw new IllegalArgumentException();
        }
        m_pdfFilePath = pdfFilePath;
        m_pagesCount = pagesCount;

        // general page data created
        m_generalPageData = new ProjectData$PageData(this);
        m_generalPageData.setFramesArea(framesArea);
        if (frames.length != 0) {
            for (Rectangle2D.Double frame : frames) {
                m_generalPageData.addFrame(frame, false);
            }
        }

        m_cropData.setTitle(title);
        m_cropData.setAuthor(author);
    }

    // clone() from Object class; returns deep clone
    @Override public Object clone() {
        return cloneProjectData();
    }

    // deep clone of project data;
    // clone contains shallow clones of strings
    public ProjectData cloneProjectData() {
        ProjectData result = new ProjectData();
        result.m_pdfFilePath = m_pdfFilePath;
        result.m_pagesCount = m_pagesCount;
        // Ranges are cloned against the new owner so they refer to the clone, not to this project.
        result.m_skipPagesRange = m_skipPagesRange.clonePagesRange(result);
        result.m_customPagesRange = m_customPagesRange.clonePagesRange(result);
        // Group names and the page-to-group map hold only strings and integers, so copying the
        // references is enough.
        result.m_groups.addAll(m_groups);
        if (!m_groupPagesRanges.isEmpty()) {
            for (String group : (Set<String>) m_groupPagesRanges.keySet()) {
                result.m_groupPagesRanges.put(group,
                    ((ProjectData$PagesRange) m_groupPagesRanges.get(group)).
                    clonePagesRange(result));
            }
        }
        result.m_pagesGroups.putAll(m_pagesGroups);
        if (m_generalPageData != null) {
            result.m_generalPageData = m_generalPageData.
                clonePageData(result);
        }
        if (m_oddPageData != null) {
            result.m_oddPageData = m_oddPageData.clonePageData(result);
        }
        if (m_evenPageData != null) {
            result.m_evenPageData = m_evenPageData.clonePageData(result);
        }
        if (!m_customPageDatas.isEmpty()) {
            for (Integer pageNumber : (Set<Integer>) m_customPageDatas.keySet()) {
                result.m_customPageDatas.put(pageNumber,
                    ((ProjectData$PageData) m_customPageDatas.get(pageNumber)).
                    clonePageData(result));
            }
        }
        if (!m_groupPageDatas.isEmpty()) {
            ProjectData$PageData data;
            for (String groupName : (Set<String>) m_groupPageDatas.keySet()) {
                // Groups without page data yet are left out of the clone, matching the null
                // returned by get for them.
                if ((data=(ProjectData$PageData)m_groupPageDatas.get(groupName))!=null) {
                    result.m_groupPageDatas.put(groupName,
                        data.clonePageData(result));
                }
            }
        }
        result.m_autoFramesData = m_autoFramesData.cloneAutoFramesData();
        result.m_cropData = m_cropData.cloneCropData();
        return result;
    }

    @Override public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Exact class match, so a subclass instance never equals a ProjectData.
        if (obj == null || !obj.getClass().equals(ProjectData.class)) {
            return false;
        }
        ProjectData data = (ProjectData) obj;
        // Throws NullPointerException if the other project has a null pdf path; the public
        // constructor and setter never allow one.
        if (!(data.m_pdfFilePath.equals(m_pdfFilePath)
                && data.m_pagesCount == m_pagesCount
                && data.m_skipPagesRange.equals(m_skipPagesRange)
                && data.m_customPagesRange.equals(m_customPagesRange)
                && data.m_groups.equals(m_groups)
                && data.m_groupPagesRanges.equals(m_groupPagesRanges)
                && data.m_pagesGroups.equals(m_pagesGroups)
                && Utils.areEquals(data.m_generalPageData, m_generalPageData)
                && Utils.areEquals(data.m_oddPageData, m_oddPageData)
                && Utils.areEquals(data.m_evenPageData, m_evenPageData)
                && data.m_customPageDatas.equals(m_customPageDatas)
                && data.m_groupPageDatas.equals(m_groupPageDatas)
                && data.m_autoFramesData.equals(m_autoFramesData)
                && data.m_cropData.equals(m_cropData))) {
            return false;
        }
        return true;
    }

    // general, odd/even, group, auto frames and crop data import
    public void importProjectData(ProjectData otherData) {
        if (otherData == null) {
            throw new IllegalArgumentException();
        }
        // Replaces general and odd/even data wholesale, so the odd/even mode of the other project
        // is taken over too.
        m_generalPageData = otherData.m_generalPageData != null ?
            otherData.m_generalPageData.clonePageData(this) : null;
        m_oddPageData = otherData.m_oddPageData != null ?
            otherData.m_oddPageData.clonePageData(this) : null;
        m_evenPageData = otherData.m_evenPageData != null ?
            otherData.m_evenPageData.clonePageData(this) : null;
        ProjectData$PageData data, clonedData;
        // Groups are merged by name: missing ones are added empty, page memberships of this
        // project are kept, and group data with the same name is overwritten.
        for (String group : otherData.getGroups()) {
            if (!containsGroup(group)) {
                addGroup(group);
            }
            if ((data = (ProjectData$PageData)otherData.m_groupPageDatas.get(group))
                    != null) {
                clonedData = data.clonePageData(this);
                m_groupPageDatas.put(group, clonedData);
            }
        }
        m_autoFramesData = otherData.m_autoFramesData.cloneAutoFramesData();
        m_cropData = otherData.m_cropData.cloneCropData();
    }

    public String getPdfFilePath() {
        return m_pdfFilePath;
    }

    public void setPdfFilePath(String pdfFilePath) {
        if (pdfFilePath == null) {
            throw new IllegalArgumentException();
        }
        m_pdfFilePath = pdfFilePath;
    }

    public int getPagesCount() {
        return m_pagesCount;
    }

    // returns true if odd/even pages used
    public boolean isOddEvenPages() {
        // Odd/even mode is encoded only by the general data being null; there is no separate flag.
        return (m_generalPageData == null);
    }

    /**
     * Both halves start as copies of the general data; throws if odd/even mode is already on.
     */
    public void onOddEvenPages() {
        if (m_generalPageData == null) {
            throw new IllegalStateException();
        }
        m_oddPageData = m_generalPageData.clonePageData();
        m_evenPageData = m_generalPageData.clonePageData();
        m_generalPageData = null;
    }

    /**
     * The flag picks which half survives: true keeps the odd page data, false the even; the other
     * is discarded.
     */
    public void offOddEvenPages(boolean savedaddOdd) {
        if (m_generalPageData != null) {
            throw new IllegalStateException();
        }
        m_generalPageData = (savedaddOdd ? m_oddPageData : m_evenPageData)
            .clonePageData();
        m_oddPageData = null;
        m_evenPageData = null;
    }

    public boolean containsGroup(String groupName) {
        if (groupName == null) {
            throw new IllegalArgumentException();
        }
        return m_groups.contains(groupName);
    }

    public int getGroupIndex(String groupName) {
        if (groupName == null) {
            throw new IllegalArgumentException();
        }
        if (!containsGroup(groupName)) {
            throw new IllegalStateException();
        }
        return m_groups.indexOf(groupName);
    }

    public void setGroupIndex(String groupName, int index) {
        // Index must address an existing slot, 0..size-1; an empty group list always fails here.
        if (groupName == null || index < 0 || index > m_groups.size() - 1) {
            throw new IllegalArgumentException();
        }
        if (!containsGroup(groupName)) {
            throw new IllegalStateException();
        }
        int oldIndex = m_groups.indexOf(groupName);
        if (oldIndex != index) {
            // Remove then insert at the target index; e.g. moving the first of [A,B,C] to index 2
            // gives [B,C,A].
            m_groups.remove(oldIndex);
            m_groups.add(index, groupName);
        }
    }

    public String[] getGroups() {
        return (String[]) Utils.toArray(m_groups, String.class);
    }

    /**
     * Adds an empty group; a duplicate name throws a checked exception with a localized message,
     * rethrown unchecked via SneakyThrows.
     */
    @SneakyThrows
    private void addGroup(String groupName) {
        if (groupName == null) {
            throw new IllegalArgumentException();
        }
        if (containsGroup(groupName)) {
            throw new Exception(MessageFormat.format(
                Globals.getStringResources().getString(
                    ".error.duplicatePageGroup"), groupName));
        }
        m_groups.add(groupName);
        m_groupPagesRanges.put(groupName, new ProjectData$PagesRange(this));
    }

    public void addGroup(String groupName, String sRange,
            Boolean addOddPages) {
        if (groupName == null || sRange == null) {
            throw new IllegalArgumentException();
        }

        // parse pages range before adding; no group is added if the range
        // is incorrect
        ProjectData$PagesRange pagesRange = parsePagesSRange(sRange);

        // add group
        addGroup(groupName);
        // addOddPages null takes every page; true takes only even page numbers and false only odd
        // ones, since the test compares "is even" with the flag. E.g. range 1-4 with true adds 2
        // and 4.
        for (Integer pageNumber : pagesRange.toArray()) {
            if (addOddPages == null ||
                    ((pageNumber.intValue() % 2 == 0) ==
                        addOddPages.booleanValue())) {
                setPageGroup(pageNumber, groupName);
            }
        }
    }

    /**
     * Group page data in m_groupPageDatas is kept after removal, so a later group with the same
     * name reuses it.
     */
    public void removeGroup(String groupName) {
        if (groupName == null) {
            throw new IllegalArgumentException();
        }
        if (!containsGroup(groupName)) {
            throw new IllegalStateException();
        }
        m_groups.remove(groupName);
        ProjectData$PagesRange pagesRange = (ProjectData$PagesRange)m_groupPagesRanges.remove(groupName);
        for (Integer pageNumber : pagesRange.toArray()) {
            m_pagesGroups.remove(pageNumber);
        }
    }

    public boolean isSkipPage(int pageNumber) {
        return m_skipPagesRange.contains(pageNumber);
    }

    public void setSkipPage(int pageNumber, boolean skip) {
        if (pageNumber < 1 || pageNumber > m_pagesCount) {
            throw new IllegalArgumentException();
        }
        if (skip) {
            m_skipPagesRange.add(pageNumber);
        } else {
            m_skipPagesRange.remove(pageNumber);
        }
    }

    public boolean isSkipAllPages() {
        // Compares counts only, relying on the skip range holding just valid, distinct page
        // numbers.
        return (m_skipPagesRange.m_pageNumbers.size() == m_pagesCount);
    }

    public void skipAllPages(boolean skip) {
        for (int pageNumber = 1; pageNumber <= m_pagesCount; pageNumber++) {
            if (isSkipPage(pageNumber) != skip) {
                setSkipPage(pageNumber, skip);
            }
        }
    }

    public Integer[] getSkipPages() {
        return m_skipPagesRange.toArray();
    }

    public String getSkipPagesSRange() {
        return m_skipPagesRange.toString();
    }

    public void setSkipPagesSRange(String sPagesRange) {
        if (sPagesRange == null) {
            throw new IllegalArgumentException();
        }

        ProjectData$PagesRange pagesRange = parsePagesSRange(sPagesRange);

        //
        // remove deselected skip pages
        //

        for (Integer pageNumber : getSkipPages()) {
            if (!pagesRange.contains(pageNumber)) {
                setSkipPage(pageNumber, false);
            }
        }

        //
        // add new skip pages
        //

        for (Integer pageNumber : pagesRange.toArray()) {
            if (!isSkipPage(pageNumber)) {
                setSkipPage(pageNumber, true);
            }
        }
    }

    public boolean isCustomPage(int pageNumber) {
        return m_customPagesRange.contains(pageNumber);
    }

    public void setCustomPage(int pageNumber, boolean custom) {
        if (pageNumber < 1 || pageNumber > m_pagesCount) {
            throw new IllegalArgumentException();
        }

        // make page custom; add custom data
        if (custom) {

            // store page data
            ProjectData$PageData oldPageData = getPagePageData(pageNumber);

            // remove page from group
            String pageGroup = getPageGroup(pageNumber);
            if (pageGroup != null) {
                ((ProjectData$PagesRange)m_groupPagesRanges.get(pageGroup)).
                    remove(pageNumber);
                m_pagesGroups.remove(pageNumber);
            }

            m_customPagesRange.add(pageNumber);

            // new custom data created
            ProjectData$PageData newPageData =
                oldPageData.clonePageData();
            m_customPageDatas.put(pageNumber, newPageData);

        } else {
            // Turning custom off keeps the stored custom data in m_customPageDatas; the page falls
            // back to group, general or odd/even data and does not rejoin a former group.
            m_customPagesRange.remove(pageNumber);
        }
    }

    public void customAllPages(boolean custom) {
        for (int pageNumber = 1; pageNumber <= m_pagesCount; pageNumber++) {
            if (isCustomPage(pageNumber) != custom) {
                setCustomPage(pageNumber, custom);
            }
        }
    }

    public Integer[] getCustomPages() {
        return m_customPagesRange.toArray();
    }

    public String getCustomPagesSRange() {
        return m_customPagesRange.toString();
    }

    public void setCustomPagesSRange(String sPagesRange) {
        if (sPagesRange == null) {
            throw new IllegalArgumentException();
        }

        ProjectData$PagesRange pagesRange = parsePagesSRange(sPagesRange);

        //
        // remove deselected custom pages
        //

        for (Integer pageNumber : getCustomPages()) {
            if (!pagesRange.contains(pageNumber)) {
                setCustomPage(pageNumber, false);
            }
        }

        //
        // add new custom pages
        //

        for (Integer pageNumber : pagesRange.toArray()) {
            if (!isCustomPage(pageNumber)) {
                setCustomPage(pageNumber, true);
            }
        }
    }

    public String getPageGroup(int pageNumber) {
        if (pageNumber < 1 || pageNumber > m_pagesCount) {
            throw new IllegalArgumentException();
        }
        return (String) m_pagesGroups.get(pageNumber);
    }

    public void setPageGroup(int pageNumber, String newGroup) {
        if (pageNumber < 1 || pageNumber > m_pagesCount) {
            throw new IllegalArgumentException();
        }
        if (newGroup != null) {
            if (!containsGroup(newGroup)) {
                throw new IllegalStateException();
            }
        }

        // store page data
        ProjectData$PageData oldPageData = getPagePageData(pageNumber);

        // old group
        String oldGroup = getPageGroup(pageNumber);

        boolean customPage = isCustomPage(pageNumber);
        // A custom page is always processed, even when the group is unchanged, so that it loses
        // its custom status.
        if (!Utils.areEquals(newGroup, oldGroup) || customPage) {

            // remove page from old group
            if (oldGroup != null) {
                ProjectData$PagesRange range = (ProjectData$PagesRange)m_groupPagesRanges.get(oldGroup);
                if (range != null) {
                    range.remove(pageNumber);
                }
                m_pagesGroups.remove(pageNumber);
            }

            // remove custom page if it was custom
            if (customPage) {
                m_customPagesRange.remove(pageNumber);
            }

            // adding page to new group
            if (newGroup != null) {
                ((ProjectData$PagesRange)m_groupPagesRanges.get(newGroup)).add(pageNumber);
                m_pagesGroups.put(pageNumber, newGroup);
                // The first page joining a group seeds the group data from that page's data; later
                // pages reuse it.
                if (m_groupPageDatas.get(newGroup) == null) {
                    ProjectData$PageData newPageData =
                        oldPageData.clonePageData(this);
                    m_groupPageDatas.put(newGroup, newPageData);
                }
            }
        }
    }

    public Integer[] getGroupPages(String groupName) {
        if (groupName == null) {
            throw new IllegalArgumentException();
        }
        if (!containsGroup(groupName)) {
            throw new IllegalStateException();
        }
        return ((ProjectData$PagesRange)m_groupPagesRanges.get(groupName)).toArray();
    }

    public String getGroupPagesSRange(String groupName) {
        if (groupName == null) {
            throw new IllegalArgumentException();
        }
        if (!containsGroup(groupName)) {
            throw new IllegalStateException();
        }
        return ((ProjectData$PagesRange)m_groupPagesRanges.get(groupName)).toString();
    }

    public void setGroupPagesSRange(String groupName,
            String sPagesRange, Boolean addOddPages) {
        if (groupName == null || sPagesRange == null) {
            throw new IllegalArgumentException();
        }
        if (!containsGroup(groupName)) {
            throw new IllegalStateException();
        }
        setGroupNamePagesSRange(groupName, null, sPagesRange,
            addOddPages);
    }

    /**
     * Renames and sets pages in one call; a null new name keeps the old one. The range is parsed
     * before anything changes, but a duplicate new name throws only after parsing.
     */
    @SneakyThrows
    public void setGroupNamePagesSRange(String groupName,
            String newGroupName,
            String sPagesRange,
            Boolean addOddPages) {
        if (groupName == null || sPagesRange == null) {
            throw new IllegalArgumentException();
        }
        if (!containsGroup(groupName)) {
            throw new IllegalStateException();
        }

        // parse pages range before changing; nothing is changed if the
        // range is incorrect
        ProjectData$PagesRange pagesRange = parsePagesSRange(sPagesRange);

        if (newGroupName == null) {
            newGroupName = groupName;
        }

        // renaming group if nessesary
        if (!groupName.equals(newGroupName)) {
            if (containsGroup(newGroupName)) {
                throw new Exception(MessageFormat.format(
                    Globals.getStringResources().getString(
                        ".error.duplicatePageGroup"), newGroupName));
            }

            // changing name of existing group
            m_groups.set(m_groups.indexOf(groupName),
                newGroupName);
            // Pages range and data move to the new key; m_pagesGroups still maps pages to the old
            // name until the reassignment loops below run.
            m_groupPagesRanges.put(newGroupName,
                m_groupPagesRanges.remove(groupName));
            ProjectData$PageData data = (ProjectData$PageData) m_groupPageDatas.remove(groupName);
            if (data != null) {
                m_groupPageDatas.put(newGroupName, data);
            }
        }

        // Here the test is reversed relative to addGroup: pages whose evenness differs from the
        // flag are dropped, so true keeps odd pages.
        if (addOddPages != null ) {
            for (Integer pageNumber : pagesRange.toArray()) {
                if (((pageNumber.intValue() % 2 == 0) !=
                            addOddPages.booleanValue())) {
                    pagesRange.remove(pageNumber);
                }
            }
        }

        // remove deselected group pages
        for (Integer pageNumber : getGroupPages(newGroupName)) {
            if (!pagesRange.contains(pageNumber)) {
                setPageGroup(pageNumber, null);
            }
        }

        // add new group pages
        for (Integer pageNumber : pagesRange.toArray()) {
            if (!newGroupName.equals(getPageGroup(pageNumber))) {
                setPageGroup(pageNumber, newGroupName);
            }
        }
    }

    public ProjectData$PageData getGroupPageData(String groupName) {
        if (groupName == null) {
            throw new IllegalArgumentException();
        }
        if (!containsGroup(groupName)) {
            throw new IllegalStateException();
        }
        ProjectData$PageData result;
        // Throws if the group has no page data, which holds until a first page has been added to
        // it.
        if ((result = (ProjectData$PageData)m_groupPageDatas.get(groupName)) == null) {
            throw new IllegalStateException();
        }
        return result;
    }

    public ProjectData$PageData getGeneralPageData() {
        if (m_generalPageData == null) {
            throw new IllegalStateException();
        }
        return m_generalPageData;
    }

    public ProjectData$PageData getOddPageData() {
        if (m_oddPageData == null) {
            throw new IllegalStateException();
        }
        return m_oddPageData;
    }

    public ProjectData$PageData getEvenPageData() {
        if (m_evenPageData == null) {
            throw new IllegalStateException();
        }
        return m_evenPageData;
    }

    // page data applied to the page: custom, group, general, odd or even
    public ProjectData$PageData getPagePageData(int pageNumber) {
        if (pageNumber < 1 || pageNumber > m_pagesCount) {
            throw new IllegalArgumentException();
        }
        String pageGroup;
        ProjectData$PageData result;
        // Priority: custom, then group, then general, then odd for odd page numbers and even
        // otherwise.
        return
            (result=isCustomPage(pageNumber)
             ? (ProjectData$PageData)m_customPageDatas.get(pageNumber)
             : (pageGroup=getPageGroup(pageNumber)) != null
             ? (ProjectData$PageData)m_groupPageDatas.get(pageGroup) // group data
             : m_generalPageData != null
             ? m_generalPageData // general page data
             : pageNumber % 2 == 1
             ? m_oddPageData // odd page data
             : m_evenPageData); // even page data
    }

    public boolean containsFrameReflows() {
        boolean result = false;
        ProjectData$PageData data;
        int framesCount;
        // The break leaves only the frames loop; the outer loop still visits every page.
        for (int pageNumber = 1; pageNumber <= m_pagesCount; pageNumber++) {
            data = getPagePageData(pageNumber);
            framesCount = data.getFramesCount();
            for (int frameIndex = 0; frameIndex != framesCount; frameIndex++) {
                if (data.isFrameReflow(frameIndex)) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }

    public ProjectData$AutoFramesData getAutoFramesData() {
        return m_autoFramesData;
    }

    public void setAutoFramesData(ProjectData$AutoFramesData data) {
        if (data == null) {
            throw new IllegalArgumentException();
        }
        m_autoFramesData = data;
    }

    public ProjectData$CropData getCropData() {
        return m_cropData;
    }

    public void setCropData(ProjectData$CropData data) {
        if (data == null) {
            throw new IllegalArgumentException();
        }
        m_cropData = data;
    }

    /**
     * Accepts comma-separated items such as "1, 3-5, 8-"; a missing start means 1, a missing end
     * means the last page. With 10 pages, "8-" gives 8,9,10. Empty items are skipped, so "" gives
     * an empty range.
     */
    @SneakyThrows
    public ProjectData$PagesRange parsePagesSRange(String sPagesRange) {
        if (sPagesRange == null) {
            throw new IllegalArgumentException();
        }
        try {
            ProjectData$PagesRange pagesRange = new ProjectData$PagesRange(this);
            StringTokenizer subTokenizer = new StringTokenizer(sPagesRange, ",");
            int numberDelimiterIndex, startPage, endPage;
            String sSubRange;
            while (subTokenizer.hasMoreTokens()) {
                if ((sSubRange=subTokenizer.nextToken().trim()).length()==0) {
                    continue;
                }
                if ((numberDelimiterIndex = sSubRange.indexOf('-')) != -1) {
                    startPage = endPage = 1;
                    String s = sSubRange.substring(0, numberDelimiterIndex).
                        trim();
                    if (s.length() != 0) {
                        startPage = Integer.parseInt(s);
                    }
                    s = sSubRange.substring(numberDelimiterIndex + 1).trim();
                    if (s.length() != 0) {
                        endPage = Integer.parseInt(s);
                    } else {
                        endPage = m_pagesCount;
                    }
                } else {
                    startPage = endPage = Integer.parseInt(sSubRange);
                }
                // Any bad number or bound, including start after end, is turned by the catch into
                // one checked exception with a localized message.
                if (startPage < 1 || endPage > m_pagesCount ||
                        startPage > endPage) {
                    throw new IllegalArgumentException();
                }
                while (startPage <= endPage) {
                    pagesRange.add(startPage++);
                }
            }
            return pagesRange;
        } catch (Exception e) {
            throw new Exception(MessageFormat.format(
                Globals.getStringResources().getString(
                    ".error.incorrectPagesRange"), sPagesRange));
        }
    }

    // projects serialization
    public void serialize(File file) {
        if (file == null) {
            throw new IllegalArgumentException();
        }
        serialize(file, XSTREAM, DATA_SCRAMBLE);
    }

    // projects deserialization
    public static ProjectData deserialize(File file) {
        if (file == null) {
            throw new IllegalArgumentException();
        }
        ProjectData result = (ProjectData) deserialize(file,
            XSTREAM, DATA_SCRAMBLE);
        // Loaded projects are always stamped with the current version number.
        result.setVersionNumber(VERSION_NUMBER);
        return result;
    }
}
