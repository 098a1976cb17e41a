package net.talvezo.time;

/**
 * Listen for time updates.
 * @see TimeProvider
 */
public interface TimeListener {

    /**
     * Method to be implemented in listener to
     * receive snapshot of data for display.
     * @param data RenderRequest with rendering configuration.
     */
    void onTimeUpdated(RenderRequest data);
}
