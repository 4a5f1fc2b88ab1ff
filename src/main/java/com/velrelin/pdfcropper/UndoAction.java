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
        // Requires historyIndex greater than 0; otherwise get throws IndexOutOfBoundsException.
        --frame.historyIndex;
        PageState pageState = (PageState) frame.history.get(frame.historyIndex);
        // The slot now holds the state being left, so a later step can return to it.
        frame.history.set(frame.historyIndex, frame.previousState != null ? frame.previousState : new PageState(frame.project, frame.pageNumber, frame.selectedFrame));
        frame.project = pageState.getProject();
        frame.pageNumber = pageState.getPageNumber();
        frame.selectedFrame = pageState.getGroup();
        // The restored state is kept as previousState for the next swap.
        frame.previousState = pageState;
        frame.refresh();
    }
}
