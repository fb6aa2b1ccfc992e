package app.status.main;

/**
 * Hands a tab's fragment to the selection's action mode.
 */
public class FragmentWrapper<T>
{
    public final T fragment;

    public FragmentWrapper(T fragment)
    {
        this.fragment = fragment;
    }
}
