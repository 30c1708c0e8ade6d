package Com.Calvatec.NetAware;

/**
 * NetClient's connection state: uin the user's number sent in keep-alives and acknowledgements,
 * keepHost nonzero when the host name must not change, connectValue and connectFlag the values
 * the connect request carries.
 */
public class ConnectionState
{
	public int	uin;
	public int	keepHost;
	public int	connectValue;
	public byte	connectFlag;
}
