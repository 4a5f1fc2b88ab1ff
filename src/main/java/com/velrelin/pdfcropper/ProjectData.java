/*
 * Models a PDF cropping project: the source path and page count, which pages are skipped, custom
 * or grouped, the frame layout each page uses, and the settings for automatic frame detection and
 * crop output. getPagePageData picks a page's PageData from custom data first, then group data,
 * then general data, then odd or even data. The group and custom setters keep the page sets and
 * the data maps in step as pages move between them. PagesRange and PageData keep a reference to
 * their owning project, whose page count bounds every page number, so cloning and importing
 * rebuild them for the receiving project. Page ranges travel as text such as "1-3,7,9-", and
 * projects are saved and loaded as XML through one shared XStream.
 */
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
import java.util.Objects;
import java.util.Set;
import java.util.StringTokenizer;
import java.awt.Color;
import java.awt.geom.Point2D;
import java.util.HashSet;
import java.util.Iterator;

/**
 * Project data.
 *
 */
public class ProjectData
extends AbstractData {

    /**
     * Passed to the AbstractData constructor for every new project, and written onto each project
     * that deserialize returns.
     */
    private static final int VERSION_NUMBER = 160;
    // data scramble type passed to serialization
    private static final int DATA_SCRAMBLE = 4;
    private static XStream XSTREAM; // XML serializer
    static {
        // One serializer is built once at class load and shared by serialize and deserialize;
        // DomDriver reads and writes the XML through a DOM tree.
        XSTREAM = new XStream(new DomDriver());
        // Permissions start from NONE, which rejects every type. The lines below then admit nulls,
        // primitives, arrays, Collection and Map implementations, String, Rectangle2D.Double and
        // every class under com.velrelin.pdfcropper. Reading a file that names any other type is
        // refused by XStream.
        XSTREAM.addPermission(NoTypePermission.NONE);
        XSTREAM.addPermission(NullPermission.NULL);
        XSTREAM.addPermission(PrimitiveTypePermission.PRIMITIVES);
        XSTREAM.addPermission(ArrayTypePermission.ARRAYS);
        XSTREAM.allowTypeHierarchy(Collection.class);
        XSTREAM.allowTypeHierarchy(Map.class);
        XSTREAM.allowTypes(new Class[] {String.class, Rectangle2D.Double.class});
        XSTREAM.allowTypesByWildcard(new String[] {"com.velrelin.pdfcropper.**"});
        // Aliases replace qualified class names with short element names such as project, crop and
        // frame, so changing an alias changes the element names the reader expects.
        XSTREAM.alias("project", ProjectData.class);
        XSTREAM.alias("autoFrames", ProjectData.AutoFramesData.class);
        XSTREAM.alias("crop", ProjectData.CropData.class);
        XSTREAM.alias("pageData", ProjectData.PageData.class);
        XSTREAM.alias("frame", Rectangle2D.Double.class);
        XSTREAM.alias("pagesRange", ProjectData.PagesRange.class);
    }

    // pdf file path
    private String m_pdfFilePath;

    /**
     * Package visible so PagesRange can bound page numbers to 1..m_pagesCount; ranges, their
     * toString and the page loops in this class all read it.
     */
    int m_pagesCount; // pdf pages count

    // skipped pages
    private ProjectData.PagesRange m_skipPagesRange = new ProjectData.PagesRange(this);

    // custom pages;
    // a custom page gets its own copy of page data and is removed from
    // its group
    private ProjectData.PagesRange m_customPagesRange = new ProjectData.PagesRange(this);

    // pages groups names
    private List m_groups = new ArrayList();

    // pages contained in each group
    private Map m_groupPagesRanges = new HashMap();

    // pages groups;
    // if page not added to group then it has no group data
    private Map m_pagesGroups = new HashMap();

    // general page data;
    // if general data is null then odd/even data is not null
    private ProjectData.PageData m_generalPageData;

    // odd page data;
    // exists when odd/even pages used
    private ProjectData.PageData m_oddPageData;

    // even page data;
    // exists when odd/even pages used
    private ProjectData.PageData m_evenPageData;

    // custom pages data;
    // if page has no custom data then group, general, odd or even data applied
    private Map m_customPageDatas = new HashMap();

    // pages groups data;
    // if page has no custom data then group data applied
    private Map m_groupPageDatas = new HashMap();

    /**
     * Settings for automatic frame detection. setAutoFramesData and importProjectData replace this
     * object as a whole, while getAutoFramesData hands out the live instance for editing.
     */
    private ProjectData.AutoFramesData m_autoFramesData = new ProjectData.AutoFramesData();

    // crop mode data
    private ProjectData.CropData m_cropData = new ProjectData.CropData();

    // empty project data; used by the general constructor and for cloning
    private ProjectData() {
        // The field initializers run after this call and give the new project empty skip and
        // custom ranges owned by it, empty group maps, and default auto-frames and crop settings.
        // No page data exists yet, so callers must create it, as the public constructor and
        // cloneProjectData do.
        super(VERSION_NUMBER);
    }

    // general project data constructor
    public ProjectData(String pdfFilePath, int pagesCount,
            Rectangle2D.Double framesArea, Rectangle2D.Double[] frames,
            String title, String author) {
        // Validation runs after this() so the collections exist. More frames than
        // PageData.MAX_FRAMES_COUNT are refused up front with IllegalArgumentException, because
        // otherwise addFrame would fail part way through. title and author are not checked and may
        // be null.
        this();
        if (pdfFilePath == null
                || pagesCount <= 0
                || framesArea == null
                || frames == null
                || frames.length > PageData.MAX_FRAMES_COUNT) {
            throw new IllegalArgumentException();
        }
        m_pdfFilePath = pdfFilePath;
        m_pagesCount = pagesCount;

        // general page data created
        m_generalPageData = new ProjectData.PageData(this);
        // The frames area rectangle is stored as given, while addFrame clones each frame. Same
        // frames starts off, so every frame keeps its own size.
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
        // Delegates, so callers of Object.clone also get a full copy whose ranges and page data
        // belong to the copy.
        return cloneProjectData();
    }

    // deep clone of project data;
    // clone contains shallow clones of strings
    public ProjectData cloneProjectData() {
        // The copy gets fresh ranges and page data owned by result, so page-number checks in the
        // copy use its own m_pagesCount. Edits to either project leave the other untouched.
        ProjectData result = new ProjectData();
        result.m_pdfFilePath = m_pdfFilePath;
        result.m_pagesCount = m_pagesCount;
        result.m_skipPagesRange = m_skipPagesRange.clonePagesRange(result);
        result.m_customPagesRange = m_customPagesRange.clonePagesRange(result);
        // Appending to the empty list keeps the group order, which getGroupIndex and setGroupIndex
        // depend on.
        result.m_groups.addAll(m_groups);
        if (!m_groupPagesRanges.isEmpty()) {
            for (String group : (Set<String>) m_groupPagesRanges.keySet()) {
                result.m_groupPagesRanges.put(group,
                    ((ProjectData.PagesRange) m_groupPagesRanges.get(group)).
                    clonePagesRange(result));
            }
        }
        // Keys are Integer page numbers and values are group names; both types are immutable, so
        // sharing the entries is enough.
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
                    ((ProjectData.PageData) m_customPageDatas.get(pageNumber)).
                    clonePageData(result));
            }
        }
        if (!m_groupPageDatas.isEmpty()) {
            ProjectData.PageData data;
            for (String groupName : (Set<String>) m_groupPageDatas.keySet()) {
                // A group whose data entry is null is left out of the copy. A missing key and a
                // null value look the same to get, so getGroupPageData treats such a group
                // identically in both projects.
                if ((data=(ProjectData.PageData)m_groupPageDatas.get(groupName))!=null) {
                    result.m_groupPageDatas.put(groupName,
                        data.clonePageData(result));
                }
            }
        }
        result.m_autoFramesData = m_autoFramesData.cloneAutoFramesData();
        result.m_cropData = m_cropData.cloneCropData();
        return result;
    }

    /**
     * Equal only to an object of exactly this class with the same path, page count, page sets,
     * group order, mappings, page data and settings. Maps and ranges compare through the equals
     * methods of PageData, PagesRange, AutoFramesData and CropData. Group order matters because
     * m_groups is a List.
     */
    @Override public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj == null || !obj.getClass().equals(ProjectData.class)) {
            return false;
        }
        ProjectData data = (ProjectData) obj;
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
        // General, odd and even data are replaced by clones owned by this project, nulls included,
        // so the import also switches this project into or out of odd/even mode to match
        // otherData. Groups missing here are created with empty page ranges, and group data found
        // in otherData replaces ours. Page membership, skipped and custom pages, path and page
        // count stay as they were.
        if (otherData == null) {
            throw new IllegalArgumentException();
        }
        m_generalPageData = otherData.m_generalPageData != null ?
            otherData.m_generalPageData.clonePageData(this) : null;
        m_oddPageData = otherData.m_oddPageData != null ?
            otherData.m_oddPageData.clonePageData(this) : null;
        m_evenPageData = otherData.m_evenPageData != null ?
            otherData.m_evenPageData.clonePageData(this) : null;
        ProjectData.PageData data, clonedData;
        for (String group : otherData.getGroups()) {
            // The one-argument addGroup throws on a duplicate name, so only names absent here are
            // added; existing groups keep their pages.
            if (!containsGroup(group)) {
                addGroup(group);
            }
            if ((data = (ProjectData.PageData)otherData.m_groupPageDatas.get(group))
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
        // A null path is refused; the path is not checked against the file system here.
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
        // A null general data is the only marker of odd/even mode. onOddEvenPages and
        // offOddEvenPages keep either the general data set or both the odd and even data set.
        return (m_generalPageData == null);
    }

    public void onOddEvenPages() {
        if (m_generalPageData == null) {
            throw new IllegalStateException();
        }
        // Both sides start as independent copies of the general data, owned by the same project,
        // so editing odd pages later leaves even pages alone. Calling this when already in
        // odd/even mode throws IllegalStateException.
        m_oddPageData = m_generalPageData.clonePageData();
        m_evenPageData = m_generalPageData.clonePageData();
        m_generalPageData = null;
    }

    public void offOddEvenPages(boolean keepOdd) {
        if (m_generalPageData != null) {
            throw new IllegalStateException();
        }
        // keepOdd picks which side becomes the general data, and the other side's edits are
        // dropped. Group and custom data are untouched, so only pages without them change their
        // layout.
        m_generalPageData = (keepOdd ? m_oddPageData : m_evenPageData)
            .clonePageData();
        m_oddPageData = null;
        m_evenPageData = null;
    }

    public boolean containsGroup(String groupName) {
        // A null name is rejected rather than answered with false; most group methods route their
        // existence checks through here.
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
        // index must already be a valid position in the current list. Example: with groups [A, B,
        // C], setGroupIndex("A", 2) removes A to give [B, C], then inserts it at 2 to give [B, C,
        // A]. The upper bound size - 1 is still legal after the removal because the list has
        // shrunk by one.
        if (groupName == null || index < 0 || index > m_groups.size() - 1) {
            throw new IllegalArgumentException();
        }
        if (!containsGroup(groupName)) {
            throw new IllegalStateException();
        }
        int oldIndex = m_groups.indexOf(groupName);
        if (oldIndex != index) {
            m_groups.remove(oldIndex);
            m_groups.add(index, groupName);
        }
    }

    public String[] getGroups() {
        return (String[]) Utils.toArray(m_groups, String.class);
    }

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
        m_groupPagesRanges.put(groupName, new ProjectData.PagesRange(this));
    }

    /**
     * Parses the range first so a bad range leaves no half-made group, then adds the group and
     * assigns the chosen pages one by one through setPageGroup. That call pulls each page out of
     * any other group and clears its custom flag. A null addOddPages takes every page in the
     * range.
     */
    public void addGroup(String groupName, String sRange,
            Boolean addOddPages) {
        if (groupName == null || sRange == null) {
            throw new IllegalArgumentException();
        }

        // parse pages range before adding; no group is added if the range
        // is incorrect
        ProjectData.PagesRange pagesRange = parsePagesSRange(sRange);

        // add group
        addGroup(groupName);
        for (Integer pageNumber : pagesRange.toArray()) {
            // A page passes when its evenness equals the flag. With addOddPages true, page 4 gives
            // (4 % 2 == 0) == true and joins, while page 3 is left out; with false, only odd pages
            // join. The first page to join seeds the group data from the data it used before.
            if (addOddPages == null ||
                    ((pageNumber.intValue() % 2 == 0) ==
                        addOddPages.booleanValue())) {
                setPageGroup(pageNumber, groupName);
            }
        }
    }

    public void removeGroup(String groupName) {
        if (groupName == null) {
            throw new IllegalArgumentException();
        }
        if (!containsGroup(groupName)) {
            throw new IllegalStateException();
        }
        // Each page of the group loses its mapping, so getPagePageData resolves those pages to
        // general or odd/even data from now on.
        m_groups.remove(groupName);
        ProjectData.PagesRange pagesRange = (ProjectData.PagesRange)m_groupPagesRanges.remove(groupName);
        for (Integer pageNumber : pagesRange.toArray()) {
            m_pagesGroups.remove(pageNumber);
        }
    }

    public boolean isSkipPage(int pageNumber) {
        // contains throws for page numbers outside 1..m_pagesCount instead of returning false.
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
        // add rejects numbers outside 1..m_pagesCount and a Set holds no duplicates, so a size
        // equal to the page count means every page is skipped. For 10 pages that requires all of 1
        // through 10.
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

    /**
     * Gives the compact text from PagesRange.toString; for example, pages 2, 3, 4 and 9 of 20 give
     * "2-4,9".
     */
    public String getSkipPagesSRange() {
        return m_skipPagesRange.toString();
    }

    public void setSkipPagesSRange(String sPagesRange) {
        if (sPagesRange == null) {
            throw new IllegalArgumentException();
        }

        // Parsing first means a malformed string throws before any skip flag changes. Example:
        // with pages {2, 3} skipped, input "3-4" removes page 2 in the first loop and adds page 4
        // in the second, leaving {3, 4}.
        ProjectData.PagesRange pagesRange = parsePagesSRange(sPagesRange);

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
        // Membership in the custom range, not presence in m_customPageDatas, decides whether a
        // page is custom.
        return m_customPagesRange.contains(pageNumber);
    }

    public void setCustomPage(int pageNumber, boolean custom) {
        if (pageNumber < 1 || pageNumber > m_pagesCount) {
            throw new IllegalArgumentException();
        }

        // make page custom; add custom data
        if (custom) {

            // store page data
            ProjectData.PageData oldPageData = getPagePageData(pageNumber);

            // remove page from group
            String pageGroup = getPageGroup(pageNumber);
            // The page leaves both the group's range and the page-to-group map, keeping the two in
            // step; a custom page never belongs to a group.
            if (pageGroup != null) {
                ((ProjectData.PagesRange)m_groupPagesRanges.get(pageGroup)).
                    remove(pageNumber);
                m_pagesGroups.remove(pageNumber);
            }

            // oldPageData had to be read before this line and before the page left its group.
            // Afterwards, getPagePageData would look in m_customPageDatas instead of at the data
            // the page was showing, so this order keeps the page's frames unchanged when it turns
            // custom.
            m_customPagesRange.add(pageNumber);

            // new custom data created
            ProjectData.PageData newPageData =
                oldPageData.clonePageData();
            // The custom copy is owned by the same project as oldPageData, and put replaces any
            // entry already stored for this page number.
            m_customPageDatas.put(pageNumber, newPageData);

        } else {
            // Only the range membership is dropped. Because getPagePageData checks the range
            // first, the page goes back to general or odd/even data; it does not rejoin the group
            // it left when it became custom.
            m_customPagesRange.remove(pageNumber);
        }
    }

    /**
     * Turning every page custom gives each page its own copy of the data it used, so 100 pages
     * produce 100 PageData objects.
     */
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

        // Parsed up front so a bad string changes nothing. Pages leaving the set fall back to
        // shared data, and pages entering it get copies of their current data, as setCustomPage
        // does for one page at a time.
        ProjectData.PagesRange pagesRange = parsePagesSRange(sPagesRange);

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
        // The map is keyed by Integer, so autoboxing pageNumber finds the entry; a page outside
        // every group gives null.
        return (String) m_pagesGroups.get(pageNumber);
    }

    public void setPageGroup(int pageNumber, String newGroup) {
        if (pageNumber < 1 || pageNumber > m_pagesCount) {
            throw new IllegalArgumentException();
        }
        // A null newGroup means taking the page out of any group.
        if (newGroup != null) {
            if (!containsGroup(newGroup)) {
                throw new IllegalStateException();
            }
        }

        // store page data
        ProjectData.PageData oldPageData = getPagePageData(pageNumber);

        // old group
        String oldGroup = getPageGroup(pageNumber);

        // A custom page is always processed, even when newGroup equals its current group, which is
        // null for a custom page. So setPageGroup(page, null) is how a custom page returns to
        // shared data.
        boolean customPage = isCustomPage(pageNumber);
        // When the group is unchanged and the page is not custom, nothing happens, so reassigning
        // a page leaves its group data untouched.
        if (!Utils.areEquals(newGroup, oldGroup) || customPage) {

            // remove page from old group
            if (oldGroup != null) {
                // If the old group has no range, that step is skipped, but the page-to-group entry
                // is still removed.
                ProjectData.PagesRange range = (ProjectData.PagesRange)m_groupPagesRanges.get(oldGroup);
                if (range != null) {
                    range.remove(pageNumber);
                }
                m_pagesGroups.remove(pageNumber);
            }

            // remove custom page if it was custom
            if (customPage) {
                // Only the custom flag is cleared. Once the page joins a group it shows the group
                // data instead of its custom copy.
                m_customPagesRange.remove(pageNumber);
            }

            // adding page to new group
            if (newGroup != null) {
                ((ProjectData.PagesRange)m_groupPagesRanges.get(newGroup)).add(pageNumber);
                m_pagesGroups.put(pageNumber, newGroup);
                // Group data is created only once, from the data the page used before the move,
                // and it is owned by this project; pages that join later adopt it instead of their
                // own data. Example: if page 5 shows general data and becomes the first member of
                // group A, A's data is a copy of the general data.
                if (m_groupPageDatas.get(newGroup) == null) {
                    ProjectData.PageData newPageData =
                        oldPageData.clonePageData(this);
                    m_groupPageDatas.put(newGroup, newPageData);
                }
            }
        }
    }

    /**
     * Throws IllegalStateException for an unknown group, unlike getPageGroup, which answers null
     * for an ungrouped page.
     */
    public Integer[] getGroupPages(String groupName) {
        if (groupName == null) {
            throw new IllegalArgumentException();
        }
        if (!containsGroup(groupName)) {
            throw new IllegalStateException();
        }
        return ((ProjectData.PagesRange)m_groupPagesRanges.get(groupName)).toArray();
    }

    public String getGroupPagesSRange(String groupName) {
        if (groupName == null) {
            throw new IllegalArgumentException();
        }
        if (!containsGroup(groupName)) {
            throw new IllegalStateException();
        }
        return ((ProjectData.PagesRange)m_groupPagesRanges.get(groupName)).toString();
    }

    public void setGroupPagesSRange(String groupName,
            String sPagesRange, Boolean addOddPages) {
        if (groupName == null || sPagesRange == null) {
            throw new IllegalArgumentException();
        }
        if (!containsGroup(groupName)) {
            throw new IllegalStateException();
        }
        // Passes no new name, so the group keeps its name and only its pages change.
        setGroupNamePagesSRange(groupName, null, sPagesRange,
            addOddPages);
    }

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
        ProjectData.PagesRange pagesRange = parsePagesSRange(sPagesRange);

        // A null new name means keeping the current one.
        if (newGroupName == null) {
            newGroupName = groupName;
        }

        // renaming group if nessesary
        if (!groupName.equals(newGroupName)) {
            // Renaming onto another existing group is refused; renaming a group to its own name
            // skips this whole branch.
            if (containsGroup(newGroupName)) {
                throw new Exception(MessageFormat.format(
                    Globals.getStringResources().getString(
                        ".error.duplicatePageGroup"), newGroupName));
            }

            // changing name of existing group
            m_groups.set(m_groups.indexOf(groupName),
                newGroupName);
            // Pages range, page mapping and data move to the new key.
            m_groupPagesRanges.put(newGroupName,
                m_groupPagesRanges.remove(groupName));
            // getGroupPages(newGroupName) works only because m_groups already holds the new name.
            // The rewritten map entries make getPageGroup report the new name for every member.
            for (Integer pageNumber : getGroupPages(newGroupName)) {
                m_pagesGroups.put(pageNumber, newGroupName);
            }
            // Only a non-null data entry is moved, so a group without data stays without data.
            ProjectData.PageData data = (ProjectData.PageData) m_groupPageDatas.remove(groupName);
            if (data != null) {
                m_groupPageDatas.put(newGroupName, data);
            }
        }

        // Pages whose evenness differs from the flag are dropped, so true keeps even pages, as in
        // addGroup.
        if (addOddPages != null ) {
            // The filter is applied to the parsed range before it is compared with the group, so
            // pages of the wrong parity already in the group count as deselected and are removed
            // below. Example: range 1-4 with addOddPages true leaves {2, 4}.
            for (Integer pageNumber : pagesRange.toArray()) {
                if (((pageNumber.intValue() % 2 == 0) !=
                            addOddPages.booleanValue())) {
                    pagesRange.remove(pageNumber);
                }
            }
        }

        // remove deselected group pages
        for (Integer pageNumber : getGroupPages(newGroupName)) {
            // Removed pages lose their group and fall back to general or odd/even data; the group
            // data is kept even if the group ends up empty.
            if (!pagesRange.contains(pageNumber)) {
                setPageGroup(pageNumber, null);
            }
        }

        // add new group pages
        for (Integer pageNumber : pagesRange.toArray()) {
            // Pages already in this group are skipped. Other pages leave their old group or their
            // custom state through setPageGroup, which also creates the group data from the first
            // page added when the group has none.
            if (!newGroupName.equals(getPageGroup(pageNumber))) {
                setPageGroup(pageNumber, newGroupName);
            }
        }
    }

    public ProjectData.PageData getGroupPageData(String groupName) {
        if (groupName == null) {
            throw new IllegalArgumentException();
        }
        if (!containsGroup(groupName)) {
            throw new IllegalStateException();
        }
        ProjectData.PageData result;
        // A group with no members yet has no data. For example, a group made by addGroup with an
        // empty range makes this throw IllegalStateException until a page joins it.
        if ((result = (ProjectData.PageData)m_groupPageDatas.get(groupName)) == null) {
            throw new IllegalStateException();
        }
        return result;
    }

    public ProjectData.PageData getGeneralPageData() {
        // Throws in odd/even mode, so callers check isOddEvenPages before choosing between this
        // getter and the odd and even ones.
        if (m_generalPageData == null) {
            throw new IllegalStateException();
        }
        return m_generalPageData;
    }

    public ProjectData.PageData getOddPageData() {
        // Throws outside odd/even mode, where only the general data exists; getEvenPageData below
        // follows the same rule.
        if (m_oddPageData == null) {
            throw new IllegalStateException();
        }
        return m_oddPageData;
    }

    public ProjectData.PageData getEvenPageData() {
        if (m_evenPageData == null) {
            throw new IllegalStateException();
        }
        return m_evenPageData;
    }

    // page data applied to the page: custom, group, general, odd or even
    public ProjectData.PageData getPagePageData(int pageNumber) {
        // Priority is custom data, then group data, then general data, then odd or even data by
        // page parity. Example: in odd/even mode, an ungrouped, non-custom page 3 gets
        // m_oddPageData because 3 % 2 == 1, and page 4 gets m_evenPageData. The returned object is
        // live, so editing it changes every page that shares it.
        if (pageNumber < 1 || pageNumber > m_pagesCount) {
            throw new IllegalArgumentException();
        }
        String pageGroup;
        ProjectData.PageData result;
        return
            (result=isCustomPage(pageNumber)
             ? (ProjectData.PageData)m_customPageDatas.get(pageNumber)
             : (pageGroup=getPageGroup(pageNumber)) != null
             ? (ProjectData.PageData)m_groupPageDatas.get(pageGroup) // group data
             : m_generalPageData != null
             ? m_generalPageData // general page data
             : pageNumber % 2 == 1
             ? m_oddPageData // odd page data
             : m_evenPageData); // even page data
    }

    public boolean containsFrameReflows() {
        // Checks the data each page resolves to, so shared general, odd/even or group data is
        // examined once for every page that uses it. The break ends only the frame loop for the
        // current page; later pages are still visited, and result stays true once set.
        boolean result = false;
        ProjectData.PageData data;
        int framesCount;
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

    public ProjectData.AutoFramesData getAutoFramesData() {
        return m_autoFramesData;
    }

    public void setAutoFramesData(ProjectData.AutoFramesData data) {
        // The given object is stored itself, not copied, so the caller keeps a handle on this
        // project's settings; setCropData below works the same way.
        if (data == null) {
            throw new IllegalArgumentException();
        }
        m_autoFramesData = data;
    }

    public ProjectData.CropData getCropData() {
        return m_cropData;
    }

    public void setCropData(ProjectData.CropData data) {
        if (data == null) {
            throw new IllegalArgumentException();
        }
        m_cropData = data;
    }

    /**
     * Reads comma-separated items, each a single page or a dash range with either end optional.
     * With 10 pages, "1-3, 7, 9-" gives {1, 2, 3, 7, 9, 10} and "-2" gives {1, 2}; an empty string
     * gives an empty range. The result is owned by this project but is not stored anywhere.
     */
    @SneakyThrows
    public ProjectData.PagesRange parsePagesSRange(String sPagesRange) {
        if (sPagesRange == null) {
            throw new IllegalArgumentException();
        }
        try {
            ProjectData.PagesRange pagesRange = new ProjectData.PagesRange(this);
            StringTokenizer subTokenizer = new StringTokenizer(sPagesRange, ",");
            int numberDelimiterIndex, startPage, endPage;
            String sSubRange;
            while (subTokenizer.hasMoreTokens()) {
                // StringTokenizer returns no empty tokens, so this check catches items made only
                // of spaces, such as the middle item of "1, ,2".
                if ((sSubRange=subTokenizer.nextToken().trim()).length()==0) {
                    continue;
                }
                // Only the first dash splits the item. In "1-2-3", the end text "2-3" is left over
                // and fails Integer.parseInt.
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
                        // A missing end means the last page, which is how toString writes
                        // open-ended ranges such as "9-". A missing start stays 1.
                        endPage = m_pagesCount;
                    }
                } else {
                    startPage = endPage = Integer.parseInt(sSubRange);
                }
                // Starts below 1, ends past the page count and reversed pairs such as "5-3" are
                // rejected; the exception is caught below just like a number format error.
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
        // Writes through the AbstractData serialize overload with the shared XSTREAM and
        // DATA_SCRAMBLE; deserialize passes the same pair to read the file back.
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
        // A file whose root maps to another class fails at this cast with ClassCastException.
        // After a successful read, the result is stamped with VERSION_NUMBER through
        // setVersionNumber.
        ProjectData result = (ProjectData) deserialize(file,
            XSTREAM, DATA_SCRAMBLE);
        result.setVersionNumber(VERSION_NUMBER);
        return result;
    }

	/**
	 * Settings for automatic frames detection.
	 *
	 */
	public static class AutoFramesData implements Cloneable {
  
	  /**
	   * Set of pages to autodetect frames for.
	   */
	  private ProjectData.AutoFramesData.PagesSetEnum m_pagesSet = ProjectData.AutoFramesData.PagesSetEnum.ALL;
  
	  /**
	   * Defaults for a fresh instance: custom and skipped pages ignored, empty pages skipped, page
	   * frames defined, m_horzFrames 1 and m_vertFrames 2 in DOWN_RIGHT layout, all four margins
	   * 0.04, and m_scanResolution 72.
	   */
	  private boolean m_ignoreCustomPages = true;
  
	  /**
	   * Group name used for detection. It is stored as plain text and not checked here against the
	   * project's groups.
	   */
	  private String m_pagesGroup;
  
	  /**
	   * Apply only to range.
	   */
	  private boolean m_onlyPagesRange;
  
	  /**
	   * Pages range.
	   */
	  private String m_pagesRange;
  
	  /**
	   * Autodetect frames area.
	   */
	  private boolean m_detectFramesAreas;
  
	  /**
	   * Aggregate custom pages frames area.
	   */
	  private boolean m_aggregateCustomPagesFramesArea;
  
	  /**
	   * Skip empty pages.
	   */
	  private boolean m_skipEmptyPages = true;
  
	  private boolean m_ignoreSkippedPages = true;
  
	  private boolean m_definePageFrames = true;
  
	  private int m_horzFrames = 1;
	  private int m_vertFrames = 2;
	  private ProjectData.AutoFramesData.FramesLayoutEnum m_framesLayout = ProjectData.AutoFramesData.FramesLayoutEnum.DOWN_RIGHT;
	  private boolean m_reflowFrames;
  
	  /**
	   * Detect custom pages frames reflowness.
	   */
	  private boolean m_detectCustomPagesFramesReflowness;
  
	  private double m_leftMargin = 0.04;
	  private double m_topMargin = 0.04;
	  private double m_rightMargin = 0.04;
	  private double m_bottomMargin = 0.04;
  
	  private double m_horzGap = 0.1;
	  /**
	   * The default vertical gap is negative, unlike the horizontal one; no setter in this class
	   * limits the sign or range of these values.
	   */
	  private double m_vertGap = -0.1;
	  private boolean m_detectCustomPagesFramesBlocks;
	  private double m_customPagesFramesBlocksRoughing = 0.15;
	  private boolean m_splitVerticallyCustomPagesFramesBlocks;
	  private double m_customPagesFramesBlocksMaxFrameHeight = 5;
  
	  /**
	   * Detect splits of custom pages frames.
	   */
	  private boolean m_detectCustomPagesFramesSplits;
  
	  private double m_customPagesFramesSplitsMaxDeviation = 0.1;
  
	  private int m_scanResolution = 72;
  
	  @Override
	  public Object clone() {
	    return cloneAutoFramesData();
	  }
  
	  public ProjectData.AutoFramesData cloneAutoFramesData() {
	    // Every field is a primitive, an enum or a String, so copying the values one by one gives
	    // a fully independent instance.
	    ProjectData.AutoFramesData cloneData = new ProjectData.AutoFramesData();
    
	    cloneData.m_pagesSet = this.m_pagesSet;
	    cloneData.m_ignoreCustomPages = this.m_ignoreCustomPages;
	    cloneData.m_pagesGroup = this.m_pagesGroup;
	    cloneData.m_onlyPagesRange = this.m_onlyPagesRange;
	    cloneData.m_pagesRange = this.m_pagesRange;
	    cloneData.m_detectFramesAreas = this.m_detectFramesAreas;
	    cloneData.m_aggregateCustomPagesFramesArea = this.m_aggregateCustomPagesFramesArea;
	    cloneData.m_skipEmptyPages = this.m_skipEmptyPages;
	    cloneData.m_ignoreSkippedPages = this.m_ignoreSkippedPages;
	    cloneData.m_definePageFrames = this.m_definePageFrames;
	    cloneData.m_horzFrames = this.m_horzFrames;
	    cloneData.m_vertFrames = this.m_vertFrames;
	    cloneData.m_framesLayout = this.m_framesLayout;
	    cloneData.m_reflowFrames = this.m_reflowFrames;
	    cloneData.m_detectCustomPagesFramesReflowness = this.m_detectCustomPagesFramesReflowness;
	    cloneData.m_leftMargin = this.m_leftMargin;
	    cloneData.m_topMargin = this.m_topMargin;
	    cloneData.m_rightMargin = this.m_rightMargin;
	    cloneData.m_bottomMargin = this.m_bottomMargin;
	    cloneData.m_horzGap = this.m_horzGap;
	    cloneData.m_vertGap = this.m_vertGap;
	    cloneData.m_detectCustomPagesFramesBlocks = this.m_detectCustomPagesFramesBlocks;
	    cloneData.m_customPagesFramesBlocksRoughing = this.m_customPagesFramesBlocksRoughing;
	    cloneData.m_splitVerticallyCustomPagesFramesBlocks = this.m_splitVerticallyCustomPagesFramesBlocks;
	    cloneData.m_customPagesFramesBlocksMaxFrameHeight = this.m_customPagesFramesBlocksMaxFrameHeight;
	    cloneData.m_detectCustomPagesFramesSplits = this.m_detectCustomPagesFramesSplits;
	    cloneData.m_customPagesFramesSplitsMaxDeviation = this.m_customPagesFramesSplitsMaxDeviation;
	    cloneData.m_scanResolution = this.m_scanResolution;
    
	    return cloneData;
	  }
  
	  @Override
	  public boolean equals(Object object) {
	    if (object == this)
	      return true;
	    // An exact class match keeps subclasses unequal. Doubles compare with ==, so 0.0 equals
	    // -0.0, and a NaN field matches only through the identity check above.
	    if (object == null || !object.getClass().equals(ProjectData.AutoFramesData.class))
	      return false;
    
	    ProjectData.AutoFramesData other = (ProjectData.AutoFramesData) object;
	    return other.m_pagesSet == this.m_pagesSet
	        && other.m_ignoreCustomPages == this.m_ignoreCustomPages
	        && Utils.areEquals(other.m_pagesGroup, this.m_pagesGroup)
	        && other.m_onlyPagesRange == this.m_onlyPagesRange
	        && Utils.areEquals(other.m_pagesRange, this.m_pagesRange)
	        && other.m_detectFramesAreas == this.m_detectFramesAreas
	        && other.m_aggregateCustomPagesFramesArea == this.m_aggregateCustomPagesFramesArea
	        && other.m_skipEmptyPages == this.m_skipEmptyPages
	        && other.m_ignoreSkippedPages == this.m_ignoreSkippedPages
	        && other.m_definePageFrames == this.m_definePageFrames
	        && other.m_horzFrames == this.m_horzFrames
	        && other.m_vertFrames == this.m_vertFrames
	        && other.m_framesLayout == this.m_framesLayout
	        && other.m_reflowFrames == this.m_reflowFrames
	        && other.m_detectCustomPagesFramesReflowness == this.m_detectCustomPagesFramesReflowness
	        && other.m_leftMargin == this.m_leftMargin
	        && other.m_topMargin == this.m_topMargin
	        && other.m_rightMargin == this.m_rightMargin
	        && other.m_bottomMargin == this.m_bottomMargin
	        && other.m_horzGap == this.m_horzGap
	        && other.m_vertGap == this.m_vertGap
	        && other.m_detectCustomPagesFramesBlocks == this.m_detectCustomPagesFramesBlocks
	        && other.m_customPagesFramesBlocksRoughing == this.m_customPagesFramesBlocksRoughing
	        && other.m_splitVerticallyCustomPagesFramesBlocks == this.m_splitVerticallyCustomPagesFramesBlocks
	        && other.m_customPagesFramesBlocksMaxFrameHeight == this.m_customPagesFramesBlocksMaxFrameHeight
	        && other.m_detectCustomPagesFramesSplits == this.m_detectCustomPagesFramesSplits
	        && other.m_customPagesFramesSplitsMaxDeviation == this.m_customPagesFramesSplitsMaxDeviation
	        && other.m_scanResolution == this.m_scanResolution;
	  }

	  // Built from fields that equals compares, so equal instances hash alike.
	  @Override
	  public int hashCode() {
	    return Objects.hash(m_pagesSet, m_pagesGroup, m_pagesRange, m_horzFrames, m_vertFrames, m_framesLayout, m_scanResolution);
	  }
  
	  // Getters and setters.
  
	  public ProjectData.AutoFramesData.PagesSetEnum getPagesSet() {
	    return m_pagesSet;
	  }
  
	  public void setPagesSet(ProjectData.AutoFramesData.PagesSetEnum pagesSet) {
	    // Setters store values as given, nulls included; equals handles null enums through == and
	    // null strings through Utils.areEquals.
	    this.m_pagesSet = pagesSet;
	  }
  
	  public boolean isIgnoreCustomPages() {
	    return m_ignoreCustomPages;
	  }
  
	  public void setIgnoreCustomPages(boolean ignoreCustomPages) {
	    this.m_ignoreCustomPages = ignoreCustomPages;
	  }
  
	  public String getPagesGroup() {
	    return m_pagesGroup;
	  }
  
	  public void setPagesGroup(String pagesGroup) {
	    this.m_pagesGroup = pagesGroup;
	  }
  
	  public boolean isOnlyPagesRange() {
	    return m_onlyPagesRange;
	  }
  
	  public void setOnlyPagesRange(boolean onlyPagesRange) {
	    this.m_onlyPagesRange = onlyPagesRange;
	  }
  
	  public String getPagesRange() {
	    return m_pagesRange;
	  }
  
	  public void setPagesRange(String pagesRange) {
	    // The range text is kept unparsed; nothing in this class checks it with parsePagesSRange.
	    this.m_pagesRange = pagesRange;
	  }
  
	  public boolean isDetectFramesAreas() {
	    return m_detectFramesAreas;
	  }
  
	  public void setDetectFramesAreas(boolean detectFramesAreas) {
	    this.m_detectFramesAreas = detectFramesAreas;
	  }
  
	  public boolean isAggregateCustomPagesFramesArea() {
	    return m_aggregateCustomPagesFramesArea;
	  }
  
	  public void setAggregateCustomPagesFramesArea(
	      boolean aggregateCustomPagesFramesArea) {
	    this.m_aggregateCustomPagesFramesArea = aggregateCustomPagesFramesArea;
	  }
  
	  public boolean isSkipEmptyPages() {
	    return m_skipEmptyPages;
	  }
  
	  public void setSkipEmptyPages(boolean skipEmptyPages) {
	    this.m_skipEmptyPages = skipEmptyPages;
	  }
  
	  public boolean isIgnoreSkippedPages() {
	    return m_ignoreSkippedPages;
	  }
  
	  public void setIgnoreSkippedPages(boolean ignoreSkippedPages) {
	    this.m_ignoreSkippedPages = ignoreSkippedPages;
	  }
  
	  public boolean isDefinePageFrames() {
	    return m_definePageFrames;
	  }
  
	  public void setDefinePageFrames(boolean definePageFrames) {
	    this.m_definePageFrames = definePageFrames;
	  }
  
	  public int getHorzFrames() {
	    return m_horzFrames;
	  }
  
	  public void setHorzFrames(int horzFrames) {
	    this.m_horzFrames = horzFrames;
	  }
  
	  public int getVertFrames() {
	    return m_vertFrames;
	  }
  
	  public void setVertFrames(int vertFrames) {
	    this.m_vertFrames = vertFrames;
	  }
  
	  public ProjectData.AutoFramesData.FramesLayoutEnum getFramesLayout() {
	    return m_framesLayout;
	  }
  
	  public void setFramesLayout(ProjectData.AutoFramesData.FramesLayoutEnum framesLayout) {
	    this.m_framesLayout = framesLayout;
	  }
  
	  public boolean isReflowFrames() {
	    return m_reflowFrames;
	  }
  
	  public void setReflowFrames(boolean reflowFrames) {
	    this.m_reflowFrames = reflowFrames;
	  }
  
	  public boolean isDetectCustomPagesFramesReflowness() {
	    return m_detectCustomPagesFramesReflowness;
	  }
  
	  public void setDetectCustomPagesFramesReflowness(
	      boolean detectCustomPagesFramesReflowness) {
	    this.m_detectCustomPagesFramesReflowness = detectCustomPagesFramesReflowness;
	  }
  
	  public double getLeftMargin() {
	    return m_leftMargin;
	  }
  
	  public void setLeftMargin(double leftMargin) {
	    this.m_leftMargin = leftMargin;
	  }
  
	  public double getTopMargin() {
	    return m_topMargin;
	  }
  
	  public void setTopMargin(double topMargin) {
	    this.m_topMargin = topMargin;
	  }
  
	  public double getRightMargin() {
	    return m_rightMargin;
	  }
  
	  public void setRightMargin(double rightMargin) {
	    this.m_rightMargin = rightMargin;
	  }
  
	  public double getBottomMargin() {
	    return m_bottomMargin;
	  }
  
	  public void setBottomMargin(double bottomMargin) {
	    this.m_bottomMargin = bottomMargin;
	  }
  
	  public double getHorzGap() {
	    return m_horzGap;
	  }
  
	  public void setHorzGap(double horzGap) {
	    this.m_horzGap = horzGap;
	  }
  
	  public double getVertGap() {
	    return m_vertGap;
	  }
  
	  public void setVertGap(double vertGap) {
	    this.m_vertGap = vertGap;
	  }
  
	  public boolean isDetectCustomPagesFramesBlocks() {
	    return m_detectCustomPagesFramesBlocks;
	  }
  
	  public void setDetectCustomPagesFramesBlocks(
	      boolean detectCustomPagesFramesBlocks) {
	    this.m_detectCustomPagesFramesBlocks = detectCustomPagesFramesBlocks;
	  }
  
	  public double getCustomPagesFramesBlocksRoughing() {
	    return m_customPagesFramesBlocksRoughing;
	  }
  
	  public void setCustomPagesFramesBlocksRoughing(
	      double customPagesFramesBlocksRoughing) {
	    this.m_customPagesFramesBlocksRoughing = customPagesFramesBlocksRoughing;
	  }
  
	  public boolean isSplitVerticallyCustomPagesFramesBlocks() {
	    return m_splitVerticallyCustomPagesFramesBlocks;
	  }
  
	  public void setSplitVerticallyCustomPagesFramesBlocks(
	      boolean splitVerticallyCustomPagesFramesBlocks) {
	    this.m_splitVerticallyCustomPagesFramesBlocks = splitVerticallyCustomPagesFramesBlocks;
	  }
  
	  public double getCustomPagesFramesBlocksMaxFrameHeight() {
	    return m_customPagesFramesBlocksMaxFrameHeight;
	  }
  
	  public void setCustomPagesFramesBlocksMaxFrameHeight(
	      double customPagesFramesBlocksMaxFrameHeight) {
	    this.m_customPagesFramesBlocksMaxFrameHeight = customPagesFramesBlocksMaxFrameHeight;
	  }
  
	  public boolean isDetectCustomPagesFramesSplits() {
	    return m_detectCustomPagesFramesSplits;
	  }
  
	  public void setDetectCustomPagesFramesSplits(
	      boolean detectCustomPagesFramesSplits) {
	    this.m_detectCustomPagesFramesSplits = detectCustomPagesFramesSplits;
	  }
  
	  public double getCustomPagesFramesSplitsMaxDeviation() {
	    return m_customPagesFramesSplitsMaxDeviation;
	  }
  
	  public void setCustomPagesFramesSplitsMaxDeviation(
	      double customPagesFramesSplitsMaxDeviation) {
	    this.m_customPagesFramesSplitsMaxDeviation = customPagesFramesSplitsMaxDeviation;
	  }
  
	  public int getScanResolution() {
	    return m_scanResolution;
	  }
  
	  public void setScanResolution(int scanResolution) {
	    this.m_scanResolution = scanResolution;
	  }
  

		/**
		 * Frames order enum.
		 *
		 */
		public enum FramesLayoutEnum {
		    DOWN_RIGHT,
		    RIGHT_DOWN,
		}

		/**
		 * Pages set enum.
		 *
		 */
		public enum PagesSetEnum {
		    ALL,
		    CURRENT,
		    ODD,
		    EVEN,
		    CUSTOM,
		    GROUP,
		}

		/**
		 * Paper dimension enum.
		 *
		 */
		public enum PaperDimensionEnum {
		    WIDTH,
		    HEIGHT,
		}
	}

	/**
	 * Output settings for cropping, such as target path, title and author, contents table, reflow,
	 * encoding, frame orientation and scaling, and splitting or limiting output. Like
	 * AutoFramesData, it is a value holder that is copied and compared field by field.
	 */
	public static class CropData implements Cloneable
	{
	    /**
	     * Path, title and author may be null, since the ProjectData constructor passes title and
	     * author through unchecked.
	     */
	    private String m_cropToPdfFilePath;
	    private String m_title;
	    private String m_author;
	    private boolean m_generateContentsTable = true;
	    private boolean m_addContentsTablePages;
	    private boolean m_indentContentsTablePages = true;
	    private ProjectData.CropData.FontFamilyEnum m_contentsTablePagesFontFamily = ProjectData.CropData.FontFamilyEnum.TIMES_ROMAN;
	    private double m_contentsTablePagesFontSize = 8.0;
	    /**
	     * java.awt.Color offers no mutators, so clones can share this reference.
	     */
	    private Color m_contentsTablePagesFontColor = Color.BLACK;
	    private boolean m_reflowImages = true;
	    private boolean m_sortReflowContent = true;
	    private boolean m_rotateReflowPages;
	    private boolean m_justifyReflowPages;
	    private double m_srcInterlinearSpacing = 1.6;
	    private double m_trgInterlinearSpacing = 1.5;
	    private double m_reflowMagnifier = 1.0;
	    private boolean m_splitReflowPagesParagraphs;
	    private boolean m_embedFonts;
	    private ProjectData.CropData.TextEncodingEnum m_textEncoding = ProjectData.CropData.TextEncodingEnum.CP1252;
	    private boolean m_skipEmptyFrames;
	    private ProjectData.CropData.FramesOrientationEnum m_framesOrientation = ProjectData.CropData.FramesOrientationEnum.AUTO;
	    private ProjectData.CropData.FramesScalingEnum m_framesScaling = ProjectData.CropData.FramesScalingEnum.FIT;
	    private boolean m_createImagesPdf;
	    private boolean m_outputExtra;
	    private ProjectData.CropData.ExtraOutputEnum m_extraOutput = ProjectData.CropData.ExtraOutputEnum.PRC;
	    private ColorSchemeEnum m_colorScheme = ColorSchemeEnum.GRAY;
	    private boolean m_thickenImages = true;
	    private ProjectData.CropData.ImageThicknessEnum m_imageThickness = ProjectData.CropData.ImageThicknessEnum.MINIMUM;
	    private boolean m_openCroppedPdf = true;
	    private boolean m_splitOutput;
	    /**
	     * Defaults of 100 and 20 pages; the setters accept any int, including zero and negatives.
	     */
	    private int m_splitOutputPages = 100;
	    private boolean m_createTemporaryPdf;
	    private boolean m_limitOutput;
	    private int m_limitOutputPages = 20;
    
	    @Override
	    public Object clone()
	    {
	        return cloneCropData();
	    }
    
	    public ProjectData.CropData cloneCropData()
	    {
	        // Starts from a default instance and overwrites each field; strings, enums and the
	        // Color reference are shared with the source.
	        ProjectData.CropData v = new ProjectData.CropData();
	        v.m_cropToPdfFilePath = m_cropToPdfFilePath;
	        v.m_title = m_title;
	        v.m_author = m_author;
	        v.m_generateContentsTable = m_generateContentsTable;
	        v.m_addContentsTablePages = m_addContentsTablePages;
	        v.m_indentContentsTablePages = m_indentContentsTablePages;
	        v.m_contentsTablePagesFontFamily = m_contentsTablePagesFontFamily;
	        v.m_contentsTablePagesFontSize = m_contentsTablePagesFontSize;
	        v.m_contentsTablePagesFontColor = m_contentsTablePagesFontColor;
	        v.m_reflowImages = m_reflowImages;
	        v.m_sortReflowContent = m_sortReflowContent;
	        v.m_rotateReflowPages = m_rotateReflowPages;
	        v.m_justifyReflowPages = m_justifyReflowPages;
	        v.m_splitReflowPagesParagraphs = m_splitReflowPagesParagraphs;
	        v.m_srcInterlinearSpacing = m_srcInterlinearSpacing;
	        v.m_trgInterlinearSpacing = m_trgInterlinearSpacing;
	        v.m_reflowMagnifier = m_reflowMagnifier;
	        v.m_embedFonts = m_embedFonts;
	        v.m_textEncoding = m_textEncoding;
	        v.m_skipEmptyFrames = m_skipEmptyFrames;
	        v.m_framesOrientation = m_framesOrientation;
	        v.m_framesScaling = m_framesScaling;
	        v.m_createImagesPdf = m_createImagesPdf;
	        v.m_outputExtra = m_outputExtra;
	        v.m_extraOutput = m_extraOutput;
	        v.m_colorScheme = m_colorScheme;
	        v.m_thickenImages = m_thickenImages;
	        v.m_imageThickness = m_imageThickness;
	        v.m_openCroppedPdf = m_openCroppedPdf;
	        v.m_splitOutput = m_splitOutput;
	        v.m_splitOutputPages = m_splitOutputPages;
	        v.m_createTemporaryPdf = m_createTemporaryPdf;
	        v.m_limitOutput = m_limitOutput;
	        v.m_limitOutputPages = m_limitOutputPages;
	        return v;
	    }
    
	    @Override
	    public boolean equals(final Object obj)
	    {
	        if (obj == this)
	        {
	            return true;
	        }
	        // An exact class match is required. The nullable path, title, author and color are
	        // compared through Utils.areEquals, and the rest through ==.
	        if ((obj == null) || !obj.getClass().equals(ProjectData.CropData.class))
	        {
	            return false;
	        }
	        ProjectData.CropData v = (ProjectData.CropData) obj;
	        return Utils.areEquals(v.m_cropToPdfFilePath, m_cropToPdfFilePath)
	                && Utils.areEquals(v.m_title, m_title)
	                && Utils.areEquals(v.m_author, m_author)
	                && v.m_generateContentsTable == m_generateContentsTable
	                && v.m_addContentsTablePages == m_addContentsTablePages
	                && v.m_indentContentsTablePages == m_indentContentsTablePages
	                && v.m_contentsTablePagesFontFamily == m_contentsTablePagesFontFamily
	                && v.m_contentsTablePagesFontSize == m_contentsTablePagesFontSize
	                && Utils.areEquals(v.m_contentsTablePagesFontColor, m_contentsTablePagesFontColor)
	                && v.m_reflowImages == m_reflowImages
	                && v.m_sortReflowContent == m_sortReflowContent
	                && v.m_rotateReflowPages == m_rotateReflowPages
	                && v.m_justifyReflowPages == m_justifyReflowPages
	                && v.m_srcInterlinearSpacing == m_srcInterlinearSpacing
	                && v.m_trgInterlinearSpacing == m_trgInterlinearSpacing
	                && v.m_reflowMagnifier == m_reflowMagnifier
	                && v.m_splitReflowPagesParagraphs == m_splitReflowPagesParagraphs
	                && v.m_embedFonts == m_embedFonts
	                && v.m_textEncoding == m_textEncoding
	                && v.m_skipEmptyFrames == m_skipEmptyFrames
	                && v.m_framesOrientation == m_framesOrientation
	                && v.m_framesScaling == m_framesScaling
	                && v.m_createImagesPdf == m_createImagesPdf
	                && v.m_outputExtra == m_outputExtra
	                && v.m_extraOutput == m_extraOutput
	                && v.m_colorScheme == m_colorScheme
	                && v.m_thickenImages == m_thickenImages
	                && v.m_imageThickness == m_imageThickness
	                && v.m_openCroppedPdf == m_openCroppedPdf
	                && v.m_splitOutput == m_splitOutput
	                && v.m_splitOutputPages == m_splitOutputPages
	                && v.m_createTemporaryPdf == m_createTemporaryPdf
	                && v.m_limitOutput == m_limitOutput
	                && v.m_limitOutputPages == m_limitOutputPages;
	    }

	    public String getCropToPdfFilePath()
	    {
	        return m_cropToPdfFilePath;
	    }

	    public void setCropToPdfFilePath(String cropToPdfFilePath)
	    {
	        m_cropToPdfFilePath = cropToPdfFilePath;
	    }

	    public String getTitle()
	    {
	        return m_title;
	    }

	    public void setTitle(String title)
	    {
	        m_title = title;
	    }

	    public String getAuthor()
	    {
	        return m_author;
	    }

	    public void setAuthor(String author)
	    {
	        m_author = author;
	    }

	    public boolean isGenerateContentsTable()
	    {
	        return m_generateContentsTable;
	    }

	    public void setGenerateContentsTable(boolean generateContentsTable)
	    {
	        m_generateContentsTable = generateContentsTable;
	    }

	    public boolean isAddContentsTablePages()
	    {
	        return m_addContentsTablePages;
	    }

	    public void setAddContentsTablePages(boolean addContentsTablePages)
	    {
	        m_addContentsTablePages = addContentsTablePages;
	    }

	    public boolean isIndentContentsTablePages()
	    {
	        return m_indentContentsTablePages;
	    }

	    public void setIndentContentsTablePages(boolean indentContentsTablePages)
	    {
	        m_indentContentsTablePages = indentContentsTablePages;
	    }

	    public ProjectData.CropData.FontFamilyEnum getContentsTablePagesFontFamily()
	    {
	        return m_contentsTablePagesFontFamily;
	    }

	    public void setContentsTablePagesFontFamily(ProjectData.CropData.FontFamilyEnum contentsTablePagesFontFamily)
	    {
	        m_contentsTablePagesFontFamily = contentsTablePagesFontFamily;
	    }

	    public double getContentsTablePagesFontSize()
	    {
	        return m_contentsTablePagesFontSize;
	    }

	    public void setContentsTablePagesFontSize(double contentsTablePagesFontSize)
	    {
	        m_contentsTablePagesFontSize = contentsTablePagesFontSize;
	    }

	    public Color getContentsTablePagesFontColor()
	    {
	        return m_contentsTablePagesFontColor;
	    }

	    public void setContentsTablePagesFontColor(Color contentsTablePagesFontColor)
	    {
	        m_contentsTablePagesFontColor = contentsTablePagesFontColor;
	    }

	    public boolean isReflowImages()
	    {
	        return m_reflowImages;
	    }

	    public void setReflowImages(boolean reflowImages)
	    {
	        m_reflowImages = reflowImages;
	    }

	    public boolean isSortReflowContent()
	    {
	        return m_sortReflowContent;
	    }

	    public void setSortReflowContent(boolean sortReflowContent)
	    {
	        m_sortReflowContent = sortReflowContent;
	    }

	    public boolean isRotateReflowPages()
	    {
	        return m_rotateReflowPages;
	    }

	    public void setRotateReflowPages(boolean rotateReflowPages)
	    {
	        m_rotateReflowPages = rotateReflowPages;
	    }

	    public boolean isJustifyReflowPages()
	    {
	        return m_justifyReflowPages;
	    }

	    public void setJustifyReflowPages(boolean justifyReflowPages)
	    {
	        m_justifyReflowPages = justifyReflowPages;
	    }

	    public boolean isSplitReflowPagesParagraphs()
	    {
	        return m_splitReflowPagesParagraphs;
	    }

	    public void setSplitReflowPagesParagraphs(boolean splitReflowPagesParagraphs)
	    {
	        m_splitReflowPagesParagraphs = splitReflowPagesParagraphs;
	    }

	    public double getSrcInterlinearSpacing()
	    {
	        return m_srcInterlinearSpacing;
	    }

	    public void setSrcInterlinearSpacing(double srcInterlinearSpacing)
	    {
	        m_srcInterlinearSpacing = srcInterlinearSpacing;
	    }

	    public double getTrgInterlinearSpacing()
	    {
	        return m_trgInterlinearSpacing;
	    }

	    public void setTrgInterlinearSpacing(double trgInterlinearSpacing)
	    {
	        m_trgInterlinearSpacing = trgInterlinearSpacing;
	    }

	    public double getReflowMagnifier()
	    {
	        return m_reflowMagnifier;
	    }

	    public void setReflowMagnifier(double reflowMagnifier)
	    {
	        m_reflowMagnifier = reflowMagnifier;
	    }

	    public boolean isEmbedFonts()
	    {
	        return m_embedFonts;
	    }

	    public void setEmbedFonts(boolean embedFonts)
	    {
	        m_embedFonts = embedFonts;
	    }

	    public ProjectData.CropData.TextEncodingEnum getTextEncoding()
	    {
	        return m_textEncoding;
	    }

	    public void setTextEncoding(ProjectData.CropData.TextEncodingEnum textEncoding)
	    {
	        m_textEncoding = textEncoding;
	    }

	    public boolean isSkipEmptyFrames()
	    {
	        return m_skipEmptyFrames;
	    }

	    public void setSkipEmptyFrames(boolean skipEmptyFrames)
	    {
	        m_skipEmptyFrames = skipEmptyFrames;
	    }

	    public ProjectData.CropData.FramesOrientationEnum getFramesOrientation()
	    {
	        return m_framesOrientation;
	    }

	    public void setFramesOrientation(ProjectData.CropData.FramesOrientationEnum framesOrientation)
	    {
	        m_framesOrientation = framesOrientation;
	    }

	    public ProjectData.CropData.FramesScalingEnum getFramesScaling()
	    {
	        return m_framesScaling;
	    }

	    public void setFramesScaling(ProjectData.CropData.FramesScalingEnum framesScaling)
	    {
	        m_framesScaling = framesScaling;
	    }

	    public boolean isCreateImagesPdf()
	    {
	        return m_createImagesPdf;
	    }

	    public void setCreateImagesPdf(boolean createImagesPdf)
	    {
	        m_createImagesPdf = createImagesPdf;
	    }
    
	    public boolean isOutputExtra()
	    {
	        return m_outputExtra;
	    }

	    public void setOutputExtra(boolean outputExtra)
	    {
	        m_outputExtra = outputExtra;
	    }

	    public ProjectData.CropData.ExtraOutputEnum getExtraOutput()
	    {
	        return m_extraOutput;
	    }

	    public void setExtraOutput(ProjectData.CropData.ExtraOutputEnum extraOutput)
	    {
	        m_extraOutput = extraOutput;
	    }

	    public ColorSchemeEnum getColorScheme()
	    {
	        return m_colorScheme;
	    }

	    public void setColorScheme(ColorSchemeEnum colorScheme)
	    {
	        m_colorScheme = colorScheme;
	    }

	    public boolean isThickenImages()
	    {
	        return m_thickenImages;
	    }

	    public void setThickenImages(boolean thickenImages)
	    {
	        m_thickenImages = thickenImages;
	    }

	    public ProjectData.CropData.ImageThicknessEnum getImageThickness()
	    {
	        return m_imageThickness;
	    }

	    public void setImageThickness(ProjectData.CropData.ImageThicknessEnum imageThickness)
	    {
	        m_imageThickness = imageThickness;
	    }

	    public boolean isOpenCroppedPdf()
	    {
	        return m_openCroppedPdf;
	    }

	    public void setOpenCroppedPdf(boolean openCroppedPdf)
	    {
	        m_openCroppedPdf = openCroppedPdf;
	    }

	    public boolean isSplitOutput()
	    {
	        return m_splitOutput;
	    }

	    public void setSplitOutput(boolean splitOutput)
	    {
	        m_splitOutput = splitOutput;
	    }

	    public int getSplitOutputPages()
	    {
	        return m_splitOutputPages;
	    }

	    public void setSplitOutputPages(int splitOutputPages)
	    {
	        m_splitOutputPages = splitOutputPages;
	    }
    
	    public boolean isCreateTemporaryPdf()
	    {
	        return m_createTemporaryPdf;
	    }

	    public void setCreateTemporaryPdf(boolean createTemporaryPdf)
	    {
	        m_createTemporaryPdf = createTemporaryPdf;
	    }

	    public boolean isLimitOutput()
	    {
	        return m_limitOutput;
	    }

	    public void setLimitOutput(boolean limitOutput)
	    {
	        m_limitOutput = limitOutput;
	    }

	    public int getLimitOutputPages()
	    {
	        return m_limitOutputPages;
	    }

	    public void setLimitOutputPages(int limitOutputPages)
	    {
	        m_limitOutputPages = limitOutputPages;
	    }

		public enum ExtraOutputEnum {
		  PRC
		}

		public enum FontFamilyEnum {
		  TIMES_ROMAN, COURIER, HELVETICA
		}

		/**
		 * Frames orientation.
		 */
		public enum FramesOrientationEnum {
		  AUTO, PORTRAIT, LANDSCAPE
		}

		/**
		 * Frames scaling mode.
		 */
		public enum FramesScalingEnum {
		  FIT, FILL, WIDTH, HEIGHT
		}

		public enum ImageThicknessEnum {
		  MINIMUM, AVERAGE, MAXIMUM
		}

		public enum TextEncodingEnum {
		  CP1250, CP1251, CP1252, UNICODE
		}
	}

	/**
	 * Package-private holder pairing one frame rectangle with its reflow flag; in this class, only
	 * PageData creates and stores these, in an ordered list.
	 */
	static class FrameData implements Cloneable
	{
	    private Rectangle2D.Double m_frame;
	    private boolean m_reflow;
    
	    @Override
	    public Object clone()
	    {
	        return cloneFrameData();
	    }
    
	    public ProjectData.FrameData cloneFrameData()
	    {
	        ProjectData.FrameData v = new ProjectData.FrameData();
	        // The rectangle is cloned so the copy's frame can be resized without moving the
	        // original. m_frame must already be set, which PageData.addFrame always ensures.
	        v.m_frame = (Rectangle2D.Double) m_frame.clone();
	        v.m_reflow = m_reflow;
	        return v;
	    }
    
	    @Override
	    public boolean equals(final Object obj)
	    {
	        if (obj == this)
	        {
	            return true;
	        }
	        if ((obj == null) || !obj.getClass().equals(ProjectData.FrameData.class))
	        {
	            return false;
	        }
	        ProjectData.FrameData v = (ProjectData.FrameData) obj;
	        return Utils.areEquals(v.m_frame, m_frame)
	                && v.m_reflow == m_reflow;
	    }

	    public Rectangle2D.Double getFrame()
	    {
	        // Returns the live rectangle; PageData.setFrame and onSameFrames resize frames in
	        // place through it.
	        return m_frame;
	    }

	    public void setFrame(Rectangle2D.Double frame)
	    {
	        this.m_frame = frame;
	    }

	    public boolean isReflow()
	    {
	        return m_reflow;
	    }

	    public void setReflow(boolean reflow)
	    {
	        this.m_reflow = reflow;
	    }
	}

	/**
	 * One frame layout: the frames area, an ordered list of frames with reflow flags, and flip,
	 * rotation, keep-ratio and same-size settings. One instance is shared by every page that
	 * resolves to it in getPagePageData, and clonePageData is how a page or a project gets its own
	 * copy.
	 */
	public static class PageData implements Cloneable {
		/**
		 * Upper limit on frames per page, enforced both by the ProjectData constructor and by
		 * addFrame.
		 */
		public static final int MAX_FRAMES_COUNT = 10000;

		private Rectangle2D.Double m_framesArea;
		private List m_frameDatas;
		private boolean m_flipPage;
		private int m_pageRotation;
		private boolean m_keepRatio;
		private boolean m_sameFrames;
		/**
		 * Within this class, the owner is read only by clonePageData() to give a copy the same
		 * owner.
		 */
		final ProjectData m_projectData;

		/**
		 * Starts with a zero-size frames area, no frames, no flip, rotation 0 and same frames off.
		 */
		public PageData(ProjectData projectData) {
			m_projectData = projectData;
			m_framesArea = new Rectangle2D.Double();
			m_frameDatas = new ArrayList();
		}

		@Override
		public Object clone() {
			return clonePageData();
		}

		public ProjectData.PageData clonePageData() {
			// Keeps the current owner; the overload that takes a project is used when data moves
			// between projects.
			return clonePageData(m_projectData);
		}

		public ProjectData.PageData clonePageData(ProjectData p) {
			if (p == null) {
				throw new IllegalArgumentException();
			}
			ProjectData.PageData cloneData = new ProjectData.PageData(p);
			// The area and each frame are cloned, so the copy shares no rectangles with this data;
			// the flags are copied by value.
			cloneData.m_framesArea = (Rectangle2D.Double) m_framesArea.clone();
			if (!m_frameDatas.isEmpty()) {
				for (Iterator it = m_frameDatas.iterator(); it.hasNext();) {
					cloneData.m_frameDatas.add(((ProjectData.FrameData) it.next()).cloneFrameData());
				}
			}
			cloneData.m_flipPage = m_flipPage;
			cloneData.m_pageRotation = m_pageRotation;
			cloneData.m_keepRatio = m_keepRatio;
			cloneData.m_sameFrames = m_sameFrames;
			return cloneData;
		}

		@Override
		public boolean equals(Object o) {
			if (o == this) {
				return true;
			}
			if ((o == null) || !o.getClass().equals(ProjectData.PageData.class)) {
				return false;
			}
			ProjectData.PageData obj = (ProjectData.PageData) o;
			// Frames compare in list order through FrameData.equals, so the same frames in a
			// different order make two layouts unequal.
			return (obj.m_framesArea.equals(m_framesArea) && (obj.m_flipPage == m_flipPage)
					&& (obj.m_pageRotation == m_pageRotation) && (obj.m_keepRatio == m_keepRatio)
					&& (obj.m_sameFrames == m_sameFrames) && obj.m_frameDatas.equals(m_frameDatas));
		}

		/**
		 * Replaces the frames and the flip, rotation, ratio and same-frames settings with copies
		 * from pageData, while m_framesArea and the owner stay as they were. The incoming frames
		 * are copied as they are, without size equalizing.
		 */
		public void replacePageData(ProjectData.PageData pageData) {
			if (pageData == null) {
				throw new IllegalArgumentException();
			}
			m_frameDatas.clear();
			if (!pageData.m_frameDatas.isEmpty()) {
				for (Iterator it = pageData.m_frameDatas.iterator(); it.hasNext();) {
					m_frameDatas.add(((ProjectData.FrameData) it.next()).cloneFrameData());
				}
			}
			m_flipPage = pageData.m_flipPage;
			m_pageRotation = pageData.m_pageRotation;
			m_keepRatio = pageData.m_keepRatio;
			m_sameFrames = pageData.m_sameFrames;
		}

		public Rectangle2D.Double getFramesArea() {
			return m_framesArea;
		}

		public void setFramesArea(Rectangle2D.Double framesArea) {
			if (framesArea == null) {
				throw new IllegalArgumentException();
			}
			// The rectangle itself is kept, not a clone as with frames, so later edits by the
			// caller change this area.
			m_framesArea = framesArea;
		}

		public int getFramesCount() {
			return m_frameDatas.size();
		}

		/**
		 * Searches from the highest index down, so where frames overlap the one with the highest
		 * index wins; returns null when no frame contains the point. Example: if frames 0 and 2
		 * both cover the point, the result is 2.
		 */
		public Integer findFrameIndex(Point2D.Double point) {
			if (point == null) {
				throw new IllegalArgumentException();
			}
			Integer index = null;
			if (!m_frameDatas.isEmpty()) {
				for (int i = m_frameDatas.size(); i-- > 0;) {
					if (((ProjectData.FrameData) m_frameDatas.get(i)).getFrame().contains(point)) {
						index = i;
						break;
					}
				}
			}
			return index;
		}

		public Rectangle2D.Double getFrameClone(int index) {
			if ((index < 0) || (index >= m_frameDatas.size())) {
				throw new IllegalArgumentException();
			}
			// Returns a copy, so callers can change the stored frame only through setFrame.
			return (Rectangle2D.Double) ((ProjectData.FrameData) m_frameDatas.get(index)).getFrame().clone();
		}

		public void setFrame(int index, Rectangle2D.Double frame) {
			if ((frame == null) || (index < 0) || (index >= m_frameDatas.size())) {
				throw new IllegalArgumentException();
			}
			// A clone is stored so the caller's rectangle stays separate. With same frames on and
			// more than one frame, every frame takes the new width and height but keeps its own
			// position. Example: frames of 10x20 and 30x40, with frame 1 set to 50x60, both end up
			// 50x60.
			Rectangle2D.Double frameClone = (Rectangle2D.Double) frame.clone();
			((ProjectData.FrameData) m_frameDatas.get(index)).setFrame(frameClone);
			if (m_sameFrames && (m_frameDatas.size() > 1)) {
				for (Iterator it = m_frameDatas.iterator(); it.hasNext();) {
					Rectangle2D.Double frameRect = ((ProjectData.FrameData) it.next()).getFrame();
					frameRect.setFrame(frameRect.getX(), frameRect.getY(), frameClone.getWidth(), frameClone.getHeight());
				}
			}
		}

		public boolean isFrameReflow(int index) {
			if ((index < 0) || (index >= m_frameDatas.size())) {
				throw new IllegalArgumentException();
			}
			return ((ProjectData.FrameData) m_frameDatas.get(index)).isReflow();
		}

		public void setFrameReflow(int index, boolean reflow) {
			if ((index < 0) || (index >= m_frameDatas.size())) {
				throw new IllegalArgumentException();
			}
			((ProjectData.FrameData) m_frameDatas.get(index)).setReflow(reflow);
		}

		public void setAllFramesReflow(boolean reflow) {
			if (!m_frameDatas.isEmpty()) {
				for (Iterator it = m_frameDatas.iterator(); it.hasNext();) {
					ProjectData.FrameData frameData = (ProjectData.FrameData) it.next();
					frameData.setReflow(reflow);
				}
			}
		}

		/**
		 * Public adds follow the same-frames setting. With it on and a first frame of 100x50,
		 * adding (5, 5, 30, 30) stores (5, 5, 100, 50).
		 */
		public void addFrame(Rectangle2D.Double frame, boolean reflow) {
			if (frame == null) {
				throw new IllegalArgumentException();
			}
			addFrame(frame, reflow, m_sameFrames);
		}

		/**
		 * Keeps the given size even when same frames is on, so frames can differ in size until the
		 * next setFrame or onSameFrames call equalizes them.
		 */
		public void addFrameWithoutEqualizing(Rectangle2D.Double frame, boolean reflow) {
			if (frame == null) {
				throw new IllegalArgumentException();
			}
			addFrame(frame, reflow, false);
		}

		private void addFrame(Rectangle2D.Double frame, boolean reflow, boolean equalSizes) {
			if (frame == null) {
				throw new IllegalArgumentException();
			}
			// With MAX_FRAMES_COUNT frames already present, the add is refused with
			// IllegalStateException and the list stays unchanged.
			if (m_frameDatas.size() == MAX_FRAMES_COUNT) {
				throw new IllegalStateException();
			}
			Rectangle2D.Double frameClone = (Rectangle2D.Double) frame.clone();
			// Sizes are copied from the first frame, so the very first frame added keeps its own
			// size and becomes the model for the others.
			if (equalSizes && !m_frameDatas.isEmpty()) {
				Rectangle2D.Double theFirstFrame = ((ProjectData.FrameData) m_frameDatas.get(0)).getFrame();
				frameClone.setFrame(frameClone.getX(), frameClone.getY(), theFirstFrame.getWidth(),
						theFirstFrame.getHeight());
			}
			ProjectData.FrameData frameData = new ProjectData.FrameData();
			frameData.setFrame(frameClone);
			frameData.setReflow(reflow);
			m_frameDatas.add(frameData);
		}

		public void removeFrame(int index) {
			if ((index < 0) || (index >= m_frameDatas.size())) {
				throw new IllegalArgumentException();
			}
			ProjectData.FrameData frameData = (ProjectData.FrameData) m_frameDatas.remove(index);
			Rectangle2D.Double frame = frameData.getFrame();
		}

		public void removeAllFrames() {
			m_frameDatas.clear();
		}

		public void changeFrameIndex(int srcIndex, int dstIndex) {
			int frameCount = m_frameDatas.size();
			if ((srcIndex < 0) || (srcIndex >= frameCount) || (dstIndex < 0) || (dstIndex >= frameCount)
					|| (srcIndex == dstIndex)) {
				throw new IllegalArgumentException();
			}
			// Moves rather than swaps. With [a, b, c], src 0 and dst 2 remove a to give [b, c],
			// then insert it at 2 to give [b, c, a]. Equal indexes are rejected above.
			m_frameDatas.add(dstIndex, m_frameDatas.remove(srcIndex));
		}

		public boolean isFlipPage() {
			return m_flipPage;
		}

		public void setFlipPage(boolean flipPage) {
			m_flipPage = flipPage;
		}

		public int getPageRotation() {
			return m_pageRotation;
		}

		public void setPageRotation(int pageRotation) {
			// Only the right-angle rotations 0, 90, 180 and 270 are accepted; values such as 360
			// or -90 throw.
			if ((pageRotation != 0) && (pageRotation != 90) && (pageRotation != 180) && (pageRotation != 270)) {
				throw new IllegalArgumentException();
			}
			m_pageRotation = pageRotation;
		}

		public boolean isKeepRatio() {
			return m_keepRatio;
		}

		public void setKeepRatio(boolean keepRatio) {
			m_keepRatio = keepRatio;
		}

		public boolean isSameFrames() {
			return m_sameFrames;
		}

		/**
		 * Turns equal sizes on and resizes every frame to the width and height of the frame at
		 * frameIndex, keeping positions. frameIndex is read only when there are two or more
		 * frames, so with zero or one frame any index passes. Calling this while already on throws
		 * IllegalStateException.
		 */
		public void onSameFrames(int frameIndex) {
			if (m_sameFrames) {
				throw new IllegalStateException();
			}
			m_sameFrames = true;
			if (m_frameDatas.size() > 1) {
				Rectangle2D.Double frame = ((ProjectData.FrameData) m_frameDatas.get(frameIndex)).getFrame();
				for (Iterator it = m_frameDatas.iterator(); it.hasNext();) {
					Rectangle2D.Double frameRect = ((ProjectData.FrameData) it.next()).getFrame();
					frameRect.setFrame(frameRect.getX(), frameRect.getY(), frame.getWidth(), frame.getHeight());
				}
			}
		}

		public void offSameFrames() {
			if (!m_sameFrames) {
				throw new IllegalStateException();
			}
			// Turning equal sizes off leaves every frame at its current size; later adds and
			// setFrame calls simply stop equalizing.
			m_sameFrames = false;
		}
	}

	/**
	 * A set of page numbers tied to a project whose page count bounds every add, remove and
	 * contains. It is written as text such as "1-3,5,7-" and read back through
	 * ProjectData.parsePagesSRange.
	 */
	public static class PagesRange implements Cloneable {
	    /**
	     * A HashSet of Integer page numbers with no order of its own; toString walks pages
	     * 1..m_pagesCount to write them in order.
	     */
	    Set m_pageNumbers;
	    /**
	     * The owner whose m_pagesCount bounds the numbers; clonePagesRange(ProjectData) gives a
	     * copy bound to another project.
	     */
	    final ProjectData m_projectData;

	    public PagesRange(ProjectData projectData) {
	        m_projectData = projectData;
	        m_pageNumbers = new HashSet();
	    }

	    @Override
	    public Object clone() {
	        return clonePagesRange();
	    }

	    public ProjectData.PagesRange clonePagesRange() {
	        return clonePagesRange(m_projectData);
	    }

	    public ProjectData.PagesRange clonePagesRange(ProjectData p) {
	        if (p == null) {
	            throw new IllegalArgumentException();
	        }
	        ProjectData.PagesRange cloneRange = new ProjectData.PagesRange(p);
	        // Integer elements are immutable, so copying them into a fresh set gives an
	        // independent range.
	        cloneRange.m_pageNumbers.addAll(m_pageNumbers);
	        return cloneRange;
	    }

	    @Override
	    public boolean equals(Object o) {
	        if (o == this) {
	            return true;
	        }
	        if ((o == null) || !o.getClass().equals(ProjectData.PagesRange.class)) {
	            return false;
	        }
	        // Equality and hashCode use only the page numbers, not the owner, so equal sets from
	        // two projects compare equal.
	        return ((ProjectData.PagesRange) o).m_pageNumbers.equals(m_pageNumbers);
	    }

	    @Override
	    public int hashCode() {
	        return m_pageNumbers.hashCode();
	    }

	    final void add(int pageNumber) {
	        // Page numbers outside 1..m_pagesCount throw IllegalArgumentException here, as in
	        // remove and contains below; adding a page that is already present changes nothing.
	        if ((pageNumber <= 0) || (pageNumber > m_projectData.m_pagesCount)) {
	            throw new IllegalArgumentException();
	        }
	        m_pageNumbers.add(pageNumber);
	    }

	    final void remove(int pageNumber) {
	        if ((pageNumber <= 0) || (pageNumber > m_projectData.m_pagesCount)) {
	            throw new IllegalArgumentException();
	        }
	        m_pageNumbers.remove(pageNumber);
	    }

	    public boolean contains(int pageNumber) {
	        if ((pageNumber <= 0) || (pageNumber > m_projectData.m_pagesCount)) {
	            throw new IllegalArgumentException();
	        }
	        return (m_pageNumbers.contains(pageNumber));
	    }

	    public Integer[] toArray() {
	        return (Integer[]) Utils.toArray(m_pageNumbers, Integer.class);
	    }

	    /**
	     * Walks pages 1..m_pagesCount and writes each run of consecutive pages as "a-b", a lone
	     * page as "a", and a run ending on the last page as "a-". Example with 10 pages and {1, 2,
	     * 3, 5, 7, 8, 9, 10}: the output is "1-3,5,7-", which parsePagesSRange reads back to the
	     * same set.
	     */
	    @Override
	    public String toString() {
	        StringBuilder sb = new StringBuilder();
	        Integer startIndex = null;
	        for (int i = 1; i <= m_projectData.m_pagesCount; i++) {
	            if (m_pageNumbers.contains(i)) {
	                if (startIndex == null) {
	                    startIndex = i;
	                }
	            } else if (startIndex != null) {
	                if (sb.length() != 0) {
	                    sb.append(',');
	                }
	                sb.append(startIndex);
	                // The run ended at i - 1, so a gap above 1 means two or more pages. {5, 6}
	                // closes at i = 7 and writes "5-6", while {5} closes at i = 6 and writes only
	                // "5".
	                if (i - startIndex > 1) {
	                    sb.append('-');
	                    sb.append(i - 1);
	                }
	                startIndex = null;
	            }
	        }
	        // A run still open here reaches the last page.
	        if (startIndex != null) {
	            if (sb.length() != 0) {
	                sb.append(',');
	            }
	            sb.append(startIndex);
	            // a range running to the last page is written open-ended, e.g. "5-"
	            if (startIndex < m_projectData.m_pagesCount) {
	                // A run holding only the last page, such as {10} of 10, writes just "10";
	                // longer runs get the trailing dash.
	                sb.append('-');
	            }
	        }
	        return sb.toString();
	    }
	}
}
