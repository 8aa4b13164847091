/*
 * Reads and sets the IP address, netmask, gateway and MAC by sending the setting name alone to
 * query it, or followed by a value to change it. Query replies are trimmed, and replies to set
 * commands are discarded.
 */
package li.rudin.ethernetcontrol.ethersex.ecmd;

import li.rudin.ethernetcontrol.ethersex.device.EthersexDeviceBase;

public class EthersexNetwork extends EthersexEcmdBase
	{

		public EthersexNetwork(EthersexDeviceBase device)
			{
				super(device);
			}
		public String getIP()
			{
				return device.request("ip").trim();
			}
		public void setIP(String newip)
			{
				device.request("ip " + newip);
			}
		public String getMask()
			{
				return device.request("netmask").trim();
			}
		public void setMask(String newMask)
			{
				device.request("netmask " + newMask);
			}
		public String getGW()
			{
				return device.request("gw").trim();
			}
		public void setGW(String newGW)
			{
				device.request("gw " + newGW);
			}
		public String getMAC()
			{
				return device.request("mac").trim();
			}
		public void setMAC(String newMac)
			{
				device.request("mac " + newMac);
			}

	}
