/*
 * Only stores the device transport through the base class; it sends no commands.
 */
package li.rudin.ethernetcontrol.ethersex.ecmd;

import li.rudin.ethernetcontrol.ethersex.device.EthersexDeviceBase;

public class EthersexPWM extends EthersexEcmdBase
{

	public EthersexPWM(EthersexDeviceBase device)
	{
		super(device);
	}
}
