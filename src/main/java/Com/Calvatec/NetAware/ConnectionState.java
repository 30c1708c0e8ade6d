package Com.Calvatec.NetAware;

/**
 * NetClient's connection state: g the user's number sent in keep-alives and acknowledgements,
 * h nonzero when the host name must not change, connectValue and j the values the connect request carries.
 */
public class ConnectionState
{
	public int	uin;
	public int	keepHost;
	public int	connectValue;
	public byte	connectFlag;
}
