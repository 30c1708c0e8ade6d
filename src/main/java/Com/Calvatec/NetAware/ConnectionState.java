package Com.Calvatec.NetAware;

/**
 * NetClient's connection state: g the user's number sent in keep-alives and acknowledgements,
 * h nonzero when the host name must not change, ѯ and j the values the connect request carries.
 */
public class ConnectionState
{
	public int	g;
	public int	h;
	public int	ѯ;
	public byte	j;
}
