package app.status.main;

/**
 * Hands a tab's adapter to the selection's action mode.
 */
public class AdapterWrapper<T>
{
    public final T adapter;

    public AdapterWrapper(T adapter)
    {
        this.adapter = adapter;
    }
}
