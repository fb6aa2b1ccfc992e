package c.e.a;

/**
 * Stand-in for the crash reporting kit handed to d.a.a.a.f; it reports nothing.
 */
public class a_2 {
}
