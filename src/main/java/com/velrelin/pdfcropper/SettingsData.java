/*
 * Holds the user's settings: new-project options, the chosen crop settings, a newest-first list of
 * project paths, the language, window geometry, page view mode, zoom and pane weights. The
 * constructor fills in defaults, taking the crop settings from the first preset and the language
 * from the default locale. Setters for object fields and the zoom reject null or out-of-range
 * values with IllegalArgumentException. Files are written and read through the base class, using
 * one shared XStream instance configured in the static initializer. Deserializing also stamps the
 * current version number onto the loaded object.
 */
package com.velrelin.pdfcropper;

import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.io.xml.DomDriver;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.eclipse.swt.graphics.Point;
import java.text.MessageFormat;

public class SettingsData extends AbstractData {
	/**
	 * Passed to the base constructor, and set again on every object that deserialize returns,
	 * whatever number the file held.
	 */
	private static final int VERSION_NUMBER = 160;
	/**
	 * Passed unchanged to both the base serialize and deserialize calls.
	 */
	private static final int DATA_SCRAMBLE = 4;
	/**
	 * addRecentProject trims the list to this many entries by dropping them from the end, where
	 * the oldest sit.
	 */
	private static final int MAX_RECENT_PROJECTS_LIST_SIZE = 9;

	/**
	 * Shared by all instances and configured once, so the aliases and allowed types apply to every
	 * file read or written.
	 */
	private static XStream XSTREAM;
	/**
	 * Both zoom bounds are inclusive in setZoomRatio: 0.1 and 4.0 are accepted, while 0.09 or 4.01
	 * throw.
	 */
	public static final double MIN_ZOOM_RATIO = 0.1;
	public static final double MAX_ZOOM_RATIO = 4.0;

	private SettingsData.NewProjectData m_newProjectData;
	private SettingsData.CropSettingsData m_cropSettingsData;
	/**
	 * Raw list of path strings, newest first; paths added through addRecentProject are never
	 * duplicated.
	 */
	private List m_recentProjects;
	private SettingsData.LanguageEnum m_language;
	private boolean m_maximizedWindow;
	private Point m_windowLocation;
	private Point m_windowSize;
	private SettingsData.PageViewEnum m_pageView;
	private double m_zoomRatio;
	private boolean m_displayContentsTable;
	private boolean m_displayPagesList;
	private int m_pageViewWeight;
	private int m_contentsTableWeight;
	private boolean m_showFramesInfo;

	public SettingsData() {
		super(VERSION_NUMBER);
		m_newProjectData = new SettingsData.NewProjectData();
		// Takes the first entry of CropPresets.presets as the default crop settings.
		m_cropSettingsData = CropPresets.presets.get(0);
		m_recentProjects = new ArrayList();
		m_maximizedWindow = true;
		m_windowLocation = new Point(20, 20);
		m_windowSize = new Point(800, 600);
		m_pageView = SettingsData.PageViewEnum.FIT_WIDTH;
		m_zoomRatio = 1.0;
		m_displayContentsTable = true;
		m_displayPagesList = true;
		m_pageViewWeight = 75;
		m_contentsTableWeight = 50;
		m_showFramesInfo = true;
		// Locale.getLanguage gives a lower-case code that valueOf must match to a constant name
		// exactly: "ru" selects ru, while "de" throws and falls back to en.
		SettingsData.LanguageEnum language;
		try {
			language = SettingsData.LanguageEnum.valueOf(Locale.getDefault().getLanguage());
		}
		catch (IllegalArgumentException e) {
			language = SettingsData.LanguageEnum.en;
		}
		m_language = language;
	}

	public SettingsData.NewProjectData getNewProjectData() {
		return m_newProjectData;
	}

	public void setNewProjectData(SettingsData.NewProjectData newProjectData) {
		if (newProjectData == null) {
			throw new IllegalArgumentException();
		}
		m_newProjectData = newProjectData;
	}

	public SettingsData.CropSettingsData getCropSettingsData() {
		return m_cropSettingsData;
	}

	public void setCropSettingsData(SettingsData.CropSettingsData cropSettings) {
		if (cropSettings == null) {
			throw new IllegalArgumentException();
		}
		m_cropSettingsData = cropSettings;
	}

	/**
	 * Converts the raw list to a String array through Utils.toArray.
	 */
	public String[] getRecentProjects() {
		return (String[]) Utils.toArray(m_recentProjects, String.class);
	}

	public void addRecentProject(String projectFilePath) {
		if (projectFilePath == null) {
			throw new IllegalArgumentException();
		}
		// A path already in the list moves to the front rather than being duplicated: with [a, b,
		// c], adding b gives [b, a, c].
		int index = m_recentProjects.indexOf(projectFilePath);
		if (index != -1) {
			m_recentProjects.remove(index);
		}
		m_recentProjects.add(0, projectFilePath);
		// Adding a path to a list that already holds nine pushes it to ten, and the loop drops the
		// last one; a longer list read from a file is trimmed the same way.
		while (m_recentProjects.size() > MAX_RECENT_PROJECTS_LIST_SIZE) {
			m_recentProjects.remove(m_recentProjects.size() - 1);
		}
	}

