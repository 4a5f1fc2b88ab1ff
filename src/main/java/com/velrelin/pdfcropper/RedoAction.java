package com.velrelin.pdfcropper;

import org.eclipse.jface.action.Action;

/**
 * Steps forward one history entry, swapping it with the current state.
 */
final class RedoAction extends Action {
    private MainFrm frame;

    /**
     * @param name name
     */
    RedoAction(final MainFrm newFrame, final String name) {
        super(name);
        this.frame = newFrame;
    }

    /**
     * {@inheritDoc}
     */
    public final void run() {
        // Requires undoIndex below the history size, as refreshUndoState() enables it.
        PageState pageState = (PageState) frame.undoHistory.get(frame.undoIndex);
        // The state being left is written into the slot redo reads from. A set pendingHistoryEntry
        // is stored instead of taking a new snapshot.
        frame.undoHistory.set(frame.undoIndex, frame.pendingHistoryEntry != null ? frame.pendingHistoryEntry : new PageState(frame.projectData, frame.currentPage, frame.selectedFrame));
        ++frame.undoIndex;
        frame.projectData = pageState.getProject();
        frame.currentPage = pageState.getPageNumber();
        frame.selectedFrame = pageState.getSelectedFrame();
        frame.pendingHistoryEntry = pageState;
        // The pages model must get the new project object, or the page list keeps the replaced
        // one.
        frame.pagesModel.setProjectData(frame.projectData);
        frame.refreshMenus();
    }
}
