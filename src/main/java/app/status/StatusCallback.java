package app.status;

/**
 * What the status screen hands its StatusAdapter; the adapter calls nothing on it.
 */
public interface StatusCallback {
}