	public void removeRecentProject(String projectFilePath) {
		if (projectFilePath == null) {
			throw new IllegalArgumentException();
		}
		// Because the argument is a String, this calls List.remove(Object), which removes the
		// first equal path; an absent path leaves the list unchanged.
		m_recentProjects.remove(projectFilePath);
	}

	public void clearRecentProjects() {
		m_recentProjects.clear();
	}

	public SettingsData.LanguageEnum getLanguage() {
		return m_language;
	}

	/**
	 * Null is accepted here and in setPageView, unlike the setters for the point and data objects.
	 */
	public void setLanguage(SettingsData.LanguageEnum language) {
		m_language = language;
	}

	public boolean isMaximizedWindow() {
		return m_maximizedWindow;
	}

	public void setMaximizedWindow(boolean maximizedWindow) {
		m_maximizedWindow = maximizedWindow;
	}

	public Point getWindowLocation() {
		return m_windowLocation;
	}

	public void setWindowLocation(Point windowLocation) {
		if (windowLocation == null) {
			throw new IllegalArgumentException();
		}
		m_windowLocation = windowLocation;
	}

	public Point getWindowSize() {
		return m_windowSize;
	}

	public void setWindowSize(Point windowSize) {
		if (windowSize == null) {
			throw new IllegalArgumentException();
		}
		m_windowSize = windowSize;
	}

	public SettingsData.PageViewEnum getPageView() {
		return m_pageView;
	}

	public void setPageView(SettingsData.PageViewEnum pageView) {
		m_pageView = pageView;
	}

	public double getZoomRatio() {
		return m_zoomRatio;
	}

	public void setZoomRatio(double zoomRatio) {
		if ((zoomRatio < MIN_ZOOM_RATIO) || (zoomRatio > MAX_ZOOM_RATIO)) {
			throw new IllegalArgumentException();
		}
		m_zoomRatio = zoomRatio;
	}

	public boolean isDisplayContentsTable() {
		return m_displayContentsTable;
	}

	public void setDisplayContentsTable(boolean displayContentsTable) {
		m_displayContentsTable = displayContentsTable;
	}

	public boolean isDisplayPagesList() {
		return m_displayPagesList;
	}

	public void setDisplayPagesList(boolean displayPagesList) {
		m_displayPagesList = displayPagesList;
	}

	public int getPageViewWeight() {
		return m_pageViewWeight;
	}

	public void setPageViewWeight(int pageViewWeight) {
		m_pageViewWeight = pageViewWeight;
	}

	public int getContentsTableWeight() {
		return m_contentsTableWeight;
	}

	public void setContentsTableWeight(int contentsTableWeight) {
		m_contentsTableWeight = contentsTableWeight;
	}

	public boolean isShowFramesInfo() {
		return m_showFramesInfo;
	}

	public void setShowFramesInfo(boolean showFramesInfo) {
		m_showFramesInfo = showFramesInfo;
	}

	public void serialize(File dstFile) {
		if (dstFile == null) {
			throw new IllegalArgumentException();
		}
		serialize(dstFile, XSTREAM, DATA_SCRAMBLE);
	}

	public static SettingsData deserialize(File srcFile) {
		if (srcFile == null) {
			throw new IllegalArgumentException();
		}
		// The cast relies on the file's root element mapping to SettingsData, which the settings
		// alias provides.
		SettingsData settingsData = (SettingsData) deserialize(srcFile, XSTREAM, DATA_SCRAMBLE);
		// The loaded object then carries VERSION_NUMBER in place of the number read from the file.
		settingsData.setVersionNumber(VERSION_NUMBER);
		return settingsData;
	}

	static {
		// DomDriver makes XStream read and write XML through a DOM parser.
		XSTREAM = new XStream(new DomDriver());
		// Beside the types XStream allows itself, the settings hold this package's classes and
		// the window's SWT points.
		XSTREAM.allowTypesByWildcard(new String[] {"com.velrelin.pdfcropper.**"});
		XSTREAM.allowTypes(new Class[] {Point.class});
		// With these aliases the root element is named settings and the nested objects newProject
		// and cropSettings, in place of fully qualified class names.
		XSTREAM.alias("settings", SettingsData.class);
		XSTREAM.alias("newProject", SettingsData.NewProjectData.class);
		XSTREAM.alias("cropSettings", SettingsData.CropSettingsData.class);
	}

	/**
	 * Describes one crop target: a device name, a page width and height and margins that toString
	 * shows in inches, a rotation direction and a resolution in dpi.
	 */
	public static class CropSettingsData {
	    private String m_deviceName;
	    private double m_pageWidth;
	    private double m_pageHeight;
	    private double m_margins;
	    private SettingsData.CropSettingsData.RotatingEnum m_rotating;
	    private double m_resolution;

