package Com.Calvatec.NetAware;

import java.awt.Graphics;
import java.awt.Panel;

final class cc extends Panel
{
	jc owner;

	cc(jc owner)
	{
		this.owner = owner;
	}

public void paint(Graphics g)
{
	owner.α(g, this);
}

}
