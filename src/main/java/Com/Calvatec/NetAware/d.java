package Com.Calvatec.NetAware;

/**
 * Base of the settings snapshots a wb hands out.
 */
public class d
{
}