	    public CropSettingsData() {
	    }

	    public CropSettingsData(String deviceName, double pageWidth, double pageHeight, double margins,
	            SettingsData.CropSettingsData.RotatingEnum rotating, double resolution) {
	        m_deviceName = deviceName;
	        m_pageWidth = pageWidth;
	        m_pageHeight = pageHeight;
	        m_margins = margins;
	        m_rotating = rotating;
	        m_resolution = resolution;
	    }

	    @Override
	    public boolean equals(Object o) {
	        if (o == this) {
	            return true;
	        }
	        // Requires the exact class, so a subclass instance never equals a CropSettingsData,
	        // even when its fields match.
	        if ((o == null) || !o.getClass().equals(SettingsData.CropSettingsData.class)) {
	            return false;
	        }
	        SettingsData.CropSettingsData obj = (SettingsData.CropSettingsData) o;
	        // The doubles are compared with ==, so 0.0 equals -0.0; the device names are compared
	        // through Utils.areEquals.
	        return (Utils.areEquals(obj.m_deviceName, m_deviceName) && (obj.m_pageWidth == m_pageWidth)
	                && (obj.m_pageHeight == m_pageHeight) && (obj.m_margins == m_margins)
	                && (obj.m_rotating == m_rotating) && (obj.m_resolution == m_resolution));
	    }

	    @Override
	    public String toString() {
	        // In an English locale, device "Dev" at 3.6 by 4.8 with margins 0.1, CLOCKWISE and 150
	        // gives: Dev [3.6" x 4.8"] (0.1") 90° 150 dpi. A null name prints as empty, and any
	        // rotation other than COUNTER_CLOCKWISE, null included, prints 90°.
	        return MessageFormat.format("{0} [{1}\" x {2}\"] ({3}\") {4} {5} dpi", (m_deviceName != null) ? m_deviceName
	                : "", m_pageWidth, m_pageHeight, m_margins,
	                (m_rotating == SettingsData.CropSettingsData.RotatingEnum.COUNTER_CLOCKWISE) ? "-90\u00b0" : "90\u00b0",
	                m_resolution);
	    }

	    public String getDeviceName() {
	        return m_deviceName;
	    }

	    public void setDeviceName(String deviceName) {
	        m_deviceName = deviceName;
	    }

	    public double getPageWidth() {
	        return m_pageWidth;
	    }

	    public void setPageWidth(double pageWidth) {
	        m_pageWidth = pageWidth;
	    }

	    public double getPageHeight() {
	        return m_pageHeight;
	    }

	    public void setPageHeight(double pageHeight) {
	        m_pageHeight = pageHeight;
	    }

	    public double getMargins() {
	        return m_margins;
	    }

	    public void setMargins(double margins) {
	        m_margins = margins;
	    }

	    public SettingsData.CropSettingsData.RotatingEnum getRotating() {
	        return m_rotating;
	    }

	    public void setRotating(SettingsData.CropSettingsData.RotatingEnum rotating) {
	        m_rotating = rotating;
	    }

	    public double getResolution() {
	        return m_resolution;
	    }

	    public void setResolution(double resolution) {
	        m_resolution = resolution;
	    }

		public enum RotatingEnum {
		    COUNTER_CLOCKWISE,
		    CLOCKWISE
		}
	}

	/**
	 * The constant names double as locale language codes, and the SettingsData constructor matches
	 * them with valueOf.
	 */
	public enum LanguageEnum {
			en, ru
		}

	public static class NewProjectData {
	    private String m_pdfFilePath;
	    private boolean m_titleOnTheFirstPage;
	    private boolean m_oddEvenPages;

	    /**
	     * Both flags start true, and the PDF path starts null until it is set.
	     */
	    public NewProjectData() {
	        m_titleOnTheFirstPage = true;
	        m_oddEvenPages = true;
	    }

	    public String getPdfFilePath() {
	        return m_pdfFilePath;
	    }

	    public void setPdfFilePath(String pdfFilePath) {
	        m_pdfFilePath = pdfFilePath;
	    }

	    public boolean isTitleOnTheFirstPage() {
	        return m_titleOnTheFirstPage;
	    }

	    public void setTitleOnTheFirstPage(boolean titleOnTheFirstPage) {
	        m_titleOnTheFirstPage = titleOnTheFirstPage;
	    }

	    public boolean isOddEvenPages() {
	        return m_oddEvenPages;
	    }

	    public void setOddEvenPages(boolean oddEvenPages) {
	        m_oddEvenPages = oddEvenPages;
	    }
	}

	/**
	 * The SettingsData constructor defaults to FIT_WIDTH; CUSTOM_SCALE pairs with the zoom ratio
	 * kept beside it.
	 */
	public enum PageViewEnum {
			CUSTOM_SCALE, ACTUAL_SIZE, FIT_PAGE, FIT_WIDTH, FIT_HEIGHT
		}
}
