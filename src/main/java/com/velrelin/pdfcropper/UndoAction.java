package com.velrelin.pdfcropper;

import org.eclipse.jface.action.Action;

/**
 * Steps back one history entry, swapping it with the current state.
 */
final class UndoAction extends Action {
    private MainFrm frame;

    /**
     * @param name name
     */
    UndoAction(final MainFrm newFrame, final String name) {
        super(name);
        this.frame = newFrame;
    }

    /**
     * {@inheritDoc}
     */
    public final void run() {
        // Requires undoIndex greater than 0; otherwise get throws IndexOutOfBoundsException.
        --frame.undoIndex;
        PageState pageState = (PageState) frame.undoHistory.get(frame.undoIndex);
        // The slot now holds the state being left, so a later step can return to it.
        frame.undoHistory.set(frame.undoIndex, frame.pendingHistoryEntry != null ? frame.pendingHistoryEntry : new PageState(frame.projectData, frame.currentPage, frame.selectedFrame));
        frame.projectData = pageState.getProject();
        frame.currentPage = pageState.getPageNumber();
        frame.selectedFrame = pageState.getSelectedFrame();
        // The restored state is kept as pendingHistoryEntry for the next swap.
        frame.pendingHistoryEntry = pageState;
        // The pages list and the group menus follow the restored project object.
        frame.pagesModel.setProjectData(frame.projectData);
        frame.refreshMenus();
    }
}
