package Com.Calvatec.NetAware;

/**
 * Base of the settings snapshots a UserEntry hands out.
 */
public class SettingsBase
{
}
