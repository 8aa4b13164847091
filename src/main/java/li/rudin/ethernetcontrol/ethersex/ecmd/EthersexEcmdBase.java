/*
 * Holds the device transport through which each command class sends its requests; the no-arg
 * constructor leaves it null.
 */
package li.rudin.ethernetcontrol.ethersex.ecmd;

import li.rudin.ethernetcontrol.ethersex.device.EthersexDeviceBase;

public abstract class EthersexEcmdBase
{
	public EthersexEcmdBase()
		{
		}
	public EthersexEcmdBase(final EthersexDeviceBase device)
		{
			this.device = device;
		}
	
	protected EthersexDeviceBase device;
	
}
