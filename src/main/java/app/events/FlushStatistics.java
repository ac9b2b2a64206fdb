package app.events;

/**
 * What one flush sent: how many events and how it ended.
 */
public class FlushStatistics {
    public enum Result {
        SUCCESS, SERVER_ERROR, NO_CONNECTIVITY
    }

    public int numEvents;
    public Result result = Result.SUCCESS;
}
