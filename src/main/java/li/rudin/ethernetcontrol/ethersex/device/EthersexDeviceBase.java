/*
 * Base for command transports: each subclass sends one text command and returns the reply. Reset
 * and getVersion are built on request, and reconnect does nothing unless overridden.
 */
package li.rudin.ethernetcontrol.ethersex.device;

import li.rudin.ethernetcontrol.base.EthernetControlException;

public abstract class EthersexDeviceBase
{
	public static final String LF = "\n";
	
	public abstract String request(String message) throws EthernetControlException;
	public void reconnect()
	{
		
	}
	public void reset()
		{
			request("reset");
			reconnect();
		}
	public String getVersion()
		{
			return request("version").trim();
		}
}
